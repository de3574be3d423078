/*
 * Performs login and registration as two-step server exchanges: first fetch a nonce, then send it
 * with the user's credentials. Both methods build an RxJava chain from AuthenticationApiService
 * that runs the nonce request on the io scheduler, switches to the main thread, pulls the nonce
 * string out of the response and flatMaps it into the second request, so callers get one
 * Observable emitting the final response. A failure in either request reaches the caller's
 * subscriber as an error, since neither chain handles errors itself.
 */
package com.dortavo.manflowyoga.login;

import android.content.Context;

import com.dortavo.manflowyoga.core.api.AuthenticationApiService;
import com.dortavo.manflowyoga.core.models.authentication.LoginResponse;
import com.dortavo.manflowyoga.core.models.authentication.NonceResponse;
import com.dortavo.manflowyoga.core.models.authentication.RegistrationResponse;

import io.realm.Realm;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LoginImplementation implements LoginInterface {

  private final Context context;

  public LoginImplementation(Context context) {
    this.context = context;
  }

  /**
   * Returns the chain unsubscribed, so the caller decides when it starts and must supply an error
   * handler to receive failures.
   */
  @Override public Observable<LoginResponse> doLogin(final String username, final String password) {
    return AuthenticationApiService.create()
            .nonceForLogin()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(new Func1<NonceResponse, String>() {
              @Override public String call(NonceResponse nonceResponse) {
                return nonceResponse.getNonce();
              }
            })
            .flatMap(new Func1<String, Observable<LoginResponse>>() {
              @Override public Observable<LoginResponse> call(String nonce) {
                return AuthenticationApiService.create()
                        .login(nonce, username, password);
              }
            });
  }

  /**
   * Follows the same shape as doLogin but uses the registration nonce request and ends with the
   * register call.
   */
  @Override public Observable<RegistrationResponse> doRegistration(final String username,
      final String password, final String email) {
    return AuthenticationApiService.create()
            .nonceForRegister()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(new Func1<NonceResponse, String>() {
              @Override public String call(NonceResponse nonceResponse) {
                return nonceResponse.getNonce();
              }
            })
            .flatMap(new Func1<String, Observable<RegistrationResponse>>() {
              @Override public Observable<RegistrationResponse> call(String nonce) {
                return AuthenticationApiService.create()
                        .register(nonce, username, username, password, email);
              }
            });
  }

  private void loginWithNonce(final String nonce) {
    AuthenticationApiService.create()
            .login(nonce, "demo_user", "PASSWORD_PLACEHOLDER")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LoginResponse>() {
                  @Override public void call(LoginResponse loginResponse) {
                    Realm realm = Realm.getDefaultInstance();
                    realm.beginTransaction();

                    realm.copyToRealmOrUpdate(loginResponse.getUser());

                    realm.commitTransaction();
                    realm.close();
                  }
                }, new Action1<Throwable>() {
                  @Override public void call(Throwable throwable) {
                    throwable.printStackTrace();
                  }
                });
      }
}
