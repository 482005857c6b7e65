package com.braririo.core_base.commons

import android.os.Bundle
import com.braririo.core_base.app.data.sharedPreferences.SharedPreferenceManager
import com.braririo.core_base.commons.analytics.OldParams
import com.braririo.trackErrors.logger.Logger

/**
 * Registry of the app-wide services the core libraries use; the application fills it at start.
 */
object NewCoreManager {

    interface Analytics {
        fun send(type: OldParams.CustomType, name: String, value: Int)
        fun logEvent(key: OldParams.EventKey, params: Bundle)
    }

    interface Adjust {
        fun onResume()
        fun onPause()
    }

    lateinit var logger: Logger
        private set
    lateinit var sharedPreferencesManager: SharedPreferenceManager
        private set
    lateinit var analytics: Analytics
        private set
    lateinit var adjust: Adjust
        private set
    var isFacebookEnabled = true
        private set

    fun setupLogger(logger: Logger) {
        this.logger = logger
    }

    fun setSharedPreferencesManager(sharedPreferencesManager: SharedPreferenceManager) {
        this.sharedPreferencesManager = sharedPreferencesManager
    }

    fun setupAnalytics(analytics: Analytics) {
        this.analytics = analytics
    }

    fun setupAdjust(adjust: Adjust) {
        this.adjust = adjust
    }

    fun turnOffFacebook() {
        isFacebookEnabled = false
    }
}
