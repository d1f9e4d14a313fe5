/*
 * Shows area autocomplete results in a RecyclerView, one row per AreaAutoCompleteResponse. Each
 * row has the country, the city, an optional location name, and a risk label and icon.
 * onCreateViewHolder inflates a row and gives the holder the presenter. onBindViewHolder copies
 * the fields of the item at that position into the holder and wires the row's click to the
 * presenter's onItemAreaClicked. setAreas swaps the backing list that getItemCount and binding
 * read.
 */
package vsg.giniapps.com.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import vsg.giniapps.com.R;
import vsg.giniapps.com.data.network.response.area_ac.AreaAutoCompleteResponse;
import vsg.giniapps.com.ui.screens.radar.auto_complete.AutoCompleteContract;
import vsg.giniapps.com.utils.validation.Preconditions;
import vsg.giniapps.com.utils.view.VsgViewUtil;

public class AreasAdapter extends RecyclerView.Adapter<AreasAdapter.AreaViewHolder> {


    /**
     * Both getItemCount and onBindViewHolder read this list directly, so it has to be non-null
     * whenever the view asks for items.
     */
    private List<AreaAutoCompleteResponse> areas;
    private AutoCompleteContract.Presenter presenter;
    private VsgViewUtil vsgViewUtil;

    public AreasAdapter(@NonNull List<AreaAutoCompleteResponse> areas, @NonNull AutoCompleteContract.Presenter presenter, @NonNull VsgViewUtil vsgViewUtil) {
        this.areas = Preconditions.checkNotNull(areas);
        this.presenter = Preconditions.checkNotNull(presenter);
        this.vsgViewUtil = Preconditions.checkNotNull(vsgViewUtil);
    }

    @NonNull
    @Override
    public AreaViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.areas_auto_complete_item_row, viewGroup, false);
        // Each holder gets the presenter, so a row can report its click without a reference back
        // to the adapter.
        return new AreaViewHolder(view, presenter);
    }

    @Override
    public void onBindViewHolder(@NonNull AreaViewHolder areaViewHolder, int i) {
        AreaAutoCompleteResponse area = areas.get(i);
        // The listener is reset on every bind because holders are recycled; this way a reused row
        // reports the area it shows now, not the one it first showed.
        areaViewHolder.setClick(area);
        areaViewHolder.setCountry(area.countryName);
        areaViewHolder.setCity(area.cityName);
        // The icon view's context resolves both the risk label and the risk drawable.
        Context context = areaViewHolder.riskImageView.getContext();
        areaViewHolder.setRisk(vsgViewUtil.getRiskZoneText(context, area.riskZoneLevelID));
        areaViewHolder.setLocationName(area.locationName);
        areaViewHolder.setImageView(context, area.riskZoneLevelID);
    }

    @Override
    public int getItemCount() {
        return areas.size();
    }

    public void setAreas(List<AreaAutoCompleteResponse> areas) {
        this.areas = areas;
    }


    static class AreaViewHolder extends RecyclerView.ViewHolder {

        private final TextView countryTextView;
        private final TextView cityTextView;
        private final ImageView riskImageView;
        private final TextView riskTextView;
        private final TextView locationNameTextView;
        /**
         * Set once at construction; setClick calls it with whichever area was last bound.
         */
        private AutoCompleteContract.Presenter presenter;

        AreaViewHolder(@NonNull View itemView, AutoCompleteContract.Presenter presenter) {
            super(itemView);
            countryTextView = itemView.findViewById(R.id.countryTextView);
            cityTextView = itemView.findViewById(R.id.cityTextView);
            riskImageView = itemView.findViewById(R.id.riskImageView);
            riskTextView = itemView.findViewById(R.id.riskTextView);
            locationNameTextView = itemView.findViewById(R.id.locationNameTextView);
            this.presenter = presenter;
        }

        public void setCountry(String country) {
            countryTextView.setText(country);
        }

        void setCity(String city) {
            cityTextView.setText(city);
        }

        public void setLocationName(String locationName) {
            if(!TextUtils.isEmpty(locationName)) {
                // The name follows the city with a leading comma, for example "Paris" then ",
                // Louvre". TextUtils.isEmpty also treats null as empty, and clearing the text
                // stops a recycled row from keeping an old name.
                locationNameTextView.setText(String.format(", %s", locationName));
            } else {
                locationNameTextView.setText("");
            }
        }

        void setImageView(Context context, int riskZoneLevel) {
            // The drawable is looked up by a name built from the level, so level 2 resolves
            // "risk2"; getIdentifier returns 0 when no drawable has that name.
            int identifier = context.getResources().getIdentifier("risk" + riskZoneLevel, "drawable", context.getPackageName());
            riskImageView.setImageResource(identifier);
        }

        void setRisk(String risk) {
            riskTextView.setText(risk);
        }

        void setClick(AreaAutoCompleteResponse area) {
            // The lambda captures this bind's area, which is why setClick must run on every bind.
            itemView.setOnClickListener(view -> {
                presenter.onItemAreaClicked(area);
            });
        }

    }
}
