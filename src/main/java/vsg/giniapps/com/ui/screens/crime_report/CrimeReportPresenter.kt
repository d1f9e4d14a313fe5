/*
 * Drives the crime report screen: it builds a list of past months, loads the chosen month's report
 * into the view and toggles the month selector. start must run first, because it fills the list
 * that every position-based method indexes.
 */
package vsg.giniapps.com.ui.screens.crime_report

import android.view.View

import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

import vsg.giniapps.com.data.managers.UserManagerInterface
import vsg.giniapps.com.utils.constants.Urls

class CrimeReportPresenter(private val view: CrimeReportContract.View, private val userManager: UserManagerInterface) :
CrimeReportContract.Presenter{

    private lateinit var months: Array<String>
    private val crimeReportDates = ArrayList<Calendar>()
    /**
     * The token is read once, when the presenter is constructed, and is reused for every report
     * load.
     */
    private val headers = hashMapOf("Authorization" to "Bearer ${userManager.getToken()}")

    override fun start() {
        view.init()
        view.setListeners()
        // The month names must be read before the list is built, because the loop sizes itself on
        // them.
        months = view.getCrimeReportMonths()
        initCrimeReportDatesList()
        loadCrimeReport(0)
    }

    // Past months, newest first, starting with the month before the current one
    private fun initCrimeReportDatesList(){
        val currCalendar = Calendar.getInstance(Locale.US)
        var month = currCalendar.get(Calendar.MONTH) - 1
        var year = currCalendar.get(Calendar.YEAR)

        // The range is inclusive, so twelve names give thirteen entries. Starting in March, the
        // months run February, then January, then wrap to index 11 of the previous year.
        for (i in 0..months.size){
            if (month < 0) {
                month = months.size - 1
                year--
            }

            val calendar = Calendar.getInstance(Locale.US)
            // Setting the day to 1 keeps every month valid, so a current date of the 31st does not
            // roll over when the month changes.
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.YEAR, year)
            crimeReportDates.add(calendar)

            month--
        }
    }

    override fun onBackButtonImageClicked() {
        view.doOnBackClicked()
    }

    override fun onDatesPickerClicked(visibility: Int) {
        if (visibility == View.VISIBLE) {
            view.closeDatesSelector()
            view.animateCloseDatesSelector()
        } else {
            view.openDatesSelector()
            view.animateOpenDatesSelector()
        }
    }

    override fun getItemsCount(): Int {
        return crimeReportDates.size
    }

    override fun onCrimeReportDateClicked(position: Int) {
        view.closeDatesSelector()
        view.animateCloseDatesSelector()
        loadCrimeReport(position)
    }

    private fun loadCrimeReport(position: Int){
        // Calendar.MONTH is zero-based, so February (1) becomes "2". The month and the year fill
        // the URL template in that order.
        val date = arrayOf(
                "${crimeReportDates[position].get(Calendar.MONTH)+1}","${crimeReportDates[position].get(Calendar.YEAR)}")

        val crimeReportUrl = String.format(Urls.CRIME_REPORT_URL_BASE,
                *date)
        view.showCrimeReportDate(getCrimeReportDate(position))
        view.loadCrimeReport(crimeReportUrl, headers)
    }

    override fun getCrimeReportDate(position: Int): String {
        // The names are indexed by the zero-based month, so the array must begin with January.
        return "${months[crimeReportDates[position].get(Calendar.MONTH)]} ${crimeReportDates[position].get(Calendar.YEAR)}"
    }
}
