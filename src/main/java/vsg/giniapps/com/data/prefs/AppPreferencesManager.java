package vsg.giniapps.com.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferencesManager implements PreferencesHelper {

    /**
     * Singleton.
     */
    private static AppPreferencesManager instance;

    /**
     * Shared preferences file name
     */
    private static final String SHARED_PREFS_FILE_NAME = "pref";
    private final SharedPreferences prefs;

    /**
     * Get a singleton instance of the PreferencesHelper class.
     *
     * @param context application context
     * @return a singleton instance of the PreferencesHelper class
     */
    public static AppPreferencesManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferencesManager(context);
        }
        return instance;
    }

    /**
     * Constructs a new instance of the PreferencesManager; the shared
     * instance is available through the getInstance() method
     *
     * @param context application context
     */
    public AppPreferencesManager(Context context) {
        prefs = context.getSharedPreferences(
                SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Save new String value to preference.
     *
     * @param key   key string
     * @param value value String to save in preference
     */
    @Override
    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Retrieve a string value from the preferences.
     *
     * @param key          The name of the preference to retrieve.
     * @param defaultValue Value to return if this preference does not exist.
     * @return Returns the preference value if it exists, or defValue.
     * Throws ClassCastException if there is a preference with this name
     * that is not a String.
     */
    @Override
    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /**
     * Save new Boolean value to preference.
     *
     * @param key   key string
     * @param value value boolean to save in preference
     */
    @Override
    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Retrieve a boolean value from the preferences.
     *
     * @param key          The name of the preference to retrieve.
     * @param defaultValue Value to return if this preference does not exist.
     * @return Returns the preference value if it exists, or defValue.
     * Throws ClassCastException if there is a preference with this name that
     * is not a Boolean.
     */
    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * Clears all values stored in this preference file.
     */
    @Override
    public void clearAllPrefs() {
        prefs.edit().clear().apply();
    }

    @Override
    public void clearKey(String key) {
        prefs.edit().remove(key).apply();
    }

    @Override
    public boolean contains(String key) {
        return prefs.contains(key);
    }
}
