/*
 * Contract supplying a SignUpRequest object to callers through getInstanceSignUp.
 */
package vsg.giniapps.com.ui.screens.authentication;

import vsg.giniapps.com.data.network.entities.request_object.sign_up_request.SignUpRequest;

public interface WelcomeSignUpInterface {
    SignUpRequest getInstanceSignUp();
}
