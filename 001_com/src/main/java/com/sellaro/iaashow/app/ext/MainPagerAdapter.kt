package com.sellaro.iaashow.app.ext

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.sellaro.iaashow.app.ui.fragment.home.HomeFragment

/**
 * Five pages of the fragment that holds the pager, each a new HomeFragment whatever the position.
 */
class MainPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int {
        return 5
    }

    override fun createFragment(position: Int): Fragment {
        return HomeFragment()
    }
}
