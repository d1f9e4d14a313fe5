/*
 * Abstract row holder whose subclasses bind their views from an AtShowContract.Presenter.
 */
package vsg.giniapps.com.ui.screens.at_show.view_holder

import android.view.View

import vsg.giniapps.com.ui.base.BaseViewHolder
import vsg.giniapps.com.ui.screens.at_show.AtShowContract

abstract class AtShowViewHolder(view: View) : BaseViewHolder<AtShowContract.Presenter>(view) {
}
