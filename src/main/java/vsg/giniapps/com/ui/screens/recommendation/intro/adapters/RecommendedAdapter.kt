/*
 * Builds the rows of a recommendation list from items the presenter returns by position.
 * getItemViewType picks a view type from the item's class and last-row flag, and
 * onCreateViewHolder inflates the matching layout. When bound, each holder reads its own item back
 * from the presenter at its adapter position, so the adapter keeps no item list.
 */
package vsg.giniapps.com.ui.screens.recommendation.intro.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import vsg.giniapps.com.R
import vsg.giniapps.com.data.network.response.radar.TitleViewAreaDetails
import vsg.giniapps.com.data.network.response.recommendations.CityRecommendation
import vsg.giniapps.com.data.network.response.recommendations.CityRecommendationEmptyContent
import vsg.giniapps.com.data.network.response.recommendations.GeneralRecommendation
import vsg.giniapps.com.kotlin_extensions.inflate
import vsg.giniapps.com.ui.base.BaseAdapter
import vsg.giniapps.com.ui.base.BaseViewHolder
import vsg.giniapps.com.ui.screens.radar.neighborhood_details.NeighborhoodAreaDetailsListUIItem
import vsg.giniapps.com.ui.screens.recommendation.intro.fragments_pager.RecommendedBasePresenter

/**
 * List of one recommendation page: the city title, the city items (or an empty-content row), then
 * the general title and the general items. The row type is chosen from the class of each item.
 */
class RecommendedAdapter(presenterType: RecommendedBasePresenter) :
    BaseAdapter<RecommendedBasePresenter, BaseViewHolder<RecommendedBasePresenter>>(presenterType) {

    /**
     * View type keys shared by getItemViewType and onCreateViewHolder; they must stay distinct.
     */
    private val TITLE = 0
    private val RECOMMENDATION = 1
    private val LAST_RECOMMENDATION = 2
    private val EMPTY_CONTENT = 3

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder<RecommendedBasePresenter> =
        when (viewType) {
            TITLE -> TitleViewHolder(viewGroup.inflate(R.layout.recommendation_title_item_row))
            EMPTY_CONTENT -> EmptyContentViewHolder(viewGroup.inflate(R.layout.recommendation_empty_content_item_row))
            // The last row of a section differs only in its layout: rounded bottom, no divider.
            LAST_RECOMMENDATION -> RecommendationItemViewHolder(viewGroup.inflate(R.layout.recommendation_last_item_row))
            else -> RecommendationItemViewHolder(viewGroup.inflate(R.layout.recommendation_item_row))
        }

    /**
     * The count must change together with the items the presenter returns by position.
     */
    override fun getItemCount(): Int = presenter.getItemsSize()

    override fun onBindViewHolder(holder: BaseViewHolder<RecommendedBasePresenter>, position: Int) {
        // Each holder fetches its item itself, so only the presenter is passed.
        holder.setDataInViews(presenter)
    }

    override fun getItemViewType(position: Int): Int {
        val item = presenter.getItemByPosition(position)
        // Checks run in order, so a title or empty-content item is never a last row; a
        // CityRecommendation with isLastItemType true gets LAST_RECOMMENDATION.
        return when {
            item is TitleViewAreaDetails -> TITLE
            item is CityRecommendationEmptyContent -> EMPTY_CONTENT
            isLastItem(item) -> LAST_RECOMMENDATION
            else -> RECOMMENDATION
        }
    }

    /**
     * Only the two recommendation classes carry the flag; any other item counts as not last.
     */
    private fun isLastItem(item: NeighborhoodAreaDetailsListUIItem): Boolean = when (item) {
        is CityRecommendation -> item.isLastItemType
        is GeneralRecommendation -> item.isLastItemType
        else -> false
    }

    private class TitleViewHolder(view: View) : BaseViewHolder<RecommendedBasePresenter>(view) {
        override fun setDataInViews(presenter: RecommendedBasePresenter) {
            // The cast holds because this holder is made only for TITLE, chosen when the item is a
            // TitleViewAreaDetails.
            val title = presenter.getItemByPosition(adapterPosition) as TitleViewAreaDetails
            itemView.findViewById<TextView>(R.id.titleTextView).text = title.title
        }
    }

    /**
     * The row text is fixed in its layout, so there is nothing to bind.
     */
    private class EmptyContentViewHolder(view: View) : BaseViewHolder<RecommendedBasePresenter>(view) {
        override fun setDataInViews(presenter: RecommendedBasePresenter) {
        }
    }

    private class RecommendationItemViewHolder(view: View) : BaseViewHolder<RecommendedBasePresenter>(view) {
        override fun setDataInViews(presenter: RecommendedBasePresenter) {
            val item = presenter.getItemByPosition(adapterPosition)
            // Items of other classes bind nothing.
            when (item) {
                is CityRecommendation -> showRecommendation(item.recommendationTitle, item.recommendationDesc)
                is GeneralRecommendation -> showRecommendation(item.recommendationTitle, item.recommendationDesc)
            }
        }

        /**
         * A null title or description shows as empty text.
         */
        private fun showRecommendation(title: String?, description: String?) {
            itemView.findViewById<TextView>(R.id.titleTextView).text = title
            itemView.findViewById<TextView>(R.id.contentTextView).text = description
        }
    }
}
