/*
 * Binds one month row by asking the presenter for its label and sending clicks back with the row
 * position; the presenter must be non-null.
 */
package vsg.giniapps.com.ui.screens.crime_report

import android.view.View

import kotlinx.android.synthetic.main.layout_crime_report_date.view.*

import vsg.giniapps.com.ui.base.BaseViewHolder

class CrimeReportDateViewHolder(view: View) : BaseViewHolder<CrimeReportContract.Presenter>(view) {

    override fun setDataInViews(presenter: CrimeReportContract.Presenter?) {
        itemView.setOnClickListener { presenter!!.onCrimeReportDateClicked(adapterPosition) }
        itemView.crimeReportDateTextView.text = presenter!!.getCrimeReportDate(adapterPosition)
    }
}
