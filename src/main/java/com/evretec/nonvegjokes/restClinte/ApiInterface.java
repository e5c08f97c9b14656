/*
 * Retrofit service for the jokes backend. Its three form-encoded POSTs all go to init.php and are
 * told apart by the call_function field, and one GET streams a file from any absolute URL. An
 * instance comes from Retrofit's create, and each method returns a Call that the caller runs or
 * enqueues.
 */
package com.evretec.nonvegjokes.restClinte;

import com.evretec.nonvegjokes.model.GetInfo;
import com.evretec.nonvegjokes.model.Success;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiInterface {

    /**
     * SyncAdapter calls this with getDailyNonContent, and passes the id it stored after the
     * previous sync as last_sync_id.
     */
    @FormUrlEncoded
    @POST("init.php")
    Call<GetInfo> callDataService(@Field("call_function") String call_function,
                                  @Field("category_id") String category_id,
                                  @Field("last_sync_id") long last_sync_id,
                                  @Field("api_version") String api_version,
                                  @Field("token_id") String token_id);

    @FormUrlEncoded
    @POST("init.php")
    Call<Success> callfcmService(@Field("call_function") String call_function,
                                 @Field("customer_id") String customer_id,
                                 @Field("token_id") String token_id,
                                 @Field("system_id") String system_id,
                                 @Field("registration_id") String registration_id
    );


    @GET
    @Streaming
    Call<ResponseBody> downloadFileWithDynamicUrlAsync(@Url String fileUrl);




    @FormUrlEncoded
    @POST("init.php")
    Call<Success> sendjokes(@Field("call_function") String call_function,
                            @Field("customer_name") String customer_name,
                            @Field("phone") String phone,
                            @Field("content") String content
    );


}
