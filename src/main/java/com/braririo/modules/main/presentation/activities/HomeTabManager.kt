/*
 * Runs a five-tab home screen in which each tab keeps its own navigation stack. The constructor
 * binds one NavController per tab host and inflates its graph. switchTab shows one tab container,
 * hides the others and makes that tab's controller current. Each switch tells the previously
 * visible fragment that it is hidden and the fragment matching the new destination that it is
 * visible, then records the tab in HomeTabHistory unless told not to. onBackPressed reads that
 * history to return to earlier tabs or close the activity, and only the history is kept across a
 * save and restore of instance state.
 */
package com.braririo.modules.main.presentation.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.braririo.app.R
import com.braririo.core_base.commons.lifecycle.CoreCustomFragmentManager
import com.braririo.kosmo.fragmentName
import com.braririo.kosmo.gone
import com.braririo.kosmo.string
import com.braririo.kosmo.visible
import com.braririo.newModules.login.presentation.fragments.NewNewCustomLogInFragment
import com.braririo.trackErrors.logger.Logger

/**
 * Must be built after the activity's binding and nav host fragments exist, since the containers
 * list, lastFragmentVisible and all five controllers are read eagerly during construction.
 */
class HomeTabManager(private val activity: HomeActivity, private val logger: Logger) {
    /**
     * Read lazily from the same binding as containers; invisibleTabContainerExcept matches its
     * receiver against that list by equality, so these must be the very views listed there.
     */
    private val containerInfoGuideTab: View by lazy { activity.binding.containerInfoGuideTab }
    private val containerListActivitiesTab: View by lazy { activity.binding.containerListActivitiesTab }
    private val containerTransferTab: View by lazy { activity.binding.containerTransferTab }
    private val containerMapTab: View by lazy { activity.binding.containerMapTab }
    private val containerProfileTab: View by lazy { activity.binding.containerProfileTab }
    /**
     * First taken at construction from the first child fragment implementing
     * CoreCustomFragmentManager, then set on each tab switch to the fragment made visible, so
     * callOnBecomesHidden notifies the fragment being hidden.
     */
    private var lastFragmentVisible: CoreCustomFragmentManager? = activity.supportFragmentManager.fragments
        .flatMap { fragment -> fragment.childFragmentManager.fragments }
        .filterIsInstance<CoreCustomFragmentManager>()
        .firstOrNull()

    /**
     * Maps each tab id to the start fragment id of that tab's graph; init sets each graph's start
     * from it, and onBackPressed uses it to tell whether a tab is at its root.
     */
    private val startDestinations = mapOf(
        R.id.navigationInfoGuide to R.id.fragmentInformationGuide,
        R.id.navigationListActivities to R.id.fragmentParentListActivities,
        R.id.navigationTransfer to R.id.fragmentTransfer,
        R.id.navigationMap to R.id.fragmentMap,
        R.id.navigationProfile to R.id.fragmentProfile
    )

    private val containers = listOf(
        activity.binding.containerInfoGuideTab,
        activity.binding.containerListActivitiesTab,
        activity.binding.containerTransferTab,
        activity.binding.containerMapTab,
        activity.binding.containerProfileTab
    )

    /**
     * Stays null until the first switchTab, so back before then finishes the activity and navigate
     * up does nothing.
     */
    var currentController: NavController? = null
    /**
     * Not saved in instance state, so after a rebuild it starts again at the info guide tab while
     * tabHistory may hold restored entries.
     */
    private var currentTabId = R.id.navigationInfoGuide
    /**
     * Seeded with the info guide tab so the starting tab is already in history; onBackPressed
     * finishes the activity when the size is not above 1.
     */
    private var tabHistory: HomeTabHistory = HomeTabHistory().apply { push(R.id.navigationInfoGuide) }


    internal val navInfoGuideController: NavController
    private val navListActivitiesController: NavController
    private val navTransferController: NavController
    private val navMapController: NavController
    private val navProfileController: NavController


