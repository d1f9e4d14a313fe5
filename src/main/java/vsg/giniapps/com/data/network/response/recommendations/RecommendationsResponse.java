/*
 * Top-level body of a recommendations response, parsed by Gson, grouping a city name with general
 * and city-specific recommendation lists; either list stays null if the JSON omits it.
 */
package vsg.giniapps.com.data.network.response.recommendations;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecommendationsResponse {

    @SerializedName("cityName")
    @Expose
    public String cityName;


    @SerializedName("generalRecommendations")
    @Expose
    public List<GeneralRecommendation> generalRecommendations = null;

    @SerializedName("cityRecommendations")
    @Expose
    public List<CityRecommendation> cityRecommendations = null;
}
