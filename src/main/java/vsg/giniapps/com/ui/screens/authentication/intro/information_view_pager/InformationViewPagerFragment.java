/*
 * Static intro pager page that only inflates its layout, with no presenter and no listeners.
 */
package vsg.giniapps.com.ui.screens.authentication.intro.information_view_pager;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import vsg.giniapps.com.R;

public class InformationViewPagerFragment extends Fragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_information_view_pager, container, false);
    }
}
