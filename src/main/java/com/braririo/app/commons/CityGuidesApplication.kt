/*
 * Bootstraps the app process. Hilt injects the annotated fields during super.onCreate, and
 * onCreate then hands those objects and newly built helper implementations to the CoreManager and
 * NewCoreManager setters that the rest of the app reads. The steps run in a fixed order, so
 * anything that reads an injected field comes after super.onCreate, and the currency selection is
 * settled before the currency and price helpers copy it. The class also supplies the WorkManager
 * configuration and the locale-aware base context, and its companion object gives static access to
 * the application and its context.
 */
package com.braririo.app.commons

import android.content.Context
import android.os.Build
import androidx.annotation.StringRes
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.braririo.app.R
import com.braririo.app.commons.analytics.adjust.Adjust
import com.braririo.app.commons.analytics.firebase.CustomAnalytics
import com.braririo.app.commons.currency_utils.CurrencyUtilsImpl
import com.braririo.app.commons.date_utils.DateUtilsImpl
import com.braririo.app.commons.language_utils.LanguageUtilsImpl
import com.braririo.app.commons.preferences.SharedPreferencesManagerImplOld
import com.braririo.app.commons.string_utils.StringsTextsUtilsImpl
import com.braririo.app.commons.url_utils.UrlUtilsImpl
import com.braririo.app.data.api.ApiManagerImpl
import com.braririo.app.data.db.AppDatabase
import com.braririo.app.data.db.LegacyMigrations
import com.braririo.app.data.permissions.PermissionsImpl
import com.braririo.app.presentation.image_loading.ImageToolsImpl
import com.braririo.corePushToken.domain.SetupFcmTokenWorker
import com.braririo.core_base.app.data.sharedPreferences.SharedPreferenceManager
import com.braririo.core_base.commons.NewCoreManager
import com.braririo.core_base.currency.manager.CurrencyManager
import com.braririo.kosmo.Kosmo
import com.braririo.kosmo.getDeviceType
import com.braririo.kosmo.removeFirstAndLastBar
import com.braririo.kosmo.removeLastBar
import com.braririo.kosmo.string
import com.braririo.newApp.commons.sharedPreferences.GuidesSharedPreferencesManager
import com.braririo.newApp.presentation.navigator.AppNavigator
import com.braririo.old_core.app.CoreManager
import com.braririo.old_core.app.commons.AdjustLifecycle
import com.braririo.old_core.app.commons.cart.CartManager
import com.braririo.old_core.app.commons.url.BuildConfigHandler
import com.braririo.old_core.app.data.remote_config.RemoteConfigImpl
import com.braririo.old_core.app.data.db.migrate_local_db.AbsInitDatabase
import com.braririo.old_core.app.data.executors.AppExecutors
import com.braririo.old_core.app.presentation.navigators.OldCoreNavigator
import com.braririo.old_core.app.presentation.phone_utils.PhoneUtilsImpl
import com.braririo.old_core.app.commons.price.CorePriceUtilsImpl
import com.braririo.trackErrors.logger.Logger
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.facebook.appevents.AppEventsLogger
import com.google.android.libraries.places.api.Places
import dagger.hilt.android.HiltAndroidApp
import java.util.Locale
import javax.inject.Inject
import javax.inject.Named
import kotlin.jvm.JvmStatic
import okhttp3.MediaType

@HiltAndroidApp(AppManager::class)
open class CityGuidesApplication : Hilt_CityGuidesApplication(), Configuration.Provider {

    @Inject
    lateinit var currencyManager: CurrencyManager

    @Inject
    override lateinit var analytics: CustomAnalytics

    @Inject
    override lateinit var adjust: Adjust

    @Deprecated("")
    @Inject
    override lateinit var oldAppNavigator: AppNavigator

    @Deprecated("")
    @Inject
    lateinit var oldCoreNavigator: OldCoreNavigator

    @Inject
    override lateinit var logger: Logger

    /**
     * Given to WorkManager through getWorkManagerConfiguration, so workers such as
     * SetupFcmTokenWorker are created through Hilt's factory.
     */
    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    /**
     * The qualifier selects one specific String binding; the same value seeds Firebase setup and
     * ApiManagerImpl.
     */
    @Inject
    @Named("deviceUserId")
    override lateinit var deviceUserId: String

    @Inject
    override lateinit var appPackageName: String

    @Inject
    override lateinit var sharedPreferencesManager: SharedPreferenceManager

    override var defaultLocale: Locale = getLocale()

    /**
     * Resolves the language at call time, makes it the JVM default locale and returns a new
     * context built over a copied Configuration, leaving the passed context's configuration
     * untouched. For example, a current language of "fr" yields Locale("fr") with no country part.
     */
    override fun updateBaseContextLocale(context: Context): Context {
        val language: String = LanguageUtilsImpl().getCurrentLanguage()
        val locale = Locale(language)
        Locale.setDefault(locale)
        val configuration = android.content.res.Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }

