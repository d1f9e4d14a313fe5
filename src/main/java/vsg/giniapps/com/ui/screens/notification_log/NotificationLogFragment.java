/*
 * Hosts the notification log list. Once its view exists, it builds a repository from the shared
 * user manager and API service, hands it to a new presenter and starts it. The presenter then
 * calls back here: init to find views, startLoader, and then either initDataList with stopLoader
 * or stopLoader with showLoadError. The list shows either a no-results message or an adapter that
 * reads rows through the presenter.
 */
package vsg.giniapps.com.ui.screens.notification_log;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import vsg.giniapps.com.R;
import vsg.giniapps.com.data.managers.UserManager;
import vsg.giniapps.com.data.network.ApiServerCalls;
import vsg.giniapps.com.data.network.VsgApiService;
import vsg.giniapps.com.data.repositories.notification_log.NotificationLogRepository;
import vsg.giniapps.com.utils.time_and_date.VsgTimeAndDate;

public class NotificationLogFragment extends Fragment implements NotificationLogContract.View {

    private RecyclerView notificationsRecyclerView;

    private ProgressBar progressBar;
    private TextView noResultsTextView;

    private NotificationLogContract.Presenter notificationLogPresenter;

    public static NotificationLogFragment newInstance() {
        return new NotificationLogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notification_log, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        VsgTimeAndDate timeAndDate = new VsgTimeAndDate();

        UserManager userManager = UserManager.getInstance();

        ApiServerCalls apiServerCalls = VsgApiService.getInstance(userManager);

        // A new presenter and repository are built each time the view is created, so data is
        // loaded again on every recreation.
        notificationLogPresenter = new NotificationLogPresenter(this, new NotificationLogRepository(timeAndDate, userManager, apiServerCalls));

        // start calls init, which uses getView, so it can only run here, after onCreateView has
        // returned the layout.
        notificationLogPresenter.start();
    }

    @Override
    public void init() {
        notificationsRecyclerView = getView().findViewById(R.id.notifications_recycler);
        progressBar = getView().findViewById(R.id.progress_bar);

        noResultsTextView = getView().findViewById(R.id.no_results_textview);
    }

    @Override
    public void initDataList() {

        // With zero items only the no-results text is shown and no adapter is set, so the list
        // stays empty.
        if (notificationLogPresenter.getItemsCount() == 0) {
            noResultsTextView.setVisibility(View.VISIBLE);
        } else {
            noResultsTextView.setVisibility(View.GONE);
            NotificationEventsAdapter notificationEventsAdapter = new NotificationEventsAdapter(notificationLogPresenter);
            notificationsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // The list does not take part in nested scrolling with its parent.
            notificationsRecyclerView.setNestedScrollingEnabled(false);
            // Changes to the item count do not resize the list view itself.
            notificationsRecyclerView.setHasFixedSize(true);
            notificationsRecyclerView.setAdapter(notificationEventsAdapter);
        }
    }

    @Override
    public void startLoader() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopLoader() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showLoadError() {
        // The load result can arrive after the fragment has left its activity; getActivity is then
        // null and the toast is skipped.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), R.string.home_notification_log_error, Toast.LENGTH_SHORT).show();
        }
    }
}
