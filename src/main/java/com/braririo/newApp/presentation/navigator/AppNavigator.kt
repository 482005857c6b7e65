/*
 * Starts app screens: an activity's page opened as a view intent that expects a cart request
 * result, guide pages by id or slug, and the home screen at its map position. The guide-page
 * overloads all end in the string version, so each one opens GuidePageActivity through the same
 * intent.
 */
package com.braririo.newApp.presentation.navigator

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.braririo.app.commons.urlUtils
import com.braririo.core_base.navigators.CoreNavigatorRequestCode
import com.braririo.modules.guide_pages.domain.models.MenuGuidePageModel
import com.braririo.modules.guide_pages.presentation.GuidePageActivity
import com.braririo.modules.main.presentation.activities.HomeActivity
import javax.inject.Inject

/**
 * Has no state, so injected instances are interchangeable.
 */
class AppNavigator @Inject constructor() {

    /** The activity's page on the guide site; its result may ask for the cart. */
    @Suppress("DEPRECATION")
    fun navigateToBraririoActivityDetailsWithResultFromFragment(fragment: Fragment, id: Int) = fragment.startActivityForResult(
        Intent(Intent.ACTION_VIEW, Uri.parse(urlUtils.getUrlBraririoActivity(id))),
        CoreNavigatorRequestCode.REQUEST_NAVIGATE_TO_CART.value
    )

    /** [id] is the page's id or slug. */
    fun navigateToGuidePage(context: Context, id: String) = context.startActivity(GuidePageActivity.getCallingIntent(context, id))

    /**
     * Uses the page's slug as the key, not its id.
     */
    fun navigateToGuidePage(context: Context, page: MenuGuidePageModel) = navigateToGuidePage(context, page.slug)

    /**
     * Opens the page exactly as navigateToGuidePage does.
     */
    fun navigateToWhatToSee(context: Context, page: MenuGuidePageModel) = navigateToGuidePage(context, page)

    fun navigateToNearby(activity: FragmentActivity) =
        activity.startActivity(HomeActivity.getCallingIntent(activity, HomeActivity.HOME_MAP_POSITION))
}
