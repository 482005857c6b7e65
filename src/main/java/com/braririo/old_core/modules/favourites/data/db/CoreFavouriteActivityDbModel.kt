package com.braririo.old_core.modules.favourites.data.db

import androidx.room.Entity

/** An activity kept as favourite by a user (empty email: no user signed in); [slug] is the activity's URL. */
@Entity(tableName = "favourite_activity", primaryKeys = ["id", "email"])
data class CoreFavouriteActivityDbModel(val id: Int, val email: String, val slug: String)
