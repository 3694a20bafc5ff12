package com.zendelia.bekoi.main.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * A ViewPager2 adapter over a fixed list of pages, set with [setFragments]; the pages follow the
 * lifecycle of the fragment or activity it was made with.
 */
class FragmentVPAdapter : FragmentStateAdapter {
    private var fragments: List<Fragment> = emptyList()

    constructor(fragment: Fragment) : super(fragment)

    constructor(activity: FragmentActivity) : super(activity)

    fun setFragments(fragments: List<Fragment>) {
        this.fragments = fragments
        notifyDataSetChanged()
    }

    fun getFragments(): List<Fragment> = fragments

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
