/*
 * Shows one gallery photo with a selection checkbox and a grey overlay, and toggles its file's
 * selection when tapped. It keeps no reference to the file. setPhoto and the click listener each
 * fetch it from the presenter by adapterPosition. The file's isSelected flag alone decides which
 * look is drawn. Images load through Glide with the shared request options.
 */
package vsg.giniapps.com.ui.screens.at_show.gallery.view_holder

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatCheckBox
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import vsg.giniapps.com.R
import vsg.giniapps.com.ui.screens.at_show.gallery.GalleryContract

class PhotoViewHolder(view: View, private val presenter: GalleryContract.Presenter, private val requestOptions: RequestOptions) : RecyclerView.ViewHolder(view),
    PhotoViewHolderInterface {

    /**
     * The listener is attached once per holder, but it reads adapterPosition at click time. A
     * recycled holder therefore always acts on the file it currently shows.
     */
    init {
        itemView.findViewById<ImageView>(R.id.photo).setOnClickListener(object :View.OnClickListener{
            override fun onClick(clickedView: View?) {
                if (presenter.isEnableToSelect()){
                    val file = presenter.getCurrentFile(adapterPosition)
                    if (file.isSelected) {
                        hideCheckBoxSelected()
                        file.isSelected = false
                    } else {
                        showCheckBoxSelected()
                        file.isSelected = true
                    }
                }
            }


        })
    }

    override fun setPhoto(url: String) {
        // A recycled holder must redraw its check state from its file. Otherwise the previous
        // row's checkbox and overlay would stay visible. The assignments leave the flag as it was.
        val file = presenter.getCurrentFile(adapterPosition)
        if (file.isSelected){
            showCheckBoxSelected()
            file.isSelected = true
        }else{
            hideCheckBoxSelected()
            file.isSelected = false
        }


        // Every row loads through the same RequestOptions passed in from the adapter.
        val builder: RequestBuilder<Drawable> = Glide.with(itemView.context)
            .load(url)
            .apply(requestOptions)

        builder.into(itemView.findViewById<ImageView>(R.id.photo))

    }



    /**
     * The selected look is a visible checkbox with the filled drawable and a translucent grey
     * background.
     */
    override fun showCheckBoxSelected() {
        itemView.findViewById<AppCompatCheckBox>(R.id.selectCheckBox).visibility = View.VISIBLE
        itemView.findViewById<AppCompatCheckBox>(R.id.selectCheckBox).buttonDrawable =
            ContextCompat.getDrawable(itemView.context, R.drawable.check_box_filled)
        itemView.findViewById<FrameLayout>(R.id.backgroundFrameLayout).background =
            itemView.resources.getDrawable(R.color.transparent_bg_grey, null)
    }

    /**
     * The unselected look hides the checkbox, resets it to the empty drawable and clears the
     * overlay.
     */
    override fun hideCheckBoxSelected() {
        itemView.findViewById<AppCompatCheckBox>(R.id.selectCheckBox).visibility = View.GONE
        itemView.findViewById<AppCompatCheckBox>(R.id.selectCheckBox).buttonDrawable =
            ContextCompat.getDrawable(itemView.context, R.drawable.check_box_empty)
        // A fully transparent colour removes the selection overlay.
        itemView.findViewById<FrameLayout>(R.id.backgroundFrameLayout).setBackgroundColor(Color.TRANSPARENT)
    }
}
