/*
 * Shows the sales list in a RecyclerView backed by a presenter over an in-memory repository. Lists
 * arrive through updateData, which always stores them but passes them on only while a view exists.
 * onViewCreated builds the presenter, repository and adapter afresh and then replays the stored
 * list, so a recreated view still shows the last data.
 */
package vsg.giniapps.com.ui.screens.recommendation.intro.fragments_pager.sales_fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.android.synthetic.main.fragment_sales.*
import vsg.giniapps.com.R
import vsg.giniapps.com.ui.screens.radar.neighborhood_details.NeighborhoodAreaDetailsListUIItem
import vsg.giniapps.com.ui.screens.recommendation.intro.adapters.RecommendedAdapter
import vsg.giniapps.com.ui.screens.recommendation.intro.fragments_pager.RecommendationDataReceiveListener

class SalesFragment : Fragment(), Salescontract.View, RecommendationDataReceiveListener {

    private lateinit var recommendedAdapter: RecommendedAdapter
    private lateinit var salesPresenter: SalesPresenter
    // Kept so that data arriving before the view exists is shown from onViewCreated.
    private var receivedItems: List<NeighborhoodAreaDetailsListUIItem>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sales, container, false)
    }

    /**
     * Sets the lateinit presenter and adapter, then shows any data that came before the view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The presenter has to exist before the adapter, which takes it. The repository starts
        // with an empty list, so there are no items until updateData runs.
        salesPresenter = SalesPresenter(this, SalesRepository(ArrayList()))
        recommendedAdapter = RecommendedAdapter(salesPresenter)

        setAdapter()
        receivedItems?.let { updateData(it) }
    }

    override fun setAdapter() {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = recommendedAdapter
    }

    override fun updateData(uiItems: List<NeighborhoodAreaDetailsListUIItem>) {
        receivedItems = uiItems
        // Before the view exists the lateinit presenter and adapter may still be unset, so the
        // list is only kept here and onViewCreated passes it on later.
        if (view == null) return
        salesPresenter.onUpdateDataList(uiItems)
        recommendedAdapter.notifyDataSetChanged()
    }
}
