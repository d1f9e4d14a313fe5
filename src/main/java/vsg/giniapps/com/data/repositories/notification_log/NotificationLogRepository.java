/*
 * Fetches the notification log from the server, keeps the returned list as the repository's state
 * and serves items from it by position. getNotificationLogData enqueues the request through a
 * callback wrapper that also gets the API and the user manager. On a successful response it
 * replaces the list, rewrites each item's recording time through the date formatter, and only then
 * hands the list to the caller. Until the first successful fetch the list is empty, so
 * getItemsCount returns 0.
 */
package vsg.giniapps.com.data.repositories.notification_log;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import vsg.giniapps.com.data.managers.UserManagerInterface;
import vsg.giniapps.com.data.network.ApiServerCalls;
import vsg.giniapps.com.data.network.HandleTokenChangedErrorCallback;
import vsg.giniapps.com.data.network.response.notification_log.NotificationItem;
import vsg.giniapps.com.ui.base.Interfaces;
import vsg.giniapps.com.ui.screens.notification_log.NotificationLogContract;
import vsg.giniapps.com.utils.time_and_date.VsgTimeAndDate;
import vsg.giniapps.com.utils.validation.Preconditions;

public class NotificationLogRepository implements NotificationLogContract.Repository {

    /**
     * Replaced whole on each successful fetch. It starts empty so the count and position getters
     * work before any data arrives.
     */
    private List<NotificationItem> notificationItemsList;
    private UserManagerInterface userManager;
    private VsgTimeAndDate vsgTimeAndDate;
    private ApiServerCalls apiServerCalls;

    public NotificationLogRepository(VsgTimeAndDate vsgTimeAndDate,
                                     UserManagerInterface userManager,
                                     ApiServerCalls apiServerCalls) {

        this.vsgTimeAndDate = Preconditions.checkNotNull(vsgTimeAndDate);
        this.notificationItemsList = new ArrayList<>();
        this.userManager = Preconditions.checkNotNull(userManager);
        this.apiServerCalls = Preconditions.checkNotNull(apiServerCalls);
    }

    @Override
    public NotificationItem getCurrentItem(int position) {
        // Positions index the last fetched list, so any index outside 0 to getItemsCount() - 1
        // throws IndexOutOfBoundsException.
        return notificationItemsList.get(position); }

    @Override
    public int getItemsCount() { return notificationItemsList.size(); }

    @Override
    public void getNotificationLogData(final Interfaces.OnReceived<List<NotificationItem>> callback) {

        apiServerCalls.getNotificationLogData().enqueue(new HandleTokenChangedErrorCallback<List<NotificationItem>>(apiServerCalls, userManager) {
            @Override
            public void onSuccessfulResponse(Call<List<NotificationItem>> call, Response<List<NotificationItem>> response) {

                // Dates are rewritten before onSuccess, so the caller only ever sees the converted
                // format.
                if(response.isSuccessful()){
                    notificationItemsList = response.body();
                    parseDateTime();
                    callback.onSuccess(notificationItemsList);
                }
            }

            @Override
            public void onFailureAuthentication(Call<List<NotificationItem>> call, Response<List<NotificationItem>> response) {
                // The true flag marks an authentication failure. The failure below, which has no
                // response, passes false. Both carry an empty message.
                callback.onError(true, "");
            }

            @Override
            public void onFailureResponse(Call<List<NotificationItem>> call, Throwable t) {
                callback.onError(false, "");
            }
        });
    }

    /**
     * Changes the items in place, so it must run exactly once per fetched list. Running it again
     * would feed already converted text back into changeDateFormat.
     */
    private void parseDateTime() {

        for(NotificationItem item : notificationItemsList){
            item.setNotificationRecordingTimeGMT(vsgTimeAndDate.changeDateFormat(item.getNotificationRecordingTimeGMT()));
        }
    }
}
