/*
 * Declares a single no-argument callback for notice that text was cleared.
 */
package vsg.giniapps.com.ui.screens.recommendation.intro

interface OnClearTextListener {
    fun onTextCleared()
}
