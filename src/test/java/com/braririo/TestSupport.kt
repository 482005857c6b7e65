package com.braririo

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.braririo.app.commons.CityGuidesApplication
import com.braririo.app.commons.database
import com.braririo.modules.main.presentation.activities.HomeActivity
import com.braririo.old_core.modules.favourites.data.LocalActivityConverters
import com.braririo.old_core.modules.favourites.data.LocalActivityModel
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import java.util.UUID
import java.util.concurrent.Executors

// Shared by the tests: the real application runs; these only drive the clock and put data on the
// device (nothing in this app downloads it).

val app: CityGuidesApplication
    get() = RuntimeEnvironment.getApplication() as CityGuidesApplication

/** Runs the main thread's due work, advancing the clock by [millis] (splash, delays, animations). */
fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** Waits for background work (Room queries and writes), running the main thread meanwhile. */
fun await(condition: () -> Boolean) {
    // 300 tries with 10 ms of sleep each, about 3 seconds plus idle time, before failing.
    repeat(300) {
        // The main looper runs first, so posted LiveData values and callbacks land before the
        // check.
        idle()
        if (condition()) return
        Thread.sleep(10)
    }
    throw AssertionError("Condition not reached")
}

/**
 * The same private file the app reads, so values written here are seen by the app.
 */
fun preferences(name: String) = app.getSharedPreferences(name, Context.MODE_PRIVATE)

/** A launch has been counted: the home screen opens on its tabs, not on the tutorial. */
fun pastFirstRun() = preferences("PrefsBraririo").edit().putInt("launches", 2).commit()

/** HomeActivity once its splash has run, i.e. after setup(). */
fun startHome(intent: Intent = Intent(app, HomeActivity::class.java)): ActivityController<HomeActivity> =
    Robolectric.buildActivity(HomeActivity::class.java, intent).setup().also { idle(2000) }

/** Writes rows straight into the app's database and tells Room's observers. */
fun sql(statement: String, vararg args: Any?) {
    // Arguments are bound in order; Booleans are bound as 1 or 0, as Room stores them.
    database.openHelper.writableDatabase.execSQL(statement, args)
    // Room is told that tables may have changed, so LiveData queries on them emit again; use await
    // to see the result.
    database.invalidationTracker.refreshVersionsAsync()
}

/**
 * Values are bound without column names, in LocalActivityModel's field order, so the table's
 * columns must follow that order. Lists and maps are stored as JSON through the same converters
 * Room uses.
 */
fun insertActivity(activity: LocalActivityModel) = with(LocalActivityConverters()) {
    sql(
        "INSERT INTO braririo_activity VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
        activity.id, activity.language, activity.citySlug, activity.name, activity.promoText, activity.duration,
        activity.numReviews, activity.rating, activity.latitude, activity.longitude, activity.isTransfer, activity.transferImg,
        fromStrings(activity.isoLanguages), fromCategories(activity.categories), fromPrices(activity.officialPrices),
        fromPrices(activity.minPrices), activity.isFavourite
    )
}

/**
 * id defaults to the slug; options is written exactly as given.
 */
fun insertMenuPage(slug: String, language: String, title: String, options: String, id: String = slug) =
    sql("INSERT INTO menu_page (id, slug, language, title, options) VALUES (?, ?, ?, ?, ?)", id, slug, language, title, options)

/**
 * Builds [worker] as WorkManager would, through the application's worker factory (WorkManager's
 * test driver is not served for this WorkManager version).
 */
fun <W : ListenableWorker> buildWorker(worker: Class<W>, input: Data = Data.EMPTY): W {
    // One thread serves as both the worker's background executor and its task executor.
    val executor = Executors.newSingleThreadExecutor()
    // The application's own factory, so the worker gets the same injected dependencies as in the
    // app.
    val factory = app.workManagerConfiguration.workerFactory
    // Progress and foreground updates return futures that are never completed, so a worker waiting
    // on them blocks.
    val parameters = WorkerParameters(
        UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, executor,
        WorkManagerTaskExecutor(executor), factory, { _, _, _ -> SettableFuture.create() }, { _, _, _ -> SettableFuture.create() }
    )
    // The fallback builds the class by name when the factory returns null; !! turns a null worker
    // into an exception here.
    return worker.cast(factory.createWorkerWithDefaultFallback(app, worker.name, parameters))!!
}
