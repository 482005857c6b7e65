/*
 * Feeds favourite-activity data from the local database into the shared core repository. setup and
 * getOnlyFavouriteActivitiesWithoutCity each attach a forever-observer to DAO LiveData. Every
 * emission then lands in the favourites LiveData or the inherited activities list. The other two
 * lookups are one-shot: one runs through orchestrate and reports to a callback, the other is a
 * suspend DAO call. Calling either observing method again adds another observer alongside the
 * first.
 */
package com.braririo.modules.favourites.data

import androidx.lifecycle.MutableLiveData
import com.braririo.app.commons.database
import com.braririo.kosmo.removeLastBar
import com.braririo.modules.favourites.data.data.db.FavouriteActivitiesDao
import com.braririo.old_core.app.commons.coreLanguageUtils
import com.braririo.old_core.app.domain.models.CoreResource
import com.braririo.old_core.modules.favourites.data.CoreFavouriteActivityRepository
import com.braririo.old_core.modules.favourites.data.LocalActivityModel
import com.braririo.old_core.modules.favourites.data.db.CoreFavouriteActivityDbModel
import com.braririo.old_core.modules.favourites.data.db.CoreUserFavorites

class FavouriteActivityRepository: CoreFavouriteActivityRepository() {

    private val dao: FavouriteActivitiesDao = database.getFavouriteActivitiesDao()
    private val activitiesDao = database.getBraririoActivityDao()

    override fun setup() {
        dao.getOnlyFavouriteActivities().observeForever({
            // A null emission is published as a success with an empty list, so observers never see
            // a missing or failed state from this source.
            if (it != null) {
                favourites.value = CoreResource.success(CoreUserFavorites(it))
            } else {
                favourites.value = CoreResource.success(CoreUserFavorites(emptyList()))
            }
        })
    }

    override fun getOnlyFavouriteActivitiesWithoutCity() {
        // Rows are filtered by the app's current language and the email from getEmail, read once
        // when the observer is attached.
        activitiesDao.onlyFavouriteActivitiesWithoutCity(coreLanguageUtils.getCurrentLanguage(), getEmail()).observeForever({ data ->
            // Clearing before adding makes each emission replace the list instead of appending
            // duplicates, and an empty result empties it.
            activities.clear()
            activities.addAll(data)
            processActivities()
        })
    }

    override fun getFavouriteActivitiesByLang(baseUrl: String, lang: String, callback: (CoreResource<List<CoreFavouriteActivityDbModel>>) -> Unit) {
        // Trailing "%" makes the slug lookup a prefix match
        orchestrate { dao.getFavouritesActivitiesBySlug(baseUrl.removeLastBar() + "%") }.result(callback)
    }

    /**
     * Unlike the observing variant, this returns a single snapshot of the same kind of query, with
     * language and email supplied by the caller.
     */
    override suspend fun getFullFavouriteActivitiesByLang(lang: String, email: String): List<LocalActivityModel> {
        return activitiesDao.onlyFavouriteActivitiesWithoutCitySuspended(lang, email)
    }

    internal val favourites: MutableLiveData<CoreResource<CoreUserFavorites>> = MutableLiveData()
}
