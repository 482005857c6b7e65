package com.braririo.app.commons.analytics.firebase

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import com.braririo.core_base.commons.NewCoreManager
import com.braririo.core_base.commons.analytics.OldParams
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** The app's analytics events, sent to Firebase Analytics. */
class CustomAnalytics @Inject constructor(@ApplicationContext private val context: Context) : NewCoreManager.Analytics {

    override fun send(type: OldParams.CustomType, name: String, value: Int) =
        FirebaseAnalytics.getInstance(context).logEvent(name, bundleOf("type" to type.name.lowercase(), "value" to value))

    override fun logEvent(key: OldParams.EventKey, params: Bundle) =
        FirebaseAnalytics.getInstance(context).logEvent(key.value, params)
}
