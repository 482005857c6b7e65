package com.braririo.core_base.commons.extensions

import android.widget.TextView
import java.util.Locale

/** One decimal, e.g. 8.75 → "8.8". */
fun Double.formatRating(): CharSequence = String.format(Locale.getDefault(), "%.1f", this)

fun TextView.withText(text: CharSequence) {
    this.text = text
}
