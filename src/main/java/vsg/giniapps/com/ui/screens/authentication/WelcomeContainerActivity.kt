/*
 * Hosts the sign-up and sign-in flow in one frame. Each show method swaps the fragment in
 * mainFrameLayout, sets the back arrow's visibility and sets the toolbar title, while contact-us
 * and the home page open other activities. A single SignUpRequest is shared by the flow's screens
 * through getInstanceSignUp. It is created lazily and kept across recreation through the
 * saved-state bundle. Back navigation pops screens until intro, where it closes the activity.
 */
package vsg.giniapps.com.ui.screens.authentication

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import vsg.giniapps.com.R
import vsg.giniapps.com.data.network.entities.request_object.sign_up_request.SignUpRequest
import vsg.giniapps.com.ui.base.BaseActivity
import vsg.giniapps.com.ui.screens.authentication.Forget_password.ForgetPasswordFragment
import vsg.giniapps.com.ui.screens.authentication.contact_us.ContactUsActivity
import vsg.giniapps.com.ui.screens.authentication.contact_us.ContactUsDoneFragment
import vsg.giniapps.com.ui.screens.authentication.intro.IntroFragment
import vsg.giniapps.com.ui.screens.authentication.login.LoginFragment
import vsg.giniapps.com.ui.screens.authentication.register.RegisterFragment
import vsg.giniapps.com.ui.screens.authentication.register.register_done_screen.RegisterDoneFragment
import vsg.giniapps.com.ui.screens.fingerprintId.FingerprintIdDialog
import vsg.giniapps.com.ui.screens.homepage.HomePageActivity
import vsg.giniapps.com.utils.constants.Keys
import vsg.giniapps.com.utils.enums.ContactUsSource

class WelcomeContainerActivity : BaseActivity(), ScreenNavigationInterface, WelcomeSignUpInterface, TitleToolBarInterface {

    //region variables
    private var signUpRequest: SignUpRequest? = null
    /**
     * Bundle key for signUpRequest, so onCreate and onSaveInstanceState must both use this same
     * key.
     */
    private val SIGN_UP_REQUEST = "SignUpRequest"
    //endregion

    private val introFragment = IntroFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)
        if (savedInstanceState != null) {
            // Restored before any fragment can ask for it, so a sign-up in progress survives
            // recreation.
            signUpRequest = savedInstanceState.getParcelable(SIGN_UP_REQUEST)
        }
        init()
        // Only on a fresh start: on recreation the fragment manager brings back the screen that
        // was showing, and that screen sets the toolbar again when it resumes.
        if (savedInstanceState == null) showIntroScreen()
        // Runs on every creation because the views are new after each recreation.
        setListeners()
    }

    private fun init() {

    }

    private fun setListeners() {
        findViewById<ImageView>(R.id.backArrowImageView).setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Intro is the root of the flow, so the back arrow is hidden there.
     */
    override fun showIntroScreen() {
        findViewById<ImageView>(R.id.backArrowImageView).visibility = View.GONE
        replaceFragment(introFragment, R.id.mainFrameLayout)
        findViewById<TextView>(R.id.toolbarTextView).setText(R.string.intro)
    }

    override fun showForgotPasswordScreen() {
        findViewById<ImageView>(R.id.backArrowImageView).visibility = View.VISIBLE
        animateReplaceFragment(R.id.mainFrameLayout, ForgetPasswordFragment())
        findViewById<TextView>(R.id.toolbarTextView).setText(R.string.forgot_password)
    }

    override fun showRegisterScreen() {
        findViewById<ImageView>(R.id.backArrowImageView).visibility = View.VISIBLE
        // Register alone passes four explicit animations and slides vertically, while the other
        // fragment screens use the two-argument form.
        animateReplaceFragment(R.id.mainFrameLayout, RegisterFragment(), R.anim.slide_in_up, R.anim.slide_out_up, R.anim.slide_in_from_top, R.anim.slide_out_down)
        findViewById<TextView>(R.id.toolbarTextView).setText(R.string.register)
    }

    override fun showDoneRegisterScreen() {
        findViewById<ImageView>(R.id.backArrowImageView).visibility = View.VISIBLE
        animateReplaceFragment(R.id.mainFrameLayout, RegisterDoneFragment())
        // The done screen keeps the register title.
        findViewById<TextView>(R.id.toolbarTextView).setText(R.string.register)
    }

    override fun showGuestDoneContact() {
        findViewById<ImageView>(R.id.backArrowImageView).visibility = View.VISIBLE
        animateReplaceFragment(R.id.mainFrameLayout, ContactUsDoneFragment())
        findViewById<TextView>(R.id.toolbarTextView).setText(R.string.contact_us)
    }

    /**
     * Opens a separate activity rather than a fragment, passing WELCOME_ACTIVITY under
     * Keys.CONTACT_US_SOURCE as the source.
     */
    override fun showContactUsScreen() {
        val intent = Intent(this, ContactUsActivity::class.java)
        intent.putExtra(Keys.CONTACT_US_SOURCE, ContactUsSource.WELCOME_ACTIVITY)
        startActivity(intent)
    }

    override fun showLoginScreen() {
        findViewById<ImageView>(R.id.backArrowImageView).visibility = View.VISIBLE
        animateReplaceFragment(R.id.mainFrameLayout, LoginFragment())
        findViewById<TextView>(R.id.toolbarTextView).setText(R.string.login)
    }

    /**
     * On any screen but intro, the default back handling runs, and the arrow is hidden if intro
     * then shows. On intro, back closes the activity.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.findFragmentById(R.id.mainFrameLayout) !is IntroFragment) {
            super.onBackPressed()
            if (supportFragmentManager.findFragmentById(R.id.mainFrameLayout) is IntroFragment)
                findViewById<ImageView>(R.id.backArrowImageView).visibility = View.GONE
        } else {
            finish()
        }
    }

    /**
     * Creates the request on the first call and returns the same instance afterwards, so every
     * sign-up screen fills in one shared object.
     */
    override fun getInstanceSignUp(): SignUpRequest {
        if (signUpRequest == null) {
            signUpRequest = SignUpRequest()
        }
        return signUpRequest!!
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores null if no screen has asked for the request yet. onCreate then restores null and
        // getInstanceSignUp makes a new one.
        outState.putParcelable(SIGN_UP_REQUEST, signUpRequest)
    }

    override fun hideBackArrow() {
        findViewById<ImageView>(R.id.backArrowImageView).visibility = View.GONE
    }

    override fun setTitleTextToolBar(title: String) {
        findViewById<TextView>(R.id.toolbarTextView).text = title
    }

    override fun showFingerprintPrompt() {
            // Shown as a dialog over the current screen with an empty tag.
            FingerprintIdDialog.newInstance().show(supportFragmentManager, "")
    }

    override fun showHomePageScreen() {
        val intent = Intent(this, HomePageActivity::class.java)
        // NEW_TASK with CLEAR_TASK clears the current task, so back from the home page does not
        // return to this flow.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }
}
