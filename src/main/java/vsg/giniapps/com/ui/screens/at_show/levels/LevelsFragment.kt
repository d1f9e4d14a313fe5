/*
 * Shows one exhibition's levels screen. onViewCreated reads the exhibition from the arguments,
 * builds the repository, presenter and adapter, then calls start, and the presenter pushes date,
 * name, hall, booth and level count back through the View methods. The adapter reads items through
 * the presenter, so updateData changes the repository before refreshing a row. Navigation and
 * loader calls go to the host activity, which must implement AtShowScreenNavigation or the cast
 * throws ClassCastException.
 */
package vsg.giniapps.com.ui.screens.at_show.levels

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.android.synthetic.main.fragment_level.view.*
import vsg.giniapps.com.R
import vsg.giniapps.com.data.network.response.user_exhibition.UserExhibitionResponse
import vsg.giniapps.com.data.repositories.at_show.levels.LevelsRepository
import vsg.giniapps.com.ui.screens.at_show.AtShowScreenNavigation
import vsg.giniapps.com.ui.screens.at_show.adapter.LevelsAdapter
import vsg.giniapps.com.utils.time_and_date.VsgTimeAndDate
import vsg.giniapps.com.utils.view.VsgViewUtil
import vsg.giniapps.com.utils.constants.Keys

class LevelsFragment : Fragment(), LevelsContract.View {

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var levelsPresenter: LevelsPresenter
    private lateinit var levelsAdapter: LevelsAdapter

    companion object {
        /**
         * The argument is required: onViewCreated asserts it is non-null, so a fragment created
         * without this factory crashes when its view is created.
         */
        fun newInstance(userExhibitionResponse: UserExhibitionResponse) = LevelsFragment().also { fragment ->
            val bundle = Bundle()
            bundle.putParcelable(Keys.USER_EXHIBITION, userExhibitionResponse)
            fragment.arguments = bundle
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_level, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val userExhibitionResponse: UserExhibitionResponse? = arguments?.getParcelable(Keys.USER_EXHIBITION)
        val timeAndDate = VsgTimeAndDate();
        val levelsRepository = LevelsRepository(userExhibitionResponse!!, timeAndDate)
        levelsPresenter = LevelsPresenter(this, levelsRepository)
        // The adapter must exist before start, because start calls setSizeOfLevels and
        // initDataList, and both use it.
        levelsAdapter = LevelsAdapter(levelsPresenter)
        levelsPresenter.start()
    }

    //Fill in all data fields
    override fun initEventData(exhibitionStartDate: String, exhibitionName: String) {
        // Passes the index of the first space as the bound: "Monday 12 May" gives 6, and a date
        // with no space gives -1.
        val textDate = VsgViewUtil.setWordToBold(exhibitionStartDate, exhibitionStartDate.indexOf(" "))
        view.dateTextView.text = textDate
        view.placeTextView.text = exhibitionName

    }

    //Init Recycle View for set level data
    override fun initDataList() {
        view.levelsRecyclerView.layoutManager = LinearLayoutManager(context)
        view.levelsRecyclerView.setHasFixedSize(true)
        view.levelsRecyclerView.adapter = levelsAdapter
    }

    //Set hall descriptions
    override fun setHallText(hallDesc: String) {
        // Unlike the date, hall and booth text passes its full length as the bound.
        val textHall = VsgViewUtil.setWordToBold(hallDesc, hallDesc.length)
        view.hallTextView.text = textHall
    }

    //Set booth data
    override fun setBooth(booth: String) {
        val textBooth = VsgViewUtil.setWordToBold(booth, booth.length)
        view.boothTextView.text = textBooth
    }

    //Set Size of Levels for array
    override fun setSizeOfLevels(size: Int) {
        levelsAdapter.setSizeOfLevels(size)
    }

    override fun showContactUsScreen() {
        (activity as AtShowScreenNavigation).showContactUsScreen()
    }

    override fun showStepsScreen(adapterPosition: Int, userExhibition: UserExhibitionResponse) {

        (activity as AtShowScreenNavigation).showStepsScreen(adapterPosition, userExhibition)
    }

    override fun setListeners() {
        view.contentButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Fades the button to the lower alpha first. After the start delay, alpha snaps
                // back with zero duration and only then is the click forwarded, so the presenter
                // reacts after the animation.
                view.contentButton.animate().setDuration(Keys.TIME_DURATION_CLICK_IMAGE.toLong()).alpha(Keys.CLICK_ANIMATION_LESS_ALPHA).start()
                view.contentButton.postDelayed(
                        {
                            view.contentButton.animate().setDuration(0).alpha(Keys.CLICK_ANIMATION_FILL_ALPHA.toFloat()).start()
                            levelsPresenter.onOrderButtonClicked()
                        }, Keys.TIME_DURATION_START_ANIMATION.toLong())
            }
        })
    }

    override fun updateData(userExhibition: UserExhibitionResponse, position: Int) {
        // The repository is updated first because the rebind triggered by notifyItemChanged reads
        // the level through the presenter; reversing the order would show the old data.
        levelsPresenter.updateLevelData(userExhibition, position)
        levelsAdapter.notifyItemChanged(position)

    }


    override fun hideLoader() {
        (activity as AtShowScreenNavigation).hideLoader()
    }
}
