/*
 * Collects app-wide constants in one class: string keys and display labels, plus a few numeric
 * timing, opacity and limit values. Every field is a primitive or String static final, so Java
 * inlines it into the code that reads it, and changing a value needs those callers recompiled.
 */
package vsg.giniapps.com.utils.constants;

public class Keys {
    public static final int TIME_DURATION_CLICK_IMAGE = 300;

    /**
     * On the usual 0 to 1 alpha scale, 0.2f is mostly transparent and 1 is fully opaque; being an
     * int, 1 widens to 1.0f wherever a float is expected.
     */
    public static final float CLICK_ANIMATION_LESS_ALPHA = 0.2f;
    public static final int CLICK_ANIMATION_FILL_ALPHA = 1;

    public static final String RISK_ZONE_LEVEL_ID = "riskZoneLevelId";

    public static final String TITLE = "title";
    public static final String NEIGHBORHOODS = "neighborhoods";

    public static final String CITY_NAME = "cityName";
    public static final String COUNTRY_NAME = "countryName";
    public static final String TRASH = "trash";
    public static final String DELETE_ITEMS = "deleteItems";
    public static final String POSITION = "position";
    public static final String POSITION_LEVEL = "positionLevel";

    /**
     * The stored text is "notification", not the constant's name, so anything matching by literal
     * must use that value.
     */
    public static final String FROM_NOTIFICATION = "notification";
    public static final String USER_EXHIBITION = "userExhibition";
    public static final String CURRENT_USER_EXHIBITION = "currentUserExhibition";
    public static final String AREA = "area";
    public static final String AREAS = "areas";
    /**
     * These values are upper-case, unlike the camelCase values of the other keys, so literal
     * lookups must match that case exactly.
     */
    public static final String LOCATION_NAME = "LOCATION_NAME";

    public static final String NONE = "None";
    public static final String EVERY_HOUR = "Every Hour";
    public static final String EVERY_3_HOURS = "Every 3 Hours";
    public static final String EVERY_8_HOURS = "Every 8 Hours";
    public static final String EVERY_DAY = "Every Day";
    public static final String EVERY_2_DAYS = "Every 2 Days";
    public static final String EVERY_3_DAYS = "Every 3 Days";
    public static final String EVERY_WEEK = "Every Week";
    public static final String TURN_OFF_ALERTS = "Turn Off Alerts For This Show";

    public static final String CANCEL = "Cancel";
    public static final String EVENT = "Event";
    public static final String ALERT_TYPE = "Alert Type";

    public static final String AREA_AUTOCOMPLETE = "areaAutoComplete";
    public static final String BACK = "back";

    public static final String FINGERPRINT_ID = "fingerprintId";

    public static final String CONTACT_US_SOURCE = "CONTACT_US_SOURCE";

    public static final int MAX_AUTHORIZATION_ATTEMPTS = 3;
    public static final int TIME_DURATION_START_ANIMATION = 100;
    public static final int TOKEN_CODE_ERROR = 500;
}
