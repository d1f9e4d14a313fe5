/*
 * RecyclerView adapter for area rows that asks the auto-complete presenter for the row count and
 * lets each view holder fill itself from that presenter. When binding, the holder gets the
 * presenter itself, and itemPosition is not passed along.
 */
package vsg.giniapps.com.ui.screens.recommendation.intro.adapters

import android.view.ViewGroup

import vsg.giniapps.com.R
import vsg.giniapps.com.kotlin_extensions.inflate
import vsg.giniapps.com.ui.base.BaseAdapter
import vsg.giniapps.com.ui.screens.recommendation.intro.recommendation_auto_complete.RecommendationAutoCompleteContract
import vsg.giniapps.com.ui.screens.recommendation.intro.view_holder.RecommendationAutoCompleteViewHolder
import vsg.giniapps.com.ui.screens.recommendation.intro.view_holder.RecommendationViewHolder

class RecommendationAreasAdapter(presenterType: RecommendationAutoCompleteContract.Presenter)
    : BaseAdapter<RecommendationAutoCompleteContract.Presenter, RecommendationViewHolder>(presenterType) {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecommendationViewHolder {
        val itemView = viewGroup.inflate(R.layout.recommendation_area_item_row)
        // viewType is ignored: every row uses one layout and one holder type.
        return RecommendationAutoCompleteViewHolder(itemView)
    }

    /**
     * The count is read live from the presenter, so the presenter's data must change before this
     * adapter is notified, or the rows drawn will not match it.
     */
    override fun getItemCount(): Int {
        return presenter.getItemsSize()
    }

    override fun onBindViewHolder(holder: RecommendationViewHolder, itemPosition: Int) {
        holder.setDataInViews(presenter)
    }
}
