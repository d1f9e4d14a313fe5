/*
 * Lists the navigation actions the home page can request; each takes no arguments and returns
 * nothing.
 */
package vsg.giniapps.com.ui.screens.homepage

interface HomePageScreenNavigation {

    fun showRadarActivity()

    fun showPanicActivity()

    fun logout()

    fun showNotificationLog()

    fun showMyAccountActivity()

    fun showContactUsActivity()

    fun showCrimeReportActivity()

    fun showRecommendationActivity()

    fun showAtShowActivity()
}
