/*
 * Defines the notification log screen's three roles: the View the fragment implements, the
 * Presenter the list reads rows from, and the Repository that loads and holds the items.
 */
package vsg.giniapps.com.ui.screens.notification_log;

import java.util.List;

import vsg.giniapps.com.data.network.response.notification_log.NotificationItem;
import vsg.giniapps.com.ui.base.BasePresenter;
import vsg.giniapps.com.ui.base.Interfaces;

public interface NotificationLogContract {

    interface View {

        void init();

        void initDataList();

        void startLoader();

        void stopLoader();

        void showLoadError();
    }

    interface Presenter extends BasePresenter {

        int getItemsCount();

        NotificationItem getCurrentItem(int position);
    }

    interface Repository {

        /**
         * The callback only signals the result, since the presenter then reads rows back through
         * getItemsCount and getCurrentItem.
         */
        void getNotificationLogData(Interfaces.OnReceived<List<NotificationItem>> onReceived);

        int getItemsCount();

        NotificationItem getCurrentItem(int position);
    }
}
