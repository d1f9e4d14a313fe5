/*
 * Gson model of emergency numbers for police, firefighters and hospital, plus a list of
 * EmergencyContact entries.
 */
package vsg.giniapps.com.data.network.response.panicButton;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PanicButtonResponse {

    @SerializedName("policePhone")
    @Expose
    public String policePhone;
    @SerializedName("firefightersPhone")
    @Expose
    public String firefightersPhone;
    @SerializedName("hospitalPhone")
    @Expose
    public String hospitalPhone;
    /**
     * Stays null when the JSON lacks this key; callers must check for null before iterating.
     */
    @SerializedName("emergencyContacts")
    @Expose
    public List<EmergencyContact> emergencyContacts = null;

}
