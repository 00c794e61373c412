/*
 * Implements UniversalApi over one Retrofit HttpAPI, built at construction with an OkHttp client
 * that uses IPv4-first DNS, body logging and an optional caller configuration. Each verb call
 * splits its Param list into header and non-header entries. The non-header entries are sent as
 * query parameters, form fields or a single JSON body, and the status and body are wrapped in a
 * UniversalApiResponse. parseResponse then turns that body into the requested class with Gson, or
 * throws the handler's error or a UniversalApiError. downloadFile instead bridges a Retrofit
 * callback into a suspend call that returns the body stream.
 */
package com.renlara.network.provider.retrofit

import com.renlara.network.HTTP_CODE_SUCCESS
import com.renlara.network.api.UniversalApi
import com.renlara.network.api.UniversalApi.Param
import com.renlara.network.api.UniversalApiError
import com.renlara.network.api.UniversalApiResponse
import com.google.gson.Gson
import java.io.InputStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * A class that implements UniversalApi interface using Retrofit library
 */
class RetrofitUniversalApi(private val httpConfiguration: (OkHttpClient.Builder.() -> Unit)? = null) :
    UniversalApi {

    /**
     * Set through setErrorHandler. When it is non-null, parseResponse throws its result, passing
     * url, status, raw data and class name in that order.
     */
    private var errorHandler: ((String, Int, Any?, String) -> Throwable)? = null
    private val gson = Gson()
    var showLogger: Boolean = true
    private val httpApi: HttpAPI

    init {
        httpApi = provideRetrofit(provideOkHttpClient())
            .create(HttpAPI::class.java)
    }

    /**
     * The logging interceptor is added before httpConfiguration runs, so the caller's block can
     * add more interceptors or override settings such as dns on the same builder.
     */
    private fun provideOkHttpClient(): OkHttpClient {
        return OkHttpClient().newBuilder()
            .dns(DnsSelector())
            .addInterceptor(HttpLoggingInterceptor().apply {
                level = if (showLogger) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
            }).apply { httpConfiguration?.invoke(this) }
            .build()
    }

    private fun provideRetrofit(client: OkHttpClient): Retrofit = Retrofit.Builder()
        // Retrofit requires a base url
        .baseUrl("https://www.base-url.example")
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()


    override fun setErrorHandler(errorHandler: (String, Int, Any?, String) -> Throwable) {
        this.errorHandler = errorHandler
    }

    override suspend fun <T> get(
        url: String,
        clazz: Class<T>,
        vararg param: Param
    ): UniversalApiResponse<T> {
        println("request api url: $url")
        return obtainRequest(url, false, Type.GET, *param).let { parseResponse(it, clazz, url) }
    }

    override suspend fun <T> post(
        url: String,
        clazz: Class<T>,
        urlEncoded: Boolean,
        vararg param: Param,
        throwException: Boolean
    ): UniversalApiResponse<T> {
        println("request api url: $url")
        return obtainRequest(url, urlEncoded, Type.POST, *param).let { parseResponse(it, clazz, url) }
    }

    override suspend fun <T> put(
        url: String,
        clazz: Class<T>,
        urlEncoded: Boolean,
        vararg param: Param
    ): UniversalApiResponse<T> {
        println("request api url: $url")
        return obtainRequest(url, urlEncoded, Type.PUT, *param).let { parseResponse(it, clazz, url) }
    }

    override suspend fun <T> patch(
        url: String,
        clazz: Class<T>,
        urlEncoded: Boolean,
        vararg param: Param
    ): UniversalApiResponse<T> {
        println("request api url: $url")
        return obtainRequest(url, urlEncoded, Type.PATCH, *param).let { parseResponse(it, clazz, url) }
    }

    override suspend fun <T> delete(
        url: String,
        clazz: Class<T>,
        vararg headers: Param
    ): UniversalApiResponse<T> {
        println("request api url: $url")
        // Unlike obtainRequest, this never reads the error body, so a failed delete passes an
        // empty string as data to the error handler.
        return httpApi.delete(
            url = url,
            headers = getHeaderMap(headers)
        ).let { UniversalApiResponse(it.code(), it.body() ?: "") }
            .let { parseResponse(it, clazz, url) }
    }

    /**
     * Keeps only header params and turns their values into strings; a later duplicate key wins.
     * Returns null instead of an empty map when there are no headers.
     */
    private fun getHeaderMap(headers: Array<out Param>?): Map<String, String>? =
        headers?.asSequence()?.filter { it.header }
            ?.map { Pair(it.key, it.value.toString()) }
            ?.toMap()?.takeIf { it.isNotEmpty() }

    override suspend fun downloadFile(url: String, vararg headers: Param): InputStream {
        val response = httpApi.downloadFile(
            url = url,
            headers = getHeaderMap(headers)
        )
        // Suspends until FileResponse resumes it from Retrofit's callback. The returned stream
        // then belongs to the caller, who must close it to release the connection.
        return suspendCoroutine { continuation ->
            response.enqueue(FileResponse(continuation))
        }
    }

    private class FileResponse(val continuation: Continuation<InputStream>):
        Callback<ResponseBody> {

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                continuation.resumeWithException(t)
            }

            /**
             * Retrofit leaves body() null for non-2xx statuses, so a failing status also ends here
             * as the IllegalArgumentException.
             */
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val body = response.body()
                if (body != null) {
                    continuation.resume(body.byteStream())
                } else {
                    continuation.resumeWithException(IllegalArgumentException("Body response is null"))
                }
            }
        }

    /**
     * Example: a POST with urlEncoded false and params [header Auth=x, key "" value user] sends
     * headers {Auth: x} and user as the JSON body. With urlEncoded true, the same user is expanded
     * into form fields from its declared fields.
     */
    private suspend fun obtainRequest(
        url: String,
        urlEncoded: Boolean,
        type: Type,
        vararg param: Param
    ): UniversalApiResponse<Any> {
        val queryMap = generateQueryMap(param)
        val headers = generateHeaderMap(param)

        return when (type) {
            Type.GET -> httpApi.get(url, queryMap, headers)
            Type.POST -> {
                if (urlEncoded) {
                    httpApi.postFormUrlEncoded(url, queryMap, headers)
                } else {
                    // With zero or several non-header params there is no single body object, so
                    // Unit is sent.
                    httpApi.post(url, getDataObject(*param) ?: Unit, headers)
                }
            }
            Type.PUT -> {
                if (urlEncoded) {
                    httpApi.putFormUrlEncoded(url, queryMap, headers)
                } else {
                    httpApi.put(url, getDataObject(*param) ?: Unit, headers)
                }
            }
            Type.PATCH -> {
                if (urlEncoded) {
                    httpApi.patchFormUrlEncoded(url, queryMap, headers)
                } else {
                    httpApi.patch(url, getDataObject(*param) ?: Unit, headers)
                }
            }
        }.let {
            // Data is the Gson-parsed success body, else the error body text, else Unit. string()
            // consumes the error body, so this is the only place it can be read.
            UniversalApiResponse(
                it.code(),
                it.body() ?: it.errorBody()?.string() ?: Unit
            )
        }
    }

    /**
     * Example: [header A, body B] gives B's value, while [B, C] gives null because two non-header
     * params remain.
     */
    private fun getDataObject(vararg params: Param): Any? = params.filter { !it.header }
        .takeIf { it.size == 1 }?.first()?.value

    /**
     * Success data parsed to Any (maps, lists, numbers) is serialized back to JSON and parsed
     * again into clazz. String data, such as an error body, is parsed as it is.
     */
    private fun <T> parseResponse(
        universalApiResponse: UniversalApiResponse<Any>,
        clazz: Class<T>,
        url: String
    ): UniversalApiResponse<T> = try {
        // A status other than HTTP_CODE_SUCCESS goes to the catch below, with its error body.
        check(universalApiResponse.statusCode == HTTP_CODE_SUCCESS) { "HTTP ${universalApiResponse.statusCode}" }
        val json = if (universalApiResponse.data is String)
            universalApiResponse.data else
            gson.toJson(universalApiResponse.data)
        println("response from $url => $json")
        UniversalApiResponse(universalApiResponse.statusCode, gson.fromJson(json, clazz))
    } catch (e: Exception) {
        // The handler's Throwable is thrown. If there is no handler, a UniversalApiError with the
        // status code is thrown.
        throw errorHandler?.invoke(
            url,
            universalApiResponse.statusCode,
            universalApiResponse.data,
            clazz.toString()
        ) ?: UniversalApiError(
            universalApiResponse.statusCode,
            e.message ?: ""
        )
    }
}

