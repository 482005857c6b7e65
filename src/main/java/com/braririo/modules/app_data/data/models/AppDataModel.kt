/*
 * Holds whether the app is being launched for the first time.
 */
package com.braririo.modules.app_data.data.models

class AppDataModel(private val firstTimeLaunch: Boolean) {
    fun isFirstTimeLaunch() = firstTimeLaunch
}
