/*
 * Hilt module in the singleton component that turns the endpoints of NewUrls into named String
 * bindings and builds one shared OkHttpClient. It builds three Retrofit instances, one per
 * endpoint, and creates the API interfaces and repositories from them. Data flows NewUrls, then
 * named endpoint, then Retrofit with the shared "httpClient", then API interface, then repository.
 * Every String parameter here carries a @Named qualifier except appPackageName, because the graph
 * holds several String bindings.
 */
package com.braririo.newApp.data.api.di

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

import com.braririo.app.commons.date_utils.DateUtils
import com.braririo.app.commons.date_utils.DateUtilsImpl
import com.braririo.core_base.commons.network.CoreNetworkUtils
import com.braririo.core_base.data.api.interceptors.CacheControlOfflineInterceptor
import com.braririo.core_base.data.api.interceptors.CacheControlOnlineInterceptor
import com.braririo.kosmo.getDeviceType
import com.braririo.kosmo.removeFirstAndLastBar
import com.braririo.kosmo.removeLastBar
import com.braririo.newApp.data.api.NewApiApp
import com.braririo.newApp.data.api.NewApiAuth
import com.braririo.newApp.data.api.NewApiBraririo
import com.braririo.newApp.data.api.NewUrls
import com.braririo.newApp.data.api.NewUrlsImpl
import com.braririo.newApp.data.repositories.NewAuthTokenRepository
import com.braririo.newApp.data.repositories.NewAuthTokenRepositoryImpl
import com.braririo.old_core.app.CoreManager
import com.braririo.old_core.app.data.api.CoreAcceptLanguageHeaderInterceptor
import com.braririo.old_core.app.data.api.CoreApiAuth
import com.braririo.old_core.app.data.api.CoreAuthorizationInterceptor
import com.braririo.old_core.app.data.api.CoreQaStagingInterceptor
import com.braririo.old_core.app.data.api.impl.CoreApiManagerImpl
import com.braririo.old_core.modules.user.data.OldCoreUserRepository
import com.braririo.old_core.modules.user.data.db.CoreUserDao
import com.braririo.old_core.modules.user.data.db.mapper.CoreUserDbMapper
import com.braririo.old_core.newApp.data.api.NewCoreApiApp
import com.braririo.old_core.newApp.data.api.NewCoreApiAuth
import com.braririo.old_core.newApp.data.di.CoreApiDataInjectionModule
import com.braririo.old_core.newModules.auth.data.db.NewCoreAuthTokenDao
import com.braririo.old_core.newModules.user.data.db.NewCoreUserDao
import com.braririo.old_core.newModules.user.data.mappers.PersonalDataResponseDataMapper
import com.braririo.old_core.newModules.user.data.repositories.NewCoreUserRepository
import com.braririo.old_core.newModules.user.data.repositories.NewCoreUserRepositoryImpl
import com.braririo.trackErrors.logger.Logger
import com.google.gson.Gson

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import java.io.File
import java.util.UUID
import java.util.concurrent.TimeUnit

import javax.inject.Named
import javax.inject.Singleton

import okhttp3.Cache
import okhttp3.OkHttpClient

import retrofit2.Retrofit

/**
 * Open and extending CoreApiDataInjectionModule, whose buildListResponsesInterceptor,
 * buildLoggingInterceptor and buildRetrofitInstance are called unqualified below.
 */
@Module
@InstallIn(SingletonComponent::class)
open class ApiDataInjectionModule : CoreApiDataInjectionModule() {

    /**
     * NewUrlsImpl is referenced without a constructor call, so it is an object, and every endpoint
     * provider below reads this one binding.
     */
    @Provides
    @Singleton
    fun providesUrls(): NewUrls = NewUrlsImpl

    @Provides
    @Named("baseUrl")
    fun providesBaseUrl(urls: NewUrls): String = urls.baseEndPoint

    /**
     * Each String binding has its own name: the one unnamed String of the graph is the package name
     * (CommonModule), which appPackageName reads.
     */
    @Provides
    @Named("appEndPoint")
    fun providesApiAppEndPoint(urls: NewUrls): String = urls.apiAppEndPoint

