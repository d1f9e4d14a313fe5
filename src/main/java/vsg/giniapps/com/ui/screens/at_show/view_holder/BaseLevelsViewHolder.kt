/*
 * Abstract base for level rows, typing the presenter as LevelsContract.Presenter for subclasses.
 */
package vsg.giniapps.com.ui.screens.at_show.view_holder

import android.view.View

import vsg.giniapps.com.ui.base.BaseViewHolder
import vsg.giniapps.com.ui.screens.at_show.levels.LevelsContract

abstract class BaseLevelsViewHolder(view: View) : BaseViewHolder<LevelsContract.Presenter>(view) {

}
