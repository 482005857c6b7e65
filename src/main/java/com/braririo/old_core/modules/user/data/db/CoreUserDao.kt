/*
 * Room access to the user table, observed as LiveData; LIMIT 1 returns the first row if several
 * exist.
 */
package com.braririo.old_core.modules.user.data.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import com.braririo.old_core.modules.user.data.models.CoreUserModel

@Dao
interface CoreUserDao {
    /** Null while nobody is signed in. */
    @get:Query("SELECT * FROM user LIMIT 1")
    val user: LiveData<CoreUserModel?>
}