    /**
     * Each controller belongs to the NavHostFragment with the given id; setting the start
     * destination before assigning the graph makes that fragment the tab's first screen.
     */
    init {
        navInfoGuideController = activity.findNavController(R.id.infoGuideTab).apply {
            graph = navInflater.inflate(R.navigation.navigation_graph_home_info_guide).apply {
                setStartDestination(startDestinations.getValue(R.id.navigationInfoGuide))
            }
        }

        navListActivitiesController = activity.findNavController(R.id.listActivitiesTab).apply {
            val listActivitiesGraph = navInflater.inflate(R.navigation.navigation_graph_home_list_activities).apply {
                setStartDestination(
                    startDestinations.getValue(R.id.navigationListActivities)
                )
            }
            // setGraph with a Bundle passes slugCity as arguments to the start destination, so the
            // list tab opens with the city name from resources; the other tabs start without
            // arguments.
            val bundle = Bundle()
            bundle.putString("slugCity", activity.string(R.string.city_name_search))
            setGraph(listActivitiesGraph, bundle)
        }

        navTransferController = activity.findNavController(R.id.transferTab).apply {
            graph = navInflater.inflate(R.navigation.navigation_graph_home_transfer).apply {
                setStartDestination(startDestinations.getValue(R.id.navigationTransfer))
            }
        }

        navMapController = activity.findNavController(R.id.mapTab).apply {
            graph = navInflater.inflate(R.navigation.navigation_graph_home_map).apply {
                setStartDestination(startDestinations.getValue(R.id.navigationMap))
            }
        }

        navProfileController = activity.findNavController(R.id.profileTab).apply {
            graph =
                navInflater.inflate(R.navigation.navigation_graph_home_profile).apply {
                    setStartDestination(startDestinations.getValue(R.id.navigationProfile))
                }
        }

    }

    /**
     * Only tabHistory is saved, serialized under KEY_TAB_HISTORY; the current tab and controller
     * are not saved.
     */
    fun onSaveInstanceState(outState: Bundle?) {
        outState?.apply {
            putSerializable(KEY_TAB_HISTORY, tabHistory)
        }
    }

