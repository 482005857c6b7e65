package com.braririo.old_core.modules.user.data.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The signed-in user; the table holds at most one row. */
@Entity(tableName = "user")
data class CoreUserModel(@PrimaryKey val email: String)
