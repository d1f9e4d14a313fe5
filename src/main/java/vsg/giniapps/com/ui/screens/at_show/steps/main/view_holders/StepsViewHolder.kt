/*
 * Binds one step row of a list to a presenter, in both directions. Taps on the gallery image, the
 * plus icon, the checkbox and the options icon are passed to the presenter with this row's
 * adapterPosition, and all but the options tap are first checked with isStepDataEnable. The
 * presenter in turn calls the setters below to switch the row between plus, gallery and progress
 * states and to dim or undim it. Each setter looks up its views by id on every call.
 */
package vsg.giniapps.com.ui.screens.at_show.steps.main.view_holders

import android.support.v7.widget.AppCompatCheckBox
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import vsg.giniapps.com.R
import vsg.giniapps.com.ui.screens.at_show.steps.main.StepsIntroContract
import vsg.giniapps.com.ui.screens.at_show.steps.main.list.StepViewHolderInterface

class StepsViewHolder(val presenter: StepsIntroContract.Presenter, itemView: View) : BaseStepsViewHolder(itemView),
        StepViewHolderInterface {

    init {
        itemView.findViewById<ImageView>(R.id.imageGallery).setOnClickListener {
            if (presenter.isStepDataEnable(adapterPosition)) presenter.onImageGalleryClicked(adapterPosition)
        }
        itemView.findViewById<ImageView>(R.id.plusGallery).setOnClickListener {
            // The holder itself is passed along so the presenter can update this row later, for
            // example through showProgressBar.
            if (presenter.isStepDataEnable(adapterPosition)) presenter.onImagePlusClicked(adapterPosition, this)
        }
        itemView.findViewById<AppCompatCheckBox>(R.id.itemCheckBox).setOnCheckedChangeListener { buttonView, isChecked ->
            if (presenter.isStepDataEnable(adapterPosition)) {
                // Only user presses are reported; calls to setCheckBoxSelected or
                // setCheckBoxUnSelected also fire this listener, but isPressed is false then, so
                // they do not loop back to the presenter.
                if (buttonView.isPressed) {
                    // 2 marks the step as selected, 1 as unselected
                    if (isChecked) presenter.onCheckBoxClicked(adapterPosition, 2)
                    else presenter.onCheckBoxClicked(adapterPosition, 1)
                    // This runs after every user toggle, so the presenter can recompute the
                    // overall selection state.
                    presenter.checkIfAllCheckBoxSelected()
                }
            }
        }
        // Unlike the other listeners, this one is not gated by isStepDataEnable, so options open
        // even on a disabled row.
        itemView.findViewById<ImageView>(R.id.item_show_options).setOnClickListener { presenter.onItemShowOptionsClicked(adapterPosition, this) }
    }

    override fun setName(name: String) {
        itemView.findViewById<TextView>(R.id.titleTextView).text = name
    }

    override fun setImageCount(numOfImages: Int) {
        itemView.findViewById<TextView>(R.id.counterTextView).text = numOfImages.toString()
    }

    override fun setGalleryIcon() {
        itemView.findViewById<ImageView>(R.id.plusGallery).visibility = View.GONE
        itemView.findViewById<RelativeLayout>(R.id.containerCounter).visibility = View.VISIBLE
        itemView.findViewById<ImageView>(R.id.imageGallery).visibility = View.VISIBLE
        itemView.findViewById<RelativeLayout>(R.id.item_show_open_gallery).visibility = View.VISIBLE
    }

    /**
     * This leaves item_show_open_gallery as it was; setContainerGalleryGone is the only method
     * here that hides it.
     */
    override fun setPlusIcon() {
        itemView.findViewById<ImageView>(R.id.plusGallery).visibility = View.VISIBLE
        itemView.findViewById<RelativeLayout>(R.id.containerCounter).visibility = View.GONE
        itemView.findViewById<ImageView>(R.id.imageGallery).visibility = View.GONE
    }

    override fun showProgressBar() {
        itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        itemView.findViewById<RelativeLayout>(R.id.containerCounter).visibility = View.GONE
        itemView.findViewById<ImageView>(R.id.plusGallery).visibility = View.GONE
        itemView.findViewById<ImageView>(R.id.imageGallery).visibility = View.GONE
    }

    /**
     * This restores none of the views that showProgressBar hid; they come back only through
     * setGalleryIcon or setPlusIcon.
     */
    override fun hideProgressBar() {
        itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
    }

    override fun setContainerGalleryGone() {
        itemView.findViewById<RelativeLayout>(R.id.item_show_open_gallery).visibility = View.GONE
    }

    override fun setCheckBoxSelected() {
        itemView.findViewById<AppCompatCheckBox>(R.id.itemCheckBox).isChecked = true
    }

    override fun setCheckBoxUnSelected() {
        itemView.findViewById<AppCompatCheckBox>(R.id.itemCheckBox).isChecked = false
    }

    override fun setStepDataDisable() {
        setAlphaToViews(0.5f, false)
    }

    override fun setStepDataEnable() {
        setAlphaToViews(1f, true)
    }

    /**
     * The alpha goes to five views, but the enabled flag goes only to the checkbox and
     * containerGallery. The gallery and plus images stay clickable, and their listeners rely on
     * isStepDataEnable instead.
     */
    private fun setAlphaToViews(alpha: Float, isEnabled: Boolean) {
        itemView.findViewById<ImageView>(R.id.imageGallery).alpha = alpha
        itemView.findViewById<ImageView>(R.id.plusGallery).alpha = alpha
        itemView.findViewById<AppCompatCheckBox>(R.id.itemCheckBox).alpha = alpha
        itemView.findViewById<TextView>(R.id.titleTextView).alpha = alpha
        itemView.findViewById<RelativeLayout>(R.id.containerCounter).alpha = alpha

        itemView.findViewById<AppCompatCheckBox>(R.id.itemCheckBox).isEnabled = isEnabled
        itemView.findViewById<RelativeLayout>(R.id.containerGallery).isEnabled = isEnabled
    }
}
