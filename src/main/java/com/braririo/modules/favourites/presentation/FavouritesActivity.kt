/*
 * Shows a tabbed favourites screen and reports the chosen destination back to its caller. setup
 * titles the toolbar, fills a ViewPager with fragments built by FavouritesPagerFactory through a
 * single ViewTabPagerAdapter, and ties the TabLayout to that pager. Views are looked up by id
 * through `of` on first use and cached. navigateActivities and navigatePages end the activity with
 * RESULT_OK and a request code the caller can branch on.
 */
package com.braririo.modules.favourites.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager

import com.braririo.app.R
import com.braririo.app.presentation.activities.BaseToolbarActivity
import com.braririo.app.presentation.adapters.ViewTabPagerAdapter
import com.braririo.kosmo.of
import com.braririo.old_core.app.presentation.fragments.CoreBaseFragment
import com.google.android.material.tabs.TabLayout

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseToolbarActivity::class)
class FavouritesActivity : Hilt_FavouritesActivity() {
    companion object {
        /**
         * Extra key under which navigateTo stores the chosen destination code.
         */
        const val KEY_REQUEST_CODE = "REQUEST_CODE"
        const val FAVOURITES_ACTIVITIES = 5010
        const val FAVOURITES_PAGES = 5020

        fun getCallingIntent(context: Context): Intent {
            return Intent(context, FavouritesActivity::class.java)
        }
    }

    override fun getActivityLayout(): Int {
        return R.layout.activity_favourites
    }

    fun rootView(): ViewGroup {
        return containerFavourites
    }

    /**
     * Lazy lookups run on first access, so these must not be read before the activity layout
     * exists.
     */
    private val containerFavourites: ViewGroup by lazy { of(R.id.containerFavourites, this) }
    private val tabFavourite: TabLayout by lazy { of(R.id.tabFavourites, this) }
    private val viewPagerFavourite: ViewPager by lazy { of(R.id.viewPagerFavourites, this) }
    private val toolbar: Toolbar by lazy { of(com.braririo.coreBase.R.id.toolbar, this) }
    private val iconToolbar: ImageView by lazy { of(com.braririo.coreBase.R.id.iconToolbar, this) }
    private val tvToolbarTitle: TextView by lazy { of(com.braririo.coreBase.R.id.tvToolbarTitle, this) }

    private var favouritesPagerFactory: FavouritesPagerFactory? = null
    private var viewPagesAdapter: ViewTabPagerAdapter? = null
    private var favouritesViewPageList: MutableList<CoreBaseFragment> = mutableListOf()

    override fun setup() {
        super.setup()
        initToolbar()
        initViewPager()
        // Sets the same back action that initToolbar already set, replacing that listener.
        iconToolbar.setOnClickListener { view ->
            when (view) {
                is ImageView -> {
                    onBackPressed()
                }
            }
        }
    }

    private fun initToolbar() {
        tvToolbarTitle.text = getString(com.braririo.coreBase.R.string.favourites)
        iconToolbar.setOnClickListener { view ->
            when (view) {
                is ImageView -> {
                    onBackPressed()
                }
            }
        }
    }

    private fun initViewPager() {
        // Clearing first keeps repeated setup calls from appending a second set of pages.
        favouritesViewPageList.clear()
        favouritesViewPageList.addAll(getFavouritesPagerFactory().build())
        getViewPagesAdapter().setViewPages(favouritesViewPageList)
        // A limit equal to the page count keeps every page's fragment alive, so with two pages
        // neither is destroyed when swiping.
        viewPagerFavourite.offscreenPageLimit = favouritesViewPageList.size
        viewPagerFavourite.adapter = getViewPagesAdapter()
        viewPagerFavourite.setCurrentItem(0, true)
        // With autoRefresh true, the tabs are rebuilt from the adapter's page titles whenever the
        // adapter's data changes.
        tabFavourite.setupWithViewPager(viewPagerFavourite, true)
    }

    /**
     * Creates the factory on first call and returns the same instance afterwards.
     */
    private fun getFavouritesPagerFactory(): FavouritesPagerFactory {
        if (favouritesPagerFactory == null)
            favouritesPagerFactory = FavouritesPagerFactory()

        return favouritesPagerFactory!!
    }

    private fun getViewPagesAdapter(): ViewTabPagerAdapter {
        if (viewPagesAdapter == null)
            // The adapter manages page fragments through this activity's supportFragmentManager.
            viewPagesAdapter = ViewTabPagerAdapter(supportFragmentManager)

        return viewPagesAdapter!!
    }

    internal fun navigateActivities() {
        navigateTo(FAVOURITES_ACTIVITIES)
    }

    internal fun navigatePages() {
        navigateTo(FAVOURITES_PAGES)
    }

    /**
     * For example, navigatePages returns RESULT_OK with KEY_REQUEST_CODE set to 5020 and then
     * closes this screen.
     */
    private fun navigateTo(requestCode: Int) {
        val resultIntent = Intent()
        resultIntent.putExtra(KEY_REQUEST_CODE, requestCode)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }
}
