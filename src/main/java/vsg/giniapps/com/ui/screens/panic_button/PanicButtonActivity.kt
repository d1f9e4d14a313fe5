/*
 * Shows the panic button screen and carries out the commands its presenter sends through
 * PanicContract.View. It also passes clicks and window focus changes back to that presenter.
 * onCreate builds the presenter with a repository that wraps the API service and the user manager,
 * then starts it, and the presenter decides which emergency buttons to enable. Pressing the panic
 * button runs a chain of animations: the titles fade and the button shrinks, then the contact list
 * slides up, then the bottom icons slide up. Dialing and maps are handed to other apps through
 * intents.
 */
package vsg.giniapps.com.ui.screens.panic_button

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import vsg.giniapps.com.R
import vsg.giniapps.com.data.managers.UserManager
import vsg.giniapps.com.data.network.VsgApiService
import vsg.giniapps.com.data.repositories.panic_button.PanicButtonRepository
import vsg.giniapps.com.ui.base.BaseAnimatorListener
import vsg.giniapps.com.ui.screens.panic_button.adapters.PanicButtonAdapter
import vsg.giniapps.com.utils.screen.ScreenUtil

class PanicButtonActivity :AppCompatActivity(), PanicContract.View {


    /**
     * Assigned in onCreate before any listener or focus callback can fire; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var panicButtonPresenter : PanicContract.Presenter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_panic_button)
        // The activity passes itself as the view; start() runs right after setContentView, so the
        // request goes out once the layout exists.
        panicButtonPresenter = PanicButtonPresenter(this,PanicButtonRepository(
            VsgApiService.getInstance(UserManager.getInstance()),UserManager.getInstance()
        ))
        panicButtonPresenter.start()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The presenter starts the pulse on every focus gain, so the halo animation restarts each
        // time the window comes back into focus.
        panicButtonPresenter.onWindowFocusChanged(hasFocus)
    }


    override fun startPanicButtonPulseAnimation() {
        // Scales from 0 to 1 on both axes around the view's centre (0.5 relative to itself), so
        // the halo grows outward from the middle.
        val pulseAnim = ScaleAnimation(
            0f,
            1f,
            0f,
            1f,
            ScaleAnimation.RELATIVE_TO_SELF,
            0.5f,
            ScaleAnimation.RELATIVE_TO_SELF,
            0.5f
        )
        // RESTART with INFINITE repeats snaps back to scale 0 every 1500 ms instead of shrinking
        // back.
        pulseAnim.repeatMode = ScaleAnimation.RESTART
        pulseAnim.repeatCount = ScaleAnimation.INFINITE
        pulseAnim.duration = 1500
        findViewById<ImageView>(R.id.panicButtonHaloImageView).startAnimation(pulseAnim)
    }

    override fun enablePoliceButton() {
        // The police button has no click listener until this runs, so it stays inert unless the
        // presenter found a police phone.
        findViewById<ImageView>(R.id.policeImage).setImageResource(R.drawable.police_panic)
        findViewById<TextView>(R.id.policeTextView).setTextColor(resources.getColor(R.color.white,null))
        findViewById<ImageView>(R.id.policeImage).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                panicButtonPresenter.onPoliceButtonClicked()
            }
        })
    }

    override fun enableFirefightersButton() {
        // Same pattern as the police button: image, white label and click listener are set only
        // when the presenter enables it.
        findViewById<ImageView>(R.id.firefightImageView).setImageResource(R.drawable.firefighter)
        findViewById<TextView>(R.id.fireFightTextView).setTextColor(resources.getColor(R.color.white,null))
        findViewById<ImageView>(R.id.firefightImageView).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                panicButtonPresenter.onFirefightersButtonClicked()
            }
        })
    }

    override fun enableHospitalButton() {
        // Same pattern for the hospital button, enabled only when the response carries a hospital
        // phone.
        findViewById<ImageView>(R.id.hospitalImageView).setImageResource(R.drawable.hospital_panic)
        findViewById<TextView>(R.id.hospitalTextView).setTextColor(resources.getColor(R.color.white,null))
        findViewById<ImageView>(R.id.hospitalImageView).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                panicButtonPresenter.onHospitalButtonClicked()
            }
        })
    }

    override fun showPanics() {
        // The adapter gets its item count and rows through the presenter, which reads them from
        // the repository.
        val adapter = PanicButtonAdapter(panicButtonPresenter)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    override fun setListeners() {
        // This listener is removed on the first tap by removePanicButtonClickListener, so the
        // animation chain runs only once.
        findViewById<ImageView>(R.id.panicImageView).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                panicButtonPresenter.onPanicButtonClicked()
            }
        })

        findViewById<ImageView>(R.id.backArrowImageView).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                panicButtonPresenter.onBackArrowPressed()
            }
        })
    }

    override fun startPanicAnimationBase() {

        //1. Hide hint and title text
        findViewById<TextView>(R.id.PressPanicTextView).animate().setDuration(300).alpha(0.0f)
        findViewById<TextView>(R.id.titleTextView).animate().setDuration(300).alpha(0.0f).start()
        //2.  move and rescale panic button

        findViewById<FrameLayout>(R.id.panicButtonContainer).animate()
            .setDuration(300).y(ScreenUtil.convertDpToPixel(22f,this))
            .scaleXBy(-0.3f)
            .scaleYBy(-0.3f)
            .withEndAction(Runnable {
                // The list animation waits for the button to settle before it starts.
                startListAnimation()

            }).start()
    }

    private fun startListAnimation()
    {
        //1. start from the bottom of the screen
        val recyclerViewNewY = ScreenUtil.getHeightOfScreen(this)
        //2. translate to measured height minus current height
        val recyclerViewMeasuredY = findViewById<RecyclerView>(R.id.recyclerView).measuredHeight.toFloat()
        val recyclerViewHeight = findViewById<RecyclerView>(R.id.recyclerView).height
        // The list is made visible only now, so it first shows up as it slides in.
        findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
        // Animates translationY from screen height to measuredHeight minus height; when the two
        // heights match, for example 800 and 800 on a 1920 px screen, it slides from 1920 to 0,
        // its laid-out position.
        ObjectAnimator.ofFloat(findViewById<RecyclerView>(R.id.recyclerView),"translationY", recyclerViewNewY,recyclerViewMeasuredY-recyclerViewHeight)
            .apply {
                // The icons animation is chained to the end of the list slide.
                addListener(object : BaseAnimatorListener(){
                    override fun onAnimationEnd(p0: Animator?) {
                        startBottomLayoutAnimation()
                    }
                })
                duration = 500
                start()
            }

    }

    private fun startBottomLayoutAnimation()
    {
        val containerIconsNewY = ScreenUtil.getHeightOfScreen(this)
        val containerIconsMeasuredY = findViewById<RelativeLayout>(R.id.containerIcons).measuredHeight.toFloat()
        val containerIconsHeight = findViewById<RelativeLayout>(R.id.containerIcons).height
        findViewById<RelativeLayout>(R.id.containerIcons).visibility = View.VISIBLE
        // Same slide as the list, over 1000 ms; it is the last step, so no listener is attached.
        ObjectAnimator.ofFloat(findViewById<RelativeLayout>(R.id.containerIcons),"translationY", containerIconsNewY,containerIconsMeasuredY-containerIconsHeight)
            .apply {

                duration = 1000
                start()
            }
    }

    override fun removePanicButtonClickListener() {
        // Once the chain has started, clearing the listener stops repeat taps from restarting it.
        findViewById<ImageView>(R.id.panicImageView).setOnClickListener(null)
    }


    override fun closeScreen() {
        // Routed through onBackPressed so the back arrow gets the same slide-out transition as the
        // system back key.
        onBackPressed()
    }

    override fun showDialCall(emergencyContactPhone : String) {

        // ACTION_DIAL opens the dialer with the number filled in but does not place the call;
        // fromParts builds a tel: URI from the raw number.
        startActivity( Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", emergencyContactPhone, null)))
    }

    override fun showMap(emergencyContactAddress: String) {

        // Uri.encode escapes spaces and symbols in the address so it survives as the q query
        // parameter.
        startActivity(  Intent( Intent.ACTION_VIEW,Uri.parse("http://maps.google.com/maps?q=${Uri.encode(emergencyContactAddress)}")))
    }

    override fun onBackPressed() {
        // overridePendingTransition after finish replaces the default close animation with the
        // left/right slide.
        finish()
        overridePendingTransition(R.anim.enter_from_left,R.anim.exit_from_right)
    }

    override fun finishLoading()
    {
        // Only the success path calls this, so after a failed request the loading overlay stays
        // visible.
        findViewById<RelativeLayout>(R.id.containerLoading).visibility = View.GONE
    }
}
