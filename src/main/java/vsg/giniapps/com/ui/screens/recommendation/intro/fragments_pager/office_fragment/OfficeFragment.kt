/*
 * Pager page that shows office items in a RecyclerView, split into this fragment as the view, a
 * presenter and a repository. onViewCreated builds an empty repository, a presenter over it and an
 * adapter over that presenter, then attaches the adapter. Items sent through updateData are always
 * stored in receivedItems, and they reach the presenter only once the view exists. Items that
 * arrive before onViewCreated are replayed from there.
 */
package vsg.giniapps.com.ui.screens.recommendation.intro.fragments_pager.office_fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import vsg.giniapps.com.R
import vsg.giniapps.com.ui.screens.radar.neighborhood_details.NeighborhoodAreaDetailsListUIItem
import vsg.giniapps.com.ui.screens.recommendation.intro.adapters.RecommendedAdapter
import vsg.giniapps.com.ui.screens.recommendation.intro.fragments_pager.RecommendationDataReceiveListener

class OfficeFragment : Fragment(), OfficeContract.View, RecommendationDataReceiveListener {
    private lateinit var officePresenter: OfficeContract.Presenter
    private lateinit var recommendedAdapter: RecommendedAdapter
    // Kept so that data arriving before the view exists is shown from onViewCreated.
    private var receivedItems: List<NeighborhoodAreaDetailsListUIItem>? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_office, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A new empty repository and presenter are built every time the view is created, so the
        // list stays empty until the stored items are replayed below.
        val officeRepository = OfficeRepository(ArrayList())
        officePresenter = OfficePresenter(this, officeRepository)
        recommendedAdapter = RecommendedAdapter(officePresenter)

        setAdapter()
        receivedItems?.let { updateData(it) }
    }

    override fun setAdapter() {
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = recommendedAdapter
    }

    /**
     * The lateinit fields are set in onViewCreated; until then the items are only kept for it.
     */
    override fun updateData(uiItems: List<NeighborhoodAreaDetailsListUIItem>) {
        receivedItems = uiItems
        if (view == null) return
        officePresenter.onUpdateDataList(uiItems)
        // The adapter reads its count from the presenter, so swapping the repository's list alone
        // does not redraw the rows, and this notification is needed.
        recommendedAdapter.notifyDataSetChanged()
    }
}
