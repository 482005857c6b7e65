/*
 * Room queries over two tables: braririo_activity, and favourite_activity, which links activity
 * ids to user emails. The favourite lookups share one SQL string in two forms: an observed
 * LiveData and a one-shot suspend call.
 */
package com.braririo.old_core.modules.braririo_activities.data.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.braririo.old_core.modules.favourites.data.LocalActivityModel
import com.braririo.old_core.modules.favourites.data.db.CoreFavouriteActivityDbModel

@Dao
interface CoreBraririoActivityDao {

    @Query("SELECT * FROM braririo_activity WHERE citySlug = :citySlug AND language = :language")
    fun getActivitiesByCity(citySlug: String, language: String): LiveData<List<LocalActivityModel>>

    @Query(FAVOURITES_WITHOUT_CITY)
    fun onlyFavouriteActivitiesWithoutCity(lang: String, email: String): LiveData<List<LocalActivityModel>>

    @Query(FAVOURITES_WITHOUT_CITY)
    suspend fun onlyFavouriteActivitiesWithoutCitySuspended(lang: String, email: String): List<LocalActivityModel>

    /**
     * Changes the flag on every language row of that id and does not touch favourite_activity.
     */
    @Query("UPDATE braririo_activity SET isFavourite = :isFavourite WHERE id = :id")
    fun setFavourite(id: Int, isFavourite: Boolean)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFavourite(favourite: CoreFavouriteActivityDbModel)

    /**
     * Removes only this user's link, so the same id may remain a favourite under other emails.
     */
    @Query("DELETE FROM favourite_activity WHERE id = :id AND email = :email")
    fun deleteFavourite(id: Int, email: String)

    companion object {
        const val FAVOURITES_WITHOUT_CITY = "SELECT * FROM braririo_activity WHERE language = :lang " +
            "AND id IN (SELECT id FROM favourite_activity WHERE email = :email)"
    }
}
