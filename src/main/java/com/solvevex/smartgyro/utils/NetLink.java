/*
 * Declares the app-server calls as a Retrofit interface that MyApplication.getNetLink turns into a
 * working client. Each method sends its arguments as form fields to the path "user" relative to
 * SERVER_ROOT. The "method" field tells the server which operation is meant. Calls returning
 * Observable go through the RxJava adapter and run only once subscribed. getPageInfoData returns a
 * plain Call that the caller must execute or enqueue.
 */
package com.solvevex.smartgyro.utils;

import com.solvevex.smartgyro.bean.HomepageInfoData;
import com.solvevex.smartgyro.bean.ResultListResponse;
import com.solvevex.smartgyro.bean.ResultResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The app's own server, as Retrofit calls; every call is a form POST to "user" naming its method.
 */
public interface NetLink {
    @FormUrlEncoded
    @POST("user")
    Observable<ResultListResponse> getCarousel(@Field("method") String method, @Field("type") String type);

    /**
     * All vehicle values travel as strings. The caller formats numbers such as mileage and
     * maxSpeed before the call.
     */
    @FormUrlEncoded
    @POST("user")
    Observable<ResultResponse> saveVehicleInfo(@Field("method") String method, @Field("token") String token,
                                               @Field("model") String model, @Field("bluetooth") String bluetooth,
                                               @Field("mileage") String mileage, @Field("timelog") String timelog,
                                               @Field("version") String version, @Field("bleuuid") String bleuuid,
                                               @Field("mac") String mac, @Field("maxSpeed") String maxSpeed);

    @FormUrlEncoded
    @POST("user")
    Call<HomepageInfoData> getPageInfoData(@Field("token") String token, @Field("userid") String userid,
                                           @Field("method") String method);
}
