/*
 * Runs a contact-us form screen as the passive view of a presenter, which onCreate builds with a
 * repository over the API service and a field validator. Text watchers, focus-loss listeners, the
 * submit button and the subject picker callback read the field texts and hand them to the
 * presenter. The contract methods below only change views: they show or hide error labels, toggle
 * the submit button, prefill fields, and swap the form for a done fragment after success. Which of
 * these runs, and when, is left to the presenter.
 */
package vsg.giniapps.com.ui.screens.authentication.contact_us

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import vsg.giniapps.com.R
import vsg.giniapps.com.data.managers.UserManager
import vsg.giniapps.com.data.network.VsgApiService
import vsg.giniapps.com.data.network.entities.request_object.sign_up_request.SignUpRequest
import vsg.giniapps.com.data.network.response.message_subject_combo.MessageSubjectComboResponse
import vsg.giniapps.com.data.repositories.contact_guest_uesr.ContactUsRepository
import vsg.giniapps.com.ui.base.BaseActivity
import vsg.giniapps.com.ui.base.BaseTextWatcher
import vsg.giniapps.com.ui.custom_views.VsgEditText
import vsg.giniapps.com.ui.custom_views.VsgStateButton
import vsg.giniapps.com.ui.custom_views.VsgTextView
import vsg.giniapps.com.ui.screens.authentication.WelcomeSignUpInterface
import vsg.giniapps.com.ui.screens.authentication.contact_us.country_dialog_fragment.SubjectPickerSheetDialogFragment
import vsg.giniapps.com.utils.constants.Keys
import vsg.giniapps.com.utils.enums.ContactUsSource
import vsg.giniapps.com.utils.screen.ScreenUtil
import vsg.giniapps.com.utils.validation.ValidationHelper

class ContactUsActivity : BaseActivity(), ContactUsActivityContract.View, WelcomeSignUpInterface, ContactUsNavigationScreen, ContactUsContract.View, SubjectPickerSheetDialogFragment.PickerDialogCallback {

    /**
     * Assigned in onCreate; every listener and callback calls through it, so none of them may fire
     * before onCreate has run.
     */
    private lateinit var userPresenter: ContactUsContract.Presenter
    /**
     * Created on first use by getInstanceSignUp and then reused, so every caller shares one
     * request object for the life of this activity.
     */
    private var signUpRequest: SignUpRequest? = null
    /**
     * Holds the singleton fetched in onCreate; the prefill methods read the company name, full
     * name and email from it.
     */
    protected lateinit var userManager: UserManager