internal fun generateQueryMap(param: Array<out UniversalApi.Param>): Map<String, String> {
    return generateMap(param) { !it.header }
}

internal fun generateHeaderMap(param: Array<out UniversalApi.Param>): Map<String, String> {
    return generateMap(param) { it.header }
}

/**
 * With a null filter every param is used. Example: a param with key "" and value User(id=1,
 * name=null) plus page=2 gives {id=1, page=2}.
 */
private fun generateMap(param: Array<out UniversalApi.Param>, filter: ((UniversalApi.Param) -> Boolean)? = null): Map<String, String> {
    val paramMap = HashMap<String, String>()
    val selectedParams = filter?.let { param.filter(it).toTypedArray() } ?: param

    for (queryParam in selectedParams) {

        // An empty key means the value object's fields are expanded into separate entries
        if (queryParam.key == "") {

            val valueClass = queryParam.value.javaClass
            // declaredFields covers only the value class's own fields, not inherited ones, and can
            // include static fields such as a companion reference.
            val fields = valueClass.declaredFields

            for (field in fields) {
                // Needed because Kotlin properties are backed by private fields.
                field.isAccessible = true
                // Keys are not checked for clashes: a later param or field with the same name
                // overwrites the earlier value. A null field is left out, as Gson leaves it out
                // of the body.
                field.get(queryParam.value)?.let { paramMap[field.name] = it.toString() }
            }
        } else
            paramMap[queryParam.key] = queryParam.value.toString()
    }

    return paramMap
}