    /**
     * Returns the same urls.apiAppEndPoint as "appEndPoint"; of the two names, only this one is
     * consumed in this module, by providesApiAppRetrofit.
     */
    @Provides
    @Named("apiAppEndPoint")
    fun providesApiAppEndPointOld(urls: NewUrls): String = urls.apiAppEndPoint

    /**
     * No provider in this module consumes "apiEndPoint"; it is bound for injection points
     * elsewhere.
     */
    @Provides
    @Named("apiEndPoint")
    fun providesApiEndPoint(urls: NewUrls): String = urls.apiEndPoint

    /**
     * Named apiBraririoEndPoint but backed by baseEndPoint, the same value as baseUrl.
     */
    @Provides
    @Named("apiBraririoEndPoint")
    fun providesApiBraririoEndPoint(urls: NewUrls): String = urls.baseEndPoint

    /**
     * Feeds apiAuthRetrofit, which backs all three auth interfaces below.
     */
    @Provides
    @Named("apiAuthEndPoint")
    fun providesApiAuthEndPoint(urls: NewUrls): String = urls.apiAuthEndPoint

    /**
     * Unscoped, so CoreManager.debug is read again each time the binding is resolved rather than
     * fixed once.
     */
    @Provides
    @Named("isDebug")
    fun providesIsDebug(): Boolean {
        return CoreManager.debug
    }

    @Provides
    @Singleton
    fun providesDateUtils(): DateUtils = DateUtilsImpl()

    /**
     * Unscoped String built on each resolution; providesClient reads it once, so the singleton
     * client keeps the first value.
     */
    @Provides
    @Named("userAgent")
    fun providesUserAgent(@ApplicationContext context: Context): String {
        // The fixed agent prefix and the device type each pass through their trimming helper
        // before a single "/" joins them.
        return "braririo-android-app/5.4.7-build.1407/com.braririo.pekin".removeLastBar() + "/" +
            context.getDeviceType().removeFirstAndLastBar()
    }