    //lifecycle and initialization

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_us)
        // Keeps the soft keyboard closed when the screen opens, even if a field takes focus.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // Must be assigned before the next line, which passes it to the API service.
        userManager = UserManager.getInstance()
        // The presenter gets this activity as its view, plus the data source and validator it uses
        // for calls and checks.
        userPresenter = ContactUsPresenter(this, ContactUsRepository(VsgApiService.getInstance(userManager)), ContactUsValidatorImpl(ValidationHelper()))
        // Called last, so any call back into the view finds the content view already inflated.
        userPresenter.start()
    }

    override fun init() {
        findViewById<TextView>(R.id.toolbarTextView).text = resources.getText(R.string.contact_us)
        findViewById<ImageView>(R.id.backArrowImageView).setOnClickListener {
            userPresenter.onBackArrowClicked()
        }
    }

    /**
     * The cast throws if the extra is missing or holds another type, so callers must always put a
     * ContactUsSource under this key.
     */
    override fun getSourceActivity(): ContactUsSource {
        return intent.getSerializableExtra(Keys.CONTACT_US_SOURCE) as ContactUsSource
    }

    override fun closeScreen() {
        // Goes through onBackPressed so that the toolbar arrow and system back follow the same
        // animation rule.
        onBackPressed()
    }

    /**
     * Control of view navigation.
     * */
    override fun onBackPressed() {
        // finish() comes first so the transition override that follows applies to this exit. For
        // example, a WELCOME_ACTIVITY or HOME_ACTIVITY source leaves with the default transition,
        // while any other source slides down. super.onBackPressed is not called.
        finish()
        if (intent.getSerializableExtra(Keys.CONTACT_US_SOURCE) != ContactUsSource.WELCOME_ACTIVITY &&
                intent.getSerializableExtra(Keys.CONTACT_US_SOURCE) != ContactUsSource.HOME_ACTIVITY) {
            overridePendingTransition(R.anim.slide_in_from_top, R.anim.slide_out_down)
        }
    }

    /**
     * Use to keep access to the request object in the activity.
     * Returns the current object if is already initialized otherwise initializes the object.
     **/
    override fun getInstanceSignUp(): SignUpRequest {
        if (signUpRequest == null) {
            signUpRequest = SignUpRequest()
        }
        // The branch above has assigned the field if it was null, so it is non-null here.
        return signUpRequest!!
    }

    override fun showGuestDoneContact() {
        // Replaces whatever insideScrollContainer holds with the done fragment, using the base
        // class's animated replace.
        animateReplaceFragment(R.id.insideScrollContainer, ContactUsDoneFragment())
        findViewById<TextView>(R.id.toolbarTextView).setText(R.string.contact_us)
    }

    /**
     * Sets listeners for the fields.
     * Each field has an onFocusListener, and the [BaseTextWatcher] lister.
     * The [BaseTextWatcher] listen on onTextChanged, to enable and disable the submit button.
     * The onFocusedListener listen when let the focus and then validate the information.
     * */
    override fun setListeners() {

        // One watcher is shared by five fields. Each keystroke in any of them sends all six
        // current texts in the order message, company, contact name, phone, email, subject.
        val baseTextWatcher: BaseTextWatcher = object : BaseTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                userPresenter.onContactFieldChange(
                        findViewById<EditText>(R.id.typeSomethingEditText).text.toString(),
                        findViewById<VsgEditText>(R.id.companyEditText).text.toString(),
                        findViewById<VsgEditText>(R.id.contactNameEditText).text.toString(),
                        findViewById<VsgEditText>(R.id.phoneNumberEditText).text.toString(),
                        findViewById<VsgEditText>(R.id.emailEditText).text.toString(),
                        findViewById<VsgEditText>(R.id.subjectEditText).text.toString()
                )
            }
        }

        // The subject field has no text watcher. A tap first runs the email check on the current
        // email text, then asks the presenter to open the picker.
        findViewById<VsgEditText>(R.id.subjectEditText).setOnClickListener {
            userPresenter.onEmailFocusChanged(findViewById<VsgEditText>(R.id.emailEditText).text.toString())
            userPresenter.onSubjectClicked()
        }


        findViewById<VsgStateButton>(R.id.submitButton).setOnClickListener {
            // Unlike the change check, this call passes the message and then the subject last.
            userPresenter.onSubmitClicked(
                    findViewById<VsgEditText>(R.id.companyEditText).text.toString(),
                    findViewById<VsgEditText>(R.id.contactNameEditText).text.toString(),
                    findViewById<VsgEditText>(R.id.phoneNumberEditText).text.toString(),
                    findViewById<VsgEditText>(R.id.emailEditText).text.toString(),
                    findViewById<EditText>(R.id.typeSomethingEditText).text.toString(),
                    findViewById<VsgEditText>(R.id.subjectEditText).text.toString()
            )
        }

        //text watchers
        findViewById<VsgEditText>(R.id.emailEditText).addTextChangedListener(baseTextWatcher)
        // The subject field is not registered here. Its changes reach the presenter through
        // getChoosePicker, which makes the change check itself.
        findViewById<VsgEditText>(R.id.phoneNumberEditText).addTextChangedListener(baseTextWatcher)
        findViewById<VsgEditText>(R.id.contactNameEditText).addTextChangedListener(baseTextWatcher)
        findViewById<VsgEditText>(R.id.companyEditText).addTextChangedListener(baseTextWatcher)
        findViewById<EditText>(R.id.typeSomethingEditText).addTextChangedListener(baseTextWatcher)


        //focus changed listeners
        findViewById<VsgEditText>(R.id.emailEditText).setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) userPresenter.onEmailFocusChanged(findViewById<VsgEditText>(R.id.emailEditText).text.toString())
        }

        // Each focus listener checks its field only when focus leaves it, and passes only that
        // field's text. The subject field has no focus check.
        findViewById<VsgEditText>(R.id.phoneNumberEditText).setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) userPresenter.onPhoneFocusChanged(findViewById<VsgEditText>(R.id.phoneNumberEditText).text.toString())
        }

        findViewById<VsgEditText>(R.id.contactNameEditText).setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) userPresenter.onContactFocusChanged(findViewById<VsgEditText>(R.id.contactNameEditText).text.toString())
        }

        findViewById<VsgEditText>(R.id.companyEditText).setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) userPresenter.onCompanyFocusChanged(findViewById<VsgEditText>(R.id.companyEditText).text.toString())
        }

        findViewById<EditText>(R.id.typeSomethingEditText).setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) userPresenter.onTypeSomethingFocusChanged(findViewById<EditText>(R.id.typeSomethingEditText).text.toString())
        }
    }

    override fun showCompanyError() {
        findViewById<VsgTextView>(R.id.companyTextView).showVisibility()
    }

    override fun hideCompanyError() {
        findViewById<VsgTextView>(R.id.companyTextView).hideVisibility()
    }

    override fun showContactNameError() {
        findViewById<VsgTextView>(R.id.contactTextView).showVisibility()
    }

    override fun hideContactNameError() {
        findViewById<VsgTextView>(R.id.contactTextView).hideVisibility()
    }

    override fun showPhoneError() {
        findViewById<VsgTextView>(R.id.phoneTextView).showVisibility()
    }

    override fun hidePhoneError() {
        findViewById<VsgTextView>(R.id.phoneTextView).hideVisibility()
    }

    override fun showEmailError() {
        findViewById<VsgTextView>(R.id.emailTextView).showVisibility()
    }

    override fun hideEmailError() {
        findViewById<VsgTextView>(R.id.emailTextView).hideVisibility()
    }

    override fun enableToNavigate() {
        // Submit is enabled or disabled only when the presenter asks; the field listeners never
        // change it directly.
        findViewById<VsgStateButton>(R.id.submitButton).enableClick()
    }

    override fun disableToNavigate() {
        findViewById<VsgStateButton>(R.id.submitButton).disableClick()
    }

    override fun showSubjectPicker(subjects: List<MessageSubjectComboResponse>) {
        // This activity is passed both as the context and as the picker callback, so the chosen
        // subject comes back in getChoosePicker.
        val dialogFragment = SubjectPickerSheetDialogFragment.newInstance(this, subjects, this)
        // Throws rather than showing the sheet when no fragment manager is available.
        if (supportFragmentManager == null) {
            throw NullPointerException("Fragment manager cant be null")
        } else {
            // The sheet is shown with an empty tag.
            dialogFragment.show(supportFragmentManager, "")
        }
    }

    override fun getChoosePicker(subject: String) {
        // The subject field has no watcher, so after setting the text the full change check is run
        // by hand, with the same argument order as the shared watcher.
        findViewById<VsgEditText>(R.id.subjectEditText).setText(subject)
        userPresenter.onContactFieldChange(
                findViewById<EditText>(R.id.typeSomethingEditText).text.toString(),
                findViewById<VsgEditText>(R.id.companyEditText).text.toString(),
                findViewById<VsgEditText>(R.id.contactNameEditText).text.toString(),
                findViewById<VsgEditText>(R.id.phoneNumberEditText).text.toString(),
                findViewById<VsgEditText>(R.id.emailEditText).text.toString(),
                findViewById<VsgEditText>(R.id.subjectEditText).text.toString())
    }

    override fun hideTypeSomethingError() {
        findViewById<VsgTextView>(R.id.typeSomethingTextView).hideVisibility()
    }

    override fun showTypeSomethingError() {
        findViewById<VsgTextView>(R.id.typeSomethingTextView).showVisibility()
    }

    override fun showSuccessContactUs() {
        // The submit button is hidden first, so it is gone before the done fragment goes into
        // insideScrollContainer, in place of the form (innerRV), which the presenter then hides.
        findViewById<VsgStateButton>(R.id.submitButton).visibility = View.GONE
        showGuestDoneContact()
    }

    override fun errorContactUs() {
        // Only a long toast is shown; the form and its values stay as they are, so the user can
        // submit again.
        Toast.makeText(this, R.string.auth_request_failed, Toast.LENGTH_LONG).show()
    }

    override fun startLoader() {
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
    }

    override fun halfAlpha() {
        // Dims the form to half opacity while a request runs; cancelAlpha restores full opacity.
        findViewById<RelativeLayout>(R.id.innerRV).alpha = 0.5f
    }

    override fun stopLoader() {
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
    }

    override fun cancelAlpha() {
        findViewById<RelativeLayout>(R.id.innerRV).alpha = 1f
    }

    override fun setLoginBackground() {
        // Both the scroll container and the outer container get the logged-in background.
        findViewById<RelativeLayout>(R.id.insideScrollContainer).setBackgroundResource(R.drawable.bg_logged)
        findViewById<RelativeLayout>(R.id.relativeLayoutContainer).setBackgroundResource(R.drawable.bg_logged)
    }

    override fun setSubjectDesc(subjectDesc: String) {
        // Unlike getChoosePicker, this runs no change check, so the submit state is updated only
        // on the next field change.
        findViewById<VsgEditText>(R.id.subjectEditText).setText(subjectDesc)
    }

    override fun setCompanyName() {
        // If setListeners has already run, this setText also fires the shared watcher, and so do
        // the other prefill setters on watched fields.
        findViewById<VsgEditText>(R.id.companyEditText).setText(userManager.getCompanyName())
    }

    override fun setContactName() {
        findViewById<VsgEditText>(R.id.contactNameEditText).setText(userManager.getUserFullName())
    }

    override fun setEmail() {
        findViewById<VsgEditText>(R.id.emailEditText).setText(userManager.getEmail())
    }

    override fun setTypeSomethingExhibitionBrief() {
        findViewById<EditText>(R.id.typeSomethingEditText).setText(R.string.please_schedule_an_exhibition_brief)
    }

    override fun setTypeSomethingScheduleABrief() {
        // Appends the LOCATION_NAME extra after a space; if the extra is absent, getStringExtra
        // returns null and string concatenation adds the text "null".
        findViewById<EditText>(R.id.typeSomethingEditText).setText(getString(R.string.schedule_a_brief_before_your_trip_to) + " " + intent.getStringExtra(Keys.LOCATION_NAME))
    }

    override fun setTypeSomethingImproveSecurityRating() {
        findViewById<EditText>(R.id.typeSomethingEditText).setText(R.string.please_tell_me_how_to_improve_my_security_rating)
    }

    override fun closeSoftKeyboard() {
        // Passes the root content view so that the keyboard is closed whatever field holds focus.
        ScreenUtil.hideKeyboard(this, findViewById<View>(android.R.id.content))
    }

    override fun hideContactUsLayout() {
        // Removes the form from layout; the done fragment in insideScrollContainer is what remains
        // visible.
        findViewById<RelativeLayout>(R.id.innerRV).visibility = View.GONE
    }

}
