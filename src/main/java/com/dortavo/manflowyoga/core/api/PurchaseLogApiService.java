/*
 * Declares two POST calls that send a PurchaseLogRequest as a Gson-written JSON body and read a
 * PurchaseLogResponse back. The client comes from ApiService.create and reads the same base URL
 * property, with the same default, as ApiService, so both reach one backend.
 */
package com.dortavo.manflowyoga.core.api;

import com.dortavo.manflowyoga.core.models.authentication.PurchaseLogRequest;
import com.dortavo.manflowyoga.core.models.authentication.PurchaseLogResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The backend's purchase log of a user: updateLog adds the request's days, loadPurchases reads it.
 */
public interface PurchaseLogApiService {

    @POST("purchase_log/update")
    Observable<PurchaseLogResponse> updateLog(@Body PurchaseLogRequest request);

    @POST("purchase_log/load")
    Observable<PurchaseLogResponse> loadPurchases(@Body PurchaseLogRequest request);

    /**
     * The base URL is the manflowyoga.backend.url system property, else the production server.
     */
    static PurchaseLogApiService create() {
        return ApiService.create(PurchaseLogApiService.class,
                System.getProperty("manflowyoga.backend.url", "http://app-backend.example/"));
    }
}
