/*
 * Hosts the steps screen for one exhibition. It reads a position and a UserExhibitionResponse from
 * the launching intent and shows StepsIntroFragment in frameLayout. It implements
 * StepsScreenNavigation so the fragment can open GalleryActivity, add AllSetCompleteFragment, or
 * finish with a result. The lateinit stepsIntroFragment is set during onCreate, and onBackPressed
 * and onActivityResult rely on it. While that fragment is attached and visible, back presses and
 * gallery results are sent to it.
 */
package vsg.giniapps.com.ui.screens.at_show.steps

import android.content.Intent
import android.os.Bundle
import android.view.View
import kotlinx.android.synthetic.main.acitivity_steps.*
import vsg.giniapps.com.R
import vsg.giniapps.com.data.network.entities.request_object.delete_user_exhibition_file.DeleteUserExhibitionFileRequest
import vsg.giniapps.com.data.network.response.user_exhibition.UserExhibitionResponse
import vsg.giniapps.com.data.repositories.at_show.AllSetCompleteFragment
import vsg.giniapps.com.ui.base.BaseActivity
import vsg.giniapps.com.ui.screens.at_show.gallery.GalleryActivity
import vsg.giniapps.com.ui.screens.at_show.steps.main.StepsIntroFragment
import vsg.giniapps.com.utils.constants.Keys

class StepsActivity : BaseActivity(), StepsScreenNavigation
{
    // Assigned by showMainScreen inside onCreate. Reading it before onCreate has run would throw,
    // because it is lateinit.
    lateinit var stepsIntroFragment: StepsIntroFragment

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.acitivity_steps)

        val data = intent.extras
        // Passed unchanged into StepsIntroFragment.newInstance together with the exhibition.
        val adapterPosition: Int = data.getInt(Keys.POSITION)
        val userExhibition = data.getParcelable<UserExhibitionResponse>(Keys.USER_EXHIBITION)


        // The toolbar arrow calls onBackPressed, so it follows the same fragment-visibility check
        // as the system back key.
        setListeners()
        showMainScreen(adapterPosition, userExhibition)
    }

    private fun setListeners()
    {
        backArrowToolbar.setOnClickListener { onBackPressed() }
    }

    private fun showMainScreen(adapterPosition: Int, userExhibition: UserExhibitionResponse)
    {
        stepsIntroFragment = StepsIntroFragment.newInstance(adapterPosition, userExhibition)

        addFragment(stepsIntroFragment, R.id.frameLayout)
    }

    // Starts GalleryActivity for a result with request code 1. It carries the exhibition plus the
    // step and level positions, and the reply arrives in onActivityResult.
    override fun showGalleryFragment(userExhibition: UserExhibitionResponse, positionStep: Int, positionLevel: Int)
    {
        val intent = Intent(this, GalleryActivity::class.java)
        intent.putExtra(Keys.USER_EXHIBITION, userExhibition)
        intent.putExtra(Keys.POSITION, positionStep)
        intent.putExtra(Keys.POSITION_LEVEL, positionLevel)
        startActivityForResult(intent, 1)
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_from_left)
    }

    override fun onBackPressed()
    {
        // While the intro fragment is attached and visible, it decides what back does through
        // checkIfSomethingChange. Otherwise the activity closes at once with the reverse slide.
        if (stepsIntroFragment.isAdded && stepsIntroFragment.isVisible)
        {
            stepsIntroFragment.checkIfSomethingChange()
        } else
        {
            finish()
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_from_right)
        }
    }

    // Puts the exhibition and level position under the same keys that are used for input. It sets
    // result code 1 and then closes with the reverse slide.
    override fun finishActivity(result: UserExhibitionResponse?, levelPosition: Int)
    {
        val returnIntent = Intent()

        returnIntent.putExtra(Keys.USER_EXHIBITION, result)
        returnIntent.putExtra(Keys.POSITION, levelPosition)

        setResult(1, returnIntent)

        finish()

        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_from_right)
    }

    override fun showSetAllCompleteFragment(title: String)
    {
        // Hides the toolbar arrow so the completion screen offers no toolbar back. The system back
        // key still goes through onBackPressed.
        backArrowToolbar.visibility = View.GONE

        // Wraps the title in literal double quotes, so Booth is passed as "Booth".
        addFragment(AllSetCompleteFragment.newInstance("\"$title\""), R.id.frameLayout)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        // Forwarded for every result code, before code 5 is handled below.
        if (stepsIntroFragment.isAdded && stepsIntroFragment.isVisible)
        {
            stepsIntroFragment.onActivityResult(requestCode, resultCode, data)
        }

        // Only result code 5 is read for an updated exhibition and a
        // DeleteUserExhibitionFileRequest list. When the fragment is visible both are forced
        // non-null, so a code-5 result must carry both extras.
        if (resultCode == 5)
        {
            var userExhibition = data?.getParcelableExtra<UserExhibitionResponse>(Keys.USER_EXHIBITION)
            var deleteItems = data?.getParcelableArrayListExtra<DeleteUserExhibitionFileRequest>(Keys.DELETE_ITEMS)

            if (stepsIntroFragment.isAdded && stepsIntroFragment.isVisible)
            {
                stepsIntroFragment.updateData(userExhibition!!, deleteItems!!)
            }
        }
    }
}
