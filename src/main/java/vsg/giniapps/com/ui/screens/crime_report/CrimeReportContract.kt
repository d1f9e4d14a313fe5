/*
 * Splits the crime report screen into a passive View that the presenter drives and a Presenter.
 * The Presenter receives clicks and also supplies the month list's row count and per-position
 * labels to the adapter.
 */
package vsg.giniapps.com.ui.screens.crime_report

import vsg.giniapps.com.ui.base.BasePresenter

interface CrimeReportContract {

    interface View {
        fun init()
        fun setListeners()
        fun getCrimeReportMonths(): Array<String>
        fun loadCrimeReport(crimeReportUrl: String, headers: HashMap<String, String>)
        fun openDatesSelector()
        fun closeDatesSelector()
        fun showCrimeReportDate(crimeReportDate: String)
        fun animateOpenDatesSelector()
        fun animateCloseDatesSelector()
        fun doOnBackClicked()
    }

    interface Presenter : BasePresenter {
        fun onBackButtonImageClicked()
        fun onDatesPickerClicked(visibility: Int)
        fun getItemsCount(): Int
        fun onCrimeReportDateClicked(position: Int)
        fun getCrimeReportDate(position: Int): String
    }

}
