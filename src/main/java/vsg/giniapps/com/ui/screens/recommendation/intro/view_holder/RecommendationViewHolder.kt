/*
 * Fixes the presenter type for recommendation view holders, so subclasses bind against the
 * autocomplete contract's presenter.
 */
package vsg.giniapps.com.ui.screens.recommendation.intro.view_holder

import android.view.View

import vsg.giniapps.com.ui.base.BaseViewHolder
import vsg.giniapps.com.ui.screens.recommendation.intro.recommendation_auto_complete.RecommendationAutoCompleteContract

abstract class RecommendationViewHolder(view: View) : BaseViewHolder<RecommendationAutoCompleteContract.Presenter>(view)
