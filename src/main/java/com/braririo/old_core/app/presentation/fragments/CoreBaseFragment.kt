/*
 * Base fragment with a fixed call order. withViews must set layout inside onCreateFragment,
 * because onCreateView reads layout right after calling onCreateFragment. loading holds the
 * progress bar created there, so showLoading and hideLoading do nothing until the view exists.
 * onViewCreated then passes the built view on to setupLayout.
 */
package com.braririo.old_core.app.presentation.fragments

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.braririo.kosmo.gone
import com.braririo.kosmo.visible

/**
 * Inflates the layout chosen in [onCreateFragment] through [withViews], under a loading indicator,
 * then hands the view to [setupLayout].
 */
abstract class CoreBaseFragment : Fragment() {

    /**
     * Stays 0 until withViews runs, and inflation needs a real layout id here.
     */
    @LayoutRes
    private var layout = 0
    private var loading: View? = null

    abstract fun onCreateFragment()

    abstract fun setupLayout(view: View, layoutInflater: LayoutInflater, permissionsReady: Boolean)

    /** Back pressed while this page is shown. */
    open fun onBackPressed() = Unit

    /** Title of this page where pages are tabs. */
    open fun getTitleFragment(context: Context): String = ""

    fun withViews(@LayoutRes layout: Int) {
        this.layout = layout
    }

    fun showLoading() {
        loading?.visible()
    }

    fun hideLoading() {
        loading?.gone()
    }

    /**
     * The ProgressBar is added after the layout, so it draws above it. The FrameLayout, not the
     * inflated layout, is the view that setupLayout receives.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        onCreateFragment()
        val progress = ProgressBar(inflater.context).apply { visibility = View.GONE }
        loading = progress
        return FrameLayout(inflater.context).apply {
            addView(inflater.inflate(layout, this, false))
            addView(progress, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // permissionsReady is always passed as true here.
        setupLayout(view, layoutInflater, true)
    }
}
