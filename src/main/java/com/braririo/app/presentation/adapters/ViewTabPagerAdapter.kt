package com.braririo.app.presentation.adapters

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.braririo.kosmo.Kosmo
import com.braririo.old_core.app.presentation.fragments.CoreBaseFragment

/** Tabs of pages, each titled by its page. */
class ViewTabPagerAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val pages = mutableListOf<CoreBaseFragment>()

    fun setViewPages(pages: List<CoreBaseFragment>) {
        this.pages.clear()
        this.pages.addAll(pages)
        notifyDataSetChanged()
    }

    override fun getItem(position: Int) = pages[position]

    override fun getCount() = pages.size

    override fun getPageTitle(position: Int): CharSequence = pages[position].getTitleFragment(Kosmo.context)
}
