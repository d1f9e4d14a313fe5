/*
 * Shows the presenter's emergency contacts as RecyclerView rows without keeping a list of its own.
 * The row count and each bound item are asked from the presenter by position. Each row shows the
 * contact's name, plus its address and phone when they are present. Taps on the map and phone
 * icons go back to the presenter with that row's address or phone.
 */
package vsg.giniapps.com.ui.screens.panic_button.adapters

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import kotlinx.android.synthetic.main.panic_item_row.view.*
import vsg.giniapps.com.R
import vsg.giniapps.com.kotlin_extensions.inflate
import vsg.giniapps.com.ui.screens.panic_button.PanicContract

class PanicButtonAdapter(val presenter: PanicContract.Presenter) :
    RecyclerView.Adapter<PanicButtonAdapter.PanicViewHolder>() {

    /**
     * Runs for new and recycled rows alike, and the item is fetched from the presenter by position
     * each time.
     */
    override fun onBindViewHolder(viewHolder: PanicViewHolder, position: Int) {
        val emergencyContact = presenter.getItem(position)

        viewHolder.setTitle(emergencyContact.emergencyContactName)
        // The listeners capture this row's contact, and binding a recycled row replaces them with
        // listeners for its new contact.
        viewHolder.itemView.MapImageView.setOnClickListener{
            presenter.onMapClicked(emergencyContact.emergencyContactAddress)
        }
        viewHolder.itemView.phoneImageView.setOnClickListener{
            presenter.onPhoneClicked(emergencyContact.emergencyContactPhone)
        }

        val emergencyContactAddress = emergencyContact.emergencyContactAddress
        val emergencyContactPhone = emergencyContact.emergencyContactPhone

        if (emergencyContactAddress != null) {
            viewHolder.setAddress(emergencyContactAddress)
            // Recycled rows may have had the icon hidden
            viewHolder.itemView.MapImageView.visibility = View.VISIBLE
        } else {
            // GONE also takes the icon out of the layout, so a row with no address offers nothing
            // to tap for the map.
            viewHolder.itemView.MapImageView.visibility = View.GONE
        }

        // The same rule applies to the phone: a null phone hides the phone icon.
        if (emergencyContactPhone != null) {
            viewHolder.setContentPhone(emergencyContactPhone)
            viewHolder.itemView.phoneImageView.visibility = View.VISIBLE
        } else {
            viewHolder.itemView.phoneImageView.visibility = View.GONE
        }


    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): PanicViewHolder {
        val view = viewGroup.inflate(R.layout.panic_item_row)

        return PanicViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Positions passed to getItem run from 0 to this count minus one.
        return presenter.getSizeOfItems()
    }

    class PanicViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun setTitle(contentName: String) {
            itemView.contentTitleTextView.text = contentName
        }

        fun setContentPhone(contentPhone: String) {
            itemView.contentPhoneTextView.text = contentPhone
        }

        fun setAddress(emergencyContactAddress: String) {
            itemView.addressTextView.text = emergencyContactAddress
        }
    }
}
