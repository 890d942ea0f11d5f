/*
 * Hosts a two-page pager with two tab buttons above it and keeps the tab styling in step with the
 * current page. The view binding is created once per fragment instance and its root is returned
 * from onCreateView, so the pager setup in initViews runs only while the adapter is still unset.
 * Page swipes and tab taps both go through updateTabStyles, which marks one tab selected and the
 * other disabled. hideBanner lets outside code hide the banner when the user is premium.
 */
package com.elrelin.edgelightingalert.notificationalert.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.azmobile.adsmodule.AdsConfig
import com.elrelin.edge.lighting.colors.R
import com.elrelin.edgelightingalert.notificationalert.adapter.MainPagerAdapter
import app.ui.binding.NewLiveWallpaperBinding

class NewLiveWallpaperFragment : Fragment() {

    /**
     * Inflated on first access and kept for the fragment's lifetime, so every onCreateView returns
     * the same root view.
     */
    private val binding: NewLiveWallpaperBinding by lazy {
        NewLiveWallpaperBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        // If the fragment has no activity yet, neither the pager nor the tabs are set up. The kept
        // binding holds them from the first view on, so a recreated view adds no second adapter
        // or page callback.
        activity?.takeIf { binding.viewPager.adapter == null }?.let {
            binding.viewPager.adapter = MainPagerAdapter(it)
            binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    updateTabStyles(position)
                    super.onPageSelected(position)
                }
            })
            binding.tabMagical.setOnClickListener {
                // The style is also set directly here, because selecting the page that is already
                // shown fires no page change callback.
                binding.viewPager.currentItem = 0
                updateTabStyles(0)
            }
            binding.tabLedEdge.setOnClickListener {
                binding.viewPager.currentItem = 1
                updateTabStyles(1)
            }
        }
    }

    private fun updateTabStyles(position: Int) {
        // Position 0 selects the first tab; any other position selects the second.
        if (position == 0) {
            binding.tabMagical.setTextColor(Color.WHITE)
            binding.tabMagical.setBackgroundResource(R.drawable.bg_item_new_selected)
            binding.tabLedEdge.setBackgroundResource(R.drawable.bg_item_new_disable)
            binding.tabLedEdge.setTextColor(
                activity?.let {
                    ContextCompat.getColor(
                        it,
                        R.color.color_new_text_disable
                    )
                } ?: Color.GRAY)
        } else {
            binding.tabLedEdge.setTextColor(Color.WHITE)
            binding.tabLedEdge.setBackgroundResource(R.drawable.bg_item_new_selected)
            binding.tabMagical.setBackgroundResource(R.drawable.bg_item_new_disable)
            binding.tabMagical.setTextColor(
                activity?.let {
                    ContextCompat.getColor(
                        it,
                        R.color.color_new_text_disable
                    )
                } ?: Color.GRAY)
        }
    }

    fun hideBanner(){
        // Only hides; nothing here shows the banner again, and the safe call covers a layout
        // without a banner view.
        if (AdsConfig.isPremium)
            binding.banner?.visibility = View.GONE
    }

    companion object {
        const val TAG = "NewLiveWallpaperFragment"
    }

}
