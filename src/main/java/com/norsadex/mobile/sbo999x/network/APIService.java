/*
 * Declares the app's four server calls for Retrofit. Two GETs fetch the prediction lists, and two
 * form-encoded POSTs load the event and join it. Each reply is JSON that the Gson converter maps
 * to the named response class.
 */
package com.norsadex.mobile.sbo999x.network;

import com.norsadex.mobile.sbo999x.model.responses.ResponseEvent;
import com.norsadex.mobile.sbo999x.model.responses.ResponseLogin;
import com.norsadex.mobile.sbo999x.model.responses.ResponsePrediction;
import com.norsadex.mobile.sbo999x.model.responses.ResponseSucessPrediction;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface APIService {

    @GET("prediction")
    Call<ResponsePrediction> getAllDataPrediction();

    @GET("sucess_prediction")
    Call<ResponseSucessPrediction> getAllDataSucessPrediction();

    @FormUrlEncoded
    @POST("event")
    Call<ResponseEvent> getAllDataEvent(@Field("nohp") String nohp,
                                        @Field("ip") String ip);

    /**
     * The result is ResponseLogin because only a status flag comes back.
     */
    @FormUrlEncoded
    @POST("join_event")
    Call<ResponseLogin> joinEvent(@Field("tebakan") String tebakan,
                                  @Field("whatsapp") String whatsapp,
                                  @Field("nohp") String nohp,
                                  @Field("ip") String ip);
}