    override fun onCreate() {
        // Must come first: the companion's context getter dereferences application, and several
        // init steps below call context.
        application = this

        // These two run before super.onCreate, that is before field injection, so they only
        // construct helpers and touch no injected field.
        initLanguageUtils()
        initDateUtils()
        // Hilt performs field injection here, so every step below may use the @Inject fields.
        super.onCreate()
        sendFcmToken()
        resetApiFlags()
        initLanguageUtils()
        definedDebug()
        // definedDebug has to precede initFirebase, which checks CoreManager.debug; because debug
        // is set to false here, initFirebase goes on to initialize Firebase.
        definedBuildConfig()
        initFirebase()
        initDbManager()
        // Set after initDbManager, which passes Kosmo.isTest() directly rather than reading this
        // flag.
        CoreManager.isTest = isTest() || Kosmo.isTest()
        CoreManager.initJoda()
        phoneUtils()
        userAgent()
        initRemoteConfig()
        initExecutors()
        initTextUtils()
        initUrlUtils()
        initImageUtils()
        initBlurImage()
        // Runs before the currency and price helpers, so on a first launch they receive the
        // default currency it has just selected.
        initCurrency()
        // Currency and price utils each take `currentBraririoCurrency` at construction, so a
        // later currency change does not reach these instances.
        initCurrencyUtils()
        initNavigator()
        initPermissions()
        initPriceUtils()
        initFacebook()
        initGson()
        initApiManager()
        CartManager.startCart()
        CoreManager.initNetworkUtils(context)
        registerActivityLifecycleCallbacks(AdjustLifecycle.Callbacks())
        initPlaces()
    }

