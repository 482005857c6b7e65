package com.braririo.modules.splash.domain

import android.content.Context

import androidx.work.WorkerParameters

import com.braririo.app.commons.string_utils.CityTexts
import com.braririo.app.commons.string_utils.CityTextsImpl
import com.braririo.newModules.what_to_see.presentation.BaseWorker

/**
 * Worker base para el trabajo offline de la guia de la ciudad;
 * las subclases implementan [workOffline], que se ejecuta desde [doWork].
 * */
abstract class GuideOfflineWorker(context: Context, workerParams: WorkerParameters) :
    BaseWorker(context, workerParams) {

    /**
     * Input data keys the enqueuer must use; obtainCityName reads KEY_CITY_NAME, so renaming it
     * breaks lookups of already queued work.
     */
    companion object {
        const val KEY_CITY_NAME = "KEY_CITY_NAME"
        const val KEY_LANGUAGE = "KEY_LANGUAGE"
    }

    private val cityTexts: CityTexts = CityTextsImpl()

    /**
     * Always reports success once workOffline returns; an exception thrown there escapes doWork
     * instead of becoming Result.failure.
     */
    override fun doWork(): Result {
        workOffline()
        return Result.success()
    }

    /**
     * Trabajo offline que ejecuta [doWork] antes de devolver exito.
     * */
    protected abstract fun workOffline()

    protected fun obtainUrlCity(language: String): String {
        return cityTexts.getUrlCity(language)
    }

    protected fun obtainUrlActivities(language: String): String {
        return cityTexts.getUrlActivities(language)
    }

    protected fun obtainCityNameByLanguage(language: String): String {
        return cityTexts.getCityName(language)
    }

    /**
     * Null when the work was enqueued without KEY_CITY_NAME.
     */
    protected fun obtainCityName(): String? {
        return inputData.getString(KEY_CITY_NAME)
    }

    /**
     * Fixed search terms, independent of input data or language.
     */
    protected fun obtainCityNameSearch(): String {
        return "pekin"
    }

    protected fun obtainCountryNameSearch(): String {
        return "china"
    }
}
