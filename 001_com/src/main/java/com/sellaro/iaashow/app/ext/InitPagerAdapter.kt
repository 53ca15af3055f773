/*
 * FragmentStateAdapter bound to the given fragment whose item count and page creation both throw
 * NullPointerException whenever called.
 */
package com.sellaro.iaashow.app.ext

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class InitPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int {
        throw NullPointerException()
    }

    override fun createFragment(position: Int): Fragment {
        throw NullPointerException()
    }
}
