/*
 * Builds a one-step Room Migration from dbVersion to dbVersion + 1. Only the 2 to 3 step changes
 * anything: it overwrites the menu_page options JSON on the Spanish and Portuguese
 * general-information rows. Every other step is an empty migration, so the version advances and no
 * tables or rows change.
 */
package com.braririo.app.data.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class LegacyMigrations : CustomMigrations() {
	/**
	 * For example, dbVersion 2 gives migrationVersion 3 and returns MIGRATION_2_3, while dbVersion
	 * 5 returns an empty Migration(5, 6).
	 */
	override fun buildLegacyMigration(dbVersion: Int): Migration {
		val migrationVersion = dbVersion + 1

		return when (migrationVersion) {
			// Update the menu_page options
			3 -> MIGRATION_2_3
			else -> object : Migration(dbVersion, migrationVersion) {
				// Does nothing, so tables and data stay as they were at dbVersion.
				override fun migrate(database: SupportSQLiteDatabase) {
				}
			}
		}
	}

	companion object {
		/**
		 * A single shared instance; its start and end versions 2 and 3 must agree with the when
		 * branch that returns it.
		 */
		private val MIGRATION_2_3: Migration = object : Migration(2, 3) {
			override fun migrate(database: SupportSQLiteDatabase) {
				// Replaces the whole options column with a fixed JSON array of eight entries, with
				// id and order stored as strings. Only the row matching the Spanish slug and
				// language "es" changes, and if no row matches, nothing is updated.
				database.execSQL(
					"""UPDATE menu_page SET options = '[
      {
        "id": "1979",
        "order": "50",
        "iconClass": "a-icon--passport",
        "title": "Documentación necesaria",
        "shortTitle": "Documentación necesaria",
        "slug": "documentacion-necesaria",
        "options": null
      },
      {
        "id": "1980",
        "order": "50",
        "iconClass": "a-icon--renminbi",
        "title": "Moneda",
        "shortTitle": "Moneda",
        "slug": "moneda",
        "options": null
      },
      {
        "id": "1981",
        "order": "50",
        "iconClass": "a-icon--lang",
        "title": "Idioma",
        "shortTitle": "Idioma",
        "slug": "idioma",
        "options": null
      },
      {
        "id": "1982",
        "order": "500",
        "iconClass": "a-icon--cloudy-sun",
        "title": "Tiempo",
        "shortTitle": "Tiempo",
        "slug": "tiempo",
        "options": null
      },
      {
        "id": "1983",
        "order": "500",
        "iconClass": "a-icon--wallet",
        "title": "Precios",
        "shortTitle": "Precios",
        "slug": "precios",
        "options": null
      },
      {
        "id": "1969",
        "order": "200",
        "iconClass": "a-icon--best",
        "title": "Historia",
        "shortTitle": "Historia",
        "slug": "historia",
        "options": null
      },
      {
        "id": "1977",
        "order": "1800",
        "iconClass": "a-icon--best",
        "title": "Consejos",
        "shortTitle": "Consejos",
        "slug": "consejos",
        "options": null
      },
      {
        "id": "1975",
        "order": "2000",
        "iconClass": "a-icon--best",
        "title": "Timos y engaños",
        "shortTitle": "Timos y engaños",
        "slug": "timos",
        "options": null
      }
    ]' WHERE "slug"="informacion-general" AND "language"="es";"""
				)
				// Runs after the Spanish update. It writes the same eight ids, icons and order
				// values with Portuguese titles and slugs to the row whose language is "pt".
				database.execSQL(
					"""UPDATE menu_page SET options = '[
      {
        "id": "1979",
        "order": "50",
        "iconClass": "a-icon--passport",
        "title": "Documentação necessária",
        "shortTitle": "Documentação necessária",
        "slug": "documentacao-necessaria",
        "options": null
      },
      {
        "id": "1980",
        "order": "50",
        "iconClass": "a-icon--renminbi",
        "title": "Moeda",
        "shortTitle": "Moeda",
        "slug": "moeda",
        "options": null
      },
      {
        "id": "1981",
        "order": "50",
        "iconClass": "a-icon--lang",
        "title": "Idioma",
        "shortTitle": "Idioma",
        "slug": "idioma",
        "options": null
      },
      {
        "id": "1982",
        "order": "500",
        "iconClass": "a-icon--cloudy-sun",
        "title": "Tempo",
        "shortTitle": "Tempo",
        "slug": "tempo",
        "options": null
      },
      {
        "id": "1983",
        "order": "500",
        "iconClass": "a-icon--wallet",
        "title": "Preços",
        "shortTitle": "Preços",
        "slug": "precos",
        "options": null
      },
      {
        "id": "1969",
        "order": "200",
        "iconClass": "a-icon--best",
        "title": "História",
        "shortTitle": "História",
        "slug": "historia",
        "options": null
      },
      {
        "id": "1977",
        "order": "1800",
        "iconClass": "a-icon--best",
        "title": "Conselhos",
        "shortTitle": "Conselhos",
        "slug": "conselhos",
        "options": null
      },
      {
        "id": "1975",
        "order": "2000",
        "iconClass": "a-icon--best",
        "title": "Estafas",
        "shortTitle": "Estafas",
        "slug": "estafas",
        "options": null
      }
    ]' WHERE "slug"="informacao-geral" AND "language"="pt";"""
				)
			}
		}
	}
}
