/*
 * Hosts the at-show screen: it builds the presenter and its repository, then carries out the
 * presenter's calls by toggling the loader and pick-show panel, running slide animations and
 * swapping fragments in one holder. The presenter calls `isActive` so that async callbacks skip a
 * destroyed or finishing activity. Steps results come back through `onActivityResult` and reach
 * the levels fragment held in `levelsFragment`. `onPause` and `onResume` set the presenter's
 * background flag.
 */
package vsg.giniapps.com.ui.screens.at_show

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import kotlinx.android.synthetic.main.activity_at_show.*
import vsg.giniapps.com.R
import vsg.giniapps.com.data.managers.UserManager
import vsg.giniapps.com.data.network.VsgApiService
import vsg.giniapps.com.data.network.response.user_exhibition.UserExhibitionResponse
import vsg.giniapps.com.data.repositories.at_show.AtShowRepository
import vsg.giniapps.com.ui.base.BaseActivity
import vsg.giniapps.com.ui.screens.at_show.adapter.PickShowAdapter
import vsg.giniapps.com.ui.screens.at_show.attend.AttendFragment
import vsg.giniapps.com.ui.screens.at_show.levels.LevelsFragment
import vsg.giniapps.com.ui.screens.at_show.steps.StepsActivity
import vsg.giniapps.com.ui.screens.authentication.contact_us.ContactUsActivity
import vsg.giniapps.com.utils.enums.ContactUsSource
import vsg.giniapps.com.utils.time_and_date.VsgTimeAndDate
import vsg.giniapps.com.utils.constants.Keys

class AtShowActivity: BaseActivity(), AtShowContract.View , AtShowScreenNavigation{

    private lateinit var atShowPresenter: AtShowPresenter
    private lateinit var pickShowAdapter: PickShowAdapter
    /**
     * Fragment swaps wait this many milliseconds, so the pick-show hide animation the presenter
     * starts just before has begun before the holder's content is replaced.
     */
    private val timerDelay = 350L
    /**
     * Set by `showCheckListScreen` or `showLevelScreen` and read in `onActivityResult` to forward
     * updated exhibition data from the steps screen.
     */
    private lateinit var levelsFragment:LevelsFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_at_show)
        // The repository shares the `UserManager` singleton with the API service. The adapter gets
        // the presenter as its item source. `start()` runs last, after `setContentView`, because
        // it immediately calls `setListeners`, which touches the layout's views.
        atShowPresenter = AtShowPresenter(this, AtShowRepository(VsgApiService.getInstance(UserManager.getInstance()),
                UserManager.getInstance(),
                VsgTimeAndDate()))
        pickShowAdapter = PickShowAdapter(atShowPresenter)
        atShowPresenter.start()
    }

    override fun showAttendScreen(currentUserExhibition: UserExhibitionResponse){
        val attendFragment = AttendFragment.newInstance(currentUserExhibition)
        Handler().postDelayed({ replaceFragment(attendFragment, R.id.fragmentAtShowHolder) }, timerDelay)
    }

    override fun showCheckListScreen(userExhibitionResponse: UserExhibitionResponse) {
        levelsFragment = LevelsFragment.newInstance(userExhibitionResponse)
        // The field is assigned at once, but the fragment is added only after the delay, so until
        // then `isAdded` stays false and step results are ignored.
        Handler().postDelayed({ replaceFragment(levelsFragment, R.id.fragmentAtShowHolder) }, timerDelay)
    }

    /**
     * Called by the presenter once the exhibition combo list has loaded, so the adapter is
     * attached only when its data is available.
     */
    override fun initDataList() {
        pickShowRecyclerView.layoutManager = LinearLayoutManager(this)
        pickShowRecyclerView.setHasFixedSize(true)
        pickShowRecyclerView.adapter = pickShowAdapter
    }

    override fun hideLoader() {
        containerLoading.visibility = View.GONE
    }

    override fun showLoader() {
        containerLoading.visibility = View.VISIBLE
    }

    override fun showPickShowScreen() {
        containerPickShowView.visibility = View.VISIBLE
    }

    override fun hidePickShowScreen() {
        containerPickShowView.visibility = View.GONE
    }

    override fun animateChangesUp() {
        val slideAnimation = slideAnimation(R.anim.slide_up_with_scale)
        containerPickShowView.startAnimation(slideAnimation)
    }

    override fun animateChangesDown() {
        val slideAnimation = slideAnimation(R.anim.slide_down_with_scale)
        containerPickShowView.startAnimation(slideAnimation)
    }

    private fun slideAnimation(slide:Int):Animation{
        return AnimationUtils.loadAnimation(this, slide)
    }

    override fun setListeners() {
        // Passes the panel's current visibility so the presenter can decide whether to hide or
        // show it.
        containerLayoutVisibility.setOnClickListener { atShowPresenter.containerLayoutClicked(containerPickShowView.visibility) }
        backArrowToolbar.setOnClickListener { onBackPressed() }
    }

    override fun showLevelScreen(userExhibition: UserExhibitionResponse) {
        levelsFragment = LevelsFragment.newInstance(userExhibition)
        // Unlike `showCheckListScreen`, this swaps immediately with no delay.
        replaceFragment(levelsFragment, R.id.fragmentAtShowHolder)

    }

    override fun showContactUsScreen() {
        val contactUs = Intent(this, ContactUsActivity::class.java)
        // Tells the contact-us screen it was opened from here.
        contactUs.putExtra(Keys.CONTACT_US_SOURCE, ContactUsSource.AT_SHOW_ACTIVITY)
        startActivity(contactUs)
        this.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
    }

    override fun showStepsScreen(adapterPosition: Int, userExhibition: UserExhibitionResponse) {
        val stepsIntent = Intent(this, StepsActivity::class.java)
        stepsIntent.putExtra(Keys.POSITION, adapterPosition)
        stepsIntent.putExtra(Keys.USER_EXHIBITION, userExhibition)
        // The result is read by `onActivityResult` from its extras, and request code 1 is not
        // checked there.
        startActivityForResult(stepsIntent, 1)
        this.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_from_left)
    }

    override fun onBackPressed() {
        finish()
        // `super.onBackPressed()` is not called. The activity finishes directly and then sets the
        // reverse slide transition.
        this.overridePendingTransition(R.anim.enter_from_left, R.anim.exit_from_right)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -1 marks missing data. For example, a cancelled steps screen returning null data gives
        // position -1, so nothing is forwarded.
        val position = data?.getIntExtra(Keys.POSITION,-1) ?: -1
        val userExhibition = data?.getParcelableExtra<UserExhibitionResponse>(Keys.USER_EXHIBITION)
        if(position != -1 && userExhibition != null){
            // Skips the update when the levels fragment is not currently attached, for example
            // while a delayed replace is still pending.
            if(levelsFragment.isAdded){
              levelsFragment.updateData(userExhibition,position)
            }
        }

    }

    override fun onPause() {
        atShowPresenter.isAppOnBackground = true
        super.onPause()
    }

    override fun onResume() {
        atShowPresenter.isAppOnBackground = false
        super.onResume()
    }

    override fun isActive(): Boolean {
        // False once the activity is finishing or destroyed, so late network callbacks in the
        // presenter do not touch its views.
        return !isDestroyed && !isFinishing
    }

}
