/*
 * Reads the first-favourite flag from preferences once and lets the screen clear it, so the
 * preference and the observers change together.
 */
package com.braririo.modules.favourites.domain

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.braririo.newApp.commons.sharedPreferences.GuidesSharedPreferencesManager
import com.braririo.old_core.app.domain.models.CoreResource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Whether no favourite has been added yet, so the next one shows the explanation. */
@HiltViewModel
class IsFirstTimeFavouriteViewModel @Inject constructor(private val preferences: GuidesSharedPreferencesManager) : ViewModel() {
    private val firstTime = MutableLiveData(CoreResource.success(preferences.isFirstTimeFavourite))
    val result: LiveData<CoreResource<Boolean>> = firstTime

    /**
     * Writes the preference first so that a new view model also reads false. It sets value
     * directly, so it must be called on the main thread.
     */
    fun setOffFirstFavourite() {
        preferences.isFirstTimeFavourite = false
        firstTime.value = CoreResource.success(false)
    }
}
