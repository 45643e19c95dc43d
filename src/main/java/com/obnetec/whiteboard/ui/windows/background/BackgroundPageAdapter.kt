/*
 * Feeds a fixed, caller-owned list of background fragments to a ViewPager2, one page per list
 * entry, in list order.
 */
package com.obnetec.whiteboard.ui.windows.background

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class BackgroundPageAdapter(
    fragmentActivity: FragmentActivity,
    private val fragments: ArrayList<BaseBackgroundFragment>
) : FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }
}
