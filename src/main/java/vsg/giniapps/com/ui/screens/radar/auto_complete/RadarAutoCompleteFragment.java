/*
 * Shows the auto-complete list of areas handed in through the fragment arguments. getInstance
 * stores the list in a Bundle, and onViewCreated builds an AutoCompletePresenter and passes it the
 * restored list. The presenter then calls back displayAreas, which builds the adapter and wires up
 * the RecyclerView. Item clicks and scroll events go to the presenter, which answers with
 * hideKeyboard or with one of the two methods that hand the area to the host activity.
 */
package vsg.giniapps.com.ui.screens.radar.auto_complete;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import vsg.giniapps.com.R;
import vsg.giniapps.com.data.network.response.area_ac.AreaAutoCompleteResponse;
import vsg.giniapps.com.ui.adapters.AreasAdapter;
import vsg.giniapps.com.ui.screens.radar.RadarScreenInterface;
import vsg.giniapps.com.utils.screen.ScreenUtil;
import vsg.giniapps.com.utils.view.VsgViewUtil;
import vsg.giniapps.com.utils.constants.Keys;

public class RadarAutoCompleteFragment extends Fragment implements AutoCompleteContract.View {

    private AutoCompleteContract.Presenter presenter;
    private AreasAdapter areasAdapter;

    /**
     * The list is cast to ArrayList to fit putParcelableArrayList, so callers must pass an
     * ArrayList; any other List type makes this cast throw ClassCastException.
     */
    public static RadarAutoCompleteFragment getInstance(List<AreaAutoCompleteResponse> items) {
        RadarAutoCompleteFragment autoCompleteFragment = new RadarAutoCompleteFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(Keys.AREAS, (ArrayList<? extends Parcelable>) items);
        autoCompleteFragment.setArguments(bundle);
        return autoCompleteFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_auto_complete,
                container,
                false);
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter must exist before the arguments are read, because getArgumentsFromBundle
        // hands the list straight to it.
        presenter = new AutoCompletePresenter(this);
        getArgumentsFromBundle();
    }

    /**
     * Usable only after displayAreas has run with a non-null list; before that, areasAdapter is
     * still null.
     */
    public void setAreas(List<AreaAutoCompleteResponse> response) {
        areasAdapter.setAreas(response);
        areasAdapter.notifyDataSetChanged();
    }

    private void getArgumentsFromBundle() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            List<AreaAutoCompleteResponse> items = arguments.getParcelableArrayList(Keys.AREAS);
            presenter.displayAreas(items);
        }
    }

    @Override
    public void displayAreas(List<AreaAutoCompleteResponse> areaAutoCompleteResponse) {
        // A null list, as returned when the arguments lack the AREAS key, leaves the RecyclerView
        // without an adapter.
        if (areaAutoCompleteResponse != null) {
            areasAdapter = new AreasAdapter(areaAutoCompleteResponse,
                    presenter, new VsgViewUtil());
            // getView() is non-null here because this runs from onViewCreated through the
            // presenter.
            RecyclerView recyclerView = getView().findViewById(R.id.recyclerView);

            // Drag and idle scroll states reach the presenter, which hides the keyboard once per
            // drag.
            recyclerView.addOnScrollListener(new RecyclerViewScrollHandler(presenter));
            recyclerView.setHasFixedSize(true);

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(areasAdapter);
        }
    }

    @Override
    public void hideKeyboard() {
        ScreenUtil.hideKeyboard(getContext(), getView());
    }

    @Override
    public void showNeighborhoodLoadingScreen(AreaAutoCompleteResponse areaAutoCompleteResponse) {
        // Both navigation methods close the keyboard first, and both require the host activity to
        // implement RadarScreenInterface, otherwise the cast throws.
        hideKeyboard();
        ((RadarScreenInterface) requireActivity()).showLoadingScreen(areaAutoCompleteResponse);
    }

    @Override
    public void showNeighborhoodLoadingDetailsScreen(AreaAutoCompleteResponse areaAutoCompleteResponse) {
        hideKeyboard();
        ((RadarScreenInterface) requireActivity()).neighborhoodLoadingDetailsScreen(areaAutoCompleteResponse);
    }
}
