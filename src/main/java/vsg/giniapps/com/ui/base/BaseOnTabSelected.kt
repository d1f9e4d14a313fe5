/*
 * No-op tab listener; subclasses override only the tab events they handle.
 */
package vsg.giniapps.com.ui.base

import android.support.design.widget.TabLayout

open class BaseOnTabSelected : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {}

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
