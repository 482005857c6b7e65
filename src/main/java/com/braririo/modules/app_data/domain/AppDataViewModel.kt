/*
 * Exposes the first-launch flag as an already-successful resource, read from preferences once when
 * the view model is created.
 */
package com.braririo.modules.app_data.domain

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.braririo.modules.app_data.data.models.AppDataModel
import com.braririo.newApp.commons.sharedPreferences.GuidesSharedPreferencesManager
import com.braririo.old_core.app.domain.models.CoreResource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AppDataViewModel @Inject constructor(preferences: GuidesSharedPreferencesManager) : ViewModel() {
    /**
     * The value is fixed, so a later change to the preference shows only in a newly created view
     * model.
     */
    val appData: LiveData<CoreResource<AppDataModel>> =
        MutableLiveData(CoreResource.success(AppDataModel(preferences.isFirstTimeLaunch)))
}
