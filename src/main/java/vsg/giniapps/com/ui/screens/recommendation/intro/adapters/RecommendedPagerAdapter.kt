/*
 * Supplies a ViewPager's pages from two parallel lists, one of fragments and one of titles, which
 * addFragment keeps aligned by index. updateDataFragments gives the n-th list of items to the n-th
 * page.
 */
package vsg.giniapps.com.ui.screens.recommendation.intro.adapters

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import vsg.giniapps.com.ui.screens.radar.neighborhood_details.NeighborhoodAreaDetailsListUIItem
import vsg.giniapps.com.ui.screens.recommendation.intro.fragments_pager.RecommendationDataReceiveListener

class RecommendedPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
    private val fragments : MutableList<Fragment> = ArrayList()
    private val fragmentsTitle : MutableList<String> = ArrayList()

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return fragmentsTitle[position]
    }

    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        fragmentsTitle.add(title)
    }

    /**
     * Every fragment must implement RecommendationDataReceiveListener, or the cast throws
     * ClassCastException, and uiItems needs at least as many entries as there are fragments. For
     * example, with 2 fragments and 3 lists, lists 0 and 1 are delivered and list 2 is ignored.
     */
    fun updateDataFragments(uiItems: List<List<NeighborhoodAreaDetailsListUIItem>>) {
        var i = 0
        for (fragment in fragments) {
            (fragment as RecommendationDataReceiveListener).updateData(uiItems[i])
            i++
        }
    }
}
