/*
 * Key-value store contract for strings and booleans, with removal of one key or all keys, and a
 * presence check.
 */
package vsg.giniapps.com.data.prefs;

public interface PreferencesHelper {

    void putString(String key, String value);

    String getString(String key, String defaultValue);

    void putBoolean(String key, boolean value);

    boolean getBoolean(String key, boolean defaultValue);

    void clearAllPrefs();

    void clearKey(String key);

    boolean contains(String key);
}
