package com.braririo.old_core.app.commons.extensions

import java.util.Locale

/** e.g. 1.2345 → "1.2 km". */
fun Float.formatDistanceInKm(): CharSequence = String.format(Locale.getDefault(), "%.1f km", this)

/** Hours of an activity, e.g. 2 → "2 h". */
fun Int.formattedDurationText(): CharSequence = "$this h"
