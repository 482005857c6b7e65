package com.braririo.old_core.app.data.db.migrate_local_db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.braririo.app.data.db.CustomMigrations

object AbsInitDatabase {
    /**
     * Builds the database (in memory for test runs), runs the migrations up to its version and opens
     * it at once, so a failed migration reaches [error] at start; null when it could not be opened.
     */
    fun <T : RoomDatabase> instance(
        context: Context,
        klass: Class<T>,
        name: String,
        migrations: CustomMigrations,
        onCreate: (SupportSQLiteDatabase) -> Unit,
        onOpen: (SupportSQLiteDatabase) -> Unit,
        error: (Throwable) -> Unit,
        isTest: Boolean
    ): T? {
        // In memory for test runs, so each run starts from an empty database and leaves no file;
        // name is not used then.
        val builder = if (isTest) Room.inMemoryDatabaseBuilder(context, klass) else Room.databaseBuilder(context, klass, name)
        val database = builder
            .addMigrations(*migrations.buildMigrations())
            .addCallback(object : RoomDatabase.Callback() {
                override fun onCreate(db: SupportSQLiteDatabase) = onCreate(db)
                override fun onOpen(db: SupportSQLiteDatabase) = onOpen(db)
            })
            .build()
        // Any exception means error is called and null is returned, so callers must cope with no
        // database.
        return try {
            // Opening now runs onCreate or the migrations at once. Without it Room opens on the
            // first query, and a failed migration would surface there instead of in error.
            database.openHelper.writableDatabase
            database
        } catch (e: Exception) {
            error(e)
            null
        }
    }
}
