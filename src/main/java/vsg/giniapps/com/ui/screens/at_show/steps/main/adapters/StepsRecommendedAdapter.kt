/*
 * Lists recommended content rows the same way as StepsAdapter. It inflates the row layout, wraps
 * it in a StepsRecommendedViewHolder and leaves binding to the presenter's onBindStepsRecommended.
 */
package vsg.giniapps.com.ui.screens.at_show.steps.main.adapters

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import vsg.giniapps.com.R
import vsg.giniapps.com.ui.screens.at_show.steps.main.StepsIntroContract
import vsg.giniapps.com.ui.screens.at_show.steps.main.view_holders.StepsRecommendedViewHolder

class StepsRecommendedAdapter(val presenter: StepsIntroContract.Presenter) : RecyclerView.Adapter<StepsRecommendedViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepsRecommendedViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.steps_recommended_content_item_row, parent, false)
        return StepsRecommendedViewHolder(presenter,view)
    }

    override fun onBindViewHolder(holder: StepsRecommendedViewHolder, position: Int) {
        presenter.onBindStepsRecommended(position,holder)
    }

    override fun getItemCount(): Int {
        // The count comes from the same presenter method StepsAdapter uses, so with one shared
        // presenter both lists report the same number of rows.
        return presenter.getRepositoriesRowsCount()
    }



}
