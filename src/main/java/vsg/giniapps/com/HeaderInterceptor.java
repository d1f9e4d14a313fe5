/*
 * Adds the signed-in user's bearer token to each outgoing OkHttp request, reading login state from
 * the user manager on every call, so a later login or logout applies to the next request without
 * rebuilding the client.
 */
package vsg.giniapps.com;

import android.support.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

import vsg.giniapps.com.data.managers.UserManagerInterface;

/**
 * Adds the user's token to the Authorization header when logged in.
 */
public class HeaderInterceptor implements Interceptor {
    private UserManagerInterface userManager;

    public HeaderInterceptor(UserManagerInterface userManager) {
        this.userManager = userManager;
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        // When not logged in, the request passes through unchanged; addHeader appends, so an
        // existing Authorization header would be kept alongside.
        if (userManager.isLoggedIn()) {
            return chain.proceed(chain.request().newBuilder()
                    .addHeader("Authorization", "Bearer " + userManager.getToken())
                    .build());
        } else {
            return chain.proceed(chain.request());
        }
    }
}
