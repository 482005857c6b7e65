package com.braririo.app.commons

import android.app.Application
import android.content.Context
import com.braririo.app.BuildConfig
import com.braririo.app.commons.analytics.adjust.Adjust
import com.braririo.app.commons.analytics.firebase.CustomAnalytics
import com.braririo.core_base.app.data.sharedPreferences.SharedPreferenceManager
import com.braririo.kosmo.Kosmo
import com.braririo.newApp.presentation.navigator.AppNavigator
import com.braririo.old_core.app.CoreManager
import com.braririo.trackErrors.logger.Logger
import com.google.gson.GsonBuilder
import java.util.Locale

/**
 * Base of the city guide applications: the subclass supplies the services, this class sets the
 * locale of the app's context and starts logging, preferences, analytics and attribution.
 */
abstract class AppManager : Application() {

    abstract var analytics: CustomAnalytics
    abstract var adjust: Adjust
    abstract var oldAppNavigator: AppNavigator
    abstract var logger: Logger
    abstract var deviceUserId: String
    abstract var appPackageName: String
    abstract var sharedPreferencesManager: SharedPreferenceManager
    abstract var defaultLocale: Locale

    fun getLocale(): Locale = Locale.getDefault()

    open fun updateBaseContextLocale(context: Context): Context = context

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(updateBaseContextLocale(base))
    }

    override fun onCreate() {
        super.onCreate()
        Kosmo.init(this)
        initLogger()
        initSharedPreferences()
        initAnalytics()
        initAdjust()
    }

    abstract fun initLogger()

    abstract fun initSharedPreferences()

    abstract fun initAnalytics()

    abstract fun initAdjust()

    fun isTest(): Boolean = BuildConfig.BUILD_TYPE == "test"

    companion object {
        /** The Gson the API clients read responses with. */
        fun gsonSetup() {
            CoreManager.gson = GsonBuilder().setLenient().create()
        }
    }
}
