/*
 * Declares the asynchronous lookups that turn typed text into area or city suggestions, each
 * delivering its list through an OnReceived callback instead of a return value.
 */
package vsg.giniapps.com.data.repositories.radar_search;

import java.util.List;

import vsg.giniapps.com.data.network.response.area_ac.AreaAutoCompleteResponse;
import vsg.giniapps.com.data.network.response.city_ac.CityAcResponse;
import vsg.giniapps.com.ui.base.Interfaces;

public interface AreaSearchRepository {
    void searchArea(String searchedString, Interfaces.OnReceived<List<AreaAutoCompleteResponse>> callback);

    void searchCityArea(String searchedString, Interfaces.OnReceived<List<CityAcResponse>> callback);
}
