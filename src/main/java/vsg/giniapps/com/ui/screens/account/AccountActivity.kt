/*
 * Account screen view. The presenter calls back into it in a fixed order: first one
 * rating-specific layout is inflated into the container frame, then its child views are looked up,
 * and then the toolbar title, user fields and profile picture are filled and click listeners
 * attached. Clicks are forwarded to the presenter, which calls onBackPressed or
 * showContactUsScreen back on this activity.
 */
package vsg.giniapps.com.ui.screens.account

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import vsg.giniapps.com.R
import vsg.giniapps.com.data.managers.UserManager
import vsg.giniapps.com.ui.base.BaseActivity
import vsg.giniapps.com.ui.screens.authentication.contact_us.ContactUsActivity
import vsg.giniapps.com.utils.enums.ContactUsSource
import vsg.giniapps.com.utils.constants.Keys

class AccountActivity : BaseActivity(), AccountContract.View {

    private lateinit var accountPresenter: AccountPresenter

    //views
    private lateinit var rateLayoutView: View

    //view elements
    private lateinit var userProfileImageView: ImageView
    private lateinit var userNameTextView: TextView
    private lateinit var securityRateSinceTextView: TextView
    private lateinit var memberSinceTextView: TextView
    private lateinit var improveRatingButton :Button

    /**
     * Finishes directly instead of calling super, and plays the reverse of the forward slide, left
     * to right.
     */
    override fun onBackPressed() {
        finish()
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_from_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must precede presenter.start(), which inflates into mainFrameLayout and reads the
        // toolbar views from this layout.
        setContentView(R.layout.activity_container)

        accountPresenter = AccountPresenter(this, UserManager.getInstance())
        accountPresenter.start()
    }

    override fun loadSilverLayout() {
        // With a root and no attach flag, inflate attaches the layout and returns the root, so
        // rateLayoutView is the FrameLayout and init() searches its children.
        rateLayoutView = layoutInflater.inflate(R.layout.layout_account_silver, findViewById<FrameLayout>(R.id.mainFrameLayout))

    }

    override fun loadGoldLayout() {
        rateLayoutView = layoutInflater.inflate(R.layout.layout_account_gold, findViewById<FrameLayout>(R.id.mainFrameLayout))

    }

    override fun loadDiamondLayout() {
        rateLayoutView = layoutInflater.inflate(R.layout.layout_account_diamond, findViewById<FrameLayout>(R.id.mainFrameLayout))
    }

    /**
     * Needs one of the load methods to have run first; otherwise rateLayoutView is unassigned and
     * reading it throws.
     */
    override fun init() {
        userProfileImageView = rateLayoutView.findViewById(R.id.userProfileImageView)
        userNameTextView = rateLayoutView.findViewById(R.id.userNameTextView)
        securityRateSinceTextView = rateLayoutView.findViewById(R.id.securityRateSinceTextView)
        memberSinceTextView = rateLayoutView.findViewById(R.id.memberSinceTextView)
        improveRatingButton = rateLayoutView.findViewById(R.id.improveRatingButton)
    }

    override fun setToolbarTitle() {
        findViewById<TextView>(R.id.toolbarTextView).setText(R.string.my_account)
    }

    override fun setUserName(userName: String) {
        userNameTextView.text = userName
    }

    override fun setSecurityRateSince(securityRateSince: String) {
        securityRateSinceTextView.text = securityRateSince
    }

    override fun setMemberSince(memberSince: String) {
        memberSinceTextView.text = memberSince
    }

    /**
     * If the load fails, the error request shows ic_no_profile, circle-cropped like the main
     * image.
     */
    override fun setProfilePic(profilePicPath: String?) {
        Glide.with(this)
                .load(profilePicPath)
                .error(Glide.with(this).load(R.drawable.ic_no_profile).apply(RequestOptions().circleCrop()))
                .apply(RequestOptions.circleCropTransform())
                .into(userProfileImageView)
    }

    override fun setListeners() {
        improveRatingButton.setOnClickListener { accountPresenter.onImproveRatingButtonClicked() }
        // The back arrow comes from the container layout, not the rating layout, so it is looked
        // up on the activity.
        findViewById<ImageView>(R.id.backArrowImageView).setOnClickListener { accountPresenter.onBackImagePressed() }
    }

    override fun showContactUsScreen() {
        val intent = Intent(this, ContactUsActivity::class.java)
        // Tells the contact screen it was opened from here; the screen slides up rather than
        // sideways.
        intent.putExtra(Keys.CONTACT_US_SOURCE, ContactUsSource.MY_ACCOUNT_ACTIVITY)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
    }

}
