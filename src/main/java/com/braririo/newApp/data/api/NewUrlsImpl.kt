/*
 * Reads each address from CoreManager.buildConfig on every access, so setBuildConfig must run
 * first; apiAppEndPoint maps to apiUrl and apiEndPoint to apiUrl2.
 */
package com.braririo.newApp.data.api

import com.braririo.old_core.app.CoreManager

/** The servers of the app's build configuration. */
object NewUrlsImpl : NewUrls {
    override val baseEndPoint: String
        get() = CoreManager.buildConfig.webUrl
    override val apiAppEndPoint: String
        get() = CoreManager.buildConfig.apiUrl
    override val apiEndPoint: String
        get() = CoreManager.buildConfig.apiUrl2
    override val apiAuthEndPoint: String
        get() = CoreManager.buildConfig.adminRestUrl
}
