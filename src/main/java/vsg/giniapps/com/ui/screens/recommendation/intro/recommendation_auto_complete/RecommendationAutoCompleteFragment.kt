/*
 * A support-library fragment that lists city areas for auto-complete and implements the contract's
 * View. onViewCreated builds its collaborators by hand: an empty mutable list inside
 * RecommendationAutoCompleteRepository, a presenter given this fragment, that repository, an
 * AreaSearchRepositoryImpl built on the shared UserManager and VsgApiService, and a
 * ValidationHelper, then the adapter, and finally it calls presenter.start. View updates look up
 * child views by id on each call and use view!!, so they must run only while the fragment's view
 * exists. A selected area leaves through the host activity, which must implement
 * RecommendationNavigationHandler.
 */
package vsg.giniapps.com.ui.screens.recommendation.intro.recommendation_auto_complete

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import vsg.giniapps.com.R
import vsg.giniapps.com.data.managers.UserManager
import vsg.giniapps.com.data.managers.UserManagerInterface
import vsg.giniapps.com.data.network.VsgApiService
import vsg.giniapps.com.data.network.response.city_ac.CityAcResponse
import vsg.giniapps.com.data.repositories.radar_search.AreaSearchRepositoryImpl
import vsg.giniapps.com.data.repositories.recommendation_auto_complete.RecommendationAutoCompleteRepository
import vsg.giniapps.com.ui.screens.radar.auto_complete.RecyclerViewScrollHandler
import vsg.giniapps.com.ui.screens.recommendation.intro.RecommendationNavigationHandler
import vsg.giniapps.com.ui.screens.recommendation.intro.adapters.RecommendationAreasAdapter
import vsg.giniapps.com.utils.screen.ScreenUtil
import vsg.giniapps.com.utils.validation.ValidationHelper

class RecommendationAutoCompleteFragment : Fragment(), RecommendationAutoCompleteContract.View {
    companion object {
        fun newInstance(): RecommendationAutoCompleteFragment = RecommendationAutoCompleteFragment()
    }

    /**
     * These lateinit fields are set only in onViewCreated; using one earlier, for example
     * updateAreaText before the view is created, throws UninitializedPropertyAccessException.
     */
    private lateinit var recommendationAreasAdapter: RecommendationAreasAdapter
    private lateinit var recommendationAutoCompletePresenter: RecommendationAutoCompleteContract.Presenter
    private lateinit var recommendationAutoCompleteRepository: RecommendationAutoCompleteContract.Repository

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_recommendation_auto_complete, container, false)
    }

    override fun setArea(area: CityAcResponse) {
        // The cast throws ClassCastException if the host activity is not a
        // RecommendationNavigationHandler; this fragment is removed before the area is
        // transferred.
        val recommendationNavigationHandler = activity as RecommendationNavigationHandler
        recommendationNavigationHandler.removeAutoCompleteFragment()
        recommendationNavigationHandler.transferAreaAutoCompleteToRecommendation(area)
    }

    /**
     * Text typed on another screen arrives here and goes straight back into the presenter, which
     * decides what to search.
     */
    override fun updateAreaText(area: String) {
        recommendationAutoCompletePresenter.onUpdateDataChange(area)
    }

    override fun showNoResultTitle() {
        // view!! throws NullPointerException if this runs when the fragment has no view, and the
        // same holds for the other id lookups below.
        view!!.findViewById<TextView>(R.id.noResultTextView).visibility = View.VISIBLE
    }

    override fun hideNoResultTitle() {
        view!!.findViewById<TextView>(R.id.noResultTextView).visibility = View.GONE
    }

    override fun closeSoftKeyboard() {
        ScreenUtil.hideKeyboard(this.activity, this.view)
    }

    override fun onViewCreated(
        view: android.view.View,
        savedInstanceState: Bundle?
    ) {
        // The list starts empty and is owned by the repository; the adapter reaches it only
        // through the presenter.
        val areas: MutableList<CityAcResponse> = ArrayList()
        recommendationAutoCompleteRepository = RecommendationAutoCompleteRepository(areas)
        val userManager: UserManagerInterface = UserManager.getInstance()
        recommendationAutoCompletePresenter = RecommendationAutoCompletePresenter(
            this,
            recommendationAutoCompleteRepository,
            AreaSearchRepositoryImpl(
                VsgApiService.getInstance(userManager),
                userManager
            ),
            ValidationHelper()
        )
        // The adapter is created after the presenter, which it needs, and start is called last, so
        // view callbacks made during start find the adapter already set.
        recommendationAreasAdapter = RecommendationAreasAdapter(recommendationAutoCompletePresenter)
        recommendationAutoCompletePresenter.start()
    }

    override fun refreshList() {
        // Rebinds the whole list from the presenter's current item count and items.
        recommendationAreasAdapter.notifyDataSetChanged()
    }

    override fun showProgressBar() {
        view!!.findViewById<ProgressBar>(R.id.progressBar).visibility =
            View.VISIBLE
    }

    override fun hideProgressBar() {
        view!!.findViewById<ProgressBar>(R.id.progressBar).visibility =
            View.GONE
    }

    /**
     * The filled and transparent backgrounds switch the root layout between two color resources.
     */
    override fun setFillBackGround() {
        view!!.findViewById<RelativeLayout>(R.id.rootView)
            .setBackgroundColor(resources.getColor(R.color.auto_complete_bg_color))
    }

    override fun setTransparentBackground() {
        view!!.findViewById<RelativeLayout>(R.id.rootView)
            .setBackgroundColor(resources.getColor(R.color.auto_complete_bg_transparent_color))
    }

    /**
     * Each call sets a new layout manager and the adapter again and adds one more
     * RecyclerViewScrollHandler, so calling it twice leaves two scroll listeners on the list.
     */
    override fun showAreas(areas: List<CityAcResponse>) {
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.recyclerView)
            .addOnScrollListener(RecyclerViewScrollHandler(recommendationAutoCompletePresenter))
        view!!.findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter =
            recommendationAreasAdapter
    }

    /**
     * Returns Fragment.isAdded, which is true while the fragment is attached to its activity.
     */
    override fun isActive(): Boolean {
        return this.isAdded
    }
}
