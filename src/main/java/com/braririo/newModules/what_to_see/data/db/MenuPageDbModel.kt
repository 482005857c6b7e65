package com.braririo.newModules.what_to_see.data.db

import androidx.room.Entity

/** A page of the guide's menu in one language; [options] is the JSON array of its entries. */
@Entity(tableName = "menu_page", primaryKeys = ["slug", "language"])
data class MenuPageDbModel(val id: String, val slug: String, val language: String, val title: String, val options: String?)
