package com.braririo.app.commons.analytics.adjust

import com.braririo.core_base.commons.NewCoreManager
import com.braririo.trackErrors.logger.Logger
import javax.inject.Inject
import javax.inject.Singleton

/** Attribution wrapper: a session runs while one of the app's screens is in front. */
@Singleton
class Adjust @Inject constructor(private val logger: Logger) : NewCoreManager.Adjust {
    private var resumed = 0

    override fun onResume() {
        if (resumed++ == 0) logger.i("Adjust: session started")
    }

    override fun onPause() {
        if (--resumed == 0) logger.i("Adjust: session paused")
    }
}
