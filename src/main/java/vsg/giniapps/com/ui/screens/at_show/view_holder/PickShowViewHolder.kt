/*
 * Binds one show row from the presenter's item at this adapter position. It shows the start date
 * formatted by VsgViewUtil.setWordToBold around the first space, and the exhibition name.
 */
package vsg.giniapps.com.ui.screens.at_show.view_holder

import android.view.View
import android.widget.TextView

import vsg.giniapps.com.R
import vsg.giniapps.com.ui.screens.at_show.AtShowContract
import vsg.giniapps.com.utils.view.VsgViewUtil

class PickShowViewHolder(view: View) : AtShowViewHolder(view) {

    override fun setDataInViews(presenter: AtShowContract.Presenter) {
        val event = presenter.getCurrentItem(adapterPosition)
        itemView.setOnClickListener {
            // event is captured at bind time, so a tap sends the exhibitionDateID of the item
            // bound here.
            presenter.onEventClicked(event.exhibitionDateID)
        }
        val date = event.exhibitionStartDate
                itemView.apply {
                    // indexOf gives -1 when the date has no space, and that value is passed on
                    // unchanged.
                    val dateIndex=date.indexOf(" ")
                    val formattedDate = VsgViewUtil.setWordToBold(date,dateIndex)
                    findViewById<TextView>(R.id.dateTextView).text = formattedDate
                    findViewById<TextView>(R.id.placeTextView).text = event.exhibitionName
                }

        }
    }
