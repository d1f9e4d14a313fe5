/*
 * Pairs a contact-us view, which initialises and closes itself, with a presenter reacting to the
 * back arrow.
 */
package vsg.giniapps.com.ui.screens.authentication.contact_us

import vsg.giniapps.com.ui.base.BasePresenter

interface ContactUsActivityContract {

    interface View {
        fun init()
        fun closeScreen()
    }

    interface Presenter : BasePresenter{
        fun onBackArrowClicked()
    }
}
