/*
 * Base for favourite-activity repositories. It tracks the signed-in email, lets subclasses fill
 * activities and publish them through favouriteActivities, and offers orchestrate to run a suspend
 * block on the IO dispatcher with the outcome delivered as a CoreResource on the main thread.
 */
package com.braririo.old_core.modules.favourites.data

import androidx.lifecycle.MutableLiveData
import com.braririo.old_core.app.commons.coreDatabase
import com.braririo.old_core.app.domain.models.CoreResource
import com.braririo.old_core.modules.favourites.data.db.CoreFavouriteActivityDbModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Favourite activities of the signed-in user (or of nobody signed in). Built on the main thread. */
abstract class CoreFavouriteActivityRepository {

    protected val activities = mutableListOf<LocalActivityModel>()
    val favouriteActivities = MutableLiveData<CoreResource<List<LocalActivityModel>>>()
    private var email = ""

    init {
        // The observer is not removed in this class, so email follows each sign-in and sign-out.
        // It is empty before the first value arrives and while nobody is signed in.
        coreDatabase.userDao.user.observeForever { email = it?.email ?: "" }
    }

    abstract fun setup()

    abstract fun getOnlyFavouriteActivitiesWithoutCity()

    abstract fun getFavouriteActivitiesByLang(baseUrl: String, lang: String, callback: (CoreResource<List<CoreFavouriteActivityDbModel>>) -> Unit)

    abstract suspend fun getFullFavouriteActivitiesByLang(lang: String, email: String): List<LocalActivityModel>

    protected fun getEmail() = email

    protected fun processActivities() {
        // Publishes a copy, so later changes to activities do not alter the posted list. Because
        // value is set directly, call this on the main thread.
        favouriteActivities.value = CoreResource.success(activities.toList())
    }

    protected fun <T> orchestrate(block: suspend () -> T) = Orchestration(block)

    /** Runs [block] off the main thread and hands its result, or its failure, back on the main thread. */
    class Orchestration<T>(private val block: suspend () -> T) {
        fun result(callback: (CoreResource<T>) -> Unit) {
            MainScope().launch {
                callback(
                    try {
                        CoreResource.success(withContext(Dispatchers.IO) { block() })
                    } catch (e: Exception) {
                        CoreResource.error(e.message)
                    }
                )
            }
        }
    }
}
