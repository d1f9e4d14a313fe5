/*
 * Runs the recommendation intro screen as the passive view of IntroRecommendationPresenter.
 * onViewCreated builds the presenter and its dependencies and calls start(). From then on the
 * presenter drives the screen through the contract methods below, and user input from the search
 * field, search icon, location button and permission dialog is forwarded back to presenter
 * methods. Results reach three pager pages through deliverDataToOtherFragments. Several methods
 * share state: the text-change Subscription, the Handler/Runnable timer pair, and the search
 * icon's tag, which many methods set and the icon's click listener reads back.
 */
package vsg.giniapps.com.ui.screens.recommendation.intro.intro_recommendation

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.content.res.ResourcesCompat
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.google.android.gms.location.LocationServices
import com.jakewharton.rxbinding.widget.RxTextView

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_intro_recommendation.*
import kotlinx.android.synthetic.main.tab_item.view.*

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1

import vsg.giniapps.com.R
import vsg.giniapps.com.data.managers.UserManager
import vsg.giniapps.com.data.network.VsgApiService
import vsg.giniapps.com.data.network.response.city_ac.CityAcResponse
import vsg.giniapps.com.data.repositories.recommendation_repository.IntroRecommendationRepository
import vsg.giniapps.com.managers.VsgLocationManager
import vsg.giniapps.com.ui.base.BaseOnTabSelected
import vsg.giniapps.com.ui.base.BaseTextWatcher
import vsg.giniapps.com.ui.screens.radar.neighborhood_details.NeighborhoodAreaDetailsListUIItem
import vsg.giniapps.com.ui.screens.recommendation.intro.OnClearTextListener
import vsg.giniapps.com.ui.screens.recommendation.intro.RecommendationNavigationHandler
import vsg.giniapps.com.ui.screens.recommendation.intro.adapters.RecommendedPagerAdapter
import vsg.giniapps.com.ui.screens.recommendation.intro.fragments_pager.office_fragment.OfficeFragment
import vsg.giniapps.com.ui.screens.recommendation.intro.fragments_pager.sales_fragment.SalesFragment
import vsg.giniapps.com.ui.screens.recommendation.intro.fragments_pager.store_fragment.StoreFragment
import vsg.giniapps.com.utils.PermissionHandler
import vsg.giniapps.com.utils.screen.ScreenUtil

/**
 * Acts as the view half of the contract and also receives clear-button events from the search
 * field through OnClearTextListener.
 */
