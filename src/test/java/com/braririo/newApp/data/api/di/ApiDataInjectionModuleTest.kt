/*
 * The active network is marked as having internet, then two clients are checked against a
 * MockWebServer. The OkHttp client built from ApiDataInjectionModule's own providers must send
 * User-Agent, Accept-Language and Device-Id headers. A Retrofit service from
 * CoreManager.apiManager must reach the server's base URL with its own User-Agent and the given
 * device id. Each response is queued in the order of its call.
 */
package com.braririo.newApp.data.api.di

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.braririo.app
import com.braririo.core_base.commons.network.CoreNetworkUtils
import com.braririo.old_core.app.CoreManager
import com.braririo.trackErrors.logger.LoggerImpl
import okhttp3.Request
import okhttp3.ResponseBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.Call
import retrofit2.http.GET

@RunWith(RobolectricTestRunner::class)
class ApiDataInjectionModuleTest {

    /**
     * A single relative GET path, resolved against the base URL passed to getInstance.
     */
    interface CityApi {
        @GET("cities/pekin")
        fun city(): Call<ResponseBody>
    }

    @Test
    fun `the API client sends the app's headers and the API manager's services reach their server`() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        // Gives the active network the internet capability, so a connectivity check against it
        // finds the device online.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)

        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("[]"))
            server.enqueue(MockResponse().setBody("{}"))
            // Dagger builds only the bindings a screen asks for, and none asks for the client yet:
            // it is built here through the module's own providers.
            val module = ApiDataInjectionModule()
            val userAgent = module.providesUserAgent(app)
            val deviceId = module.providesDeviceUserId(app)
            val client = module.providesClient(app, module.providesIsDebug(), userAgent, deviceId, CoreNetworkUtils(app), LoggerImpl(), "com.braririo.pekin")
            // The response is closed at once because only the request headers matter here.
            client.newCall(Request.Builder().url(server.url("/cities")).build()).execute().close()

            val request = server.takeRequest()
            // The User-Agent reads app name, version-build, package and "phone".
            assertEquals("braririo-android-app/5.4.7-build.1407/com.braririo.pekin/phone", request.getHeader("User-Agent"))
            assertEquals("en", request.getHeader("Accept-Language"))
            // Device-Id must equal the value providesDeviceUserId returned.
            assertEquals(deviceId, request.getHeader("Device-Id"))

            // The base URL ends in "/", which Retrofit needs in order to resolve relative paths.
            // "device-1" comes back as the Device-Id header.
            val service = CoreManager.apiManager.getInstance(CityApi::class.java, server.url("/").toString(), "device-1")
            assertEquals("{}", service.city().execute().body()!!.string())
            val call = server.takeRequest()
            assertEquals("/cities/pekin", call.path)
            // This User-Agent differs from the module client's in its prefix and has no
            // device-type suffix.
            assertEquals("cityguide-android-app/5.4.7-build.1407/com.braririo.pekin", call.getHeader("User-Agent"))
            assertEquals("device-1", call.getHeader("Device-Id"))
        }
    }
}
