/*
 * Separates the fingerprint logic from its screens. Manager is what a screen calls and
 * FingerprintIdManager implements it, while Callbacks is what that manager reports to. Framework
 * help messages arrive as non-fatal errors and framework errors arrive as fatal ones.
 */
package vsg.giniapps.com.ui.screens.fingerprintId;

public interface IFingerprintIdManager {

    interface Manager {
        boolean isFingerprintHardwareAvailable();
        boolean isFingerprintSaved();
        boolean setupFingerprint();
        void startFingerprintAuthorization();
        void cancelCancellationSignal();
        void setAuthenticationCallbacks(IFingerprintIdManager.Callbacks authenticationCallbacks);
    }

    interface Callbacks{
        void onAuthenticationSuccess();
        void onAuthenticationFailure();
        void onAuthenticationNonFatalError(int helpMsgId, CharSequence helpString);
        void onAuthenticationFatalError(int errMsgId, CharSequence errString);
    }

}
