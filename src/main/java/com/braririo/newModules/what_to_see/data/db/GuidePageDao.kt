/*
 * Room DAO for favourite guide pages and menu pages. Favourites come as live lists titled from the
 * menu, inserts replace a row with the same slug, language and email, deletes match the primary
 * key, and menu pages are found by slug or id.
 */
package com.braririo.newModules.what_to_see.data.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.braririo.newModules.what_to_see.domain.FavouritePageModel

@Dao
interface GuidePageDao {
    /**
     * The left join keeps favourites that lack a menu page in that language and titles them by
     * slug; rows of every email are returned.
     */
    @Query(
        "SELECT f.id, f.slug, f.email, IFNULL(m.title, f.slug) AS title FROM favourite_page f " +
            "LEFT JOIN menu_page m ON m.slug = f.slug AND m.language = f.language WHERE f.language = :language"
    )
    fun getFavouriteGuidePages(language: String): LiveData<List<FavouritePageModel>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFavouritePage(favouritePage: FavouritePageDbModel)

    @Delete
    fun deleteFavouritePage(favouritePage: FavouritePageDbModel)

    /** [key] is the page's slug or id. */
    @Query("SELECT * FROM menu_page WHERE (slug = :key OR id = :key) AND language = :language")
    fun getMenuPage(key: String, language: String): LiveData<MenuPageDbModel?>
}
