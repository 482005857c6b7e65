package com.braririo.kosmo

import android.content.Intent
import android.net.Uri
import java.util.Locale

/** Drops one trailing "/" if present. */
fun String.removeLastBar(): String = removeSuffix("/")

/** Drops one leading and one trailing "/" if present. */
fun String.removeFirstAndLastBar(): String = removePrefix("/").removeSuffix("/")

/**
 * Splits on single spaces only, so runs of spaces stay as they are: "new  york" becomes "New
 * York".
 */
fun String.capitalizeWords(): String =
    split(" ").joinToString(" ") { word -> word.replaceFirstChar { it.titlecase(Locale.getDefault()) } }

/** Opens this URL from the application context kept by [Kosmo.init]. */
fun String.navigateToLink() {
    // NEW_TASK is required because the activity is started from an application context, not an
    // activity.
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(this)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    Kosmo.context.startActivity(intent)
}
