/*
 * Declares the members site's user calls as Retrofit GETs whose arguments become query parameters,
 * with replies parsed by Gson into the response models. The client comes from ApiService.create,
 * so it shares that builder's io scheduler and converters, but with the members site as its base
 * URL.
 */
package com.dortavo.manflowyoga.core.api;

import com.dortavo.manflowyoga.core.models.authentication.FacebookRegistrationResponse;
import com.dortavo.manflowyoga.core.models.authentication.LoginResponse;
import com.dortavo.manflowyoga.core.models.authentication.NonceResponse;
import com.dortavo.manflowyoga.core.models.authentication.RegistrationResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The members site's user API. Login and register each need a nonce issued for them.
 */
public interface AuthenticationApiService {

    /**
     * The method value in the query names the endpoint the nonce is for: generate_auth_cookie is
     * the path login calls.
     */
    @GET("api/get_nonce/?controller=user&method=generate_auth_cookie")
    Observable<NonceResponse> nonceForLogin();

    /**
     * Likewise register, the path of the register call below.
     */
    @GET("api/get_nonce/?controller=user&method=register")
    Observable<NonceResponse> nonceForRegister();

    @GET("api/user/generate_auth_cookie/")
    Observable<LoginResponse> login(@Query("nonce") String nonce, @Query("username") String username,
                                    @Query("password") String password);

    @GET("api/user/register/")
    Observable<RegistrationResponse> register(@Query("nonce") String nonce, @Query("username") String username,
                                              @Query("display_name") String displayName,
                                              @Query("user_pass") String password, @Query("email") String email);

    /**
     * Takes only a Facebook access token and needs no nonce.
     */
    @GET("api/user/fb_connect/")
    Observable<FacebookRegistrationResponse> registerWithFacebook(@Query("access_token") String accessToken);

    /**
     * The base URL is the manflowyoga.members.url system property, else the production site.
     */
    static AuthenticationApiService create() {
        return ApiService.create(AuthenticationApiService.class,
                System.getProperty("manflowyoga.members.url", "https://www.members.example/"));
    }
}
