/*
 * Offers the rating prompt's schedule as an already-successful resource, read once at construction
 * from two remote config keys.
 */
package com.braririo.old_core.modules.rate_app.domain

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.braririo.old_core.app.CoreManager
import com.braririo.old_core.app.domain.models.CoreResource
import com.braririo.old_core.modules.rate_app.data.models.RateAppModel

class CoreGetRateAppViewModel : ViewModel() {
    /**
     * Missing keys give 0 for both values; toInt keeps only the low 32 bits of a larger long.
     */
    val rateApp: LiveData<CoreResource<RateAppModel>> = MutableLiveData(
        CoreResource.success(
            RateAppModel(
                CoreManager.remoteConfig.getLong("rate_app_times_sessions").toInt(),
                CoreManager.remoteConfig.getLong("rate_app_try_again").toInt()
            )
        )
    )
}
