/*
 * Bar of icon buttons that maps each visible item to a pager page. withItemsTypedFragment rebuilds
 * the buttons and that map; withViewPager then makes taps change the page and page changes choose
 * the highlighted button. withViewPager wires only the buttons present when it is called, so it
 * must come after the items.
 */
package com.braririo.old_core.app.components

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.braririo.oldCore.R

/** Bottom bar of icons (and titles) that follows and drives a [CustomViewPager]. */
class CustomBottomNavigation(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Entry i is the page of child view i.
     */
    private val pages = mutableListOf<Int>()

    fun withItemsTypedFragment(withTitles: Boolean, vararg items: ItemBottomNavigation): CustomBottomNavigation {
        removeAllViews()
        pages.clear()
        items.filter { it.visible }.forEachIndexed { index, item ->
            pages.add(if (item.position == ItemBottomNavigation.NO_POSITION) index else item.position)
            addView(TextView(context).apply {
                tag = item.tag
                gravity = Gravity.CENTER
                setCompoundDrawablesWithIntrinsicBounds(0, item.icon, 0, 0)
                if (withTitles) setText(item.title)
                setTextColor(ContextCompat.getColor(context, R.color.black_87))
            }, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        return this
    }

    fun withViewPager(pager: CustomViewPager) {
        pages.forEachIndexed { index, page -> getChildAt(index).setOnClickListener { pager.currentItem = page } }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = select(position)
        })
        select(pager.currentItem)
    }

    private fun select(page: Int) = pages.forEachIndexed { index, itemPage ->
        getChildAt(index).apply {
            isSelected = itemPage == page
            // Buttons that do not match are dimmed to 0.4 alpha; a page that no entry maps to
            // leaves every button dimmed.
            alpha = if (isSelected) 1f else 0.4f
        }
    }
}
