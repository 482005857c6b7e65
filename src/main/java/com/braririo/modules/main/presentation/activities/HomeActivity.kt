/*
 * Runs the home screen. It inflates the layout, plays a splash animation on the toolbar logo, and
 * then calls setup, which wires the bottom image buttons to HomeTabManager tabs. When the activity
 * is started, setup opens a tab chosen from the deep link or the KEY_POSITION extra, or shows a
 * tutorial pager on first launch. The appData observer sets isFirstRun, and rateMe counts launches
 * to decide when to show a smiley rating dialog. Back presses, up navigation, saved state and
 * activity results that pick a tab are passed on to tabManager.
 */
package com.braririo.modules.main.presentation.activities

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.ContentFrameLayout
import androidx.lifecycle.lifecycleScope
import com.braririo.app.R
import com.braririo.app.commons.GuidesFragmentManager
import com.braririo.app.databinding.ActivityHomeBinding
import com.braririo.app.presentation.deep_links.WebDeepLinkSpec
import com.braririo.app.presentation.fragments.showTooltipEmptyCart
import com.braririo.coreBase.R as CoreBaseR
import com.braririo.core_base.commons.analytics.OldParams
import com.braririo.core_base.navigators.CoreNavigatorRequestCode
import com.braririo.kosmo.boolean
import com.braririo.kosmo.delay
import com.braririo.kosmo.gone
import com.braririo.kosmo.goneFastAnimated
import com.braririo.kosmo.invisible
import com.braririo.kosmo.lazyViewModel
import com.braririo.kosmo.on
import com.braririo.kosmo.onClick
import com.braririo.kosmo.secureWaitForHeight
import com.braririo.kosmo.show
import com.braririo.kosmo.showFastAnimated
import com.braririo.kosmo.visibilityBy
import com.braririo.kosmo.visible
import com.braririo.modules.app_data.data.models.AppDataModel
import com.braririo.modules.app_data.domain.AppDataViewModel
import com.braririo.newApp.commons.sharedPreferences.GuidesSharedPreferencesManager
import com.braririo.oldCore.R as OldCoreR
import com.braririo.old_core.app.CoreManager
import com.braririo.old_core.app.commons.cart.prepareCart
import com.braririo.old_core.app.components.ItemBottomNavigation
import com.braririo.old_core.app.domain.models.Status
import com.braririo.old_core.app.presentation.dialogs.CoreSmileyRatingAppDialog
import com.braririo.old_core.modules.rate_app.domain.CoreGetRateAppViewModel
import com.braririo.trackErrors.logger.Logger
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseActivity::class)
@WebDeepLinkSpec(["/", "/{section}", "/{section}/{page}"])
class HomeActivity : Hilt_HomeActivity() {

    /**
     * Lazy, so it is built on first use, after Hilt has injected logger during super.onCreate.
     */
    private val tabManager: HomeTabManager by lazy { HomeTabManager(this, logger) }

    private val appDataViewModel: AppDataViewModel by lazyViewModel()
    private val getRateAppViewModel: CoreGetRateAppViewModel by viewModels()

    @Inject
    lateinit var guidesFragmentManager: GuidesFragmentManager

    @Inject
    lateinit var logger: Logger

    @Inject
    lateinit var sharedPreferencesManager: GuidesSharedPreferencesManager

