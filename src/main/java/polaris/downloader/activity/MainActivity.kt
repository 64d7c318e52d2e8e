/*
 * Runs the main screen: a two-tab pager holding MessageFragment and HistoryFragment, a side
 * drawer, an options menu, and the exit, interstitial and purchase prompts. onCreate injects
 * AppSettings, wires the tabs and drawer and may show a splash interstitial; onResume, and
 * selecting the first tab, call showStartupPrompts, which reads download counts and timestamps
 * from AppSettings to choose rate, share or remove-ads dialogs. Those dialogs stamp
 * lastDialogShowTime, and all but the pending rate request need a day to have passed since it.
 * Back presses either close a drawer opened from the toolbar or go through handleExit, which may
 * show a native ad before finishing. The companion keeps the latest instance, the back-press flag
 * and the interstitial gating, which share the 30-minute downloadIntersTime window.
 */
package polaris.downloader.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.PersistableBundle
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.preference.PreferenceManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import fuseads.ad.AdViewBinder
import fuseads.ad.loader.AdAdapter
import fuseads.ad.loader.BaseAdAdapter
import fuseads.ad.loader.FuseAdLoader
import fuseads.stats.report.AdEventReporter
import java.math.BigDecimal
import javax.inject.Inject
import openchat.directchat.clicktochat.directmessage.R
import polaris.downloader.AppActions
import polaris.downloader.PoApplication
import polaris.downloader.StartupTasks
import polaris.downloader.adfree.AdFreeDialog
import polaris.downloader.adfree.BillingManager
import polaris.downloader.analytics.AnalyticsTracker
import polaris.downloader.di.DaggerAppComponent
import polaris.downloader.dialog.DialogButton
import polaris.downloader.dialog.DialogHelper
import polaris.downloader.history.TabPagerAdapter
import polaris.downloader.history2.HistoryFragment
import polaris.downloader.history2.MessageFragment
import polaris.downloader.rate.RateDialogBuilder
import polaris.downloader.settings.AppSettings
import polaris.downloader.ui.dialog.prompt.DialogBuilder
import polaris.downloader.utils.NetworkUtils
import polaris.downloader.utils.ThemeUtils

class MainActivity : BaseActivity() {
    private var viewPager: ViewPager? = null
    /**
     * Billing helper created once in onCreate; before that it is null and the safe calls on it do
     * nothing.
     */
    private var adHelper: BillingManager? = null
    private var tabLayout: TabLayout? = null
    @Inject
    lateinit var userPreferences: AppSettings
    /**
     * Menu items cached by onCreateOptionsMenu; they stay null until the menu is inflated, so
     * earlier visibility changes are skipped and onCreateOptionsMenu applies the purchase and tab
     * rules itself.
     */
    private var deleteMenuItem: MenuItem? = null
    private var removeAdMenuItem: MenuItem? = null
    /**
     * Action view of the family-apps drawer item, looked up at the end of onCreate;
     * setBadgeVisible draws or clears the badge on it.
     */
    private var familyAppsView: ImageView? = null
    /**
     * Tab fragments built in onCreate; readable from outside but assigned only here, and this
     * activity calls into them when tabs change or a phone number must be filled in.
     */
    var messagesFragment: MessageFragment? = null
        private set
    var historyFragment: HistoryFragment? = null
        private set
    private var drawerLayout: DrawerLayout? = null
    private var navigationView: NavigationView? = null
    private var statusDirectory = ""
    /**
     * Shows the remove-ads offer with the stored price and a second price twice as high, or
     * connects a new BillingManager when no price is stored, the user already bought, or the price
     * cannot be parsed.
     */
    private fun showPurchaseDialog() {
        val price = userPreferences.purchasePrice
        try {
            if (price.isNotEmpty() && !userPreferences.alReadyBuy) {
                // A price starting with a non-digit is taken to have its currency symbol in front;
                // otherwise the symbol is assumed to follow the amount.
                val back = !price[0].isDigit()
                var i = 0
                var pos = 0
                val length = price.length
                // With a leading symbol the loop stops at the first digit; with a trailing symbol
                // it keeps going so pos ends on the last digit, e.g. for "1,99 €" pos ends at 3,
                // the second 9.
                while (i < length) {
                    if (price[i].isDigit()) {
                        if (!back)
                            pos = i
                        else {
                            pos = i
                            break
                        }
                    }
                    i++
                }

                val symbol: String
                val amount: String
                // Splits at pos: "$1.99" gives symbol "$" and amount "1.99"; "1,99 €" gives amount
                // "1,99" and symbol " €", with the space kept on the symbol.
                if (back) {
                    symbol = price.substring(0, pos)
                    amount = price.substring(pos)
                } else {
                    symbol = price.substring(pos + 1)
                    amount = price.substring(0, pos + 1)
                }
                // fix some country locale using comma
                val usefulPrice = amount.replace(",", ".")
                val displayPrice = price.replace(",", ".")
                // Doubles the amount: "1.99" becomes 3.98, shown as "$3.98" or "3.98 €". An amount
                // that still fails to parse, such as "1.234.56" from "1,234.56", throws and lands
                // in the catch below.
                val oldMarketPrice = BigDecimal(usefulPrice).multiply(BigDecimal(2)).toString()
                val oldPrice = if (back) symbol + oldMarketPrice
                else oldMarketPrice + symbol
                val adFreeDialog = AdFreeDialog(this)
                adFreeDialog.show(displayPrice, oldPrice)
            } else {
                val billingManager = BillingManager(this)
                billingManager.connect(null)
            }
        } catch (e: Exception) {
            val billingManager = BillingManager(this)
            billingManager.connect(null)
        }
    }

