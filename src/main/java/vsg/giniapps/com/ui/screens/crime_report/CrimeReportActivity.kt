/*
 * Shows a monthly crime report in a WebView, with a collapsible list of past months to pick from.
 * The activity builds a CrimeReportPresenter and a CrimeReportDateAdapter over it, then hands
 * control to the presenter's start, which calls back into init and setListeners here. Clicks on
 * the back arrow, the date header and list rows go to the presenter. It answers by calling the
 * view methods here to toggle the selector, update the date label, load a URL or finish.
 */
package vsg.giniapps.com.ui.screens.crime_report

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.WebView
import android.webkit.WebViewClient

import kotlinx.android.synthetic.main.activity_crime_report.*

import vsg.giniapps.com.R
import vsg.giniapps.com.data.managers.UserManager
import vsg.giniapps.com.ui.base.BaseActivity

class CrimeReportActivity : BaseActivity(), CrimeReportContract.View {

    private lateinit var crimeReportDateAdapter: CrimeReportDateAdapter
    private lateinit var crimeReportPresenter: CrimeReportPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crime_report)
        crimeReportPresenter = CrimeReportPresenter(this, UserManager.getInstance())
        // The adapter must exist before start, because start calls init, which attaches it to the
        // RecyclerView; swapping these lines would touch an uninitialised lateinit.
        crimeReportDateAdapter = CrimeReportDateAdapter(crimeReportPresenter)
        crimeReportPresenter.start()
    }

    override fun init() {

        crimeReportWebView.webViewClient = object : WebViewClient() {
            // Hides the spinner that loadCrimeReport makes visible, once a page finishes loading.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                loadWebViewProgressBar.visibility = View.GONE
            }
        }

        crimeReportDatesRecyclerView.layoutManager = LinearLayoutManager(this)
        crimeReportDatesRecyclerView.setHasFixedSize(true)
        crimeReportDatesRecyclerView.adapter = crimeReportDateAdapter
    }

    override fun setListeners() {
        backArrowImageView.setOnClickListener { crimeReportPresenter.onBackButtonImageClicked() }
        // Passes the selector's current visibility so the presenter can decide whether to open or
        // close it.
        crimeReportDateLayout.setOnClickListener { crimeReportPresenter
                .onDatesPickerClicked(containerCrimeReportDatesView.visibility) }
    }

    override fun getCrimeReportMonths(): Array<String> {
        return resources.getStringArray(R.array.months)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun loadCrimeReport(crimeReportUrl: String, headers: HashMap<String, String>) {
        crimeReportWebView.settings.javaScriptEnabled = true
        loadWebViewProgressBar.visibility = View.VISIBLE
        // The headers map carries the Authorization value built by the presenter.
        crimeReportWebView.loadUrl(crimeReportUrl, headers)
    }

    override fun openDatesSelector() {
        containerCrimeReportDatesView.visibility = View.VISIBLE
    }

    override fun closeDatesSelector() {
        containerCrimeReportDatesView.visibility = View.GONE
    }

    override fun showCrimeReportDate(crimeReportDate: String) {
        currCrimeReportDateTextView.text = crimeReportDate
    }

    override fun animateOpenDatesSelector() {
        containerCrimeReportDatesView.startAnimation(slideAnimation(R.anim.slide_down_with_scale))
    }

    /**
     * Loads an animation resource by ID against this activity's context.
     */
    private fun slideAnimation(slide: Int): Animation{
        return AnimationUtils.loadAnimation(this, slide)
    }

    override fun animateCloseDatesSelector() {
        containerCrimeReportDatesView.startAnimation(slideAnimation(R.anim.slide_up_with_scale))
    }

    override fun doOnBackClicked() {
        finish()
    }
}
