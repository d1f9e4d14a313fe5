/*
 * Declares how the gallery screen exits: it finishes with the current exhibition and the file
 * delete requests gathered during the session.
 */
package vsg.giniapps.com.ui.screens.at_show.gallery

import vsg.giniapps.com.data.network.entities.request_object.delete_user_exhibition_file.DeleteUserExhibitionFileRequest
import vsg.giniapps.com.data.network.response.user_exhibition.UserExhibitionResponse

interface GalleryScreenNavigation {
    fun finishActivity(userExhibition: UserExhibitionResponse, deleteItems: ArrayList<DeleteUserExhibitionFileRequest>)
}