    /**
     * Decides the startup prompts from AppSettings. Each rate, share and remove-ads dialog here
     * stamps lastDialogShowTime, so a dialog shown earlier in the same call makes the one-day gap
     * check of every later one fail.
     */
    private fun showStartupPrompts() {
        val cTime = System.currentTimeMillis()
        // A pending rate request is shown with no count or time checks and then cleared, and it
        // takes the place of the second rate prompt for this call.
        if (userPreferences.needPromptRate) {
            val dialogBuilder = RateDialogBuilder(this)
            dialogBuilder.show(R.string.bk, RateUsCallback(this, false))
            userPreferences.needPromptRate = false
            userPreferences.setRatePrompted(true)
            userPreferences.setLastDialogShowTime(System.currentTimeMillis())
        } else {
            // The chain below reaches the second rate prompt only after the share prompt further
            // down has set shareAppShow, so it can first appear on a later call; 259200000 ms is
            // three days.
            if (userPreferences.downloadCount >= 9) {
                if (cTime - userPreferences.firstTime >= 259200000) {
                    if (!userPreferences.alReadyRate) {
                        if (userPreferences.shareAppShow) {
                            if (!userPreferences.fiveStarSecondShow) {
                                if (cTime - userPreferences.lastDialogShowTime > DateUtils.DAY_IN_MILLIS) {
                                    val dialogBuilder = RateDialogBuilder(this)
                                    dialogBuilder.show(
                                        R.string.a7,
                                        RateUsCallback(this, true)
                                    )
                                    userPreferences.setFiveStarSecondShow(true)
                                    userPreferences.setLastDialogShowTime(System.currentTimeMillis())
                                }
                            }
                        }
                        //当用户下载超过9次时
                        //首次安装超过3天时
                        //且用户没有看过评分弹窗时
                        //且用户没有评过5分时
                        //且分享过一次 app 时
                        //离上次弹评分弹窗超过24小时时
                        //弹评分引导图
                    }
                }
            }
        }
        // Share prompt: shareAppShow is set right after showing, which keeps this branch from
        // running again while it stays true; it also needs more than a day since firstTime and
        // since the last dialog.
        if (userPreferences.shareAppShouldShow) {
            val curTime = System.currentTimeMillis()
            if (curTime - userPreferences.firstTime > DateUtils.DAY_IN_MILLIS) {
                if (!userPreferences.shareAppShow && curTime - userPreferences.lastDialogShowTime > DateUtils.DAY_IN_MILLIS) {
                    DialogBuilder.show(
                        this@MainActivity,
                        R.string.c_,
                        R.string.bu,
                        null,
                        DialogButton(
                            null, ContextCompat.getColor(
                                this,
                                R.color.ao
                            ),
                            R.string.dl,
                            ShareNowAction(this@MainActivity)
                        ),
                        DialogButton(
                            null, ContextCompat.getColor(
                                this,
                                R.color.aq
                            ),
                            R.string.bw,
                            ShareLaterAction.LOG_LATER
                        ),
                        ShareLaterAction.NOOP
                    )
                    AnalyticsTracker.getInstance().logEvent("share_app_show", null)
                    userPreferences.shareAppShow = true
                    userPreferences.setLastDialogShowTime(System.currentTimeMillis())
                }
            }
        }
        // From 3 downloads on, until the family-apps drawer item sets redPointShow, the toolbar
        // icon and the family-apps item get a badge and moreShow records that it was shown.
        if (userPreferences.downloadCount >= 3) {
            if (!userPreferences.redPointShow) {
                findViewById<Toolbar>(R.id.lh)
                    .setNavigationIcon(R.drawable.by)
                setBadgeVisible(true)
                userPreferences.moreShow = true
            }
        }
        // Remove-ads offers run only while alReadyBuy is false; restoreAdFree is called on the
        // billing helper first.
        if (!userPreferences.alReadyBuy) {
            adHelper?.restoreAdFree()
            val cTime = System.currentTimeMillis()
            // The first remove-ad offer is skipped only once both removeAdFirstShow and
            // removeAdDialogshow1 are true. It needs 12 downloads and 432000000 ms (five days)
            // since first use.
            if (!(userPreferences.removeAdFirstShow && userPreferences.removeAdDialogshow1)) {
                if (userPreferences.downloadCount >= 12) {
                    if (cTime - userPreferences.firstTime >= 432000000) {
                        if (cTime - userPreferences.lastDialogShowTime > DateUtils.DAY_IN_MILLIS) {
                            userPreferences.removeAdPointshow1 = true
                            userPreferences.removeAdDialogshow1 = true
                            showPurchaseDialog()
                            userPreferences.setLastDialogShowTime(System.currentTimeMillis())
                        }
                        // While the first offer is not skipped, this returns once its download and
                        // age thresholds are met, whether or not the one-day gap let the dialog
                        // show, so the second offer is never checked in the same call.
                        return
                    }
                }
            }
            // Second offer runs while removeAdDialogshow2 is false, or again after the user opened
            // remove-ads from the menu following it (removeAdSecondShow); it needs 28 downloads,
            // 777600000 ms (nine days) since firstTime and a day since the last dialog.
            if (userPreferences.removeAdSecondShow || !userPreferences.removeAdDialogshow2) {
                if (userPreferences.downloadCount >= 28) {
                    if (cTime - userPreferences.firstTime >= 777600000) {
                        if (cTime - userPreferences.lastDialogShowTime > DateUtils.DAY_IN_MILLIS) {
                            userPreferences.removeAdDialogshow2 = true
                            userPreferences.removeAdPointshow2 = true
                            showPurchaseDialog()
                            userPreferences.setLastDialogShowTime(System.currentTimeMillis())
                        }
                    }
                }
            }
        } else {
            // Buyers get the options-menu remove-ads item hidden; the safe call skips it if the
            // menu is not yet inflated.
            removeAdMenuItem?.isVisible = false
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The static flag is armed when the toolbar navigation button opens the drawer and disarmed
     * when a drawer item is picked; while armed, back only closes the drawer, otherwise it goes to
     * handleExit.
     */
    override fun onBackPressed() {
        if (backPressArmed) {
            closeDrawer()
            backPressArmed = false
            return
        }
        handleExit()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Sets up injection, toolbar, tabs, drawer and billing; the order matters because the lateinit
     * userPreferences is usable only after the injection call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set first, so the companion reference points at this activity from the start of
        // creation; onResume sets it again.
        instance = this
        super.onCreate(savedInstanceState)
        (PoApplication.getComponent() as DaggerAppComponent).injectMainActivity(this)
        setContentView(R.layout.b_)
        val toolbar = findViewById<Toolbar>(R.id.lh)
        val actionBar = supportActionBar
        actionBar?.title = resources.getString(R.string.a5)
        viewPager = findViewById(R.id.m9)
        toolbar.title = resources.getString(R.string.a5)
        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.bx)
        // Index 0 makes the navigation button open the drawer and arm the back-press flag.
        toolbar.setNavigationOnClickListener(ActionClickListener(0, this))
        if (TextUtils.isEmpty(statusDirectory)) {
            val root = Environment.getExternalStorageDirectory()
            statusDirectory = root.absolutePath + "/WhatsApp/Media/.Statuses/"
        }
        messagesFragment = MessageFragment()
        historyFragment = HistoryFragment()
        val adapter = TabPagerAdapter(supportFragmentManager)
        adapter.addFragment(messagesFragment, getString(R.string.du))
        adapter.addFragment(historyFragment, getString(R.string.dt))
        viewPager?.adapter = adapter
        // A limit of 2 keeps both tab fragments alive while switching, so neither is torn down
        // when the other page shows.
        viewPager?.setOffscreenPageLimit(2)
        tabLayout = findViewById(R.id.kp)
        tabLayout?.setupWithViewPager(viewPager)
        navigationView = findViewById(R.id.i6)
        (navigationView?.getHeaderView(0)?.findViewById<View>(R.id.d_) as ImageView)
            .setImageResource(getIconRes())
        val firstShortcut = navigationView?.getHeaderView(0)?.
                findViewById<View>(R.id.dy)
        val secondShortcut = navigationView?.getHeaderView(0)?.
                findViewById<View>(R.id.dz)
        firstShortcut?.setOnClickListener(ActionClickListener(1, this))
        secondShortcut?.setOnClickListener(ActionClickListener(2, this))
        drawerLayout = findViewById(R.id.eu)
        // Drawer icons are tinted white when the "dark" preference is on and black otherwise,
        // defaulting to black.
        val tintColor = if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("dark",
                false)
        ) Color.WHITE else Color.BLACK
        navigationView?.itemIconTintList = ColorStateList.valueOf(tintColor)
        navigationView?.setNavigationItemSelectedListener(navigationListener)
        if (isWhatsAppInstalled) {
            AnalyticsTracker.getInstance().logEvent("status_whatsapp", null)
        }
        if (userPreferences.alReadyBuy) {
            navigationView?.menu?.findItem(R.id.d6)?.isVisible = false
        }
        // Switching tabs may show an interstitial, refreshes the delete item and hides the
        // keyboard; the first tab also reruns the startup prompts and its ad and ends any history
        // selection mode, while the second reloads history.
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Interstitials are held back while needPromptRate is set; the same check guards
                // the splash ad further down in onCreate.
                if (!userPreferences.needPromptRate) {
                    showTabAd(this@MainActivity)
                }
                updateMenuVisibility()
                hideKeyboard()
                if (position == 0) {
                    AnalyticsTracker.getInstance().logEvent("home_message_click", null)
                    AnalyticsTracker.getInstance().logEvent("home_message_show", null)
                    AnalyticsTracker.getInstance().logEvent("ad_msgtab_come", null)
                    showStartupPrompts()
                    messagesFragment?.loadAd(this@MainActivity)
                    historyFragment?.actionMode?.finish()
                } else if (position == 1) {
                    historyFragment?.loadHistory()
                    AnalyticsTracker.getInstance().logEvent("home_history_click", null)
                    AnalyticsTracker.getInstance().logEvent("home_history_show", null)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        AnalyticsTracker.getInstance().logEvent("home_message_show", null)
        if (!userPreferences.needPromptRate) {
            showSplashAd(this)
        }
        // Created only if absent; purchase restore then runs on it on every onCreate.
        if (adHelper == null) {
            adHelper = BillingManager(this@MainActivity)
        }
        // Looked up after the drawer is set up; setBadgeVisible does nothing until this is set.
        familyAppsView =
            navigationView?.menu?.findItem(R.id.fo)?.actionView as ImageView?
        adHelper?.restorePurchases()
        StartupTasks(this)
    }

    /**
     * Caches the delete and remove-ads items for later visibility changes, hides remove-ads for
     * buyers and applies the per-tab delete rule straight away.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.b, menu)
        deleteMenuItem = menu.findItem(R.id.ee)
        removeAdMenuItem = menu.findItem(R.id.d6)
        if (userPreferences.alReadyBuy) {
            removeAdMenuItem?.isVisible = false
        }
        updateMenuVisibility()
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // A newer main screen may already have taken the shared reference.
        if (instance === this) instance = null
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
    }

    /**
     * Handles the how-to, remove-ads and delete actions; returning true marks every item as
     * handled, including ones not matched here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.g9) {
            showHowToDialog()
            AnalyticsTracker.getInstance().logEvent("home_howto_click", null)
        } else if (item.itemId == R.id.d6) {
            showPurchaseDialog()
            // If an automatic offer already set its point flag, opening remove-ads by hand sets
            // the matching Show flag that showStartupPrompts reads: for the first offer it makes
            // the offer skipped, for the second it lets the offer repeat.
            if (userPreferences.removeAdPointshow1) {
                userPreferences.removeAdFirstShow = true
            }
            if (userPreferences.removeAdPointshow2) {
                userPreferences.removeAdSecondShow = true
            }
        } else if (item.itemId == R.id.ee) {
            historyFragment?.startSelection()
        }
        return true
    }

    /**
     * Re-registers the companion instance, cancels this app's notifications, refreshes purchase
     * state and menu visibility, then reruns the first-tab prompts and message ad loading.
     */
    override fun onResume() {
        instance = this
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancelAll()
        super.onResume()
        adHelper?.restoreAdFree()
        if (userPreferences.alReadyBuy) {
            navigationView?.menu?.findItem(R.id.d6)?.isVisible = false
            removeAdMenuItem?.isVisible = false
        }
        val viewPager: ViewPager = findViewById(R.id.m9)
        // A local lookup of the pager by id; prompts run only when the first tab is showing,
        // matching what onPageSelected does for that tab.
        if (viewPager.currentItem == 0) {
            showStartupPrompts()
        }
        showInterstitialIfReady(this)
        // The message ad is requested once through the pager's message queue after 50 ms and once
        // right away on the next line.
        this.viewPager?.postDelayed({ messagesFragment?.loadAd(this@MainActivity) }, 50)
        messagesFragment?.loadAd(this)
        AnalyticsTracker.getInstance().logEvent("ad_msgtab_come", null)
    }

    /**
     * Logs the menu events, opens the start drawer with animation and hides the keyboard; the
     * back-press flag is armed by the caller, not here.
     */
    fun openDrawer() {
        AnalyticsTracker.getInstance().logEvent("home_menu_click", null)
        AnalyticsTracker.getInstance().logEvent("menu_show", null)
        drawerLayout?.openDrawer(GravityCompat.START, true)
        hideKeyboard()
    }

    fun closeDrawer() {
        drawerLayout?.closeDrawer(GravityCompat.START, true)
    }

    /**
     * Exit flow: ad-free users, users without network and users for whom FuseAdLoader returns no
     * native ad leave at once; otherwise the exit ad dialog is shown and the activity stays open
     * until the user acts in it.
     */
    fun handleExit() {
        var localAd: AdAdapter? = null
        try {
            AnalyticsTracker.getInstance().logEvent("ad_appexit_come", null)
            val application = PoApplication.getInstance()
            if (application.isAdFree()) {
                AnalyticsTracker.getInstance().logEvent("ad_appexit_ad_close", null)
                finish()
                return
            } else {
                AnalyticsTracker.getInstance().logEvent("ad_appexit_ad_open", null)
                if (!NetworkUtils.isNetworkAvailable(PoApplication.getInstance())) {
                    AnalyticsTracker.getInstance().logEvent("ad_appexit_with_no_network", null)
                    finish()
                    return
                } else {
                    AnalyticsTracker.getInstance().logEvent("ad_appexit_with_network", null)
                    // Passes "fb" and the history and message native slot ids; the slot of the ad
                    // returned is reported at the end.
                    val ad = FuseAdLoader.getNativeAd(
                        PoApplication.getInstance(),
                        "fb", "slot_history_native", "slot_message_native"
                    )
                    if (ad == null) {
                        finish()
                        return
                    } else {
                        localAd = ad
                        showExitAd(ad)
                    }
                }
            }
        } catch (ignored: Exception) {
            // Any failure before the ad is shown returns without finishing, so the activity stays
            // open.
            return
        }

        // track which slot the shown exit ad came from
        val shownAd = localAd as BaseAdAdapter
        // Reached only after showExitAd ran, since every other path returns; the report event name
        // depends on which slot supplied the ad, and reporting errors are swallowed.
        try {
            if ("slot_history_native" == shownAd.getSlotId()) {
                AdEventReporter.getInstance().reportNativeShow(localAd, "ad_appexit_adshow_history")
            } else if ("slot_message_native" == shownAd.getSlotId()) {
                AdEventReporter.getInstance().reportNativeShow(localAd, "ad_appexit_adshow_msg")
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Builds a dialog pinned to the bottom of the screen holding the native ad and an exit text;
     * tapping that text or pressing back finishes the activity.
     */
    private fun showExitAd(ad: AdAdapter) {
        val view =
            LayoutInflater.from(PoApplication.getInstance()).inflate(R.layout.ao, null, false)
        val name = view.findViewById<TextView>(R.id.f5)
        name?.setTextColor(ThemeUtils.getTextColor(this@MainActivity))
        val adContainer = view.findViewById<LinearLayout>(R.id.f7)
        // Maps each ad asset to a view id inside the ad template layout so the ad library can fill
        // it.
        val binderBuilder = AdViewBinder.Builder(R.layout.b4)
        binderBuilder.titleId(R.id.d2)
        binderBuilder.textId(R.id.d1)
        binderBuilder.iconImageId(R.id.cr)
        binderBuilder.mainImageId(R.id.cx)
        binderBuilder.mediaViewId(R.id.cw)
        binderBuilder.adChoicesId(R.id.ct)
        binderBuilder.adFlagId(R.id.cm)
        binderBuilder.secondaryActionId(R.id.cs)
        binderBuilder.privacyIconId(R.id.cp)
        binderBuilder.ratingId(R.id.gp)
        binderBuilder.callToActionId(R.id.cu)
        val adView = ad.getAdView(this@MainActivity, binderBuilder.build())
        try {
            // For "fb" ads the secondary action view asks for confirmation first; choosing the
            // first button (index 0) forwards the click to the call-to-action view.
            if (ad.getAdType() == "fb") {
                val fakeButton = adView.findViewById<TextView>(R.id.cs)
                val realButton = adView.findViewById<TextView>(R.id.cu)
                fakeButton.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        AnalyticsTracker.getInstance()
                            .logEvent("ad_appexit_adshow_fbconfirm_show", null)
                        DialogHelper.showDialogWithResIds(
                            this@MainActivity,
                            0,
                            R.string.c0,
                            R.string.a3,
                            R.string.a1,
                            object : DialogHelper.ResultListener() {
                                override fun onButtonClick(index: Int) {
                                    if (index == 0) {
                                        AnalyticsTracker.getInstance()
                                            .logEvent("ad_appexit_adshow_fbconfirm_yes", null)
                                        realButton.performClick()
                                    } else {
                                        AnalyticsTracker.getInstance()
                                            .logEvent("ad_appexit_adshow_fbconfirm_no", null)
                                    }
                                }
                            })
                    }
                })
            }
        } catch (ignored: Exception) {
        }
        // The container is filled and made visible only when the ad produced a view.
        if (adView != null) {
            adContainer.removeAllViews()
            adContainer.addView(adView)
            adContainer.visibility = View.VISIBLE
        }
        view.findViewById<TextView>(R.id.f5).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        val dialog = Dialog(this@MainActivity, R.style.eo)
        dialog.setContentView(view)
        val window = dialog.window
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.ot)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
        AnalyticsTracker.getInstance().logEvent("ad_appexit_adshow", null)
        // Set after show; back finishes the activity, and returning true for every key marks all
        // key events as handled, so the dialog never dismisses itself on back.
        dialog.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish()
            }
            true
        }
    }

    /**
     * Starts a fresh main screen in a new task, clearing the activities of the current task first.
     */
    fun relaunch(context: Context) {
        val intent = Intent(context, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /**
     * Switches to the first tab and hands the number to the message fragment.
     */
    fun openChatWith(phoneNum: String) {
        viewPager?.currentItem = 0
        messagesFragment?.fillPhoneNumber(phoneNum)
    }

    fun hideKeyboard() {
        val inputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE)
                    as InputMethodManager
        // Uses the drawer view's window token, which belongs to this activity's window, to close
        // the soft keyboard.
        inputMethodManager.hideSoftInputFromWindow(navigationView?.windowToken, 0)
    }

    /**
     * Sets the badge drawable when visible is true and clears the image otherwise; does nothing
     * before familyAppsView is found in onCreate.
     */
    fun setBadgeVisible(visible: Boolean) {
        if (familyAppsView == null) return
        var drawable: Drawable? = null
        if (visible) drawable = getDrawable(R.drawable.cw)
        familyAppsView?.setImageDrawable(drawable)
    }

    /**
     * Delete is hidden on the first tab; elsewhere it shows unless the history fragment exists and
     * reports zero items, so itemCount 0 hides it, 3 shows it, and a null fragment shows it.
     */
    fun updateMenuVisibility() {
        if (viewPager != null && viewPager?.currentItem == 0) {
            deleteMenuItem?.isVisible = false
            return
        }
        if (historyFragment == null || historyFragment?.itemCount != 0) {
            deleteMenuItem?.isVisible = true
        } else deleteMenuItem?.isVisible = false
    }

    /**
     * Each check counts a package as installed when the package manager returns a launch intent
     * for it.
     */
    val isWhatsAppBusinessInstalled: Boolean
        get() {
            val pm = packageManager
            val intent = pm.getLaunchIntentForPackage("com.whatsapp.w4b")
            return intent != null
        }
    val isWhatsAppInstalled: Boolean
        get() {
            val pm = packageManager
            val intent = pm.getLaunchIntentForPackage("com.whatsapp")
            return intent != null
        }

    /**
     * Not cancelable, so touching outside does nothing; DismissOnKeyListener closes it on back and
     * the positive button closes it through DismissOnClickListener.
     */
    fun showHowToDialog() {
        val dialog = AlertDialog.Builder(this)
        val view = View.inflate(this, R.layout.b1, null)
        dialog.setView(view)
        dialog.setOnKeyListener(DismissOnKeyListener)
        dialog.setCancelable(false)
        dialog.setPositiveButton(getString(R.string.bm), DismissOnClickListener)
        dialog.create().show()
    }

    /**
     * Every drawer selection closes the drawer and disarms the back-press flag before acting;
     * returning false leaves the tapped item unselected.
     */
    private val navigationListener =
        NavigationView.OnNavigationItemSelectedListener { menuItem ->
            closeDrawer()
            setBackPressArmed(false)
            when (menuItem.itemId) {
                R.id.d6 -> {
                    AnalyticsTracker.getInstance().logEvent("menu_remove_ad_click", null)
                    // click to purchase
                    AnalyticsTracker.getInstance()
                        .logEvent("vip_entry_setting_resolution", null)
                    showPurchaseDialog()
                }
                R.id.fo -> {
                    try {
                        // Opens a publisher search in the store app by its package; failures such
                        // as no app handling the intent are swallowed.
                        val uri = Uri.parse(
                            "market://search?q=pub:Example+Studio"
                        )
                        val storeSearch = Intent(Intent.ACTION_VIEW, uri)
                        storeSearch.setPackage("com.android.vending")
                        startActivity(storeSearch)
                        AnalyticsTracker.getInstance().logEvent("menu_familyapps_click", null)
                        // If the badge was shown, the first visit resets the toolbar icon, clears
                        // the badge and sets redPointShow so showStartupPrompts stops adding it.
                        if (userPreferences.moreShow) {
                            findViewById<Toolbar>(R.id.lh)
                                .setNavigationIcon(R.drawable.bx)
                            setBadgeVisible(false)
                            userPreferences.setRedPointShow(true)
                        }
                    } catch (ignored: Exception) {
                    }
                }
                R.id.g9 -> {
                    AnalyticsTracker.getInstance().logEvent("menu_howto_click", null)
                    showHowToDialog()
                }
                R.id.jx -> {
                    val intent = Intent(this@MainActivity, SettingsActivity::class.java)
                    startActivity(intent)
                    AnalyticsTracker.getInstance().logEvent("menu_settings_click", null)
                }
                R.id.jz -> {
                    launchShareIntent()
                    AnalyticsTracker.getInstance().logEvent("menu_shareapp_click", null)
                }
            }
            false
        }

    companion object {
        /**
         * Latest main screen, set in onCreate and onResume and cleared in onDestroy only while it
         * still points at that activity.
         */
        var instance: MainActivity? = null
            private set

        /**
         * Starts loading a tab-slot interstitial when the user has at least one download, is not
         * ad-free, and more than 30 * 60 * 1000 ms (30 minutes) have passed since
         * downloadIntersTime; returns whether a load started, and a null context falls back to the
         * application.
         */
        fun showInterstitialIfReady(context: Context?): Boolean {
            if (PoApplication.getInstance().userPreferences.downloadCount >= 1) {
                if (!PoApplication.getInstance().isAdFree()) {
                    val curTime = System.currentTimeMillis()
                    if (curTime - PoApplication.getInstance().userPreferences.downloadIntersTime > 30 * 60 * 1000) {
                        val ctx =
                            context ?: PoApplication.getInstance()
                        val adLoader = FuseAdLoader.get(
                            "slot_tab_InterstitialAd",
                            ctx
                        )
                        adLoader.loadAd(ctx)
                        return true
                    }
                }
            }
            return false
        }

        /**
         * Process-wide flag shared by every MainActivity; set through setBackPressArmed from
         * ActionClickListener and the drawer listener, and read in onBackPressed.
         */
        private var backPressArmed: Boolean = false

        fun setBackPressArmed(backPressArmed: Boolean) {
            MainActivity.backPressArmed = backPressArmed
        }

        /**
         * Shows a ready tab-slot interstitial when the gates of showInterstitialIfReady pass plus
         * a network check, logging each outcome. Showing stamps downloadIntersTime, which restarts
         * the 30-minute window for all three ad methods.
         */
        fun showSplashAd(context: Context) {
            AnalyticsTracker.getInstance().logEvent("ad_splash_come", null)
            if (PoApplication.getInstance().userPreferences.downloadCount >= 1) {
                if (!PoApplication.getInstance().isAdFree()) {
                    AnalyticsTracker.getInstance().logEvent("ad_splash_ad_open", null)
                    if (NetworkUtils.isNetworkAvailable(PoApplication.getInstance())) {
                        AnalyticsTracker.getInstance().logEvent("ad_splash_with_network", null)
                        val curTime = System.currentTimeMillis()
                        if (curTime - PoApplication.getInstance()
                                .userPreferences.downloadIntersTime > 30 * 60 * 1000
                        ) {
                            val adLoader = FuseAdLoader.get(
                                "slot_tab_InterstitialAd",
                                PoApplication.getInstance()
                            )
                            val ad = adLoader.getAd()
                            AnalyticsTracker.getInstance().logEvent("ad_splash_meetrule", null)
                            if (ad != null) {
                                ad.show()
                                PoApplication.getInstance().userPreferences.setDownloadIntersTime(
                                    System.currentTimeMillis()
                                )
                                AnalyticsTracker.getInstance().logEvent("ad_splash_adshow", null)
                                AdEventReporter.getInstance().reportInterstitialShow(ad, "ad_splash_adshow")
                            } else {
                                AnalyticsTracker.getInstance().logEvent(
                                    "ad_splash_noads_requireads",
                                    null
                                )
                                // With no ad ready it asks showInterstitialIfReady to start a
                                // load; its gates are the ones just checked, so a load starts.
                                MainActivity.showInterstitialIfReady(context)
                            }
                        } else {
                            AnalyticsTracker.getInstance().logEvent(
                                "ad_splash_not_meetrule_time",
                                null
                            )
                        }
                    } else {
                        AnalyticsTracker.getInstance().logEvent("ad_splash_with_no_network", null)
                    }
                } else {
                    AnalyticsTracker.getInstance().logEvent("ad_splash_ad_close", null)
                }
            } else {
                AnalyticsTracker.getInstance().logEvent("ad_splash_ad_close", null)
            }
        }

        /**
         * Same gating and fallback as showSplashAd with ad_tab event names; onPageSelected calls
         * it when tabs switch.
         */
        fun showTabAd(context: Context) {
            AnalyticsTracker.getInstance().logEvent("ad_tab_come", null)
            if (PoApplication.getInstance().userPreferences.downloadCount >= 1) {
                if (!PoApplication.getInstance().isAdFree()) {
                    AnalyticsTracker.getInstance().logEvent("ad_tab_ad_open", null)
                    if (NetworkUtils.isNetworkAvailable(PoApplication.getInstance())) {
                        AnalyticsTracker.getInstance().logEvent("ad_tab_with_network", null)
                        val curTime = System.currentTimeMillis()
                        if (curTime - PoApplication.getInstance()
                                .userPreferences.downloadIntersTime > 30 * 60 * 1000
                        ) {
                            val adLoader = FuseAdLoader.get(
                                "slot_tab_InterstitialAd",
                                PoApplication.getInstance()
                            )
                            val ad = adLoader.getAd()
                            AnalyticsTracker.getInstance().logEvent("ad_tab_meetrule", null)
                            if (ad != null) {
                                ad.show()
                                PoApplication.getInstance().userPreferences.setDownloadIntersTime(
                                    System.currentTimeMillis()
                                )
                                AnalyticsTracker.getInstance().logEvent("ad_tab_adshow", null)
                                AdEventReporter.getInstance().reportInterstitialShow(ad, "ad_tab_adshow")
                            } else {
                                AnalyticsTracker.getInstance().logEvent(
                                    "ad_tab_noads_requireads",
                                    null
                                )
                                MainActivity.showInterstitialIfReady(context)
                            }
                        } else {
                            AnalyticsTracker.getInstance().logEvent(
                                "ad_tab_not_meetrule_time",
                                null
                            )
                        }
                    } else {
                        AnalyticsTracker.getInstance().logEvent("ad_tab_with_no_network", null)
                    }
                } else {
                    AnalyticsTracker.getInstance().logEvent("ad_tab_ad_close", null)
                }
            } else {
                AnalyticsTracker.getInstance().logEvent("ad_tab_ad_close", null)
            }
        }
    }

    /**
     * Used by the share drawer item; AppActions does the sharing.
     */
    private fun launchShareIntent() {
        AppActions.shareApp(this@MainActivity)
    }
}
