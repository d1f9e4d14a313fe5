/*
 * Remembers a login across app starts. setUserDetailsLoggedIn stores the email as plain text and
 * the password encrypted with AES-GCM under a key in the Android key store, and
 * getUserDetailsLogin reads both back and decrypts the password. A separate remember flag is kept
 * alongside, and clearUserLoginDetails removes all three keys. Every value goes through the
 * injected PreferencesHelper, and that reference is the only field.
 */
package vsg.giniapps.com.data.prefs;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import vsg.giniapps.com.data.entities.UserLoginEntity;

public class SilentLogin implements SilentLoginHelper {

    /**
     * Shared preference keys for the current settings
     */
    public static final String EMAIL = "email";
    public static final String PASSWORD = "password";
    public static final String LOGGED_IN_REMEMBER = "logged_in_remember";

    /**
     * The password is kept encrypted with an AES key of the device key store under this alias:
     * the 12-byte GCM IV, then the cipher text, in Base64.
     */
    private static final String KEY_ALIAS = "silentLoginKey";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    /**
     * encrypt lets the cipher choose the IV, and decrypt reads the first 12 bytes of the stored
     * value back as that IV.
     */
    private static final int IV_LENGTH = 12;

    private PreferencesHelper appPreferencesManager;

    public SilentLogin(PreferencesHelper appPreferencesManager) {
        this.appPreferencesManager = appPreferencesManager;
    }

    @Override
    public void setUserDetailsLoggedIn(String email, String password) {
        appPreferencesManager.putString(EMAIL, email);
        // If encryption fails, an empty string is stored here, and decrypt later turns it into an
        // empty password.
        appPreferencesManager.putString(PASSWORD, encrypt(password));
    }

    @Override
    public UserLoginEntity getUserDetailsLogin() {
        String email = appPreferencesManager.getString(EMAIL, "");
        // With nothing stored, both email and password come back as empty strings rather than
        // null.
        String password = decrypt(appPreferencesManager.getString(PASSWORD, ""));
        return new UserLoginEntity(email, password);
    }

    /** Nothing is kept when the key store fails, so the remembered login then fails. */
    private static String encrypt(String password) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // Initialising for encryption without parameters lets the key store pick a fresh IV,
            // which has to be saved with the cipher text or decryption is impossible.
            cipher.init(Cipher.ENCRYPT_MODE, key());
            // doFinal returns the cipher text followed by the GCM authentication tag.
            byte[] sealed = cipher.doFinal(password.getBytes(StandardCharsets.UTF_8));
            // The IV takes bytes 0 to 11 and sealed follows. For example, a 5-byte password with a
            // 16-byte tag gives a 21-byte sealed array, so stored is 33 bytes.
            byte[] stored = new byte[IV_LENGTH + sealed.length];
            System.arraycopy(cipher.getIV(), 0, stored, 0, IV_LENGTH);
            System.arraycopy(sealed, 0, stored, IV_LENGTH, sealed.length);
            // NO_WRAP keeps the Base64 on one line without newlines, and decrypt decodes with the
            // same flag.
            return Base64.encodeToString(stored, Base64.NO_WRAP);
        } catch (GeneralSecurityException | IOException e) {
            return "";
        }
    }

    /** An empty or unreadable value gives an empty password. */
    private static String decrypt(String value) {
        try {
            byte[] stored = Base64.decode(value, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The IV comes from the first IV_LENGTH bytes of stored, and the 128-bit tag length
            // has to match the tag that encrypt produced.
            cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(128, stored, 0, IV_LENGTH));
            // Decrypts everything after the IV. A changed byte or a different key makes doFinal
            // throw, and the catch then turns that into an empty password.
            return new String(cipher.doFinal(stored, IV_LENGTH, stored.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IOException | IllegalArgumentException e) {
            return "";
        }
    }

    /** The key is made on first use; AES keys in the device key store need Android 6. */
    private static SecretKey key() throws GeneralSecurityException, IOException {
        // Throwing here sends both callers into their catch blocks, so below API 23 encrypt stores
        // an empty string.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            throw new KeyStoreException("No AES keys in the device key store");
        }
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The Android key store must be loaded before it can be queried; load(null) does that
        // without a stream or password.
        keyStore.load(null);
        // Reusing the existing key is what lets a password encrypted in an earlier session
        // decrypt; a new key would leave older stored values unreadable.
        if (keyStore.containsAlias(KEY_ALIAS)) {
            return (SecretKey) keyStore.getKey(KEY_ALIAS, null);
        }
        KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        // The key is restricted to GCM with no padding, which matches TRANSFORMATION, so a cipher
        // with another mode would be refused this key.
        keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        // Generating through the AndroidKeyStore provider also stores the key under KEY_ALIAS for
        // later calls.
        return keyGenerator.generateKey();
    }

    @Override
    public void setIsRememberLoggedIn(boolean remember) {
        appPreferencesManager.putBoolean(LOGGED_IN_REMEMBER, remember);
    }

    @Override
    public boolean getIsRememberLoggedIn() {
        // Defaults to false, so with no stored flag the login is not treated as remembered.
        return appPreferencesManager.getBoolean(LOGGED_IN_REMEMBER, false);
    }

    @Override
    public void clearUserLoginDetails() {
        // Removes only these three keys and leaves other preferences in the same store; the key
        // store entry itself stays.
        appPreferencesManager.clearKey(EMAIL);
        appPreferencesManager.clearKey(PASSWORD);
        appPreferencesManager.clearKey(LOGGED_IN_REMEMBER);
    }
}
