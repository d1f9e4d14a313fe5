/*
 * Gson model for one city entry in a JSON response, holding its numeric ID plus the city and
 * country names as public fields.
 */
package vsg.giniapps.com.data.network.response.city_ac;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CityAcResponse {

        @SerializedName("cityID")
        @Expose
        public Integer cityID;
        @SerializedName("cityName")
        @Expose
        public String cityName;
        @SerializedName("countryName")
        @Expose
        public String countryName;

}
