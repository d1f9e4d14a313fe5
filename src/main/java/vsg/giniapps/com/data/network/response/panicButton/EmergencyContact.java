/*
 * Gson model for one emergency contact, holding its name, phone and address as plain strings.
 */
package vsg.giniapps.com.data.network.response.panicButton;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EmergencyContact {
    @SerializedName("emergencyContactName")
    @Expose
    public String emergencyContactName;
    @SerializedName("emergencyContactPhone")
    @Expose
    public String emergencyContactPhone;
    @SerializedName("emergencyContactAddress")
    @Expose
    public String emergencyContactAddress;

}
