/*
 * Fills a horizontal row with one text label per language code and per category name, replacing
 * whatever the row showed before.
 */
package com.braririo.old_core.app.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.braririo.old_core.modules.categories.data.CoreCategoryModel

/** A row with the languages an activity is offered in (their codes) and its categories. */
class ImageLangCategoryHorizontalView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    fun setData(context: Context, @ColorRes color: Int, isoLanguages: List<String>, categories: List<CoreCategoryModel>?) {
        removeAllViews()
        // Languages come first, in capitals, then categories. For example, ["en", "es"] with one
        // category named Tours gives EN, ES, Tours. Null categories add nothing.
        val labels = isoLanguages.map { it.uppercase() } + categories.orEmpty().map { it.name }
        labels.forEach { label ->
            addView(TextView(context).apply {
                text = label
                setTextColor(ContextCompat.getColor(context, color))
                setPadding(0, 0, 16, 0)
            })
        }
    }
}
