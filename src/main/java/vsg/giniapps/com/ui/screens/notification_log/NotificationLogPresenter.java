/*
 * Drives the notification log screen. start prepares the view, shows the loader and asks the
 * repository to load data. On success it builds the list, and on error it shows a message. The
 * count and item queries go straight to the repository, which holds the loaded items, and the list
 * passed to onSuccess is not read here.
 */
package vsg.giniapps.com.ui.screens.notification_log;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import vsg.giniapps.com.data.network.response.notification_log.NotificationItem;
import vsg.giniapps.com.ui.base.Interfaces;

public class NotificationLogPresenter implements NotificationLogContract.Presenter {

    private NotificationLogContract.View view;
    private NotificationLogContract.Repository notificationLogRepository;

    public NotificationLogPresenter(NotificationLogContract.View view, NotificationLogContract.Repository notificationLogRepository) {
        this.view = view;
        this.notificationLogRepository = notificationLogRepository;
    }

    @Override
    public void start() {
        // init must come first, because startLoader and the later view calls use the views that
        // init finds.
        view.init();
        view.startLoader();
        notificationLogRepository.getNotificationLogData(new Interfaces.OnReceived<List<NotificationItem>>() {
            @Override
            public void onSuccess(List<NotificationItem> response) {
                // initDataList takes the count from the repository through getItemsCount, so the
                // repository must hold the items before this callback fires.
                view.initDataList();
                view.stopLoader();
            }

            // Errors hide the loader and tell the user; the list stays as it is.
            @Override
            public void onError(boolean isAuthenticationFailure, @NotNull String error) {
                view.stopLoader();
                view.showLoadError();
            }
        });
    }

    @Override
    public int getItemsCount() {
        return notificationLogRepository.getItemsCount();
    }

    @Override
    public NotificationItem getCurrentItem(int position) {
        return notificationLogRepository.getCurrentItem(position);
    }
}
