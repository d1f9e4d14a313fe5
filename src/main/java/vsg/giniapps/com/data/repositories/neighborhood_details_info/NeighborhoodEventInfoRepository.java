/*
 * Holds the details of one event area, its country and city names and a risk zone level id, all
 * fixed at construction, and hands them out through the contract's getters. The only derived value
 * is the related picture or video file, which is decoded from Base64 text into bytes each time it
 * is requested.
 */
package vsg.giniapps.com.data.repositories.neighborhood_details_info;

import android.util.Base64;

import vsg.giniapps.com.data.network.response.radar.EventAreaDetails;
import vsg.giniapps.com.ui.screens.radar.neighborhood_event_info.NeighborhoodEventInfoContract;

public class NeighborhoodEventInfoRepository implements NeighborhoodEventInfoContract.Repository {

    private int riskZoneLevelId;
    private final String countryName;
    private final String cityName;
    private final EventAreaDetails event;

    public NeighborhoodEventInfoRepository(int riskZoneLevelId,
                                           String countryName,
                                           String cityName,
                                           EventAreaDetails eventAreaDetails) {

        this.riskZoneLevelId = riskZoneLevelId;
        this.countryName = countryName;
        this.cityName = cityName;
        this.event = eventAreaDetails;
    }

    @Override
    public String getCountryName() {

        return countryName;
    }

    @Override
    public String getCityName() {

        return cityName;
    }

    @Override
    public EventAreaDetails getEvent() {

        return event;
    }

    @Override
    public int getRiskZoneLevelId() {

        return riskZoneLevelId;
    }

    @Override
    public byte[] getRelevantImageAsByteArray() {

        // Returns null when the event has no stored file. Otherwise it decodes on every call, so a
        // caller that needs the bytes more than once should keep the result. Base64.decode throws
        // IllegalArgumentException on badly padded text.
        return event.relatedPicVideoCloudFile != null ?
                Base64.decode(event.relatedPicVideoCloudFile, Base64.DEFAULT) :
                null;
    }
}
