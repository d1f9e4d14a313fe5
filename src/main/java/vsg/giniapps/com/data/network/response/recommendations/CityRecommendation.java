/*
 * Holds one recommendation entry as parsed by Gson from a JSON response, with each field bound to
 * the JSON key named in its annotation. It also serves as a row item in the neighborhood details
 * list, which can flag it as the last item.
 */
package vsg.giniapps.com.data.network.response.recommendations;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import vsg.giniapps.com.ui.screens.radar.neighborhood_details.NeighborhoodAreaDetailsListUIItem;

public class CityRecommendation implements NeighborhoodAreaDetailsListUIItem {

    /**
     * Boxed Integer fields stay null when the JSON omits the key or sends null, rather than
     * defaulting to 0.
     */
    @SerializedName("recommendationID")
    @Expose
    public Integer recommendationID;

    @SerializedName("recommendationTypeID")
    @Expose
    public Integer recommendationTypeID;

    @SerializedName("recommendationTypeName")
    @Expose
    public String recommendationTypeName;

    @SerializedName("recommendationEntityTypeID")
    @Expose
    public Integer recommendationEntityTypeID;

    @SerializedName("recommendationEntityTypeName")
    @Expose
    public String recommendationEntityTypeName;

    @SerializedName("recommendationTitle")
    @Expose
    public String recommendationTitle;

    @SerializedName("recommendationDesc")
    @Expose
    public String recommendationDesc;

    @SerializedName("locationName")
    @Expose
    public String locationName;

    @SerializedName("locationTypeName")
    @Expose
    public String locationTypeName;

    @SerializedName("cityName")
    @Expose
    public String cityName;

    @SerializedName("orderBy")
    @Expose
    public Integer orderBy;

    /**
     * Carries no Gson annotations, unlike the fields above. It stays false until setLastItemType
     * is called and is read back through isLastItemType.
     */
    private boolean isLastItemType;

    public boolean isLastItemType() {
        return isLastItemType;
    }

    @Override
    public void setLastItemType(boolean lastItemType) {
        isLastItemType = lastItemType;
    }
}
