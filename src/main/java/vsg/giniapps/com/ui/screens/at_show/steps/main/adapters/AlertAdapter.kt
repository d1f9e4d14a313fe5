/*
 * Shows a list of alert rows in a RecyclerView while keeping no list data of its own. The
 * presenter reports the row count and fills each AlertViewHolder in onBind by calling the holder's
 * setters. Each holder passes taps on its text view to the presenter with the row's position. No
 * setter here restores a default style, and holders are reused across positions, so a style
 * applied for one row stays on the view when it is rebound.
 */
package vsg.giniapps.com.ui.screens.at_show.steps.main.adapters

import android.graphics.Typeface
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import vsg.giniapps.com.R
import vsg.giniapps.com.kotlin_extensions.inflate
import vsg.giniapps.com.ui.screens.at_show.steps.main.StepsIntroContract

class AlertAdapter(val presenter: StepsIntroContract.Presenter) : RecyclerView.Adapter<AlertAdapter.AlertViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): AlertViewHolder {
        val view = viewGroup.inflate(R.layout.alert_item_row)
        return AlertViewHolder(view, presenter)
    }

    override fun getItemCount(): Int {
        return presenter.getSizeOfItems()
    }

    override fun onBindViewHolder(viewHolder: AlertViewHolder, position: Int) {
        presenter.onBind(position, viewHolder)
    }


    class AlertViewHolder(view: View, presenter: StepsIntroContract.Presenter) : RecyclerView.ViewHolder(view) {

        /**
         * adapterPosition is read when the tap happens rather than captured here, because a holder
         * is created once and then bound to different positions.
         */
        init {
            itemView.findViewById<TextView>(R.id.alertTextView)
                    .setOnClickListener { view ->
                        presenter.onItemClicked(adapterPosition)
                    }
        }

        fun setAlertText(alert:String){
            itemView.findViewById<TextView>(R.id.alertTextView).text = alert
        }

        fun setWhiteColorText(){
            itemView.findViewById<TextView>(R.id.alertTextView).setTextColor(itemView.resources.getColor(R.color.white, null))
        }

        fun setTypeFace(myTypeface: Typeface?, style: Int) {
            itemView.findViewById<TextView>(R.id.alertTextView).setTypeface(myTypeface, style)
        }

        fun setLeftGravity(){
            itemView.findViewById<TextView>(R.id.alertTextView).gravity = Gravity.START
        }

        fun setTextSmallSize(){
            // The Float setter treats 15 as scaled pixels, so the result follows the user's font
            // scale.
            itemView.findViewById<TextView>(R.id.alertTextView).textSize = 15f
        }

        fun hideDivider(){
            // GONE also removes the divider's space from the layout, unlike INVISIBLE.
            itemView.findViewById<View>(R.id.dividerItem).visibility = View.GONE
        }

    }

}