    /**
     * True for large and xlarge screen layouts. The masked size class is compared with
     * SCREENLAYOUT_SIZE_LARGE, so larger buckets also pass.
     */
    private val isTablet: Boolean by lazy {
        (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    /**
     * Read from resources on every access. It decides both whether the transfers button is shown
     * and whether the tutorial bar gets a transfers item.
     */
    private val hasTransfers: Boolean get() = boolean(R.bool.has_transfers)

    internal lateinit var binding: ActivityHomeBinding
    /**
     * Starts false and is set only by the appData observer. setup reads whatever value that
     * observer has written by the time its started block runs.
     */
    private var isFirstRun = false
    private var currentPositionSelected = -1

    /**
     * Loaded from preferences in rateMe and used both in the rating check and as the value sent
     * with every rating analytics event.
     */
    private var numLaunches = 0
    /**
     * Defaults used until the rate-app response brings positive values. With 9 and 25, the
     * dialog's session check matches at launch 9 and then at every multiple of 34.
     */
    private var rateMinSessions = 9
    private var rateTryAgainSessions = 25

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The content view is set inside this coroutine, so binding is only ready once the block
        // has run.
        lifecycleScope.launch {
            // The observer is registered before the layout is inflated, so a quick SUCCESS result
            // can set isFirstRun before setup reads it.
            initAppDataViewModel()

            binding = ActivityHomeBinding.inflate(layoutInflater).apply {
                // The cart badge stays hidden until setupCart makes it visible after its delay.
                toolbarLogoCity.containerCartToolbar.containerItemCartBadge.invisible()
                setContentView(root)

                // setup is passed as the splash finish callback, so click handlers and tab
                // selection wait for runSplash's animation.
                runSplash(::setup)
            }

            // Only the first creation selects the info guide controller. On recreation the
            // restored state keeps the current tab.
            if (savedInstanceState == null) tabManager.currentController = tabManager.navInfoGuideController

            // Analytics and the cookies dialog run in their own child coroutine after the content
            // view is set.
            lifecycleScope.launch {
                logCurrentLanguage()
                showDidomiCookies()
            }
        }
    }

    /**
     * Registers the rating observer, binds each bottom button to its tab, and then picks the first
     * screen once the lifecycle is started.
     */
    private fun setup() {
        rateMe()

        binding.imgGuide.onClick {
            swipe(HOME_INFO_GUIDE_POSITION)
        }

        binding.imgActivities.onClick {
            swipe(HOME_ACTIVITIES_POSITION)
        }

        with(binding.imgTransfer) {
            if (hasTransfers) {
                show()
                onClick { swipe(HOME_TRANSFERS_POSITION) }
            } else {
                // With the transfers button gone, the remaining four buttons share the bar through
                // a weight sum of 4.
                binding.viewNavigationBottom.weightSum = 4f
                gone()
            }
        }

        binding.imgMap.onClick {
            swipe(HOME_MAP_POSITION)
        }

        binding.imgMyAccount.onClick {
            swipe(HOME_PROFILE_POSITION)
        }

        lifecycleScope.launchWhenStarted {
            // The deep-link branch picks a tab from the URI text. Activities is tested before
            // transfers, so a URI that contains both words opens the activities tab.
            if (isDeepLink()) {
                val request = deepLinkUri
                if (request != null) {
                    when {
                        request.contains(getString(CoreBaseR.string.activities_default_lower)) -> {
                            swipe(HOME_ACTIVITIES_POSITION)
                        }
                        request.contains(getString(CoreBaseR.string.transfers_default_lower)) -> {
                            swipe(HOME_TRANSFERS_POSITION)
                        }
                        else -> {
                            swipe(HOME_INFO_GUIDE_POSITION)
                        }
                    }
                } else {
                    swipe(HOME_INFO_GUIDE_POSITION)
                }

                binding.containerHomeFragments.show()
                binding.containerTutorial.gone()

                setupCart()
            } else if (isFirstRun) {
                initTutorialFragments()
            } else {
                // Any KEY_POSITION value outside 1 to 4, or a missing one, falls back to the info
                // guide. For example, 7 opens tab 0.
                when (getExtraInt(KEY_POSITION, HOME_INFO_GUIDE_POSITION)) {
                    HOME_ACTIVITIES_POSITION -> swipe(HOME_ACTIVITIES_POSITION)
                    HOME_TRANSFERS_POSITION -> swipe(HOME_TRANSFERS_POSITION)
                    HOME_MAP_POSITION -> swipe(HOME_MAP_POSITION)
                    HOME_PROFILE_POSITION -> swipe(HOME_PROFILE_POSITION)
                    else -> swipe(HOME_INFO_GUIDE_POSITION)
                }

                binding.containerHomeFragments.show()
                binding.containerTutorial.gone()

                setupCart()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() = tabManager.onBackPressed()

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Tab state is written after super so it sits in the same bundle that
        // onRestoreInstanceState later hands back to tabManager.
        tabManager.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        tabManager.onRestoreInstanceState(savedInstanceState)
    }

    override fun supportNavigateUpTo(upIntent: Intent) = tabManager.supportNavigateUpTo(upIntent)

    /**
     * Updates the bottom bar state, shows the tab through tabManager, and then stores the
     * position.
     */
    private fun swipe(position: Int, img: AppCompatImageView? = null) {
        handleStateBottomView(position, img)
        tabManager.switchTab(position, true)
        currentPositionSelected = position
    }

    internal fun handleStateBottomView(
        position: Int,
        imageView: AppCompatImageView?
    ) {
    }

    private fun showDidomiCookies() {
        CoreManager.cookiesManager.showCookiesDialog(this)
    }

    /**
     * Binds the toolbar cart badge. The click callback receives the item count: a count above 0
     * opens the cart, and 0 shows the empty-cart tooltip.
     */
    private fun setupCart() {
        binding.toolbarLogoCity.containerCartToolbar.containerItemCartBadge.prepareCart(
            this,
            R.id.containerCartToolbar,
            R.id.imgCart,
            R.id.tvTotalProductsCart,
            CoreBaseR.color.transparent,
            CoreBaseR.color.transparent,
            CoreBaseR.color.transparent,
            CoreBaseR.color.transparent,
            CoreBaseR.color.white_100,
            CoreBaseR.color.white_100,
            CoreBaseR.drawable.bg_menu_badge_default,
            CoreBaseR.drawable.bg_menu_badge_default,
            CoreBaseR.color.grey_06,
            CoreBaseR.color.colorBraririo,
            CoreBaseR.color.colorBraririo,
            false
        ) {
            if (it > 0) CoreManager.navigator.navigateToCart(this)
            else showTooltipEmptyCart(binding.tooltipRootView, binding.toolbarLogoCity.containerCartToolbar.containerItemCartBadge)
        }

        // The badge hidden in onCreate is revealed 300 ms after the cart is bound.
        delay(300) { binding.toolbarLogoCity.containerCartToolbar.containerItemCartBadge.visible() }
    }

    /**
     * Ends the tutorial by opening the info guide tab, hiding loading, swapping the tutorial
     * container for the home fragments and binding the cart.
     */
    private fun initFirstTimeGuidesFragment() {
        swipe(HOME_INFO_GUIDE_POSITION)
        hideLoading()

        binding.containerHomeFragments.visible()
        binding.containerTutorial.gone()

        setupCart()
    }

    /**
     * Shows the tutorial pager with the guides' tutorial fragments and a bottom navigation bar
     * linked to the same pager.
     */
    private fun initTutorialFragments() {
        binding.containerTutorial.show()
        binding.containerHomeFragments.gone()

        binding.viewPagerMain.withFragments(
            supportFragmentManager,
            guidesFragmentManager.getTutorialFragments()
        )
            .withScroll()
            .withDrag()
            .withDots(OldCoreR.layout.tutorial_view) { view ->
                val btnSkip = OldCoreR.id.btnSkipTutorial.on<Button>(view)
                val btnFinish = OldCoreR.id.btnFinishTutorial.on<Button>(view)

                // The skip button starts visible and the finish button starts gone.
                btnSkip.showFastAnimated()
                btnFinish.goneFastAnimated()

                // Both buttons end the tutorial in the same way.
                listOf(btnSkip, btnFinish).forEach { button ->
                    button.onClick {
                        initFirstTimeGuidesFragment()
                    }
                }
            }
            .withViewPageChange { _, _, _, _ -> }

        // Builds the tutorial bar items in tab order. Transfers is added only when hasTransfers is
        // true, so the bar has 4 or 5 items.
        val listNavigation = ArrayList<ItemBottomNavigation>()

        listNavigation.add(
            ItemBottomNavigation(
                "guides",
                R.drawable.ic_guides,
                CoreBaseR.string.guide,
                visible = true
            )
        )
        listNavigation.add(
            ItemBottomNavigation(
                "activities",
                CoreBaseR.drawable.ic_activities,
                CoreBaseR.string.activities,
                visible = true
            )
        )
        if (hasTransfers)
            listNavigation.add(
                ItemBottomNavigation(
                    "transfers",
                    R.drawable.ic_transfer,
                    CoreBaseR.string.transfers,
                    HOME_TRANSFERS_POSITION,
                    visible = true
                )
            )
        listNavigation.add(
            ItemBottomNavigation(
                "map",
                R.drawable.ic_map_ic_noun_467790,
                R.string.map,
                visible = true
            )
        )
        listNavigation.add(
            ItemBottomNavigation(
                "profile",
                R.drawable.ic_my_account,
                R.string.tutorial_title_page_5,
                visible = true
            )
        )

        // The items are passed as varargs, and the bar is then tied to the tutorial view pager.
        binding.bottomNavigation.withItemsTypedFragment(true, *listNavigation.toTypedArray())
            .withViewPager(binding.viewPagerMain)
    }

    private fun showThankYouMessage() {
        Toast.makeText(this, getString(CoreBaseR.string.thank_you), Toast.LENGTH_LONG).show()
    }

    /**
     * Called by each smiley choice except close, so the dialog is not offered again once the user
     * has picked a face.
     */
    private fun saveRatingAppDoNotAskAgain() {
        // This flag lives in the private "PrefsBraririo" file under "neverRate". apply writes it
        // asynchronously.
        val preferences = getSharedPreferences("PrefsBraririo", Context.MODE_PRIVATE)
        val editor = preferences.edit()
        editor.putBoolean("neverRate", true)
        editor.apply()
    }

    private fun navigateToPlayStore() {
        var packageName = applicationContext.packageName
        // Debug builds drop ".debug" from the package id so the store page of the main app opens.
        // For example, "a.b.debug" becomes "a.b".
        if (packageName.contains(".debug")) packageName = packageName.replace(".debug", "")
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("market://details?id=$packageName")
        )
        // Nothing happens when no activity can handle the market URI.
        if (intent.resolveActivity(packageManager) != null) startActivityForResult(intent, 0)
    }

    private fun initAppDataViewModel() {
        // Only SUCCESS changes state. LOADING is ignored, and any other status is logged with the
        // resource message.
        appDataViewModel.appData.observe(this) { resource ->
            when(resource.status) {
                Status.LOADING -> Unit
                Status.SUCCESS -> getAppDataSuccess(resource.data)
                else -> logger.e(Throwable("resource.appData not success\n${resource.message}"))
            }
        }
    }

    private fun getAppDataSuccess(appData: AppDataModel?) {
        // A missing model counts as a first run.
        isFirstRun = appData?.isFirstTimeLaunch() ?: true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a RESULT_OK result can change the tab. Any other result just hides loading.
        if (resultCode == RESULT_OK) {
            when {
                // The cart check comes first, so a result with the cart flag opens the cart even
                // when its request code is login or avatar.
                isNavigateToCart(requestCode, data) -> {
                    CoreManager.navigator.navigateToCart(this)
                }
                requestCode == CoreNavigatorRequestCode.LOGIN.value -> {
                    tabManager.switchTab(HOME_PROFILE_POSITION, true)
                }
                requestCode == CoreNavigatorRequestCode.UPDATE_AVATAR_FROM_CAMERA.value ||
                        requestCode == CoreNavigatorRequestCode.UPDATE_AVATAR_FROM_GALLERY.value -> {
                    tabManager.switchTab(HOME_PROFILE_POSITION, true)
                }
            }
        } else {
            hideLoading()
        }
    }

    private fun isNavigateToCart(requestCode: Int, data: Intent?): Boolean {
        // Either the boolean extra or the dedicated request code is enough to route to the cart.
        return data.containsNavigateToCart() || requestCode == CoreNavigatorRequestCode.REQUEST_NAVIGATE_TO_CART.value
    }

    private fun Intent?.containsNavigateToCart(): Boolean {
        // A null intent, missing extras or a missing key all give false.
        return this?.extras?.getBoolean("KEY_NAVIGATE_TO_CART", false) ?: false
    }

    private fun runSplash(onSplashFinish: () -> Unit = {}) {
        val tvLogoToolbar = R.id.tvToolbarLogo.on<TextView>(this)
        val tvCityToolbar = R.id.tvToolbarCityName.on<TextView>(this)
        val tvLogoToolbarAnimated = R.id.tvToolbarLogoAnimated.on<TextView>(this)

        // The toolbar logo and city name stay hidden until the splash animation reveals them
        listOf(tvCityToolbar, tvLogoToolbar).visibilityBy(condition = { false })

        val tvCityName = R.id.tvCityName.on<TextView>(this)

        // The animation waits until the content frame has a height, so it works with laid-out
        // views.
        android.R.id.content.on<ContentFrameLayout>(this).secureWaitForHeight(this) {
            tvLogoToolbarAnimated.performCenterToEndAnimation(
                900,
                400,
                tvCityName,
                tvLogoToolbar,
                tvCityToolbar,
                onSplashFinish
            )
        }
    }

    /**
     * neverRate is read once, before observing, so a rating made during this session does not
     * change this check. Each SUCCESS with data runs the check and then records one more launch
     * through updateLaunches.
     */
    private fun rateMe() {
        val neverRate = sharedPreferencesManager.isAppRatedByUser()
        numLaunches = sharedPreferencesManager.getLaunchesAmount()

        getRateAppViewModel.rateApp.observe(this) { appData ->
            if (appData.status == Status.SUCCESS) {
                appData.data?.let { rateApp ->
                    if (rateApp.timesSessions > 0) {
                        rateMinSessions = rateApp.timesSessions
                    }

                    if (rateApp.tryAgain > 0) {
                        rateTryAgainSessions = rateApp.tryAgain
                    }

                    // Debug or test builds never show the dialog. With 9 and 25, numLaunches 9, 34
                    // and 68 all pass.
                    if (!CoreManager.isDebugOrTest && !neverRate
                        && (numLaunches == rateMinSessions
                        || numLaunches % (rateMinSessions + rateTryAgainSessions) == 0)
                    ) {
                        showRateMe()
                    }

                    sharedPreferencesManager.updateLaunches()
                }
            }
        }
    }

    internal fun showRateMe() {
        // Any exception while building or showing the dialog is logged instead of being thrown.
        try {
            CoreSmileyRatingAppDialog(this, getSmileyRatingDialogListener()).apply {
                show()
                setCancelListener {
                    // Each dialog event is logged with numLaunches, so analytics can tie the
                    // answer to the launch count.
                    CoreManager.oldAnalytics.send(OldParams.CustomType.LOG, "dialog_cancel", numLaunches)
                }
                CoreManager.oldAnalytics.send(OldParams.CustomType.LOG, "show_dialog", numLaunches)
            }
        } catch (e: Exception) {
            logger.e(e)
        }
    }

    /**
     * Every smiley choice except close saves the do-not-ask flag. The four lower choices show a
     * thank-you toast, and very satisfied opens the store instead.
     */
    private fun getSmileyRatingDialogListener(): CoreSmileyRatingAppDialog.SmileyListener = object : CoreSmileyRatingAppDialog.SmileyListener {
        override fun onClickVeryDissatisfied() {
            showThankYouMessage()
            saveRatingAppDoNotAskAgain()
            CoreManager.oldAnalytics.send(OldParams.CustomType.LOG, "very_dissatisfied", numLaunches)
        }

        override fun onClickDissatisfied() {
            showThankYouMessage()
            saveRatingAppDoNotAskAgain()
            CoreManager.oldAnalytics.send(OldParams.CustomType.LOG, "dissatisfied", numLaunches)
        }

        override fun onClickNeutral() {
            showThankYouMessage()
            saveRatingAppDoNotAskAgain()
            CoreManager.oldAnalytics.send(OldParams.CustomType.LOG, "neutral", numLaunches)
        }

        override fun onClickSatisfied() {
            showThankYouMessage()
            saveRatingAppDoNotAskAgain()
            CoreManager.oldAnalytics.send(OldParams.CustomType.LOG, "satisfied", numLaunches)
        }

        override fun onClickVerySatisfied() {
            navigateToPlayStore()
            saveRatingAppDoNotAskAgain()
            CoreManager.oldAnalytics.send(OldParams.CustomType.LOG, "very_satisfied", numLaunches)
        }

        override fun onClickClose() {
            CoreManager.oldAnalytics.send(OldParams.CustomType.LOG, "close", numLaunches)
        }
    }

    /**
     * Sends three SELECT_CONTENT events, one for each value: the device manufacturer, the model,
     * and "tablet" or "phone" from isTablet. A new Bundle is made for each event so values do not
     * carry over.
     */
    private fun logCurrentLanguage() {
        try {
            var bundle = Bundle()
            bundle.putString(OldParams.EventType.ITEM_NAME.value, Build.MANUFACTURER)
            CoreManager.oldAnalytics.logEvent(OldParams.EventKey.SELECT_CONTENT, bundle)

            bundle = Bundle()
            bundle.putString(OldParams.EventType.ITEM_NAME.value, Build.MODEL)
            CoreManager.oldAnalytics.logEvent(OldParams.EventKey.SELECT_CONTENT, bundle)

            bundle = Bundle()
            bundle.putString(
                OldParams.EventType.ITEM_NAME.value,
                if (isTablet) "tablet" else "phone"
            )
            CoreManager.oldAnalytics.logEvent(OldParams.EventKey.SELECT_CONTENT, bundle)

        } catch (e: Exception) {
            logger.e(e)
        }
    }

    companion object {
        const val KEY_POSITION = "KEY_POSITION"
        const val KEY_SHOW_LOADING = "KEY_SHOW_LOADING"
        const val KEY_SELECTED_TAB = "KEY_SELECTED_TAB"

        /**
         * These indices are shared by swipe, tabManager and callers passing KEY_POSITION.
         */
        const val HOME_INFO_GUIDE_POSITION = 0
        const val HOME_ACTIVITIES_POSITION = 1
        const val HOME_TRANSFERS_POSITION = 2
        const val HOME_MAP_POSITION = 3
        const val HOME_PROFILE_POSITION = 4

        /**
         * Carries the tab index and loading flag as extras, and adds CLEAR_TOP so an existing home
         * instance on the back stack is reused rather than stacked.
         */
        fun getCallingIntent(
            context: Context,
            positionTab: Int,
            showLoading: Boolean = false
        ): Intent {
            return Intent(context, HomeActivity::class.java).also {
                val b = Bundle()
                b.putInt(KEY_POSITION, positionTab)
                b.putBoolean(KEY_SHOW_LOADING, showLoading)
                it.putExtras(b)
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        }

        /**
         * Copies the caller's extras unchanged and adds no flags.
         */
        fun getCallingIntent(context: Context, extras: Bundle): Intent {
            return Intent(context, HomeActivity::class.java).also { it.putExtras(extras) }
        }

        /**
         * Sets only the tab index, without CLEAR_TOP.
         */
        fun getCallingIntent(context: Context, positionTab: Int): Intent {
            return Intent(context, HomeActivity::class.java).also {
                val b = Bundle()
                b.putInt(KEY_POSITION, positionTab)
                it.putExtras(b)
            }
        }

        /**
         * No extras are set, so setup falls back to the info guide tab.
         */
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, HomeActivity::class.java).also {
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        }

        fun getCallingIntent(
            context: Context,
            requestCode: CoreNavigatorRequestCode,
        ): Intent {
            return Intent(context, HomeActivity::class.java).also {
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        }
    }
}