    /**
     * Replaces the whole history object; the cast throws if the key holds something other than a
     * HomeTabHistory, and a null bundle keeps the seeded history.
     */
    fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        savedInstanceState?.apply {
            tabHistory = getSerializable(KEY_TAB_HISTORY) as HomeTabHistory
        }
    }

    /**
     * The intent is ignored; up navigation happens only inside the current tab's stack.
     */
    fun supportNavigateUpTo(upIntent: Intent) {
        currentController?.navigateUp()
    }

    /**
     * Keeps only the NavHostFragment that owns the given controller and checks its child
     * fragments, so a login screen in another tab does not count.
     */
    private fun isLogInFragment(currentController: NavController): Boolean {
        val findLogInFragment = activity.supportFragmentManager.fragments.filter { fragment ->
            (fragment as? NavHostFragment)?.navController == currentController
        }.flatMap { fragment ->
            fragment.childFragmentManager.fragments
        }.filterIsInstance<NewNewCustomLogInFragment>().lastOrNull()

        return findLogInFragment != null
    }

    /**
     * Example: on the map tab at fragmentMap, with history info guide then map, back takes the
     * previous entry and shows info guide without pushing it again; with a single history entry it
     * finishes the activity instead.
     */
    fun onBackPressed() {
        currentController?.run {
            when {
                // The login check scans only the current tab's fragments, so a login fragment
                // attached in this tab makes back return to the previous tab in history.
                isLogInFragment(this) -> {
                    currentTabId = tabHistory.popPrevious()
                    switchTab(getPositionByTabId(currentTabId), addToHistory = false)
                }

                // Only leave the tab when it is back at its start destination
                currentDestination?.id != R.id.navigationInfoGuide && (
                    currentDestination == null || currentDestination?.id == startDestinations.getValue(
                        currentTabId
                    )
                    ) -> {
                    if (tabHistory.size > 1) {
                        currentTabId = tabHistory.popPrevious()
                        switchTab(getPositionByTabId(currentTabId), addToHistory = false)
                    } else {
                        activity.finish()
                    }
                    // The tab left keeps its start destination for when it is shown again.
                    return
                }

                else -> {}
            }

            // Runs after the login and in-tab branches and pops this controller, the one current
            // when back was pressed.
            popBackStack()
        } ?: kotlin.run {
            // Reached when no tab has been switched to yet.
            activity.finish()
        }
    }

    /**
     * Any id that is not a tab id falls back to the info guide position.
     */
    private fun getPositionByTabId(tabId: Int): Int {
        return when (tabId) {
            R.id.navigationInfoGuide -> HomeActivity.HOME_INFO_GUIDE_POSITION
            R.id.navigationListActivities -> HomeActivity.HOME_ACTIVITIES_POSITION
            R.id.navigationTransfer -> HomeActivity.HOME_TRANSFERS_POSITION
            R.id.navigationMap -> HomeActivity.HOME_MAP_POSITION
            R.id.navigationProfile -> HomeActivity.HOME_PROFILE_POSITION
            else -> HomeActivity.HOME_INFO_GUIDE_POSITION
        }
    }

    /**
     * Order matters: the hidden callback must reach lastFragmentVisible before
     * callOnBecomesVisible overwrites it. A position matching no constant changes neither the tab
     * nor visibility, yet both callbacks still fire, and currentTabId is pushed again when
     * addToHistory is true.
     */
    fun switchTab(position: Int, addToHistory: Boolean = true) {
        logger.i("HomeTabManager --- switchTab --- position=$position --- addToHistory=$addToHistory")
        callOnBecomesHidden()
        when (position) {
            HomeActivity.HOME_INFO_GUIDE_POSITION -> {
                logger.i("\$[switchTab] [position=$position] [tab=INFO_GUIDE] [addToHistory=$addToHistory]")
                currentTabId = R.id.navigationInfoGuide
                currentController = navInfoGuideController
                containerInfoGuideTab.invisibleTabContainerExcept()
            }

            HomeActivity.HOME_ACTIVITIES_POSITION -> {
                logger.i("\$[switchTab] [position=$position] [tab=LIST_ACTIVITIES] [addToHistory=$addToHistory]")
                currentTabId = R.id.navigationListActivities
                currentController = navListActivitiesController
                containerListActivitiesTab.invisibleTabContainerExcept()
            }

            HomeActivity.HOME_TRANSFERS_POSITION -> {
                logger.i("\$[switchTab] [position=$position] [tab=TRANSFER] [addToHistory=$addToHistory]")
                currentTabId = R.id.navigationTransfer
                currentController = navTransferController
                containerTransferTab.invisibleTabContainerExcept()
            }

            HomeActivity.HOME_MAP_POSITION -> {
                logger.i("\$[switchTab] [position=$position] [tab=MAP_PAGES_ACTIVITIES] [addToHistory=$addToHistory]")
                currentTabId = R.id.navigationMap
                currentController = navMapController
                containerMapTab.invisibleTabContainerExcept()
            }

            HomeActivity.HOME_PROFILE_POSITION -> {
                logger.i("\$[switchTab] [position=$position] [tab=PROFILE] [addToHistory=$addToHistory]")
                currentTabId = R.id.navigationProfile
                currentController = navProfileController
                containerProfileTab.invisibleTabContainerExcept()
            }
        }
        callOnBecomesVisible()
        if (addToHistory) {
            logger.i("Switch tab --- AddToHistory")
            tabHistory.push(currentTabId)
        } else {
            logger.i("Switch tab --- NOT AddToHistory")
        }
    }

    /**
     * Searches the child fragments of every activity-level fragment, not only the current tab's,
     * and takes the first whose fragmentName equals the current destination's class name.
     * lastFragmentVisible becomes null when none matches, so the next hide notifies nothing.
     */
    private fun callOnBecomesVisible() {
        logger.i("calls callOnBecomesVisible")
        val visibleFragment =
            activity.supportFragmentManager.fragments.flatMap { fragment -> fragment.childFragmentManager.fragments }
                .filter { it is CoreCustomFragmentManager && it.fragmentName() == getClassNameCurrentNavigationDestination() }
                .filterIsInstance<CoreCustomFragmentManager>()
                .firstOrNull()
        visibleFragment?.onBecomeVisible()
        lastFragmentVisible = visibleFragment
    }

    private fun callOnBecomesHidden() {
        logger.i("calls onBecomeHidden")
        lastFragmentVisible?.onBecomeHidden()
    }

    /**
     * Falls back to an empty string when there is no controller or destination, or when the
     * destination is not a fragment destination.
     */
    private fun getClassNameCurrentNavigationDestination(): String {
        return (
            currentController?.currentDestination as? FragmentNavigator.Destination
            )?.className ?: ""
    }

    /**
     * Hides every other tab container with gone and shows the receiver, so exactly one container
     * is visible when the receiver is in containers, and none is visible otherwise.
     */
    private fun View.invisibleTabContainerExcept() {
        containers.filterNot { it == this@invisibleTabContainerExcept }.forEach { it.gone() }
        containers.filter { it == this@invisibleTabContainerExcept }.forEach { it.visible() }
    }

    companion object {
        /**
         * Bundle key under which the tab history is serialized.
         */
        private const val KEY_TAB_HISTORY = "KEY_TAB_HISTORY"
    }
}
