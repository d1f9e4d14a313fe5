/*
 * Shows the attend screen, where the user enters a hall and booth for the current exhibition.
 * newInstance passes the exhibition in as a parcelable argument. onViewCreated builds the
 * repository and presenter from it and then starts the presenter. Starting fills both titles,
 * wires the listeners through setListeners and hides the loaders. Clicks on the attend button go
 * to the presenter, and when the update succeeds the hosting activity is asked to show the levels
 * screen.
 */
package vsg.giniapps.com.ui.screens.at_show.attend

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import kotlinx.android.synthetic.main.fragment_attend.*

import vsg.giniapps.com.R
import vsg.giniapps.com.data.managers.UserManager
import vsg.giniapps.com.data.network.VsgApiService
import vsg.giniapps.com.data.network.response.user_exhibition.UserExhibitionResponse
import vsg.giniapps.com.data.repositories.at_show.attend.AttendRepository
import vsg.giniapps.com.ui.screens.at_show.AtShowScreenNavigation
import vsg.giniapps.com.utils.screen.ScreenUtil
import vsg.giniapps.com.utils.time_and_date.VsgTimeAndDate
import vsg.giniapps.com.utils.constants.Keys

class AttendFragment : Fragment(), AttendContract.View {

    private lateinit var attendPresenter: AttendPresenter
    companion object {
        fun newInstance(currentUserExhibition: UserExhibitionResponse): AttendFragment {
            val bundle = Bundle()
            bundle.putParcelable(Keys.CURRENT_USER_EXHIBITION, currentUserExhibition)
            val attendFragment = AttendFragment()
            attendFragment.arguments = bundle
            return attendFragment
        }

    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_attend, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val userManager = UserManager.getInstance()
        val apiServerCalls = VsgApiService.getInstance(userManager)
        // attendPresenter is assigned only when this argument is present, so the fragment is
        // expected to be created through newInstance, which supplies the argument before start()
        // runs.
        val currentUserExhibition = arguments?.getParcelable<UserExhibitionResponse>(Keys.CURRENT_USER_EXHIBITION)
        currentUserExhibition?.let {
            val attendRepository =AttendRepository(userManager,apiServerCalls,currentUserExhibition,VsgTimeAndDate())
            attendPresenter =AttendPresenter(this,attendRepository)
        }

        attendPresenter.start()
    }

    override fun setListeners() {
        attendButton.setOnClickListener {
            // Both field texts are read at click time and passed exactly as entered, whether empty
            // or not.
            attendPresenter.onAttendClicked(hallEditText.text.toString(), boothEditText.text.toString())
        }

        // Because && binds tighter than ||, the keyboard is hidden on an Enter key event or on the
        // Done action. Returning false leaves the editor's default handling in place.
        hallEditText.setOnEditorActionListener { _, actionId, event ->
            if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                ScreenUtil.hideKeyboard(context, view)
            }
            false
        }
        // Gives the booth field the same keyboard handling as the hall field.
        boothEditText.setOnEditorActionListener { _, actionId, event ->
            if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                ScreenUtil.hideKeyboard(context, view)
            }
            false
        }
    }

    /**
     * The hosting activity must implement AtShowScreenNavigation, or this cast throws
     * ClassCastException.
     */
    override fun showLevelsScreen(userExhibition: UserExhibitionResponse) {
        (activity as AtShowScreenNavigation).showLevelScreen(userExhibition)
    }

    /**
     * Reports whether the fragment is still added, so late callbacks do not update a detached
     * screen.
     */
    override fun isActive() = isAdded

    override fun setDateTitle(exhibitionStartDate: String) {
        dateTextView.text = exhibitionStartDate
    }

    override fun setTitle(exhibitionName: String) {
        placeTextView.text = exhibitionName
    }

    override fun showLoader() {
        containerLoading.visibility = View.VISIBLE
    }

    /**
     * Hides both the activity's loader and this fragment's own overlay. start() calls this, so
     * both are hidden when the screen first shows.
     */
    override fun hideLoader() {
        (activity as AtShowScreenNavigation).hideLoader()
        containerLoading.visibility = View.GONE
    }
}