class IntroRecommendationFragment : Fragment(), IntroRecommendationContract.View,
    OnClearTextListener {

    private lateinit var recommendedPagerAdapter: RecommendedPagerAdapter
    /**
     * Holds the debounced text-change subscription. It is lateinit, so subscribeEditText must run
     * before unsubscribeEditText or onDestroy touch it, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var subscribe: Subscription
    /**
     * startTimer replaces both handler and runnable on each call, so stopTimer can only cancel the
     * most recently posted runnable, and it throws if startTimer has never run.
     */
    private lateinit var handler: Handler
    private lateinit var runnable: Runnable
    private val timerDelay: Long = 12000 // 12 seconds
    private lateinit var introRecommendationPresenter: IntroRecommendationPresenter
    private lateinit var recommendationNavigationHandler: RecommendationNavigationHandler
    /**
     * This default watcher is replaced in setListeners by one that reports beforeTextChanged to
     * the presenter.
     */
    private var watcher: BaseTextWatcher = BaseTextWatcher()
    /**
     * The pager has three pages, so a limit of 3 keeps every page alive and none is recreated when
     * the user switches tabs.
     */
    private val pageLimit = 3
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to the location permission
     * request.
     */
    private val requestCodeLocationPermission = 7
    /**
     * Tags the launch of the system location settings screen when GPS is off.
     */
    private val requestCodeGpsSettings: Int = 123


    /**
     * Reports whether the fragment is currently attached to an activity.
     */
    override fun isActive(): Boolean = isAdded

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_intro_recommendation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws ClassCastException if the host activity does not implement
        // RecommendationNavigationHandler.
        recommendationNavigationHandler = activity as RecommendationNavigationHandler
        val userManager = UserManager.getInstance()
        val apiService = VsgApiService.getInstance(userManager)
        val fusedLocationProviderClient =
            LocationServices.getFusedLocationProviderClient(requireActivity())
        val recommendationRepository =
            IntroRecommendationRepository(apiService, userManager)
        val locationManager = VsgLocationManager(fusedLocationProviderClient, userManager)
        introRecommendationPresenter =
            IntroRecommendationPresenter(this, recommendationRepository, locationManager)
        // Called last, after the presenter exists and the layout is inflated, so any view method
        // reached from start() can use the synthetic widget references.
        introRecommendationPresenter.start()
    }

    override fun showAutoCompleteIfVisible() {
        // An empty string is passed as the initial text for the autocomplete screen.
        recommendationNavigationHandler.showAutoCompleteScreenIfNotVisible("")
    }

    override fun moveTextToAutoCompleteScreen(area: String) {
        recommendationNavigationHandler.updateAreaAutoCompleteScreen(area)
    }

    override fun showMessageNoSignal() {
        // requireActivity throws when the fragment is detached, so the toast is skipped in that
        // case.
        if (activity != null) {
            Toast.makeText(requireActivity(), "gps signal is not available", Toast.LENGTH_SHORT)
                .show()
        }
    }

    override fun showLoadError() {
        if (activity != null) {
            Toast.makeText(requireActivity(), R.string.recommendation_load_error, Toast.LENGTH_SHORT)
                .show()
        }
    }

    override fun startTimer() {
        // A no-argument Handler binds to the calling thread's Looper, so onTimerComplete runs on
        // that thread 12000 ms after posting.
        handler = Handler()
        runnable = Runnable { introRecommendationPresenter.onTimerComplete() }
        handler.postDelayed(runnable, timerDelay)
    }

    override fun stopTimer() {
        handler.removeCallbacks(runnable)
    }

    override fun setSearchIconTag() {
        searchIcon.tag = getString(R.string.search)
    }

    override fun setListeners() {
        // The current tag says whether the icon is in search or cancel mode. It is passed together
        // with the cancel string so the two can be compared.
        searchIcon.setOnClickListener {
            introRecommendationPresenter.onSearchIconClicked(
                searchIcon.tag.toString(),
                getString(R.string.cancel)
            )
        }

        searchEditText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // The listener returns true for every action and so consumes all of them. Only
                // IME_ACTION_DONE reaches the presenter.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    introRecommendationPresenter.onKeyboardActionDoneClicked()
                }
                return true
            }
        })

        searchEditText.setOnClickListener {
            introRecommendationPresenter.onSearchClicked()
        }

        // Gaining focus triggers the same presenter call as a click, so reaching the field by
        // focus also opens the search flow.
        searchEditText.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                introRecommendationPresenter.onSearchClicked()
            }
        }

        watcher = object : BaseTextWatcher() {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                introRecommendationPresenter.beforeTextChange()
            }
        }
        searchEditText.addTextChangedListener(watcher)
        searchEditText.setClearTextChangeListener(this)
        // Starts the debounced text stream here, so the text subscription exists only after
        // setListeners has run.
        subscribeEditText()

        rootView.viewTreeObserver
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // getString needs an attached fragment, so layout passes that arrive after
                    // detachment are ignored.
                    if (activity == null) return
                    val r = Rect()
                    rootView.getWindowVisibleDisplayFrame(r)
                    val screenHeight = rootView.rootView.height
                    // r.bottom is the position above soft keypad or device button.
                    // if keypad is shown, the r.bottom is smaller than that before.
                    val keypadHeight = screenHeight - r.bottom
                    // Example: screenHeight 2000 and r.bottom 1200 give keypadHeight 800, which is
                    // above the 300 threshold, so the icon switches to cancel. With r.bottom 1900
                    // the difference is 100, so the search icon is shown. The 15% margin keeps a
                    // navigation bar from counting as a keyboard.
                    if (keypadHeight > screenHeight * 0.15) {
                        searchIcon.tag = getString(R.string.cancel)
                        searchIcon.setImageResource(R.drawable.ic_cancel)
                    } else {
                        searchIcon.tag = getString(R.string.search)
                        searchIcon.setImageResource(R.drawable.ic_search)
                    }
                }
            })

        // Turns off long-press handling on the search field.
        searchEditText.isLongClickable = false

        currentLocationImageView.setOnClickListener {
            // Check whether the GPS provider is enabled
            val locationManager: LocationManager =
                activity!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // Only the GPS provider is checked. If it is off, the user is sent to the system
            // location settings instead of the presenter being told.
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                introRecommendationPresenter.onLocationClicked()
            } else {
                this.startActivityForResult(
                    Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                    requestCodeGpsSettings
                )
            }
        }

    }

    override fun onTextCleared() {
        introRecommendationPresenter.onTextClear()
    }

    override fun disableLocationClick() {

    }

    override fun enableLocationClick() {

    }


    override fun subscribeEditText() {

        // skip(1) drops the first emission, which textChanges produces immediately with the
        // current text. debounce(700) then waits for a 700 ms pause, so typing "abc" quickly
        // yields one call with "abc". debounce runs off the main thread, so observeOn moves
        // delivery back to the main thread.
        subscribe = RxTextView.textChanges(searchEditText)
            .skip(1)
            .debounce(700, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Action1<CharSequence> {
                    introRecommendationPresenter.onTextChange(it.toString())
                })


    }

    /**
     * Permissions are requested coarse first and fine second, so index 0 and index 1 must both be
     * granted. A denial or any other request code produces no call here.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {

        // If request is granted, the size of grantResults should be greater than 1, and the permissions granted.
        if (requestCode == requestCodeLocationPermission &&
            grantResults.size > 1 &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED &&
            grantResults[1] == PackageManager.PERMISSION_GRANTED
        ) {

            introRecommendationPresenter.onPermissionGranted()

        }
    }

    override fun removeAutoCompleteScreen() {
        recommendationNavigationHandler.removeAutoCompleteFragment()
    }

    override fun manageButtonClearVisibility() {
        searchEditText.toggleClearButton()
    }

    override fun showSearchIcon() {
        // This resets the text and the tag only; the icon image is left as it is.
        searchEditText.text?.clear()
        searchIcon.tag = getString(R.string.search)
    }

    override fun initTabLayout() {
        // setupWithViewPager builds tabs from the adapter, so createViewPager must run first.
        // Otherwise getTabAt returns null and the custom tab views are silently not set.
        tabLayout.setupWithViewPager(viewPager)

        val drawables = createDrawableTabs()

        setIconsToTabs(drawables.first, drawables.second, drawables.third)

        // Dim the tabs while they are pressed
        val mainLayout = tabLayout.getChildAt(0) as LinearLayout
        setOnTouchListenerToTabs(mainLayout)
    }

    /**
     * Each tab view goes to alpha 0.2 on ACTION_DOWN and back to 1 on up or cancel. Returning
     * false leaves the touch to the tab's own click handling, so selection still works.
     */
    private fun setOnTouchListenerToTabs(tabStrip: LinearLayout) {
        for (i in 0 until tabStrip.childCount) {
            tabStrip.getChildAt(i).setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                    when (event?.action) {
                        MotionEvent.ACTION_DOWN -> {
                            view?.alpha = 0.2f
                        }
                        MotionEvent.ACTION_UP -> {
                            view?.alpha = 1f
                        }
                        MotionEvent.ACTION_CANCEL -> {
                            view?.alpha = 1f
                        }
                    }
                    return false
                }

            })
        }

        //Set bold style for the selected tab only and also fontFamily for all tabs
        tabLayout.addOnTabSelectedListener(object : BaseOnTabSelected() {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The cast needs a custom view containing textTitleText, as createViewTab sets up.
                // A tab without one makes the cast throw.
                val tabTextView = tab?.customView?.findViewById<TextView>(R.id.textTitleText) as TextView
                setTypeFace(
                    tabTextView,
                    Typeface.create(
                        ResourcesCompat.getFont(context!!, R.font.montserrat_light),
                        Typeface.BOLD
                    )
                )
            }


            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val tabTextView = tab?.customView?.findViewById<TextView>(R.id.textTitleText) as TextView
                setTypeFace(
                    tabTextView,
                    Typeface.create(
                        ResourcesCompat.getFont(context!!, R.font.montserrat_light),
                        Typeface.NORMAL
                    )
                )
            }
        })
    }

    private fun setTypeFace(tabTextView: TextView, typeface: Typeface) {
        // The style stored in the typeface is passed again so that setTypeface applies it
        // explicitly.
        tabTextView.setTypeface(typeface, typeface.style)
    }


    private fun setIconsToTabs(
        drawableIcon1: Drawable,
        drawableIcon2: Drawable,
        drawableIcon3: Drawable
    ) {
        // Positions 0, 1 and 2 match the store, salesman and office order used in
        // addFragmentToViewPager.
        createViewTab(drawableIcon1, R.string.store, 0)
        createViewTab(drawableIcon2, R.string.salesman, 1)
        createViewTab(drawableIcon3, R.string.office, 2)
    }

    private fun createViewTab(icon: Drawable, title: Int, position: Int) {
        val itemView = LayoutInflater.from(context).inflate(R.layout.tab_item, null)
        itemView.titleImageView.setImageDrawable(icon)
        itemView.textTitleText.text = getString(title)
        // The first tab is selected at start-up without onTabSelected firing for it, so it is made
        // bold here directly.
        if (position == 0) {
            itemView.textTitleText.setTypeface(itemView.textTitleText.typeface, Typeface.BOLD)
        }
        // The safe call skips tabs that do not exist yet instead of throwing.
        tabLayout.getTabAt(position)?.customView = itemView
    }

    private fun createDrawableTabs(): Triple<Drawable, Drawable, Drawable> {
        val drawableIcon1 = resources.getDrawable(R.drawable.ic_recommendation_store)
        val drawableIcon2 = resources.getDrawable(R.drawable.ic_recommendation_tie)
        val drawableIcon3 = resources.getDrawable(R.drawable.ic_recommendation_office)
        return Triple(drawableIcon1, drawableIcon2, drawableIcon3)
    }


    override fun createViewPager() {

        // childFragmentManager nests the pages inside this fragment, which is also where
        // addFragmentToViewPager looks for restored pages.
        recommendedPagerAdapter = RecommendedPagerAdapter(childFragmentManager)

        addFragmentToViewPager(recommendedPagerAdapter)

        viewPager.adapter = recommendedPagerAdapter

        viewPager.offscreenPageLimit = pageLimit


    }

    private fun addFragmentToViewPager(recommendedPagerAdapter: RecommendedPagerAdapter) {
        // After a recreation the pager shows the pages that the child fragment manager restored,
        // so the adapter takes those and the data reaches the shown pages.
        val pages = childFragmentManager.fragments
        // find returns the first restored fragment of each type. If several exist, only that first
        // one is used; if none exists, a new instance is created.
        recommendedPagerAdapter.addFragment(pages.find { it is StoreFragment } ?: StoreFragment(), getString(R.string.store))
        recommendedPagerAdapter.addFragment(pages.find { it is SalesFragment } ?: SalesFragment(), getString(R.string.salesman))
        recommendedPagerAdapter.addFragment(pages.find { it is OfficeFragment } ?: OfficeFragment(), getString(R.string.office))
    }

    override fun requestLocationPermissions() {
        handleRequestPermission(
            requestCodeLocationPermission, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    private fun handleRequestPermission(
        requestCode: Int,
        vararg permissions: String
    ) {
        // The fragment's own requestPermissions is used, so the answer arrives in this fragment's
        // onRequestPermissionsResult.
        requestPermissions(permissions, requestCode)
    }

    override fun checkLocationPermission() {

        // Both coarse and fine location must already be granted for the granted path. If either is
        // missing, the presenter is told the permission is not granted.
        if (PermissionHandler.isPermissionGranted(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) && PermissionHandler.isPermissionGranted(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
        ) {
            introRecommendationPresenter.onPermissionGranted()
        } else {
            introRecommendationPresenter.onPermissionNotGranted()
        }

    }

    override fun closeSoftKeyboard() {
        ScreenUtil.hideKeyboard(activity, view)
    }

    override fun showCancelIcon() {
        searchIcon.setImageResource(R.drawable.ic_cancel)
        searchIcon.tag = getString(R.string.cancel)
    }

    override fun showProgressBar() {
        progressBar.visibility = View.VISIBLE
    }

    override fun stopProgressBar() {
        progressBar.visibility = View.GONE
    }

    override fun removeBackgroundTransparent() {
        // Full opacity for the loading background; setBackgroundTransparent below sets it to half
        // opacity.
        containerLoadingBackground.alpha = 1.0f
    }

    override fun setBackgroundTransparent() {
        containerLoadingBackground.alpha = 0.5f
    }

    override fun deliverDataToOtherFragments(uiItems: List<List<NeighborhoodAreaDetailsListUIItem>>) {
        // The nested lists are passed unchanged to the adapter, which holds the three pages.
        recommendedPagerAdapter.updateDataFragments(uiItems)
    }

    override fun updateArea(area: CityAcResponse) {
        // An area chosen elsewhere is forwarded to the presenter to refresh the data.
        introRecommendationPresenter.updateData(area)
    }

    override fun unsubscribeEditText() {
        subscribe.unsubscribe()
    }

    override fun onDestroy() {
        // The isUnsubscribed check avoids a second unsubscribe. It still needs subscribeEditText
        // to have run, because the field is lateinit.
        if (!subscribe.isUnsubscribed) {
            unsubscribeEditText()
        }
        super.onDestroy()
    }
}
