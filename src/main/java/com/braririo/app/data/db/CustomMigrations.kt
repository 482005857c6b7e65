package com.braririo.app.data.db

import androidx.room.migration.Migration

abstract class CustomMigrations {
    abstract fun buildLegacyMigration(dbVersion: Int): Migration

    /** One migration per version step, from version 1 up to the database's version. */
    fun buildMigrations(): Array<Migration> = (1 until AppDatabase.VERSION).map { buildLegacyMigration(it) }.toTypedArray()
}
