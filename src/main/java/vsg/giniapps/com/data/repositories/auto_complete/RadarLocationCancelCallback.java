/*
 * Called back by AutoCompleteRepository.cancelCall after it cancels any pending request.
 */
package vsg.giniapps.com.data.repositories.auto_complete;

public interface RadarLocationCancelCallback {

    void cancelCall();
}
