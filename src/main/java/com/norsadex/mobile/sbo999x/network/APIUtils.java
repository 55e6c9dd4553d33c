/*
 * Builds a new Retrofit-backed APIService on every call, with Gson parsing the response bodies.
 */
package com.norsadex.mobile.sbo999x.network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIUtils {

    public static final String BASE_URL_API = "http://localhost:8080/";

    /** The server's address: the system property "api.url", else BASE_URL_API. */
    public static APIService getAPIService() {
        // The property is read on every call, so setting api.url before a screen fetches redirects
        // it; Retrofit rejects a base URL whose path does not end in a slash.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("api.url", BASE_URL_API))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(APIService.class);
    }
}
