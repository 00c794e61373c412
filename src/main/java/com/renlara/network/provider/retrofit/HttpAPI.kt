/*
 * Declares the Retrofit endpoints that RetrofitUniversalApi calls. Each method takes the full
 * target address through @Url, so the builder's base URL is replaced on every call. The body
 * methods send an object through the Gson converter, while the FormUrlEncoded variants send a
 * field map as form fields. The suspend methods return the raw Response so callers can read the
 * status code and the error body.
 */
package com.renlara.network.provider.retrofit

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface HttpAPI {

    /**
     * Each query map entry is appended to the URL as a query parameter. The headers default to an
     * empty map.
     */
    @GET
    suspend fun get(@Url url: String, @QueryMap queryParam: Map<String, String>, @HeaderMap headers: Map<String, String> = HashMap()): Response<Any>

    @POST
    suspend fun post(@Url url: String, @Body postParamObject: Any, @HeaderMap headers: Map<String, String>? = null): Response<Any>

    @FormUrlEncoded
    @POST
    suspend fun postFormUrlEncoded(@Url url: String, @FieldMap fieldParam: Map<String, String>, @HeaderMap headers: Map<String, String>? = null): Response<Any>

    @PUT
    suspend fun put(@Url url: String, @Body putParamObject: Any, @HeaderMap headers: Map<String, String>? = null): Response<Any>

    @FormUrlEncoded
    @PUT
    suspend fun putFormUrlEncoded(@Url url: String, @FieldMap fieldParam: Map<String, String>, @HeaderMap headers: Map<String, String>? = null): Response<Any>

    @PATCH
    suspend fun patch(@Url url: String, @Body patchParamObject: Any, @HeaderMap headers: Map<String, String>? = null): Response<Any>

    @FormUrlEncoded
    @PATCH
    suspend fun patchFormUrlEncoded(@Url url: String, @FieldMap fieldParam: Map<String, String>, @HeaderMap headers: Map<String, String>? = null): Response<Any>

    @DELETE
    suspend fun delete(@Url url: String, @HeaderMap headers: Map<String, String>? = null): Response<Any>

    /**
     * Returns an unexecuted Call whose ResponseBody is left raw rather than converted by Gson, so
     * the caller chooses how to run it.
     */
    @GET
    fun downloadFile(@Url url: String, @HeaderMap headers: Map<String, String>? = null): Call<ResponseBody>
}
