/*
 * Creates Retrofit services on demand. Each getInstance call builds a new OkHttp client, whose
 * interceptors add the app's headers, run the body through the current response treatment and log
 * refused calls, plus a Retrofit instance on CoreManager.gson. The treatment is kept in a field
 * read per response, so withResponseTreatment also changes services created earlier.
 */
package com.braririo.old_core.app.data.api.impl

import com.braririo.core_base.commons.NewCoreManager
import com.braririo.old_core.app.CoreManager
import com.braririo.old_core.app.data.api.CoreAcceptLanguageHeaderInterceptor
import com.braririo.old_core.app.data.api.CoreQaStagingInterceptor
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Builds Retrofit services whose client sends the app's headers and passes bodies through the response treatment. */
open class CoreApiManagerImpl(
    private val isDebug: Boolean,
    private val userAgent: String,
    @Suppress("UNUSED_PARAMETER") deviceUserId: String,
    private val appPackageName: String
) {
    /**
     * The default returns the body unchanged.
     */
    private var responseTreatment: (String, String, MediaType) -> String = { response, _, _ -> response }

    /** [treatment] gets (body, url, media type) and returns the body the services read. */
    fun withResponseTreatment(treatment: (String, String, MediaType) -> String) {
        responseTreatment = treatment
    }

    /**
     * The device id header uses this argument, not the constructor's.
     */
    fun <T> getInstance(klass: Class<T>, baseUrl: String, deviceUserId: String): T {
        val client = OkHttpClient.Builder()
            .addInterceptor(CoreAcceptLanguageHeaderInterceptor(isDebug, userAgent, deviceUserId))
            .addInterceptor(CoreQaStagingInterceptor(appPackageName))
            .addInterceptor(::treatResponse)
            .addInterceptor(LoggingInterceptor())
            .build()
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(CoreManager.gson))
            .build()
            .create(klass)
    }

    private fun treatResponse(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // A response with no body or no content type is returned untouched.
        val body = response.body ?: return response
        val type = body.contentType() ?: return response
        // string() reads the whole body into memory and closes it, so a new body of the treated
        // text is built with the same media type.
        val treated = responseTreatment(body.string(), chain.request().url.toString(), type)
        return response.newBuilder().body(treated.toResponseBody(type)).build()
    }

    /** Reports each call the server refused (every build; the debug trace of all calls is another interceptor's). */
    class LoggingInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val response = chain.proceed(request)
            // Only non-2xx responses are logged, as a warning that carries the method, URL and
            // code.
            if (!response.isSuccessful) NewCoreManager.logger.w(Throwable("${request.method} ${request.url} -> ${response.code}"))
            return response
        }
    }
}
