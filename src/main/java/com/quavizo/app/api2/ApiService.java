/*
 * Declares Retrofit endpoints that all POST to index.php/App/index and differ in how the api name
 * and data travel and whether a Flowable or Observable comes back.
 */
package com.quavizo.app.api2;

import com.quavizo.app.core.data.model.BaseResponseVo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface ApiService {

    @FormUrlEncoded
    @POST("index.php/App/index")
    io.reactivex.Flowable<BaseResponseVo> postData(@Field("data") String data);

    /**
     * Here the api name rides in the query string while data stays in the form-encoded body.
     */
    @FormUrlEncoded
    @POST("index.php/App/index")
    io.reactivex.Flowable<BaseResponseVo> postApi(@Query("api") String api, @Field("data") String data);

    /**
     * Multipart form: data becomes a named part and each files entry is sent as its own part.
     */
    @retrofit2.http.Multipart
    @POST("index.php/App/index")
    io.reactivex.Flowable<BaseResponseVo> postMultipart(@Query("api") String api, @Part("data") RequestBody data, @Part() List<MultipartBody.Part> files);
    @FormUrlEncoded
    @POST("index.php/App/index")
    io.reactivex.Observable<BaseResponseVo> postObservable(@Query("api") String api, @Field("data") String data);

}
