/*
 * Binds one checklist level row. It fetches the level for the row's adapter position from the
 * presenter and picks a shield icon from the statuses of the level's steps and its past-due flag.
 * It then shows the level's date and a title looked up by level ID, and forwards taps to the
 * presenter.
 */
package vsg.giniapps.com.ui.screens.at_show.view_holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import vsg.giniapps.com.R
import vsg.giniapps.com.data.network.response.update_user_exhibition.Level
import vsg.giniapps.com.ui.screens.at_show.levels.LevelsContract

class LevelsViewHolder(view: View) : BaseLevelsViewHolder(view) {
    // Level titles, indexed by exhibitionLevelID
    private val exhibitionLevel = arrayOf("", "One month ahead", "Setup day", "Open booth", "Closing booth", "Closing day")

    override fun setDataInViews(presenter: LevelsContract.Presenter) {
        itemView.apply {
            val level = presenter.getCurrentItem(adapterPosition)
                    checkIfAllCheckBoxSelected(level)
                    val levelText = level.exhibitionLevelDate
                    findViewById<TextView>(R.id.dateTextView).text = levelText
                    val levelId = level.exhibitionLevelID
                    // The table has six entries, so ID 0 gives an empty title and any ID above 5
                    // or below 0 throws ArrayIndexOutOfBoundsException.
                    val levelTitle = exhibitionLevel[levelId]
                    findViewById<TextView>(R.id.eventTextView).text = levelTitle
                    // Writes the looked-up title back into the level object, so later readers of
                    // level.title get the same text the row shows.
                    level.title=levelTitle
                    this.setOnClickListener {
                        // adapterPosition is read when the tap happens, not at bind time, so the
                        // presenter gets the row's current position.
                        presenter.onLevelClicked(adapterPosition)
                    }

        }
    }

    /**
     * Any step with exhibitionStepStatusID 1 clears the flag, and a level with no steps keeps it
     * true. The icon is yellow when the flag is set, otherwise red if past due, otherwise
     * transparent. For example, statuses [2, 1, 2] with isPastDue true give red.
     */
    private fun checkIfAllCheckBoxSelected(level:Level) {
        var isAllCheckBoxChecked = true
        for (i in 0 until level.steps.size) {
            val step = level.steps[i]
            if (step.exhibitionStepStatusID == 1)
                isAllCheckBoxChecked = false

        }
        if(isAllCheckBoxChecked){
            itemView.findViewById<ImageView>(R.id.shieldImageView).setImageResource(R.drawable.shield_yellow)
        }else if(level.isPastDue){
            itemView.findViewById<ImageView>(R.id.shieldImageView).setImageResource(R.drawable.shield_red)
        }else{
            itemView.findViewById<ImageView>(R.id.shieldImageView).setImageResource(R.drawable.check_list_shield_transparent)
        }

    }
}
