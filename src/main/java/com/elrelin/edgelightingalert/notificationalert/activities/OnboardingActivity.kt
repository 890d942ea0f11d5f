/*
 * Walks a first-time user through three intro pages, then hands off to the permission screen.
 * onCreate checks the stored onboarding flag, and if it is already cleared the permission screen
 * opens at once with firstFromIntro false. Otherwise the pager, dot indicator and Next button are
 * wired together: Next advances a page, and a page-change callback restyles the button on the last
 * page. Finishing the intro or pressing back clears the flag and opens the permission screen with
 * firstFromIntro true. The launching intent's action is passed on to that screen.
 */
package com.elrelin.edgelightingalert.notificationalert.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.elrelin.edge.lighting.colors.R
import com.elrelin.edgelightingalert.notificationalert.adapter.IntroAdapter
import com.elrelin.edgelightingalert.notificationalert.datamodel.IntroItem
import com.elrelin.edgelightingalert.notificationalert.utils.AppSettings
import app.ui.binding.OnboardingBinding

class OnboardingActivity : AppCompatActivity() {

    private var adapter: IntroAdapter? = null

    private val binding by lazy { OnboardingBinding.inflate(layoutInflater) }

    companion object {
        const val EXTRA_FIRST_FROM_INTRO = "first_from_intro"
    }

    /**
     * Back counts as finishing the intro, so the flag is cleared and onboarding is not shown
     * again.
     */
    override fun onBackPressed() {
        openPermissionScreen(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (shouldSkipOnboarding()) {
            openPermissionScreen(false)
        }
        setContentView(binding.root)
        setupIntroItems()
    }

    /**
     * A null settings instance means onboarding is not skipped.
     */
    private fun shouldSkipOnboarding(): Boolean {
        val appSettings = AppSettings.getInstance(this)
        return appSettings != null && !appSettings.isShowOnboarding()
    }

    private fun setupIntroItems() {
        val introItems = ArrayList<IntroItem>().apply { 
            add(
                IntroItem(
                    title = getString(R.string.title_intro_1),
                    description = getString(R.string.description_intro_1),
                    screenImg = R.drawable.img_intro_1
                )
            )
            
            add(
                IntroItem(
                    title = getString(R.string.title_intro_2),
                    description = getString(R.string.description_intro_2),
                    screenImg = R.drawable.img_intro_2
                )
            )
            
            add(
                IntroItem(
                    title = getString(R.string.title_intro_3),
                    description = getString(R.string.description_intro_3),
                    screenImg = R.drawable.img_intro_3
                )
            )
        }
        
        // The three pages are indexed 0 to 2, so the index 2 checked in the click handler and in
        // updateButton means the last page; adding or removing an item here means changing those
        // checks too.
        adapter = IntroAdapter(introItems)
        binding.screenPager.adapter = adapter
        binding.dotsIndicator.setViewPager2(binding.screenPager)
        
        binding.btnNext.setOnClickListener {
            // On the last page the button finishes the intro instead of advancing; on any other
            // page it scrolls forward one page with animation.
            if (binding.screenPager.currentItem == 2) {
                openPermissionScreen(true)
            } else {
                binding.screenPager.setCurrentItem(binding.screenPager.currentItem + 1, true)
            }
        }

        binding.screenPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // This runs for swipes as well as Next taps, so the button always matches the page
                // shown.
                updateButton(binding.screenPager.currentItem)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    private fun clearOnboardingFlag() {
        AppSettings.getInstance(this)?.setShowOnboarding(false)
    }

    /**
     * The last page gets the get-started text and its own colors, and any other page gets the
     * white Next style. Both branches set text, color and background, so swiping back from the
     * last page fully restores the Next look.
     */
    private fun updateButton(position: Int) {
        val btn = binding.btnNext
        if (position == 2) {
            btn.setTextColor(ContextCompat.getColor(this, R.color.onboarding_background))
            btn.setText(R.string.get_started)
            btn.setBackgroundResource(R.drawable.bg_button_start_onboarding)
            return
        }
        btn.setTextColor(ContextCompat.getColor(this, R.color.white))
        btn.setText(R.string.next)
        btn.setBackgroundResource(R.drawable.bg_button_next_onboarding)
    }

    private fun openPermissionScreen(firstFromIntro: Boolean) {
        if (firstFromIntro) clearOnboardingFlag()
        // Forwarding the original action lets the permission screen react to how this activity was
        // started; a null action is left unset.
        val action = intent.action
        Intent(this, PermissionActivity::class.java).apply {
            putExtra(EXTRA_FIRST_FROM_INTRO, firstFromIntro)
            if (action != null) this.action = action
            startActivity(this)
        }
        // Finishing takes onboarding off the back stack, so pressing back on the permission screen
        // does not return here.
        finish()
    }
}
