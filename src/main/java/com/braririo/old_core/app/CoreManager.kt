/*
 * Keeps the app's shared core services in one object: startup code stores each through a set or
 * init method into a lateinit field, and public getters hand it out to screens and helpers. A
 * getter read before its setter has run throws UninitializedPropertyAccessException, so the
 * setters must run before anything reads them, such as NewUrlsImpl, TransfersFragment or
 * CoreAccessors. Setting a value again changes only later reads. Analytics is read through from
 * NewCoreManager, and the cookies manager is created with the object.
 */
package com.braririo.old_core.app

import android.content.Context
import com.braririo.core_base.commons.NewCoreManager
import com.braririo.core_base.commons.network.CoreNetworkUtils
import com.braririo.kosmo.Kosmo
import com.braririo.old_core.app.commons.LanguageUtils
import com.braririo.old_core.app.commons.cookies.CookiesManager
import com.braririo.old_core.app.commons.price.CorePriceUtilsImpl
import com.braririo.old_core.app.commons.url.BuildConfigHandler
import com.braririo.old_core.app.data.api.impl.CoreApiManagerImpl
import com.braririo.old_core.app.data.executors.AppExecutors
import com.braririo.old_core.app.data.remote_config.RemoteConfigImpl
import com.braririo.old_core.app.presentation.navigators.OldCoreNavigator
import com.braririo.old_core.app.presentation.phone_utils.PhoneUtilsImpl
import com.bumptech.glide.RequestManager
import com.braririo.old_core.modules.favourites.data.LocalActivityModel
import com.braririo.old_core.modules.user.data.db.CoreUserDao
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import org.joda.time.DateTimeZone
import java.util.TimeZone

/**
 * Service locator of the core libraries: the application registers each utility at start, the
 * screens read them from here.
 */
object CoreManager {

    /**
     * These five interfaces declare no members; here they only type the values given to their
     * setters.
     */
    interface StringTextUtils
    interface Permissions
    interface CurrencyUtils
    interface OldSharedPreferences
    interface DateUtils

    /**
     * Implementations return a Glide RequestManager for the given context.
     */
    interface ImageUtils {
        fun with(context: Context): RequestManager
    }

    interface UrlUtils {
        val apiUrl: String
        fun getUrlImageBraririoActivity(activity: LocalActivityModel): String
        fun getUrlBraririoActivity(id: Int): String
    }

    interface CoreDatabase {
        val userDao: CoreUserDao
    }

    /**
     * Plain flags; isDebugOrTest is worked out on each read and is true when either is set.
     */
    var isTest = false
    var debug = false
    val isDebugOrTest: Boolean
        get() = debug || isTest

    /**
     * CoreApiManagerImpl.getInstance builds its Gson converter from this, so it must be assigned
     * before any Retrofit service is created.
     */
    lateinit var gson: Gson

    /**
     * Each field below is filled by exactly one set or init method.
     */
    private lateinit var buildConfigHandler: BuildConfigHandler
    private lateinit var agent: String
    private lateinit var oldCoreNavigator: OldCoreNavigator
    private lateinit var images: ImageUtils
    private lateinit var remote: RemoteConfigImpl
    private lateinit var urls: UrlUtils
    private lateinit var language: LanguageUtils
    private lateinit var api: CoreApiManagerImpl
    private lateinit var appExecutors: AppExecutors
    private lateinit var db: CoreDatabase
    private lateinit var networkUtils: CoreNetworkUtils
    private lateinit var phoneUtils: PhoneUtilsImpl
    private lateinit var stringTextUtils: StringTextUtils
    private lateinit var permissions: Permissions
    private lateinit var currencyUtils: CurrencyUtils
    private lateinit var priceUtils: CorePriceUtilsImpl
    private lateinit var oldSharedPreferences: OldSharedPreferences
    private lateinit var dateUtils: DateUtils

    /**
     * Each getter returns its field as stored, with no fallback.
     */
    val buildConfig: BuildConfigHandler get() = buildConfigHandler
    val userAgent: String get() = agent
    val navigator: OldCoreNavigator get() = oldCoreNavigator
    val imageUtils: ImageUtils get() = images
    val remoteConfig: RemoteConfigImpl get() = remote
    val urlUtils: UrlUtils get() = urls
    val languageUtils: LanguageUtils get() = language
    val apiManager: CoreApiManagerImpl get() = api
    val executors: AppExecutors get() = appExecutors
    val database: CoreDatabase get() = db
    val cookiesManager = CookiesManager()
    /**
     * Reads NewCoreManager.analytics on every access instead of keeping its own reference.
     */
    val oldAnalytics: NewCoreManager.Analytics get() = NewCoreManager.analytics

    /** Joda-Time follows the device's time zone. */
    fun initJoda() = DateTimeZone.setDefault(DateTimeZone.forTimeZone(TimeZone.getDefault()))

    /**
     * Each call builds a new CoreNetworkUtils, replacing the earlier one.
     */
    fun initNetworkUtils(context: Context) {
        networkUtils = CoreNetworkUtils(context)
    }

    /**
     * Sets the device id as the Firebase Analytics user id, on the instance for Kosmo.context.
     */
    fun initFirebase(deviceUserId: String) = FirebaseAnalytics.getInstance(Kosmo.context).setUserId(deviceUserId)

    fun setBuildConfig(buildConfig: BuildConfigHandler) {
        buildConfigHandler = buildConfig
    }

    /**
     * Only the userAgent getter reads this; CoreApiManagerImpl receives its user agent through its
     * constructor.
     */
    fun setUserAgent(userAgent: String) {
        agent = userAgent
    }

    fun setNavigator(navigator: OldCoreNavigator) {
        oldCoreNavigator = navigator
    }

    fun setImageUtils(imageUtils: ImageUtils) {
        images = imageUtils
    }

    fun setRemoteConfig(remoteConfig: RemoteConfigImpl) {
        remote = remoteConfig
    }

    fun setUrlUtils(urlUtils: UrlUtils) {
        urls = urlUtils
    }

    /**
     * Also backs coreLanguageUtils, which the Accept-Language interceptor reads on every request,
     * so it must be set before the first network call.
     */
    fun setLanguageUtils(languageUtils: LanguageUtils) {
        language = languageUtils
    }

    /**
     * Services built by an earlier manager keep their own clients after a replacement.
     */
    fun setApiManager(apiManager: CoreApiManagerImpl) {
        api = apiManager
    }

    fun setExecutors(executors: AppExecutors) {
        appExecutors = executors
    }

    fun setDatabase(database: CoreDatabase) {
        db = database
    }

    fun setPhoneUtils(phoneUtils: PhoneUtilsImpl) {
        this.phoneUtils = phoneUtils
    }

    fun setStringTextUtils(stringTextUtils: StringTextUtils) {
        this.stringTextUtils = stringTextUtils
    }

    fun setPermissions(permissions: Permissions) {
        this.permissions = permissions
    }

    fun setCurrencyUtils(currencyUtils: CurrencyUtils) {
        this.currencyUtils = currencyUtils
    }

    fun setPriceUtils(priceUtils: CorePriceUtilsImpl) {
        this.priceUtils = priceUtils
    }

    fun setOldSharedPreferences(oldSharedPreferences: OldSharedPreferences) {
        this.oldSharedPreferences = oldSharedPreferences
    }

    fun setDateUtils(dateUtils: DateUtils) {
        this.dateUtils = dateUtils
    }
}
