package com.braririo.activities.modules.listActivities.presentation.listActivities.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.braririo.app.commons.database
import com.braririo.app.commons.languageUtils
import com.braririo.old_core.modules.favourites.data.LocalActivityModel

class ListActivitiesViewModel : ViewModel() {
    /** The activities of the city [citySlug] in the current language. */
    fun activities(citySlug: String): LiveData<List<LocalActivityModel>> =
        database.getBraririoActivityDao().getActivitiesByCity(citySlug, languageUtils.currentLanguage)
}