    @Provides
    @Named("deviceUserId")
    fun providesDeviceUserId(@ApplicationContext context: Context): String {
        // If ANDROID_ID comes back null, the !! throws inside the try, so the catch also covers a
        // null result.
        return try {
            // This binding is unscoped: on the fallback path each resolution gets a different
            // random UUID, while the singleton client keeps the one it received.
            @SuppressLint("HardwareIds")
            Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            )!!
        } catch (e: Exception) {
            ("random_uuid_" + UUID.randomUUID())
        }
    }

    /**
     * Singleton client shared by all three Retrofit instances, so the cache, interceptors and
     * timeouts below apply to every API interface in this module.
     */
    @Provides
    @Named("httpClient")
    @Singleton
    fun providesClient(
        @ApplicationContext context: Context,
        @Named("isDebug") isDebug: Boolean,
        @Named("userAgent") userAgent: String,
        @Named("deviceUserId") deviceUserId: String,
        coreNetworkUtils: CoreNetworkUtils,
        logger: Logger,
        appPackageName: String
    ): OkHttpClient {

        // Application interceptors run in the order added, so both logging interceptors come last
        // and see the headers set by the language, authorization and QA/staging interceptors. The
        // network interceptor runs only for requests that reach the network, not for cache hits.
        // The cache is capped at 10485760 bytes (10 MiB), and each timeout is 180 seconds.
        val builder = OkHttpClient.Builder()
            .addNetworkInterceptor(CacheControlOnlineInterceptor(coreNetworkUtils))
            .addInterceptor(CacheControlOfflineInterceptor(coreNetworkUtils))
            .cache(Cache(File(context.cacheDir, "api_cache"), 10485760L))
            .addInterceptor(buildListResponsesInterceptor())
            .addInterceptor(CoreAcceptLanguageHeaderInterceptor(isDebug, userAgent, deviceUserId))
            .addInterceptor(CoreAuthorizationInterceptor())
            .addInterceptor(CoreQaStagingInterceptor(appPackageName))
            .addInterceptor(buildLoggingInterceptor(context, isDebug, logger))
            .addInterceptor(CoreApiManagerImpl.LoggingInterceptor())
            .readTimeout(180L, TimeUnit.SECONDS)
            .connectTimeout(180L, TimeUnit.SECONDS)
            .writeTimeout(180L, TimeUnit.SECONDS)
        // Built once here, since the binding is @Singleton.
        return builder.build()
    }

    /**
     * The three Retrofit providers differ only in the endpoint they pass to buildRetrofitInstance.
     */
    @Provides
    @Named("apiAppRetrofit")
    @Singleton
    fun providesApiAppRetrofit(
        gson: Gson,
        @Named("httpClient") okHttpClient: OkHttpClient,
        @Named("apiAppEndPoint") endPoint: String,
        networkUtils: CoreNetworkUtils
    ): Retrofit = buildRetrofitInstance(gson, okHttpClient, endPoint, networkUtils)

    /**
     * Uses "apiBraririoEndPoint", which resolves to baseEndPoint, the same URL as "baseUrl".
     */
    @Provides
    @Named("apiBraririoRetrofit")
    @Singleton
    fun providesApiV2Retrofit(
        gson: Gson,
        @Named("httpClient") okHttpClient: OkHttpClient,
        @Named("apiBraririoEndPoint") endPoint: String,
        networkUtils: CoreNetworkUtils
    ): Retrofit = buildRetrofitInstance(gson, okHttpClient, endPoint, networkUtils)

    /**
     * The auth Retrofit is shared by NewApiAuth, NewCoreApiAuth and CoreApiAuth.
     */
    @Provides
    @Named("apiAuthRetrofit")
    @Singleton
    fun providesApiAuthRetrofit(
        gson: Gson,
        @Named("httpClient") okHttpClient: OkHttpClient,
        @Named("apiAuthEndPoint") endPoint: String,
        networkUtils: CoreNetworkUtils
    ): Retrofit = buildRetrofitInstance(gson, okHttpClient, endPoint, networkUtils)

    @Provides
    @Singleton
    fun providesApiApp(@Named("apiAppRetrofit") retrofit: Retrofit): NewApiApp = retrofit.create(NewApiApp::class.java)

    @Provides
    @Singleton
    fun providesApiBraririo(@Named("apiBraririoRetrofit") retrofit: Retrofit): NewApiBraririo =
        retrofit.create(NewApiBraririo::class.java)

    @Provides
    @Singleton
    fun providesApiAuth(@Named("apiAuthRetrofit") retrofit: Retrofit): NewApiAuth = retrofit.create(NewApiAuth::class.java)

    /**
     * Same apiAuthRetrofit as providesApiAuth, so this interface shares its base URL and client.
     */
    @Provides
    @Singleton
    fun providesNewCoreApiAuth(@Named("apiAuthRetrofit") retrofit: Retrofit): NewCoreApiAuth = retrofit.create(NewCoreApiAuth::class.java)

    @Provides
    @Singleton
    fun providesCoreApiAuth(@Named("apiAuthRetrofit") retrofit: Retrofit): CoreApiAuth = retrofit.create(CoreApiAuth::class.java)

    /**
     * Token repository built on NewApiAuth, which comes from apiAuthRetrofit, plus a DAO bound
     * elsewhere in the graph.
     */
    @Provides
    @Singleton
    fun providesAuthTokenRepository(api: NewApiAuth, dao: NewCoreAuthTokenDao): NewAuthTokenRepository =
        NewAuthTokenRepositoryImpl(api, dao)

    /**
     * Combines the new API and DAO with the old DAO, the mappers and the old repository in one
     * singleton. Every dependency except NewApiApp is bound outside this module.
     */
    @Provides
    @Singleton
    fun providesUserRepository(
        api: NewApiApp,
        dao: NewCoreUserDao,
        oldDao: CoreUserDao,
        personalDataMapper: PersonalDataResponseDataMapper,
        userDbMapper: CoreUserDbMapper,
        oldUserRepository: OldCoreUserRepository
    ): NewCoreUserRepository =
        NewCoreUserRepositoryImpl(api, dao, oldDao, personalDataMapper, userDbMapper, oldUserRepository)
}
