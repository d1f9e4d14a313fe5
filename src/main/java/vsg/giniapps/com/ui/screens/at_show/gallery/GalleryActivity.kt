/*
 * Hosts the gallery screen. It unpacks the exhibition, position and level from the launching
 * intent and puts a GalleryFragment into content_view. It forwards back presses and activity
 * results to that fragment, and hands the edited exhibition and the pending deletions back to the
 * caller as its result.
 */
package vsg.giniapps.com.ui.screens.at_show.gallery

import android.content.Intent
import android.os.Bundle
import vsg.giniapps.com.R
import vsg.giniapps.com.data.network.entities.request_object.delete_user_exhibition_file.DeleteUserExhibitionFileRequest
import vsg.giniapps.com.data.network.response.user_exhibition.UserExhibitionResponse
import vsg.giniapps.com.ui.base.BaseActivity
import vsg.giniapps.com.utils.constants.Keys

class GalleryActivity : BaseActivity(), GalleryScreenNavigation {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery)

        val bundle = intent.extras

        val position = bundle.getInt(Keys.POSITION)
        val positionLevel = bundle.getInt(Keys.POSITION_LEVEL)
        val userExhibition = bundle.getParcelable<UserExhibitionResponse>(Keys.USER_EXHIBITION)

        // The fragment is stored in the lateinit field below, and onBackPressed and
        // onActivityResult both read it, so those callbacks depend on onCreate having run first.
        galleryFragment =  GalleryFragment.newInstance(userExhibition, position,positionLevel)
        addFragment(galleryFragment,R.id.content_view)


    }

    lateinit var galleryFragment: GalleryFragment

    override fun onBackPressed() {
        // super.onBackPressed is never called, so back never closes the activity by itself; if the
        // fragment is not added and visible, the press is dropped.
        if(galleryFragment.isAdded && galleryFragment.isVisible)
            galleryFragment.onBackPressed()
    }

    override fun finishActivity(userExhibition: UserExhibitionResponse, deleteItems : java.util.ArrayList<DeleteUserExhibitionFileRequest>) {
        val intent = Intent()
        intent.putExtra(Keys.USER_EXHIBITION, userExhibition);
        intent.putExtra(Keys.DELETE_ITEMS,deleteItems);

        // The caller receives result code 5 together with the USER_EXHIBITION and DELETE_ITEMS
        // extras set just above.
        setResult(5, intent);
        finish()
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_from_right)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if(galleryFragment.isAdded && galleryFragment.isVisible)
            galleryFragment.onActivityResult(requestCode,resultCode,data)
    }
}
