/*
 * A single activity hosting two tab fragments that are added once and then shown or hidden, never
 * replaced, so each keeps its state while the other is visible. The navigation listeners run
 * showTab, which records the tab, retitles the toolbar and commits synchronously.
 * App.isMainAdsSkipped is raised from onCreate's extras and before each jump to another screen or
 * app, and lowered in onResume. Premium status is read again on every resume to hide the Pro
 * button, the drawer entry and the banner.
 */
package com.elrelin.edgelightingalert.notificationalert.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.MATCH_PARENT
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.ui.binding.MainActivityBinding
import com.azmobile.adsmodule.AdsConfig
import com.elrelin.edge.lighting.colors.R
import com.elrelin.edgelightingalert.App
import com.elrelin.edgelightingalert.notificationalert.datamodel.MainTab
import com.elrelin.edgelightingalert.notificationalert.dialog.ExitDialog
import com.elrelin.edgelightingalert.notificationalert.fragments.EdgeLightingFragment
import com.elrelin.edgelightingalert.notificationalert.fragments.NewLiveWallpaperFragment
import com.elrelin.edgelightingalert.notificationalert.utils.addFragmentIfAbsent
import com.elrelin.edgelightingalert.notificationalert.viewmodel.WallpaperViewModel
import com.elrelin.edgelightingalert.purchase.PurchaseActivity

/**
 * The main screen: the edge-lighting and live-wallpaper tabs (bottom navigation, or the rail on
 * wide screens; MainTabViewModel keeps the choice across recreation), the drawer (premium, rate,
 * share, more apps), the Pro button, the always-on editor in the toolbar menu, and Back through
 * ExitDialog. Started by PermissionActivity (extras first_time / first_from_intro), CallService
 * and AutoStart.
 */
class MainActivity : AppCompatActivity() {
    private val binding by lazy { MainActivityBinding.inflate(layoutInflater) }
    /**
     * Outlives configuration changes, so rotation restores the same tab.
     */
    private val tabViewModel: MainTabViewModel by viewModels()
    private val wallpaperViewModel: WallpaperViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // Links the drawer to the toolbar's navigation button; syncState after adding the listener
        // draws the icon for the drawer's current state.
        val toggle = ActionBarDrawerToggle(
            this, binding.drawerLayout, binding.toolbar, R.string.open_drawer, R.string.close_drawer
        )
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()

        // Straight after the start-up screens and the purchase screen, no app-open ad either.
        App.isMainAdsSkipped = intent.getBooleanExtra(PermissionActivity.FIRST_TIME_EXTRA, false) ||
            intent.getBooleanExtra(OnboardingActivity.EXTRA_FIRST_FROM_INTRO, false)

