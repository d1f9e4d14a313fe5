/*
 * Declares one navigation callback for showing the guest contact-completion screen.
 */
package vsg.giniapps.com.ui.screens.authentication.contact_us

interface ContactUsNavigationScreen {
    fun showGuestDoneContact()
}
