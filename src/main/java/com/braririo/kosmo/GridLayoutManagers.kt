/*
 * Installs a span-size lookup that asks the given lambda for the span count of each position.
 */
package com.braririo.kosmo

import androidx.recyclerview.widget.GridLayoutManager

fun GridLayoutManager.spanSize(lookup: (position: Int) -> Int) {
    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int = lookup(position)
    }
}