        // The tabs' views fill contentMain (they are inflated without a parent, so they would wrap).
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, state: Bundle?) {
                // Only views attached directly to contentMain are touched; other fragments' views
                // keep their own layout params.
                if (v.parent === binding.contentMain) v.layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            }
        }, false)

        // The screenSize string resource decides the layout: a value starting with "sw600dp" shows
        // the navigation rail, anything else the bottom bar.
        val wide = getString(R.string.screenSize).startsWith("sw600dp")
        binding.navigationRail.visibility = if (wide) View.VISIBLE else View.GONE
        binding.bottomNavigation.visibility = if (wide) View.GONE else View.VISIBLE
        // Returning true marks the tapped item as selected.
        binding.bottomNavigation.setOnItemSelectedListener { showTab(tabOf(it.itemId)); true }
        binding.navigationRail.setOnItemSelectedListener { showTab(tabOf(it.itemId)); true }
        val itemId = if (tabViewModel.selectedTab == MainTab.LIVE_WALLPAPER) R.id.tab_live_wallpaper else R.id.tab_edge_lighting
        // Set after the listeners exist, so selecting the saved tab runs showTab and puts its
        // fragment on screen. Both bars are kept in step even though only one is visible.
        binding.bottomNavigation.selectedItemId = itemId
        binding.navigationRail.selectedItemId = itemId

        binding.drawer.btnClose.setOnClickListener { binding.drawerLayout.closeDrawer(GravityCompat.START) }
        binding.drawer.premium.setOnClickListener { openPurchase() }
        // Rate opens this app's store page, trying the market: link first.
        binding.drawer.rate.setOnClickListener { openStore("market://details?id=$packageName", storeLink()) }
        binding.drawer.share.setOnClickListener { share() }
        binding.drawer.moreApp.setOnClickListener {
            // More apps searches the store by the developer_name string.
            openStore("market://search?q=pub:" + getString(R.string.developer_name),
                "https://play.google.com/store/apps/developer?id=" + getString(R.string.developer_name))
        }
        binding.btnPro.setOnClickListener { openPurchase() }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The callback is always enabled, so Back never finishes the activity directly: it
                // closes the drawer first and otherwise opens ExitDialog.
                if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    binding.drawerLayout.closeDrawer(GravityCompat.START)
                } else {
                    ExitDialog(this@MainActivity, R.style.AlertDialogCustom).show()
                }
            }
        })

        // The wallpaper catalogs are fetched once per start, not on every recreation.
        if (savedInstanceState == null) wallpaperViewModel.fetchMissingCatalogs()
    }

    override fun onResume() {
        super.onResume()
        // Cleared on every resume, including returns from the purchase, store and share screens
        // that raised it.
        App.isMainAdsSkipped = false
        val premium = AdsConfig.isPremium
        binding.btnPro.visibility = if (premium) View.GONE else View.VISIBLE
        binding.drawer.premium.visibility = if (premium) View.GONE else View.VISIBLE
        // banner is nullable in the binding, so it exists only in some layouts.
        if (premium) binding.banner?.visibility = View.GONE
        (supportFragmentManager.findFragmentByTag(NewLiveWallpaperFragment.TAG) as? NewLiveWallpaperFragment)?.hideBanner()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_always_on) {
            startActivity(Intent(this, NewAlwaysOnEditActivity::class.java))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun tabOf(itemId: Int) =
        if (itemId == R.id.tab_live_wallpaper) MainTab.LIVE_WALLPAPER else MainTab.EDGE_LIGHTING

    /** Adds each tab's fragment once into contentMain and shows only the chosen one. */
    private fun showTab(tab: MainTab) {
        // Recorded in the view model so that recreation reselects this tab.
        tabViewModel.selectedTab = tab
        binding.tvTitle.setText(if (tab == MainTab.LIVE_WALLPAPER) R.string.tab_live_wallpaper else R.string.tab_edge_lighting)

        // Existing fragments are found by tag so repeated selection reuses them; a fresh instance
        // is created only when none is registered yet.
        val edge = supportFragmentManager.findFragmentByTag(EdgeLightingFragment.TAG) ?: EdgeLightingFragment()
        val live = supportFragmentManager.findFragmentByTag(NewLiveWallpaperFragment.TAG) ?: NewLiveWallpaperFragment()
        val shown: Fragment = if (tab == MainTab.LIVE_WALLPAPER) live else edge
        val hidden: Fragment = if (tab == MainTab.LIVE_WALLPAPER) edge else live
        val transaction = supportFragmentManager.beginTransaction()
            .addFragmentIfAbsent(this, R.id.contentMain, shown, if (shown === live) NewLiveWallpaperFragment.TAG else EdgeLightingFragment.TAG)
            .show(shown)
        // The other tab is hidden only once it has been added; before its first selection it isn't
        // in the manager.
        if (hidden.isAdded) transaction.hide(hidden)
        // commitNow applies the change before returning, so the next showTab's findFragmentByTag
        // already sees the fragment added here.
        transaction.commitNow()
    }

    private fun openPurchase() {
        // Raised before leaving so the flag is set while the purchase screen is open; onResume
        // clears it on return.
        App.isMainAdsSkipped = true
        startActivity(Intent(this, PurchaseActivity::class.java))
    }

    private fun storeLink() = "https://play.google.com/store/apps/details?id=$packageName"

    /** A market: link needs a store app; without one the web page opens instead. */
    private fun openStore(marketLink: String, webLink: String) {
        App.isMainAdsSkipped = true
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(marketLink)))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(webLink)))
        }
    }

    private fun share() {
        App.isMainAdsSkipped = true
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " " + storeLink())
        startActivity(Intent.createChooser(send, getString(R.string.share)))
    }
}
