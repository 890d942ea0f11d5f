/*
 * Supplies the two pages of a ViewPager2: position 1 holds the LED edge wallpaper fragment, and
 * every other position holds the magical live fragment.
 */
package com.elrelin.edgelightingalert.notificationalert.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.elrelin.edgelightingalert.notificationalert.fragments.LedEdgeWallpaperFragment
import com.elrelin.edgelightingalert.notificationalert.fragments.MagicalLiveFragment

class MainPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
    override
    fun getItemCount() =  pageCount

    override fun createFragment(position: Int): Fragment {
        // Each call builds a new fragment, and FragmentStateAdapter asks for one whenever it needs
        // a page.
        return if (position == 1) LedEdgeWallpaperFragment() else MagicalLiveFragment()
    }

    companion object {
        private const val pageCount = 2
    }
}
