/*
 * Declares the backend's pose and routine downloads and holds the one Retrofit builder that every
 * API interface here goes through, each passing its own interface and base URL. Because that
 * builder is shared, a change to its scheduler or converters changes how every service's calls run
 * and parse.
 */
package com.dortavo.manflowyoga.core.api;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.GsonBuilder;

import io.realm.RealmObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.GET;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * The backend's poses and routines, as raw JSON for Realm to read.
 */
public interface ApiService {

    /**
     * String return types go through the scalars converter, so the caller gets the reply body
     * unparsed.
     */
    @GET("poses")
    Observable<String> poses();

    @GET("routines")
    Observable<String> routines();

    /**
     * The base URL is the manflowyoga.backend.url system property, else the production server.
     */
    static ApiService create() {
        // Retrofit requires the base URL to end in "/", so that relative paths such as "poses"
        // resolve beneath it.
        return create(ApiService.class, System.getProperty("manflowyoga.backend.url", "http://app-backend.example/"));
    }

    /**
     * Shared by the api services. Every call runs on the io scheduler by itself. Replies are read
     * as plain strings or through Gson, which skips the fields RealmObject declares itself.
     */
    static <T> T create(Class<T> service, String baseUrl) {
        // Converter order matters: Retrofit tries the factories in turn, the scalars one takes
        // String and primitive types, and every other type falls through to Gson.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .setExclusionStrategies(new ExclusionStrategy() {
                            @Override
                            public boolean shouldSkipField(FieldAttributes f) {
                                return f.getDeclaringClass().equals(RealmObject.class);
                            }

                            @Override
                            public boolean shouldSkipClass(Class<?> clazz) {
                                return false;
                            }
                        })
                        .create()))
                .build()
                .create(service);
    }
}
