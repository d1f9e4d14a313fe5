/*
 * Feeds the month list from the presenter. It asks the presenter for the row count, and each
 * CrimeReportDateViewHolder pulls its label and click handling from that same presenter, so the
 * adapter keeps no data of its own.
 */
package vsg.giniapps.com.ui.screens.crime_report

import android.view.ViewGroup

import vsg.giniapps.com.R
import vsg.giniapps.com.kotlin_extensions.inflate
import vsg.giniapps.com.ui.base.BaseAdapter

class CrimeReportDateAdapter(presenterType: CrimeReportContract.Presenter)
    : BaseAdapter<CrimeReportContract.Presenter, CrimeReportDateViewHolder>(presenterType){

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): CrimeReportDateViewHolder {
        return CrimeReportDateViewHolder(viewGroup.inflate(R.layout.layout_crime_report_date, false))
    }

    override fun getItemCount(): Int {
        return presenter.getItemsCount()
    }

    override fun onBindViewHolder(viewHolder: CrimeReportDateViewHolder, position: Int) {
        viewHolder.setDataInViews(presenter)
    }
}
