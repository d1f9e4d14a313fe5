/*
 * Holds the fields of a sign-up request for Gson to serialize under the JSON names given in each
 * SerializedName, and lets Android pass it through a Parcel. Callers fill it one field at a time
 * with the setters. writeToParcel and the Parcel constructor must handle the fields in one fixed
 * order, and countryID is the only field with a presence byte. CREATOR is what Android calls to
 * rebuild it.
 */
package vsg.giniapps.com.data.network.entities.request_object.sign_up_request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the SignUp call. It is filled page by page during registration and kept by the host
 * activity, which saves it across recreation as a Parcelable.
 */
public class SignUpRequest implements Parcelable {
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("companyName")
    @Expose
    private String companyName;
    /**
     * An Integer rather than an int, so an unset country stays null and, with Gson's default
     * settings, is left out of the JSON.
     */
    @SerializedName("countryID")
    @Expose
    private Integer countryID;
    @SerializedName("emergencyContactName1")
    @Expose
    private String emergencyContactName1;
    @SerializedName("emergencyContactPhone1")
    @Expose
    private String emergencyContactPhone1;
    @SerializedName("emergencyContactName2")
    @Expose
    private String emergencyContactName2;
    @SerializedName("emergencyContactPhone2")
    @Expose
    private String emergencyContactPhone2;

    /**
     * Starts an empty request that the setters then fill.
     */
    public SignUpRequest() {
    }

    /**
     * Reads in the exact order writeToParcel writes.
     */
    protected SignUpRequest(Parcel in) {
        email = in.readString();
        password = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        companyName = in.readString();
        // Byte 0 stands for a null id; any other byte means an int follows, which must be consumed
        // before the contact strings are read.
        if (in.readByte() == 0) {
            countryID = null;
        } else {
            countryID = in.readInt();
        }
        emergencyContactName1 = in.readString();
        emergencyContactPhone1 = in.readString();
        emergencyContactName2 = in.readString();
        emergencyContactPhone2 = in.readString();
    }

    /**
     * Android looks up this public static field to rebuild the object, and arrays of it, from a
     * Parcel.
     */
    public static final Creator<SignUpRequest> CREATOR = new Creator<SignUpRequest>() {
        @Override
        public SignUpRequest createFromParcel(Parcel in) {
            return new SignUpRequest(in);
        }

        @Override
        public SignUpRequest[] newArray(int size) {
            return new SignUpRequest[size];
        }
    };

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * Passing null clears the country, which is then written with presence byte 0.
     */
    public void setCountryID(Integer countryID) {
        this.countryID = countryID;
    }

    public void setEmergencyContactName1(String emergencyContactName1) {
        this.emergencyContactName1 = emergencyContactName1;
    }

    public void setEmergencyContactPhone1(String emergencyContactPhone1) {
        this.emergencyContactPhone1 = emergencyContactPhone1;
    }

    public void setEmergencyContactName2(String emergencyContactName2) {
        this.emergencyContactName2 = emergencyContactName2;
    }

    public void setEmergencyContactPhone2(String emergencyContactPhone2) {
        this.emergencyContactPhone2 = emergencyContactPhone2;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this order must be mirrored in the Parcel constructor, or every later
        // field reads the wrong bytes.
        dest.writeString(email);
        dest.writeString(password);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(companyName);
        // A presence byte comes first so a null id survives the round trip.
        if (countryID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(countryID);
        }
        dest.writeString(emergencyContactName1);
        dest.writeString(emergencyContactPhone1);
        dest.writeString(emergencyContactName2);
        dest.writeString(emergencyContactPhone2);
    }
}
