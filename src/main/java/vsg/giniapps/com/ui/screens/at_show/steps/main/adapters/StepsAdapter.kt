/*
 * Feeds step rows to a RecyclerView by inflating steps_item_row for each holder. The presenter
 * supplies the row count and does all binding, receiving the position and the StepsViewHolder to
 * fill.
 */
package vsg.giniapps.com.ui.screens.at_show.steps.main.adapters

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import vsg.giniapps.com.R
import vsg.giniapps.com.ui.screens.at_show.steps.main.StepsIntroContract
import vsg.giniapps.com.ui.screens.at_show.steps.main.view_holders.StepsViewHolder

class StepsAdapter(val presenter: StepsIntroContract.Presenter) : RecyclerView.Adapter<StepsViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepsViewHolder {
        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // while leaving the attaching to the RecyclerView.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.steps_item_row, parent, false)
        return StepsViewHolder(presenter, view)
    }

    override fun onBindViewHolder(holder: StepsViewHolder, position: Int) {
        presenter.onBindRepositoryRowViewAtPosition(position, holder)
    }

    override fun getItemCount(): Int {
        return presenter.getRepositoriesRowsCount()
    }



}
