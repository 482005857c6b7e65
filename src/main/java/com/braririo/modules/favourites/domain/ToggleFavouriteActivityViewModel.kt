/*
 * Keeps the current user's email from a user LiveData that is observed for the whole life of the
 * view model, and uses that email as the owner of favourite rows. Toggling flips the activity's
 * flag and, on the disk executor, stores the flag and inserts or deletes the favourite row. It
 * updates the in-memory model at once, so a list can redraw before the write finishes.
 */
package com.braririo.modules.favourites.domain

import androidx.lifecycle.LiveData
import com.braririo.app.commons.database
import com.braririo.app.commons.executors
import com.braririo.app.commons.urlUtils
import com.braririo.modules.favourites.data.FavouriteActivityRepository
import com.braririo.old_core.app.domain.models.CoreResource
import com.braririo.old_core.modules.favourites.data.LocalActivityModel
import com.braririo.old_core.modules.favourites.data.db.CoreFavouriteActivityDbModel
import com.braririo.old_core.modules.favourites.data.db.CoreUserFavorites
import com.braririo.old_core.modules.favourites.domain.CoreAbsToggleFavouriteViewModel
import com.braririo.old_core.modules.user.data.OldCoreUserRepository

/** Favourite activities of the signed-in user (or of nobody signed in), and adding or removing one. */
class ToggleFavouriteActivityViewModel : CoreAbsToggleFavouriteViewModel<LocalActivityModel>() {

    private val repository = FavouriteActivityRepository().apply { setup() }
    private var email = ""

    init {
        // A null user or a null email becomes the same fallback value that the DAO's favourites
        // query matches.
        OldCoreUserRepository().user.observeForever { email = it?.data?.email ?: "" }
    }

    val favourites: LiveData<CoreResource<CoreUserFavorites>>
        get() = repository.favourites

    override fun toggle(favourite: LocalActivityModel?) {
        favourite?.let { activity ->
            val isFavourite = !activity.isFavourite
            // Captured on the calling thread, so the background write uses the owner current at
            // the moment of the tap.
            val owner = email
            val dao = database.getBraririoActivityDao()
            executors.diskIO().execute {
                dao.setFavourite(activity.id, isFavourite)
                if (isFavourite) {
                    dao.insertFavourite(CoreFavouriteActivityDbModel(activity.id, owner, urlUtils.getUrlBraririoActivity(activity.id)))
                } else {
                    dao.deleteFavourite(activity.id, owner)
                }
            }
            // Set after queuing the write, but without waiting for it, so the UI reflects the new
            // state immediately.
            activity.isFavourite = isFavourite
        }
    }
}
