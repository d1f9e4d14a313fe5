package vsg.giniapps.com.ui.screens.recommendation

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import kotlinx.android.synthetic.main.activity_recommendation.*
import vsg.giniapps.com.R
import vsg.giniapps.com.data.network.response.city_ac.CityAcResponse
import vsg.giniapps.com.ui.screens.recommendation.intro.RecommendationNavigationHandler
import vsg.giniapps.com.ui.screens.recommendation.intro.intro_recommendation.IntroRecommendationFragment
import vsg.giniapps.com.ui.screens.recommendation.intro.recommendation_auto_complete.RecommendationAutoCompleteFragment

class RecommendationActivity : AppCompatActivity(), RecommendationActivityContract.View,
    RecommendationNavigationHandler {

    //region VARIABLES
    private lateinit var recommendationPresenter: RecommendationActivityContract.Presenter

    private val introRecommendationTag = "introRecommendationFragment"
    private val autoCompleteTag = "recommendationAutoCompleteFragment"

    /**
     * This is a var because showAutoCompleteScreenIfNotVisible swaps in a new instance, and onCreate
     * takes a restored one. The first instance is never added, so it reports not visible until
     * autocomplete is shown.
     */
    private var recommendationAutoCompleteFragment: RecommendationAutoCompleteFragment =
        RecommendationAutoCompleteFragment()
    /**
     * A single instance is kept so that onBackPressed can check isAdded and call showSearchIcon on
     * the same object; after a recreation onCreate takes the restored one.
     */
    private var introRecommendationFragment: IntroRecommendationFragment =
        IntroRecommendationFragment()

    //endregion

    //region CYCLE
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recommendation)
        // After a recreation the fragment manager has brought the screens back; the fields take them.
        (supportFragmentManager.findFragmentByTag(introRecommendationTag) as IntroRecommendationFragment?)
            ?.let { introRecommendationFragment = it }
        (supportFragmentManager.findFragmentByTag(autoCompleteTag) as RecommendationAutoCompleteFragment?)
            ?.let { recommendationAutoCompleteFragment = it }
        recommendationPresenter = RecommendationActivityPresenter(this, this)
        recommendationPresenter.start()
    }

    //endregion

    //region CONTRACT

    override fun showAutoCompleteScreenIfNotVisible(text: String) {
        if (!isAutoCompleteFragmentVisible()) {
            recommendationAutoCompleteFragment = RecommendationAutoCompleteFragment.newInstance()
            addFragment(recommendationAutoCompleteFragment, autoCompleteTag)
        }
    }

    /**
     * This goes to the current autocomplete instance once it is added; one never added has no
     * presenter yet, as after a recreation whose search text is restored.
     */
    override fun updateAreaAutoCompleteScreen(area: String) {
        if (recommendationAutoCompleteFragment.isAdded) {
            recommendationAutoCompleteFragment.updateAreaText(area)
        }
    }

    /**
     * Here, visible means both the user-visible hint is set and the fragment is resumed; a removed
     * fragment counts as not visible.
     */
    private fun isAutoCompleteFragmentVisible(): Boolean {
        return recommendationAutoCompleteFragment.userVisibleHint && recommendationAutoCompleteFragment.isResumed
    }

    override fun transferAreaAutoCompleteToRecommendation(area: CityAcResponse) {
        // The cast throws if no fragment with the intro tag has been added.
        (supportFragmentManager.findFragmentByTag(introRecommendationTag) as IntroRecommendationFragment).updateArea(area)
    }

    override fun setListeners() {
        backArrowImageView.setOnClickListener {
            recommendationPresenter.onBackArrowClicked()
        }
    }

    /**
     * This removes the fragment in a new transaction and does not pop the back stack entry that
     * addFragment created.
     */
    override fun removeAutoCompleteFragment() {
        if (isAutoCompleteFragmentVisible()) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.remove(recommendationAutoCompleteFragment)
            transaction.commit()
        }
    }

    override fun showIntroRecommendationScreen() {
        // A restored intro screen is already added.
        if (!introRecommendationFragment.isAdded) {
            addFragment(introRecommendationFragment, introRecommendationTag)
        }
    }

    /**
     * Every added screen goes on the back stack under its own tag.
     */
    private fun addFragment(fragment: Fragment, tag: String) {
        supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    /**
     * Routed through onBackPressed, so an open autocomplete is closed first instead of the whole
     * screen.
     */
    override fun closeScreen() {
        onBackPressed()
    }
    //endregion

    //region OVERRIDES

    override fun onBackPressed() {
        // Back first closes autocomplete and restores the intro search icon. Otherwise it finishes
        // the activity directly and never pops the fragment back stack.
        if (isAutoCompleteFragmentVisible()) {
            removeAutoCompleteFragment()
            if (introRecommendationFragment.isAdded) {
                introRecommendationFragment.showSearchIcon()
            }
        } else {
            finish()
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_from_right)
        }
    }
    //endregion

}
