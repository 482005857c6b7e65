/*
 * Extends ViewPager with chained set-up calls that set two flags, install the fragment adapter and
 * add page-change listeners, each added alongside earlier ones. Touch paging stays off until
 * withDrag, and one-argument page changes animate only after withScroll. withDots sizes its dots
 * from the adapter when called and inserts itself into the pager's parent, so it needs
 * withFragments first and a ViewGroup parent.
 */
package com.braririo.old_core.app.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.braririo.kosmo.goneFastAnimated
import com.braririo.kosmo.showFastAnimated
import com.braririo.oldCore.R

/** ViewPager set up fluently: its fragments, smooth page changes, swiping, a dots bar and a page listener. */
class CustomViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    /**
     * False makes one-argument page changes jump; true animates them.
     */
    private var smoothScroll = false
    /**
     * While false, both touch handlers return false, so swipes neither move pages nor get consumed
     * here.
     */
    private var drag = false

    fun withFragments(fragmentManager: FragmentManager, fragments: List<Fragment>): CustomViewPager {
        // Only the visible page's fragment reaches the resumed state; getItem hands back the given
        // instances by index.
        adapter = object : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int) = fragments[position]
            override fun getCount() = fragments.size
        }
        return this
    }

    /** Page changes made in code scroll smoothly. */
    fun withScroll(): CustomViewPager {
        smoothScroll = true
        return this
    }

    /** Pages can be swiped by hand. */
    fun withDrag(): CustomViewPager {
        drag = true
        return this
    }

    /**
     * Adds [layout] under the pager; its `containerDots` gets one dot per page, the current one
     * highlighted, and its `btnFinishTutorial` replaces `btnSkipTutorial` on the last page.
     * [onDotsView] receives the added view.
     */
    fun withDots(@LayoutRes layout: Int, onDotsView: (View) -> Unit): CustomViewPager {
        val parent = parent as ViewGroup
        val view = LayoutInflater.from(context).inflate(layout, parent, false)
        parent.addView(view, parent.indexOfChild(this) + 1)
        val dots = view.findViewById<LinearLayout>(R.id.containerDots)
        // The dot count is fixed here: with no adapter there are none, and pages added later get
        // no dot.
        repeat(adapter?.count ?: 0) { dots.addView(ImageView(context).apply { setPadding(6, 0, 6, 0) }) }
        // For example, with three dots and page 1, dot 1 gets the selected drawable and dots 0 and
        // 2 the unselected one.
        fun select(page: Int) = (0 until dots.childCount).forEach {
            (dots.getChildAt(it) as ImageView).setImageResource(if (it == page) R.drawable.dot_selected else R.drawable.dot_unselected)
        }
        select(currentItem)
        val skip = view.findViewById<View>(R.id.btnSkipTutorial)
        val finish = view.findViewById<View>(R.id.btnFinishTutorial)
        // Starts false even when the pager opens on its last page, so the button swap then waits
        // for a page change.
        var lastPage = false
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                select(position)
                // On the last page Finish takes Skip's place; an earlier page brings Skip back.
                if (lastPage != (position == dots.childCount - 1)) {
                    lastPage = !lastPage
                    (if (lastPage) skip else finish)?.goneFastAnimated()
                    (if (lastPage) finish else skip)?.showFastAnimated()
                }
            }
        })
        onDotsView(view)
        return this
    }

    fun withViewPageChange(listener: (position: Int, positionOffset: Float, positionOffsetPixels: Int, state: Int) -> Unit) {
        addOnPageChangeListener(object : OnPageChangeListener {
            // Holds the latest scroll state, idle at first, and passes it with every callback.
            private var state = SCROLL_STATE_IDLE
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) =
                listener(position, positionOffset, positionOffsetPixels, state)

            // A selection is reported as offset 0 and 0 pixels at the new page.
            override fun onPageSelected(position: Int) = listener(position, 0f, 0, state)

            override fun onPageScrollStateChanged(state: Int) {
                this.state = state
            }
        })
    }

    /**
     * Also catches property writes such as the bottom bar's pager.currentItem = page.
     */
    override fun setCurrentItem(item: Int) = setCurrentItem(item, smoothScroll)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = drag && super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(ev: MotionEvent): Boolean = drag && super.onTouchEvent(ev)
}
