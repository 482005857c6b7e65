package com.braririo.newModules.what_to_see.data.db

import androidx.room.Entity

/** A guide page kept as favourite by a user (empty email: no user signed in). */
@Entity(tableName = "favourite_page", primaryKeys = ["slug", "language", "email"])
data class FavouritePageDbModel(val slug: String, val language: String, val id: String, val email: String)
