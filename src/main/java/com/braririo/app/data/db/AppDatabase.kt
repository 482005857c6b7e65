package com.braririo.app.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.braririo.modules.favourites.data.data.db.FavouriteActivitiesDao
import com.braririo.newModules.what_to_see.data.db.FavouritePageDbModel
import com.braririo.newModules.what_to_see.data.db.GuidePageDao
import com.braririo.newModules.what_to_see.data.db.MenuPageDbModel
import com.braririo.old_core.app.CoreManager
import com.braririo.old_core.modules.braririo_activities.data.db.CoreBraririoActivityDao
import com.braririo.old_core.modules.favourites.data.LocalActivityConverters
import com.braririo.old_core.modules.favourites.data.LocalActivityModel
import com.braririo.old_core.modules.favourites.data.db.CoreFavouriteActivityDbModel
import com.braririo.old_core.modules.user.data.db.CoreUserDao
import com.braririo.old_core.modules.user.data.models.CoreUserModel

/** The city guide's offline data: menu pages, activities, favourites and the signed-in user. */
@Database(
    entities = [
        MenuPageDbModel::class,
        FavouritePageDbModel::class,
        LocalActivityModel::class,
        CoreFavouriteActivityDbModel::class,
        CoreUserModel::class
    ],
    version = AppDatabase.VERSION,
    exportSchema = false
)
@TypeConverters(LocalActivityConverters::class)
abstract class AppDatabase : RoomDatabase(), CoreManager.CoreDatabase {
    abstract fun getFavouriteActivitiesDao(): FavouriteActivitiesDao

    abstract fun getBraririoActivityDao(): CoreBraririoActivityDao

    abstract fun getGuidePageDao(): GuidePageDao

    abstract override val userDao: CoreUserDao

    companion object {
        const val VERSION = 3
    }
}
