/*
 * Defines the server base address and the endpoint paths of the VSG API. Most endpoints are
 * relative paths, API_PATH plus an action name, that the requesting code joins to BASE_URL. Only
 * the crime report template already includes the base, and the terms page and map search are
 * separate absolute addresses.
 */
package vsg.giniapps.com.utils.constants;

public class Urls {
    /** The backend; the system property vsg.baseUrl points the app at another server. */
    public static final String BASE_URL = System.getProperty("vsg.baseUrl", "https://api.example/");

    /**
     * No leading slash: it relies on the base ending in one, so API_PATH + "Login" gives
     * "api/VSG/Login" appended directly after the base.
     */
    static final String API_PATH = "api/VSG/";

    public static final String TERMS_AND_CONDITIONS_URL = "https://terms.example/Terms_And_Conditions.html";

    /**
     * These are compile-time constants because both parts are literals, and each is a relative
     * path rather than a full URL.
     */
    public final static String URL_LOGIN = API_PATH + "Login";
    public final static String URL_REGISTER = API_PATH + "SignUp";

    public final static String COUNTRIES_COMBO = API_PATH + "GetCountriesCombo";
    public final static String CITIES_AC = API_PATH + "GetCitiesAC";
    public final static String AREAS_AC = API_PATH + "GetAreasAC";

    public final static String IS_EMAIL_UNIQUE = API_PATH + "IsEmailUnique";
    public final static String FORGOT_PASSWORD = API_PATH + "ForgotPassword";

    public static final String USER_EXHIBITION = API_PATH + "GetUserExhibition";
    public static final String GET_CURRENT_USER_EXHIBITION = API_PATH + "GetCurrentUserExhibition";
    public static final String GET_PANIC_DETAILS = API_PATH + "GetPanicDetails";
    public static final String GET_NOTIFICATION_LOG = API_PATH + "GetNotificationLog";

    public static final String EXHIBITION_COMBO = API_PATH + "GetExhibitionsCombo";

    public static final String MESSAGE_SUBJECTS_COMBO = API_PATH + "GetMessageSubjectsCombo";
    public static final String RADAR = API_PATH + "GetRadar";
    public static final String RADAR_CITY = API_PATH + "GetRadarCity";
    public static final String RECOMMENDATIONS = API_PATH + "GetRecommendations";
    public static final String USER_PROFILE = API_PATH + "GetUserProfile";

    public static final String SEND_CONTACT_US_GUEST = API_PATH + "SendContactUsGuest";
    public static final String CONTACT_US = API_PATH + "SendContactUs";

    public static final String ADD_USER_EXHIBITION_FILE = API_PATH + "AddUserExhibitionFile";
    public static final String DELETE_USER_EXHIBITION_FILE = API_PATH + "DeleteUserExhibitionFile";
    public static final String UPDATE_USER_EXHIBITION = API_PATH + "UpdateUserExhibition";

    /**
     * A search term is appended straight after "q=", with nothing added in between.
     */
    public static final String MAP_URL = "http://maps.google.com/maps?q=";

    /**
     * Absolute, unlike the other endpoints, and fixed when the class loads; String.format fills
     * the two %s slots in order, month first, then year.
     */
    public static final String CRIME_REPORT_URL_BASE = BASE_URL + API_PATH + "GetCrimeReport?Month=%s&Year=%s";
}
