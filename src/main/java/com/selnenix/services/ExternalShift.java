/*
 * Retrofit declaration of one form-encoded POST to subscribe/, sending key and email, returning a
 * JsonObject.
 */
package com.selnenix.services;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ExternalShift {

    @FormUrlEncoded
    @POST("subscribe/")
    Call<JsonObject> subscribe(@Field("key") String key, @Field("email") String email);

}
