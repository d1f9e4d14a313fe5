/*
 * Holds one recommended content row and lets the presenter set its text. setContentText looks up
 * contentTextView on each call instead of caching it.
 */
package vsg.giniapps.com.ui.screens.at_show.steps.main.view_holders

import android.view.View
import android.widget.TextView

import vsg.giniapps.com.R
import vsg.giniapps.com.ui.screens.at_show.steps.main.StepsIntroContract

class StepsRecommendedViewHolder(val presenter: StepsIntroContract.Presenter, val view: View) : BaseStepsViewHolder(view) {

    fun setContentText(recommendation:String){
        view.findViewById<TextView>(R.id.contentTextView).text = recommendation
    }

}
