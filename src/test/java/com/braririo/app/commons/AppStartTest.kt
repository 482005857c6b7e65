/*
 * Checks what the application's start leaves behind: the core manager's user agent and API
 * manager, the city's database at schema version 3, the initialised Facebook SDK and Places, and
 * the enqueued push-token worker. It also checks the currency preference. Robolectric starts the
 * application before each test. The second and third tests then change the database or the
 * preferences and call app.onCreate() again, so they see what a later start does with that stored
 * state.
 */
package com.braririo.app.commons

import android.database.sqlite.SQLiteDatabase
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.braririo.app
import com.braririo.app.data.api.ApiManagerImpl
import com.braririo.buildWorker
import com.braririo.corePushToken.domain.SetupFcmTokenWorker
import com.braririo.preferences
import com.braririo.old_core.app.CoreManager
import com.facebook.FacebookSdk
import com.google.android.libraries.places.api.Places
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun `start registers the services, opens the city's database and sends the push token`() {
        // The regex ends in sdk-\d+, so the assertion holds for whatever SDK level Robolectric
        // emulates. The user agent itself is passed as the failure message.
        assertTrue(CoreManager.userAgent, CoreManager.userAgent.matches(Regex("tourguides-android-app/5.4.7-build.1407/com.tourguides.pekin/phone/sdk-\\d+")))
        assertTrue(CoreManager.apiManager is ApiManagerImpl)
        // Only requires the device user id to differ from the package name, not to have any
        // particular value.
        assertNotEquals(app.appPackageName, app.deviceUserId)
        assertEquals(3, database.openHelper.readableDatabase.version)
        assertTrue(app.getDatabasePath("braririo_pekin.db").exists())
        assertTrue(FacebookSdk.isInitialized() && Places.isInitialized())

        // Work is looked up by tag, which is the worker class's full name. It is enough that at
        // least one returned entry is ENQUEUED.
        val work = WorkManager.getInstance(app).getWorkInfosByTag(SetupFcmTokenWorker::class.java.name).get()
        assertTrue(work.any { it.state == WorkInfo.State.ENQUEUED })
        // The worker is also run directly and synchronously through buildWorker. After that the
        // token is expected in the PrefsBraririo preferences under fcmToken.
        assertEquals(ListenableWorker.Result.success(), buildWorker(SetupFcmTokenWorker::class.java).doWork())
        assertEquals(FirebaseMessaging.getInstance(app).getToken(), preferences("PrefsBraririo").getString("fcmToken", null))
    }

    @Test
    fun `a version 2 database is migrated at start and only the es and pt general pages change`() {
        // The open database is closed first so the file can be rewritten through a plain
        // SQLiteDatabase connection. Setting its version to 2 makes the next start run the
        // migration to 3.
        database.close()
        SQLiteDatabase.openDatabase(app.getDatabasePath("braririo_pekin.db").path, null, SQLiteDatabase.OPEN_READWRITE).use {
            // Each seeded row uses the slug for three columns and has an empty options array. An
            // English row is included so the test can show that only the es and pt pages get new
            // options.
            for ((slug, language) in listOf("informacion-general" to "es", "informacao-geral" to "pt", "general-information" to "en")) {
                it.execSQL("INSERT INTO menu_page VALUES (?, ?, ?, ?, '[]')", arrayOf(slug, slug, language, slug))
            }
            it.version = 2
        }

        app.onCreate()

        val db = database.openHelper.readableDatabase
        assertEquals(3, db.version)
        db.query("SELECT language, options FROM menu_page ORDER BY language").use {
            // generateSequence stops at the first null, which comes when the cursor runs out.
            // toMap then keys each page's options by its language.
            val options = generateSequence { if (it.moveToNext()) it.getString(0) to it.getString(1) else null }.toMap()
            assertEquals("[]", options["en"])
            // Splitting on "id" gives one more piece than there are occurrences, so a size of 9
            // means exactly 8 "id" keys in the migrated options JSON.
            assertTrue(options["es"]!!.contains("\"slug\": \"documentacion-necesaria\"") && options["es"]!!.split("\"id\"").size == 9)
            assertTrue(options["pt"]!!.contains("\"slug\": \"documentacao-necessaria\"") && options["pt"]!!.split("\"id\"").size == 9)
        }
    }

    @Test
    fun `the first launch selects the default currency, later launches keep the user's`() {
        val currency = preferences("currency")
        // The start Robolectric already ran counted as a first launch and selected EUR.
        assertEquals("EUR", currency.getString("selected_currency", null))

        currency.edit().putString("selected_currency", "USD").commit()
        // With the launch counter at 2, the next onCreate counts as a later launch and must leave
        // the user's USD untouched.
        preferences("PrefsBraririo").edit().putInt("launches", 2).commit()
        app.onCreate()
        assertEquals("USD", currency.getString("selected_currency", null))

        // Setting the counter back to 1 makes the next onCreate act as a first launch again, which
        // overwrites the user's choice with EUR.
        preferences("PrefsBraririo").edit().putInt("launches", 1).commit()
        app.onCreate()
        assertEquals("EUR", currency.getString("selected_currency", null))
    }
}
