/*
 * Hosts the neighborhood details screens in one fragment container. onCreate puts in the details
 * fragment built from the radar response in the intent. Through
 * NeighborhoodDetailsFragmentChangeScreen the activity stacks the event info screen in that
 * container or opens contact-us. Back finishes the activity only while the details fragment is the
 * one in the container; otherwise it uses the default back handling.
 */
package vsg.giniapps.com.ui.screens.radar.neighborhood_details

import android.content.Intent
import android.os.Bundle
import kotlinx.android.synthetic.main.activity_neighborhood_details.*
import vsg.giniapps.com.R
import vsg.giniapps.com.data.network.response.radar.EventAreaDetails
import vsg.giniapps.com.data.network.response.radar.RadarResponse
import vsg.giniapps.com.ui.base.BaseActivity
import vsg.giniapps.com.ui.screens.authentication.contact_us.ContactUsActivity
import vsg.giniapps.com.ui.screens.radar.neighborhood_event_info.NeighborhoodEventInfoFragment
import vsg.giniapps.com.utils.enums.ContactUsSource
import vsg.giniapps.com.utils.constants.Keys

class NeighborhoodDetailsActivity : BaseActivity(), NeighborhoodDetailsFragmentChangeScreen {

    /**
     * The `!!` throws if the level is null; the fragment is then added by the method below.
     */
    override fun showNeighborhoodEventInfoScreen(
        riskZoneLevelID: Int?,
        countryName: String,
        cityName: String,
        event: EventAreaDetails
    ) {

        addNeighborhoodEventInfoScreen(
            riskZoneLevelID!!,
            countryName,
            cityName,
            event
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_neighborhood_details)

        init()

        // This runs on every onCreate, whether or not savedInstanceState is present. The radar
        // parcelable is read under the "radar" extra key.
        replaceFragment(
            NeighborhoodDetailsFragment.newInstance(
                intent.getParcelableExtra<RadarResponse>("radar")
            ), R.id.fragment_container
        )

    }

    private fun addNeighborhoodEventInfoScreen(
        riskZoneLevelID: Int,
        countryName: String,
        cityName: String,
        event: EventAreaDetails
    ) {
        // While this event info fragment is the one found in the container, onBackPressed uses the
        // default handling instead of finishing.
        animateAddFragment(
            R.id.fragment_container,
            NeighborhoodEventInfoFragment.newInstance(
                riskZoneLevelID,
                countryName, cityName, event
            )
        )
    }


    fun init() {

        // The on-screen back arrow goes through the same onBackPressed logic as the system back
        // key.
        backArrowImageView.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onBackPressed() {
        val fragment =
            supportFragmentManager.findFragmentById(R.id.fragment_container)

        // The finish call pairs with the left/right transition, which overrides the activity's
        // exit animation.
        if (fragment is NeighborhoodDetailsFragment) {
            finish()
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_from_right)

        } else
            super.onBackPressed()
    }

    override fun showContactUsActivity(locationName: String) {
        val intent = Intent(
            this,
            ContactUsActivity::class.java
        )
        intent.putExtra(Keys.LOCATION_NAME, locationName)
        // The source value goes with the location name so that ContactUsActivity receives which
        // screen opened it.
        intent.putExtra(Keys.CONTACT_US_SOURCE, ContactUsSource.NEIGHBORHOOD_DETAILS_ACTIVITY)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)

    }
}
