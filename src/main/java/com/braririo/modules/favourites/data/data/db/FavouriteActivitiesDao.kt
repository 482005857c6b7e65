/*
 * Room queries over stored activities and their favourite records.
 */
package com.braririo.modules.favourites.data.data.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import com.braririo.old_core.modules.favourites.data.LocalActivityModel
import com.braririo.old_core.modules.favourites.data.db.CoreFavouriteActivityDbModel

@Dao
interface FavouriteActivitiesDao {
    /** The favourites of the signed-in user, or those kept with no user signed in. */
    @Query(
        "SELECT * FROM braririo_activity WHERE id IN (SELECT id FROM favourite_activity " +
            "WHERE email = IFNULL((SELECT email FROM user LIMIT 1), ''))"
    )
    /**
     * With no user row, the IFNULL fallback is matched, and it is the same value
     * ToggleFavouriteActivityViewModel stores as the owner when no email is known. Room re-runs
     * the query when these tables change.
     */
    fun getOnlyFavouriteActivities(): LiveData<List<LocalActivityModel>>

    /**
     * Callers add any % or _ wildcards themselves; without them, LIKE matches the whole slug,
     * ignoring ASCII case.
     */
    @Query("SELECT * FROM favourite_activity WHERE slug LIKE :slugPrefix")
    fun getFavouritesActivitiesBySlug(slugPrefix: String): List<CoreFavouriteActivityDbModel>
}
