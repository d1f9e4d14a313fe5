/*
 * Groups callback interfaces: one carries a typed result, the other only success or an error.
 */
package vsg.giniapps.com.ui.base

class Interfaces {
    interface OnReceived<in T> {
        fun onSuccess(result: T)
        fun onError(isAuthenticationFailure: Boolean, error: String)
    }

    interface OnResult {
        fun onSuccess()
        fun onError(error: String)

    }
}
