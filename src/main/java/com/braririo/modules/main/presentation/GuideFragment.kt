/*
 * Builds a guide home screen with a city title, shortcut tiles and a three-column grid of menu
 * guide pages. setupLayout binds the views, sets up the grid and then calls initMenuPageViewModel.
 * That method observes the page list from ListMenuPageViewModel and asks it to load the start
 * page. On success, the data is copied into listMenuPage, which both the grid's span lookup and
 * the adapter read. Clicking an item opens a what-to-see screen or a guide page through
 * oldOldAppNavigator, and taps on the container or grid call collapse on a listener registered by
 * a parent.
 */
package com.braririo.modules.main.presentation

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.braririo.app.R
import com.braririo.app.commons.oldOldAppNavigator
import com.braririo.kosmo.capitalizeWords
import com.braririo.kosmo.navigateToLink
import com.braririo.kosmo.on
import com.braririo.kosmo.onClick
import com.braririo.kosmo.spanSize
import com.braririo.kosmo.string
import com.braririo.modules.guide_pages.domain.models.MenuGuidePageModel
import com.braririo.modules.main.domain.ListMenuPageViewModel
import com.braririo.newModules.home.presentation.GuideViewModel
import com.braririo.old_core.app.components.observeList
import com.braririo.old_core.app.components.viewModel
import com.braririo.old_core.app.domain.models.CoreResource
import com.braririo.old_core.app.domain.models.Status
import com.braririo.old_core.app.presentation.fragments.CoreBaseFragment
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

@Suppress("UNUSED_PARAMETER")
@AndroidEntryPoint(CoreBaseFragment::class)
@Deprecated("Use NewGuideFragment")
class GuideFragment : Hilt_GuideFragment() {

    companion object {
        const val TAG: String = "GuideFragment"

        fun newInstance(): GuideFragment = GuideFragment()
    }

    private val viewModel: GuideViewModel by viewModels()

    private lateinit var containerFragmentGuide: ViewGroup
    private lateinit var recyclerItemGuide: RecyclerView
    private lateinit var cityTitle: RelativeLayout
    private lateinit var tvCityNameMain: TextView
    private lateinit var guidesContent: LinearLayout
    private lateinit var containerNearBy: LinearLayout
    private lateinit var tvStampTopDestinations: TextView
    private lateinit var containerMenuItems: ViewGroup
    private lateinit var whereToGo: LinearLayout

    /**
     * Stays null until onMenuItemsExpandListener is called. While it is null, the collapse taps
     * wired in setupLayout do nothing.
     */
    private var onMenuItemsExpandListener: OnMenuItemsListener? = null
    private lateinit var adapter: GuideItemsAdapter

    private var showed: Boolean = false

    private val duration: Long = 300

    private val titleTranslationY = 200f

    private var isFirstTimeExecuted: Boolean = false

    private lateinit var gridLayoutManager: GridLayoutManager


    override fun onCreateFragment() {
        withViews(R.layout.fragment_guide)
    }

