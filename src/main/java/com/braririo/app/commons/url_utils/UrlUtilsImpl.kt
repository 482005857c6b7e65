package com.braririo.app.commons.url_utils

import com.braririo.app.commons.string_utils.CityTextsImpl
import com.braririo.old_core.app.CoreManager
import com.braririo.old_core.modules.favourites.data.LocalActivityModel

class UrlUtilsImpl : CoreManager.UrlUtils {
    override val apiUrl: String
        get() = CoreManager.buildConfig.apiUrl

    override fun getUrlImageBraririoActivity(activity: LocalActivityModel) =
        "${CoreManager.buildConfig.cdnUrl}img/activities/${activity.id}.jpg"

    /** The activity's page on the guide site, in the current language. */
    override fun getUrlBraririoActivity(id: Int) = "${CityTextsImpl().currentUrlActivities}/$id"
}
