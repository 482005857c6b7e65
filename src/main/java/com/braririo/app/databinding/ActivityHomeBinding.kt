package com.braririo.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import com.braririo.app.R
import com.braririo.old_core.app.components.CustomBottomNavigation
import com.braririo.old_core.app.components.CustomViewPager
import com.google.android.material.appbar.AppBarLayout

/** View binding of `activity_home.xml` (written by hand: the build has no view binding generator). */
class ActivityHomeBinding private constructor(
    private val rootView: CoordinatorLayout,
    val appBarLayout: AppBarLayout,
    val toolbarLogoCity: ToolbarLogoCityBinding,
    val containerHomeFragments: FrameLayout,
    val containerInfoGuideTab: FrameLayout,
    val containerListActivitiesTab: FrameLayout,
    val containerTransferTab: FrameLayout,
    val containerMapTab: FrameLayout,
    val containerProfileTab: FrameLayout,
    val viewNavigationBottom: LinearLayout,
    val imgGuide: AppCompatImageView,
    val imgActivities: AppCompatImageView,
    val imgTransfer: AppCompatImageView,
    val imgMap: AppCompatImageView,
    val imgMyAccount: AppCompatImageView,
    val containerHomeFiltersListActivities: FrameLayout,
    val containerTutorial: LinearLayout,
    val viewPagerMain: CustomViewPager,
    val bottomNavigation: CustomBottomNavigation,
    val tooltipRootView: FrameLayout
) : ViewBinding {

    override fun getRoot(): CoordinatorLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityHomeBinding = bind(inflater.inflate(R.layout.activity_home, null, false))

        @JvmStatic
        fun bind(view: View) = ActivityHomeBinding(
            view as CoordinatorLayout,
            view.findViewById(R.id.appBarLayout),
            ToolbarLogoCityBinding.bind(view.findViewById(R.id.toolbarLogoCity)),
            view.findViewById(R.id.containerHomeFragments),
            view.findViewById(R.id.containerInfoGuideTab),
            view.findViewById(R.id.containerListActivitiesTab),
            view.findViewById(R.id.containerTransferTab),
            view.findViewById(R.id.containerMapTab),
            view.findViewById(R.id.containerProfileTab),
            view.findViewById(R.id.viewNavigationBottom),
            view.findViewById(R.id.imgGuide),
            view.findViewById(R.id.imgActivities),
            view.findViewById(R.id.imgTransfer),
            view.findViewById(R.id.imgMap),
            view.findViewById(R.id.imgMyAccount),
            view.findViewById(R.id.containerHomeFiltersListActivities),
            view.findViewById(R.id.containerTutorial),
            view.findViewById(R.id.viewPagerMain),
            view.findViewById(R.id.bottomNavigation),
            view.findViewById(R.id.tooltipRootView)
        )
    }
}
