/*
 * Binds one autocomplete row: it gets the area at its adapter position from the presenter, shows
 * the city and country names, and sends clicks back to the presenter.
 */
package vsg.giniapps.com.ui.screens.recommendation.intro.view_holder

import android.view.View
import android.widget.TextView

import vsg.giniapps.com.R
import vsg.giniapps.com.ui.screens.recommendation.intro.recommendation_auto_complete.RecommendationAutoCompleteContract

class RecommendationAutoCompleteViewHolder(view: View) : RecommendationViewHolder(view) {

    override fun setDataInViews(presenter: RecommendationAutoCompleteContract.Presenter) {
        // The item is looked up once at bind time, so the click listener captures that area.
        presenter.getCurrentItem(adapterPosition).also {
            itemView.setOnClickListener { _ -> presenter.onItemClicked(it) }
            itemView.findViewById<TextView>(R.id.cityTextView).text = it.cityName
            itemView.findViewById<TextView>(R.id.countryTextView).text = it.countryName
        }
    }
}
