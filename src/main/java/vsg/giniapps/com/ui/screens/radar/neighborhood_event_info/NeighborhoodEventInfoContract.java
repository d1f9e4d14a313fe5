/*
 * Declares the three roles of the event info screen: the View the fragment implements, the
 * Presenter that drives it, and the Repository that supplies the event, place names, risk level
 * and an optional picture.
 */
package vsg.giniapps.com.ui.screens.radar.neighborhood_event_info;

import vsg.giniapps.com.data.network.response.radar.EventAreaDetails;
import vsg.giniapps.com.ui.base.BasePresenter;

public class NeighborhoodEventInfoContract {

    interface View {

        /**
         * Must be called before the other View methods, because they write to the widgets it looks
         * up.
         */
        void init();

        void displayDataTitle(String countryName, String cityName, int riskZoneLevelId, String description);

        void displayLocationName(String locationName);

        void setDescText(String descText);

        void setTitleText(String  titleText);

        void setDateText(String dateText);

        void setTypeText(String typeText);

        void setLostAmount(String lostAmountText);

        void setImageType(int resId);

        void setRelevantPicImage(byte[] relevantImageAsByteArray);

    }

    interface Presenter extends BasePresenter {

    }

    public interface Repository {

        EventAreaDetails getEvent();
        String getCountryName();

        String getCityName();

        int getRiskZoneLevelId();

        /**
         * The presenter calls this off the main thread and treats a null result as having no
         * picture.
         */
        byte[] getRelevantImageAsByteArray();


    }
}