    override fun setupLayout(view: View, layoutInflater: LayoutInflater, permissionsReady: Boolean) {

        cityTitle = on(R.id.cityTitle, view)
        tvCityNameMain = on(R.id.tvCityNameMain, view)
        // The resource is lowercased with the device's default locale before capitalizeWords runs,
        // so the shown casing does not depend on how the resource is written.
        tvCityNameMain.text = requireContext().string(R.string.city_name).lowercase(Locale.getDefault()).capitalizeWords()
        guidesContent = on(R.id.guidesContent, view)
        guidesContent.onClick {
            getString(R.string.guides_url_us).navigateToLink()
        }
        containerNearBy = on(R.id.containerNearBy, view)
        containerNearBy.onClick {
            activity?.let { oldOldAppNavigator.navigateToNearby(it) }
        }
        tvStampTopDestinations = on(R.id.tvStampTopDestinations, view)
        // Html.fromHtml turns any HTML tags in this string resource into styled text instead of
        // showing them literally.
        tvStampTopDestinations.text = Html.fromHtml(
            requireContext().string(com.braririo.coreBase.R.string.special_code_stamp_top_destinations)
        )
        containerMenuItems = on(R.id.containerMenuItems, view)

        containerFragmentGuide = on(R.id.containerFragmentGuide, view)
        // The same collapse action is attached to both the container and the grid, so a tap on
        // either closes expanded menu items.
        containerFragmentGuide.onClick { if (onMenuItemsExpandListener != null) onMenuItemsExpandListener!!.collapse() }
        recyclerItemGuide = on(R.id.recyclerItemGuide, view)
        recyclerItemGuide.onClick { if (onMenuItemsExpandListener != null) onMenuItemsExpandListener!!.collapse() }
        gridLayoutManager = GridLayoutManager(recyclerItemGuide.context, 3)
        // The last item takes the whole row when it would otherwise be alone in it
        gridLayoutManager.spanSize {
            // This reads listMenuPage at layout time, so the list must match the adapter's data.
            // With 7 items, 7 % 3 == 1, so index 6 spans all 3 columns. With 8 items, 8 % 3 == 2,
            // so every item spans 1. With an empty list, size - 1 is -1, which matches no
            // position.
            if (it == listMenuPage.size - 1 && listMenuPage.size % 3 == 1) 3 else 1
        }
        // The vertical and horizontal dividers together draw lines between grid cells. The !!
        // throws if the drawable cannot be loaded.
        DividerItemDecoration(recyclerItemGuide.context, DividerItemDecoration.VERTICAL).apply {
            setDrawable(ContextCompat.getDrawable(recyclerItemGuide.context, R.drawable.background_divider_item_decoration)!!)
            recyclerItemGuide.addItemDecoration(this)
        }
        DividerItemDecoration(recyclerItemGuide.context, DividerItemDecoration.HORIZONTAL).apply {
            setDrawable(ContextCompat.getDrawable(recyclerItemGuide.context, R.drawable.background_divider_item_decoration)!!)
            recyclerItemGuide.addItemDecoration(this)
        }

        recyclerItemGuide.layoutManager = gridLayoutManager
        recyclerItemGuide.setHasFixedSize(true)
        adapter = GuideItemsAdapter(requireContext())
        recyclerItemGuide.adapter = adapter

        // This must run after the adapter is assigned, because the observer callback calls
        // adapter.setOnClickListener and adapter.setData.
        initMenuPageViewModel()
    }

    override fun onBackPressed() {
        // Back closes the whole hosting activity rather than just this fragment.
        activity?.finish()
    }

    private fun initMenuPageViewModel() {
        // A resource with null data is ignored whatever its status. Non-success statuses with data
        // are also ignored, so loading and error states leave the grid unchanged.
        observeList<ListMenuPageViewModel, List<MenuGuidePageModel>>({ it.listMenuPage }) { resource: CoreResource<List<MenuGuidePageModel>> ->
            resource.data?.let { data ->
                when (resource.status) {
                    Status.SUCCESS -> {
                        // The list is cleared and refilled in place, not reassigned, so the span
                        // lookup keeps reading the same object and sees the new contents.
                        listMenuPage.clear()
                        listMenuPage.addAll(data)
                        // The click listener is set again on every successful result.
                        adapter.setOnClickListener { click ->
                            if (click.url.isNotEmpty()) {
                                // Routing compares the item title with the localized what_to_see
                                // string. Items with an empty url are ignored.
                                if (click.title == getString(R.string.what_to_see)) {
                                    openWhatToSee(click)
                                } else {
                                    openGuidePage(click)
                                }
                            }
                        }
                        adapter.setData(listMenuPage)
                    }

                    else -> {}
                }
            }
        }
        // Selecting the start-page url starts the load that the observer above receives. If
        // viewModel returns null, nothing is requested.
        viewModel<ListMenuPageViewModel>()
            ?.setMenuPageSelected(requireContext().string(R.string.url_inicio))
    }

    private fun openGuidePage(menuGuidePageModel: MenuGuidePageModel) {
        oldOldAppNavigator.navigateToGuidePage(requireContext(), menuGuidePageModel)
    }


    private fun openWhatToSee(menuGuidePageModel: MenuGuidePageModel) {
        oldOldAppNavigator.navigateToWhatToSee(requireContext(), menuGuidePageModel)
    }

    /**
     * A later call replaces the previously registered listener.
     */
    internal fun onMenuItemsExpandListener(listener: OnMenuItemsListener) {
        this.onMenuItemsExpandListener = listener
    }

    /**
     * This list is shared between the observer, which fills it, the span lookup and the adapter.
     */
    val listMenuPage: MutableList<MenuGuidePageModel> = mutableListOf()

    // region interface

    interface OnMenuItemsListener {
        fun expand()
        fun collapse()
    }

    // endregion
}