    override fun onTrimMemory(level: Int) {
        // TRIM_MEMORY_UI_HIDDEN arrives when none of the app's UI is visible any more, so it is
        // logged as a warning marking the move to background; other levels are only forwarded.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            logger.w(Throwable("App move to background"))
        }
        super.onTrimMemory(level)
    }

    override fun getWorkManagerConfiguration(): Configuration {

        // Builds a new configuration on each call; workerFactory must already be injected, which
        // holds once super.onCreate has run.
        return Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()
    }

    override fun initLogger() {
        NewCoreManager.setupLogger(logger)
        logger.setup(CoreManager.isDebugOrTest)
    }

    private fun definedBuildConfig() {
        // The first address comes from a string resource and the other seven are fixed strings
        // passed by position, so their order must match BuildConfigHandler's constructor.
        CoreManager.setBuildConfig(
            BuildConfigHandler(
                string(context, R.string.url_inicio),
                "https://www.tourguides.example/",
                "http://f.tourguides.example/",
                "https://cdn2.tourguides.example/",
                "https://api.tourguides.example/",
                "https://api.tourguides.example/",
                "https://www.tourguides.example/",
                "https://admin.tourguides.example/newadmin/rest/"
            )
        )
    }

    private fun initPlaces() {
        // Initializes the Places client with the key held in the google_maps_key resource.
        Places.initialize(applicationContext, string(context, R.string.google_maps_key))
    }

    private fun initBlurImage() {

    }

    private fun phoneUtils() {
        CoreManager.setPhoneUtils(PhoneUtilsImpl())
    }

    // app/version/package[.debug]/device type/sdk level
    private fun userAgent() {
        // Example: in a debug or test build, on a device whose trimmed type is "phone" and which
        // runs SDK 34, the base string gets ".debug" and then "/phone/sdk-34" appended; other
        // builds omit ".debug".
        var userAgent: String =
            removeLastBar("tourguides-android-app/5.4.7-build.1407/com.tourguides.pekin")
        if (CoreManager.isDebugOrTest) {
            userAgent = "$userAgent.debug"
        }
        userAgent += ("/" + removeFirstAndLastBar(getDeviceType(this)) + "/sdk-"
            + Build.VERSION.SDK_INT)
        CoreManager.setUserAgent(userAgent)
    }

    private fun definedDebug() {
        CoreManager.debug = false
    }

    private fun initTextUtils() {
        CoreManager.setStringTextUtils(StringsTextsUtilsImpl())
    }

    private fun initNavigator() {
        CoreManager.setNavigator(oldCoreNavigator)
    }

    private fun initPermissions() {
        CoreManager.setPermissions(PermissionsImpl())
    }

    private fun initCurrencyUtils() {
        CoreManager.setCurrencyUtils(CurrencyUtilsImpl(currencyManager.currentBraririoCurrency))
    }

    private fun resetApiFlags() {
        // Runs on every launch right after injection, before the API manager is built.
        sharedPreferencesManager.resetApiFlags()
    }

    private fun initImageUtils() {
        CoreManager.setImageUtils(ImageToolsImpl())
    }

    private fun initRemoteConfig() {
        CoreManager.setRemoteConfig(RemoteConfigImpl.getInstance(R.xml.remote_config))
    }

    private fun initUrlUtils() {
        CoreManager.setUrlUtils(UrlUtilsImpl())
    }

    private fun initPriceUtils() {
        CoreManager.setPriceUtils(CorePriceUtilsImpl(currencyManager.currentBraririoCurrency))
    }

    private fun sendFcmToken() {
        // Each onCreate enqueues a new one-time request. The network constraint holds the worker
        // back until a connection is available, so starting offline only delays the token setup.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val setupFcmTokenRequest = OneTimeWorkRequest.Builder(SetupFcmTokenWorker::class.java)
            .setConstraints(constraints)
            .build()

        WorkManager.getInstance(this)
            .beginWith(setupFcmTokenRequest)
            .enqueue()
    }

    private fun initLanguageUtils() {
        CoreManager.setLanguageUtils(LanguageUtilsImpl())
    }

    private fun initCurrency() {
        // Only the first launch writes a currency, taken from the default_currency resource; later
        // launches keep whatever currentBraririoCurrency the manager already holds.
        if (sharedPreferencesManager.isFirstTimeLaunch) {
            currencyManager.updateCurrencySelected(resources.getString(com.braririo.coreBase.R.string.default_currency))
        }
    }

    @Deprecated("Use  only app sharedPreferencesManager and inject")
    override fun initSharedPreferences() {
        // The cast throws ClassCastException at startup if the injected SharedPreferenceManager is
        // any other implementation.
        NewCoreManager.setSharedPreferencesManager(sharedPreferencesManager as GuidesSharedPreferencesManager)
        CoreManager.setOldSharedPreferences(SharedPreferencesManagerImplOld(context))
    }

    override fun initAnalytics() {
        NewCoreManager.setupAnalytics(analytics)
    }

    override fun initAdjust() {
        NewCoreManager.setupAdjust(adjust)
    }

    private fun initApiManager() {
        // The response treatment returned by withResponseTreatment hands each response string back
        // unchanged.
        val apiManagerImpl = ApiManagerImpl(deviceUserId, appPackageName)
        apiManagerImpl.withResponseTreatment(withResponseTreatment())
        CoreManager.setApiManager(apiManagerImpl)
    }

    private fun initFirebase() {
        if (!CoreManager.debug) {
            CoreManager.initFirebase(deviceUserId)
        }
    }

    private fun initExecutors() {
        CoreManager.setExecutors(AppExecutors())
    }

    private fun initDateUtils() {
        CoreManager.setDateUtils(DateUtilsImpl())
    }

    private fun initDbManager() {

        @StringRes val resourceName = com.braririo.coreBase.R.string.db_name
        // db_name is used as a format string, with the offline-guide city name resource as its
        // argument, so the resulting file name embeds that resource's text.
        val dbName = context.resources.getString(resourceName,
            context.resources.getString(R.string.city_name_load_guide_offline))

        logger.d("[initDbManager] DatabaseMigration - Create instance of database...")
        // Creation errors are logged and rethrown wrapped in Exception, and a null result also
        // throws, so a database failure stops onCreate instead of leaving CoreManager without a
        // database.
        val db = AbsInitDatabase.instance<AppDatabase>(this, AppDatabase::class.java, dbName,
            LegacyMigrations(),onCreate = { db ->
                logger.d("DatabaseMigration","onCreate in AppDatabase")
                logger.i("Current db version "+db.version)
            },
            onOpen = { db ->
                logger.d("DatabaseMigration","onOpen in AppDatabase")
                logger.i("onOpen databaseVersion "+db.version)
            },
            error = {
                logger.e(it)
                throw Exception(it)
            },
            Kosmo.isTest()
        )

        if (db == null) {
            throw Exception("Room Database $dbName could not be created")
        } else{
            CoreManager.setDatabase(db)
            logger.d("[initDbManager] DatabaseMigration - Database created.")
        }
    }

    private fun initFacebook(){

        // turnOffFacebook is called before the SDK is initialized and activated below.
        NewCoreManager.turnOffFacebook()

        FacebookSdk.sdkInitialize(applicationContext)
        FacebookSdk.setApplicationId(string(context, R.string.facebook_app_id))
        AppEventsLogger.activateApp(this)

        // Debug and test builds turn on SDK debug mode and add the logging behavior that includes
        // access tokens.
        if (CoreManager.isDebugOrTest) {
            FacebookSdk.setIsDebugEnabled(true)
            FacebookSdk.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS)
        }
    }

    private fun initGson() {
        AppManager.gsonSetup()
    }

    companion object {

        /**
         * Assigned only in onCreate through the private setter; reading it, or context, before
         * onCreate has run throws UninitializedPropertyAccessException.
         */
        @JvmStatic
        lateinit var application: CityGuidesApplication
            private set

        @JvmStatic
        val context: Context
            get() = application.applicationContext

        @Deprecated("Remove it")
        @JvmStatic
        fun withResponseTreatment(): (String, String, MediaType) -> String =
            { response, _, _ -> response }
    }
}
