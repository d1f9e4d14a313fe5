/*
 * A RecyclerView adapter that holds no data of its own. The item count and every bind are
 * delegated to the presenter. Each view holder gets the same presenter and Glide request options,
 * so rows can look up their file's state and load images the same way.
 */
package vsg.giniapps.com.ui.screens.at_show.gallery.adapters

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.bumptech.glide.request.RequestOptions
import vsg.giniapps.com.R
import vsg.giniapps.com.kotlin_extensions.inflate
import vsg.giniapps.com.ui.screens.at_show.gallery.GalleryContract
import vsg.giniapps.com.ui.screens.at_show.gallery.view_holder.PhotoViewHolder

class PhotoAdapter(
    val presenter: GalleryContract.Presenter,
    private val requestOptions: RequestOptions
) : RecyclerView.Adapter<PhotoViewHolder>() {

    /**
     * One row layout serves every view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val view = parent.inflate(R.layout.photo_item_row)
        return PhotoViewHolder(view,presenter,requestOptions)
    }

    override fun getItemCount(): Int {
        // The count is asked for on every call, so a refresh after an upload or removal picks up
        // the repository's new size.
        return presenter.getSizeOfItems()
    }

    override fun onBindViewHolder(viewHolder: PhotoViewHolder, position: Int) {
        presenter.bind(viewHolder, position)
    }
}
