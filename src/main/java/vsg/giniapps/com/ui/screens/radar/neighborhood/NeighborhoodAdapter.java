/*
 * RecyclerView adapter for the neighborhood list that keeps no data of its own. The item count and
 * each row's content come from the presenter passed to BaseAdapter. Every row is a
 * NeighborhoodAreasViewHolder inflated from neighborhood_item.
 */
package vsg.giniapps.com.ui.screens.radar.neighborhood;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import vsg.giniapps.com.R;
import vsg.giniapps.com.ui.base.BaseAdapter;
import vsg.giniapps.com.ui.screens.radar.neighborhood.view_holder.NeighborhoodAreasViewHolder;

public class NeighborhoodAdapter extends BaseAdapter<NeighborhoodContract.Presenter, NeighborhoodViewHolder> {


    public NeighborhoodAdapter(NeighborhoodContract.Presenter presenter) {
        super(presenter);
    }

    @NonNull
    @Override
    public NeighborhoodViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.neighborhood_item, viewGroup, false);
        return  new NeighborhoodAreasViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NeighborhoodViewHolder viewHolder, int position) {
        // The position is not passed on, because the holder reads its own adapter position to
        // fetch its item from the presenter.
        viewHolder.setDataInViews(getPresenter());
    }

    @Override
    public int getItemCount() {
        return getPresenter().getItemsCount();
    }
}
