/*
 * Forwards every activity's resume and pause to NewCoreManager.adjust once these callbacks are
 * registered; the other lifecycle callbacks do nothing.
 */
package com.braririo.old_core.app.commons

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.braririo.core_base.commons.NewCoreManager

object AdjustLifecycle {
    /** Tells the attribution wrapper when the app comes to the front and leaves it. */
    class Callbacks : Application.ActivityLifecycleCallbacks {
        /**
         * Switching activities pauses the old one before resuming the new one, so the wrapper sees
         * onPause and then onResume.
         */
        override fun onActivityResumed(activity: Activity) = NewCoreManager.adjust.onResume()

        override fun onActivityPaused(activity: Activity) = NewCoreManager.adjust.onPause()

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
        override fun onActivityStarted(activity: Activity) = Unit
        override fun onActivityStopped(activity: Activity) = Unit
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
        override fun onActivityDestroyed(activity: Activity) = Unit
    }
}
