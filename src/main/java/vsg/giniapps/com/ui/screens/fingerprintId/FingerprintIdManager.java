/*
 * Wraps the support-library fingerprint API so that a screen can check for a sensor and enrolled
 * prints, prepare an Android Keystore AES key behind a cipher, and run a fingerprint
 * authentication. setupFingerprint has to succeed before startFingerprintAuthorization, because
 * setup builds the CryptoObject that authenticate receives. The class registers itself as the
 * framework's authentication callback and passes each result on to whichever Callbacks object was
 * set last. One shared instance holds the key store, cipher and cancellation signal for the whole
 * process.
 */
package vsg.giniapps.com.ui.screens.fingerprintId;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class FingerprintIdManager extends FingerprintManagerCompat.AuthenticationCallback implements IFingerprintIdManager.Manager {

    /**
     * Process-wide instance, created by the first getInstance call and returned on every later
     * call.
     */
    private static FingerprintIdManager fingerprintIdManager;
    /**
     * Receiver for relayed results. It may be null, and then the null checks in the four overrides
     * drop each result.
     */
    private IFingerprintIdManager.Callbacks authenticationCallbacks;
    /**
     * Alias that generateKey writes the key under and initCipher reads it back from, so both steps
     * must use this same name.
     */
    private static final String KEY_NAME = "fingerprintIdKey";
    private KeyStore keyStore = null;
    private KeyGenerator keyGenerator = null;
    private Cipher cipher;
    private FingerprintManagerCompat.CryptoObject cryptoObject;
    private FingerprintManagerCompat fingerprintManagerCompat;
    /**
     * Signal for the latest authentication request. It is replaced on every start, so cancelling
     * affects only the newest request.
     */
    private CancellationSignal mCancellationSignal;

    private FingerprintIdManager(Context context) {
        fingerprintManagerCompat = FingerprintManagerCompat.from(context);
    }

    /**
     * Only the application context of the first call is kept, so no activity outlives its screen
     * here. Later calls return the same instance whatever context they pass.
     */
    public static FingerprintIdManager getInstance(Context context) {
        if (fingerprintIdManager == null) {
            fingerprintIdManager = new FingerprintIdManager(context.getApplicationContext());
        }
        return fingerprintIdManager;
    }

    @Override
    public void setAuthenticationCallbacks(IFingerprintIdManager.Callbacks authenticationCallbacks) {
        this.authenticationCallbacks = authenticationCallbacks;
    }

    @Override
    public boolean isFingerprintHardwareAvailable() {
        return fingerprintManagerCompat.isHardwareDetected();
    }

    @Override
    public boolean isFingerprintSaved() {
        return fingerprintManagerCompat.hasEnrolledFingerprints();
    }

    @Override
    public boolean setupFingerprint() {
        // Each step fills a field that the next step reads: key store, generator, key, cipher,
        // then crypto object. Because && stops at the first false, a failed step skips the rest
        // and the whole setup reports false. For example, if the AndroidKeyStore provider is
        // missing, initKeyStore returns false and no key is generated.
        return initKeyStore() && initKeyGenerator() && generateKey() && initCipher() && createCryptoObject();
    }

    @Override
    public void startFingerprintAuthorization(){
        // A new signal is made for each request, because a signal stays cancelled once cancel has
        // been called on it.
        mCancellationSignal = new CancellationSignal();
        // Flags are 0 and the handler is null. Passing this as the callback makes the overrides
        // below receive the outcome. cryptoObject is only filled once setupFingerprint has
        // succeeded.
        fingerprintManagerCompat.authenticate(cryptoObject, 0, mCancellationSignal, this, null);
    }

    @Override
    public void cancelCancellationSignal() {
        // Relies on startFingerprintAuthorization having run, since that is where the signal is
        // first created. The check skips the call when the signal is already cancelled.
        if (!mCancellationSignal.isCanceled()) {
            mCancellationSignal.cancel();
        }
    }

    private boolean initKeyStore() {
        // Cleared first, so a failed lookup does not leave a store from an earlier setup in place.
        keyStore = null;
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (KeyStoreException e) {
            e.printStackTrace();
            return false;
        }
        try {
            // The Android key store must be loaded before keys can be read from it. It takes no
            // input stream, so null is passed.
            keyStore.load(null);
        } catch (CertificateException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private boolean initKeyGenerator() {
        try {
            // Binding the generator to the AndroidKeyStore provider makes generated keys live in
            // that store under their alias, rather than being handed back as raw key material.
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return false;
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private boolean generateKey() {
        // The spec fixes AES with CBC and PKCS7, which initCipher must match exactly. Because user
        // authentication is required, the key can only be used after a successful fingerprint
        // check, which is why the cipher is wrapped in the CryptoObject.
        KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder(KEY_NAME,
                KeyProperties.PURPOSE_ENCRYPT |
                        KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setUserAuthenticationRequired(true)
                .setEncryptionPaddings(
                        KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .build();
        try {
            keyGenerator.init(keyGenParameterSpec);
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
            return false;
        }
        // This runs on every setupFingerprint call, so each setup generates a new key under the
        // same alias.
        keyGenerator.generateKey();
        return true;
    }


    private boolean initCipher() {
        try {
            // The transformation is built from the same block mode and padding constants that the
            // key spec uses, so cipher and key agree.
            cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC + "/"
                            + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return false;
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
            return false;
        }

        SecretKey key;
        try {
            // No password is passed, since keystore-backed keys are read by alias alone. The cast
            // holds because the alias was generated by an AES key generator.
            key = (SecretKey) keyStore.getKey(KEY_NAME, null);
        } catch (KeyStoreException e) {
            e.printStackTrace();
            return false;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return false;
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
            return false;
        }

        try {
            // The cipher is initialized for encryption with the stored key, and this cipher is
            // what the fingerprint prompt unlocks through the CryptoObject.
            cipher.init(Cipher.ENCRYPT_MODE, key);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private boolean createCryptoObject() {
        cryptoObject = new FingerprintManagerCompat.CryptoObject(cipher);
        return cryptoObject != null;
    }

    /**
     * setAuthenticationCallbacks must be called before authentication starts, since every callback
     * below forwards to it. The prompt sets null when it is destroyed; later framework callbacks
     * then go nowhere.
     */
    @Override
    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        if (authenticationCallbacks != null) authenticationCallbacks.onAuthenticationSuccess();
    }

    @Override
    public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        if (authenticationCallbacks != null) authenticationCallbacks.onAuthenticationFailure();
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        super.onAuthenticationHelp(helpMsgId, helpString);
        if (authenticationCallbacks != null) authenticationCallbacks.onAuthenticationNonFatalError(helpMsgId, helpString);
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        super.onAuthenticationError(errMsgId, errString);
        if (authenticationCallbacks != null) authenticationCallbacks.onAuthenticationFatalError(errMsgId, errString);
    }
}
