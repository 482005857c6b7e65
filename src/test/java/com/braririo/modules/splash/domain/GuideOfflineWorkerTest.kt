/*
 * This test checks GuideOfflineWorker as a base class. A subclass records what the base's city
 * helpers return, and buildWorker creates it with the city name as input data. doWork() must call
 * workOffline and report success.
 */
package com.braririo.modules.splash.domain

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.braririo.buildWorker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GuideOfflineWorkerTest {

    class CityWorker(context: Context, params: WorkerParameters) : GuideOfflineWorker(context, params) {
        var done: String? = null

        override fun workOffline() {
            // Joins the three helper results with spaces, so one assertion covers the input city,
            // its "it" name and the URL for "xx".
            done = "${obtainCityName()} ${obtainCityNameByLanguage("it")} ${obtainUrlCity("xx")}"
        }
    }

    @Test
    fun `the offline worker base runs the offline work with the city of its input and succeeds`() {
        val worker = buildWorker(CityWorker::class.java, workDataOf(GuideOfflineWorker.KEY_CITY_NAME to "Beijing"))
        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        assertEquals("Beijing pechino https://www.guide-en.example", worker.done)
    }
}
