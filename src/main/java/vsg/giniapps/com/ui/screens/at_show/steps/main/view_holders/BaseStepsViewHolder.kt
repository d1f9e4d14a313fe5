/*
 * Common RecyclerView holder type for step rows, adding no members of its own.
 */
package vsg.giniapps.com.ui.screens.at_show.steps.main.view_holders

import android.support.v7.widget.RecyclerView
import android.view.View

abstract class BaseStepsViewHolder (view: View): RecyclerView.ViewHolder(view) {

}
