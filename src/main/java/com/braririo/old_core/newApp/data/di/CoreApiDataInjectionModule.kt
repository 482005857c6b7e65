/*
 * Three builders: two OkHttp interceptors, and a Retrofit instance that parses JSON bodies with
 * the given Gson and sends calls through the given client.
 */
package com.braririo.old_core.newApp.data.di

import android.content.Context
import com.braririo.core_base.commons.network.CoreNetworkUtils
import com.braririo.trackErrors.logger.Logger
import com.google.gson.Gson
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Builders shared by the API modules. */
open class CoreApiDataInjectionModule {

    /** A successful response with an empty body reads as an empty list. */
    fun buildListResponsesInterceptor() = Interceptor { chain ->
        val response = chain.proceed(chain.request())
        val body = response.body
        // Only a success whose body declares length 0 is rewritten; an unknown length (-1) or any
        // error passes through unchanged.
        if (!response.isSuccessful || body == null || body.contentLength() != 0L) return@Interceptor response
        // The replacement keeps the original content type, so Gson can parse [] into an empty
        // list.
        response.newBuilder().body("[]".toResponseBody(body.contentType())).build()
    }

    /** In debug builds, logs each call and its response code. */
    fun buildLoggingInterceptor(context: Context, isDebug: Boolean, logger: Logger) = Interceptor { chain ->
        val request = chain.request()
        // If proceed throws, nothing is logged for that call.
        val response = chain.proceed(request)
        if (isDebug) logger.i("[${context.packageName}] ${request.method} ${request.url} -> ${response.code}")
        response
    }

    fun buildRetrofitInstance(gson: Gson, client: OkHttpClient, baseUrl: String, networkUtils: CoreNetworkUtils): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
}
