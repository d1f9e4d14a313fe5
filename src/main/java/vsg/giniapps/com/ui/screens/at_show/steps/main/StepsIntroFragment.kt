/*
 * Runs the screen that lists the steps of one exhibition level and acts as the view half of a
 * presenter pair. onViewCreated reads the level position and exhibition from the arguments that
 * newInstance packs. It builds a StepsRepository and a StepsIntroPresenter from them, then calls
 * start. After that the presenter drives the screen through this class's contract methods: it
 * fills the texts, picks an adapter, shows dialogs and asks for photos. Camera or gallery results
 * come back in onActivityResult as a bitmap, which is turned into bytes and handed to the
 * presenter together with the step holder it names. Every navigation goes through the host
 * activity, cast to StepsScreenNavigation.
 */
package vsg.giniapps.com.ui.screens.at_show.steps.main

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.media.ExifInterface
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.support.v4.app.Fragment
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import java.util.ArrayList
import java.util.Calendar
import vsg.giniapps.com.R
import vsg.giniapps.com.data.managers.UserManager
import vsg.giniapps.com.data.network.VsgApiService
import vsg.giniapps.com.data.network.entities.request_object.delete_user_exhibition_file.DeleteUserExhibitionFileRequest
import vsg.giniapps.com.data.network.response.user_exhibition.UserExhibitionResponse
import vsg.giniapps.com.data.repositories.at_show.steps.StepsRepository
import vsg.giniapps.com.kotlin_extensions.rotation
import vsg.giniapps.com.ui.custom_views.VsgStateButton
import vsg.giniapps.com.ui.screens.at_show.HandleGalleryImage
import vsg.giniapps.com.ui.screens.at_show.steps.StepsScreenNavigation
import vsg.giniapps.com.ui.screens.at_show.steps.main.adapters.StepsAdapter
import vsg.giniapps.com.ui.screens.at_show.steps.main.adapters.StepsRecommendedAdapter
import vsg.giniapps.com.ui.screens.at_show.steps.main.list.StepViewHolderInterface
import vsg.giniapps.com.ui.screens.at_show.steps.main.view_holders.StepsViewHolder
import vsg.giniapps.com.utils.PermissionHandler
import vsg.giniapps.com.utils.view.VsgViewUtil
import vsg.giniapps.com.utils.constants.Keys

/**
 * Most contract methods reach widgets through view!!, so the presenter may call them only while
 * the fragment's view exists, that is after onViewCreated and before the view is destroyed.
 */
@Suppress("DEPRECATION")
class StepsIntroFragment : Fragment(), StepsIntroContract.View {

    /**
     * onRequestPermissionsResult acts only on this code; results for any other request code are
     * ignored.
     */
    private val REQUEST_CODE_STORAGE_PERMISSION = 21

    /**
     * These lateinit fields are set at different times. handleGalleryImage and stepsPresenter are
     * set in onViewCreated, stepsAdapter in createStepsAdapter and alertDialog in
     * openBottomSheetDialog. Reading one before its setter has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var handleGalleryImage: HandleGalleryImage
    private lateinit var stepsPresenter: StepsIntroContract.Presenter
    private lateinit var stepsAdapter: StepsAdapter
    private lateinit var stepsRecommendedAdapter: StepsRecommendedAdapter
    private lateinit var alertDialog: AlertDialogBuilder

    //HANDLER
    private var handler: Handler? = null
    /**
     * handler and runnable stay null until startTimerToCloseActivityIfServerCallFailed assigns
     * both; onDestroy relies on the null-safe call for the case where no timer was started.
     */
    private var runnable: Runnable? = null
    /**
     * 8 * 1000 = 8000 ms, the wait before the activity is closed without saving.
     */
    private val delayMillis = (8 * 1000).toLong() //8 sec

    companion object {
        // Use this factory to create the fragment, because onViewCreated force-unwraps both
        // arguments. A null userExhibition stored here makes the exhibitionData!! there throw.
        fun newInstance(adapterPosition: Int, userExhibition: UserExhibitionResponse?): StepsIntroFragment {
            val stepsFragment = StepsIntroFragment()
            val args = Bundle()
            args.putInt(Keys.POSITION, adapterPosition)
            args.putParcelable(Keys.USER_EXHIBITION, userExhibition)
            stepsFragment.arguments = args
            return stepsFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_steps_intro, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val exhibitionData = arguments?.getParcelable<UserExhibitionResponse>(Keys.USER_EXHIBITION)
        // getInt returns 0 when the key is absent, so the !! below fails only if there are no
        // arguments at all.
        val exhibitionLevelPosition = arguments?.getInt(Keys.POSITION)
        // requireActivity throws if the fragment is not attached.
        this.handleGalleryImage = HandleGalleryImage(requireActivity())
        val userManager = UserManager.getInstance()
        val repository = StepsRepository(
            exhibitionLevelPosition!!,
            VsgApiService.getInstance(userManager),
            userManager,
            exhibitionData!!
        )
        // The font is the light Montserrat face with the bold style applied, and it is passed to
        // the presenter.
        val fontMontserratBold = Typeface.create(ResourcesCompat.getFont(context!!, R.font.montserrat_light), Typeface.BOLD)
        this.stepsPresenter = StepsIntroPresenter(this, repository, fontMontserratBold)
        // start is called last, so if the presenter calls back into this view right away (for
        // example createStepsAdapter, which passes stepsPresenter on), the presenter field is
        // already set.
        stepsPresenter.start()
    }

    override fun init(exhibitionLevelDate: String, title: String, alert: String) {
        view!!.findViewById<TextView>(R.id.dateTextView).text = exhibitionLevelDate
        view!!.findViewById<TextView>(R.id.titleTextView).text = title
        view!!.findViewById<TextView>(R.id.alertsTextView).text = alert
    }

    override fun setListeners() {
        // A tap dims the button and then waits TIME_DURATION_START_ANIMATION. Only after that wait
        // does it restore full alpha at once and call onSubmitClicked, so submit runs after the
        // delay. Each tap posts its own delayed call.
        this.view!!.findViewById<VsgStateButton>(R.id.submitButton).setOnClickListener {
            this.view!!.findViewById<VsgStateButton>(R.id.submitButton)
                .animate().setDuration(Keys.TIME_DURATION_CLICK_IMAGE.toLong()).alpha(Keys.CLICK_ANIMATION_LESS_ALPHA).start()
            this.view!!.findViewById<VsgStateButton>(R.id.submitButton).postDelayed({
                this.view!!.findViewById<VsgStateButton>(R.id.submitButton)
                    .animate().setDuration(0).alpha(Keys.CLICK_ANIMATION_FILL_ALPHA.toFloat()).start()
                stepsPresenter.onSubmitClicked()
            }, Keys.TIME_DURATION_START_ANIMATION.toLong())
        }
        view!!.findViewById<TextView>(R.id.alertsTextView).setOnClickListener { stepsPresenter.alertsOnClicked() }
    }

    /**
     * Both adapter setters install into the same RecyclerView, so whichever runs last is the one
     * shown. notifyItemChange refreshes only stepsAdapter.
     */
    override fun createStepsRecommendedAdapter() {
        stepsRecommendedAdapter = StepsRecommendedAdapter(stepsPresenter)
        this.view!!.findViewById<RecyclerView>(R.id.stepRecyclerView).layoutManager = LinearLayoutManager(context)
        this.view!!.findViewById<RecyclerView>(R.id.stepRecyclerView).setHasFixedSize(true)
        this.view!!.findViewById<RecyclerView>(R.id.stepRecyclerView).adapter = stepsRecommendedAdapter
    }

    override fun createStepsAdapter() {
        stepsAdapter = StepsAdapter(stepsPresenter)
        this.view!!.findViewById<RecyclerView>(R.id.stepRecyclerView).layoutManager = LinearLayoutManager(context)
        this.view!!.findViewById<RecyclerView>(R.id.stepRecyclerView).setHasFixedSize(true)
        this.view!!.findViewById<RecyclerView>(R.id.stepRecyclerView).adapter = stepsAdapter
    }

    override fun hideSubmitButton() {
        // INVISIBLE hides the button but keeps its space in the layout.
        this.view!!.findViewById<VsgStateButton>(R.id.submitButton).visibility = View.INVISIBLE
    }

    override fun showSubmitButton() {
        this.view!!.findViewById<VsgStateButton>(R.id.submitButton).visibility = View.VISIBLE
    }

    /**
     * Only Yes acts: it passes 1 to onCheckBoxClicked and then calls setStepDataEnable on the
     * holder. No just closes the dialog.
     */
    override fun showOptionsDialogTurnOn(stepPosition: Int, stepsViewHolder: StepsViewHolder) {
        val dialog = AlertDialog.Builder(context, R.style.MyDialogBackTheme)
            .setTitle(resources.getText(R.string.turn_on_guards_option))
            .setNegativeButton(getString(R.string.no)) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            .setPositiveButton(getString(R.string.yes)) { _, _ ->
                stepsPresenter.onCheckBoxClicked(stepPosition, 1)
                stepsPresenter.setStepDataEnable(stepsViewHolder)
            }.show()
        setButtonStyleToAlertDialogOption(dialog)
    }

    /**
     * Same flow as the turn-on dialog, but Yes passes 3 and then calls setStepCheckBoxUnChecked.
     */
    override fun showOptionsDialogTurnOff(stepPosition: Int, stepsViewHolder: StepsViewHolder) {
        val dialog = AlertDialog.Builder(context, R.style.MyDialogBackTheme)
            .setTitle(resources.getText(R.string.turn_off_guards_option))
            .setNegativeButton(getString(R.string.no)) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            .setPositiveButton(getString(R.string.yes)) { _, _ ->
                stepsPresenter.onCheckBoxClicked(stepPosition, 3)
                stepsPresenter.setStepCheckBoxUnChecked(stepsViewHolder)
            }.show()
        setButtonStyleToAlertDialogOption(dialog)
    }

    /**
     * getButton returns the buttons only after the dialog is shown, which is why callers run this
     * after show(). Turning off outside-touch cancel means the user must choose a button.
     */
    private fun setButtonStyleToAlertDialogOption(dialog: AlertDialog) {
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(resources.getColor(R.color.red_error, null))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(resources.getColor(R.color.green, null))
        dialog.setCanceledOnTouchOutside(false)
    }

    override fun showPictureSourceDialog() {
        val options = arrayOf<CharSequence>("Take Photo", "Choose From Gallery", "Cancel")
        val builder = AlertDialog.Builder(activity!!)
        builder.setTitle("Select Option")
        // The chosen item is matched by its label text. "Cancel" matches no branch, so it only
        // dismisses the list.
        builder.setItems(options) { di: DialogInterface, item: Int ->
            when (options[item].toString()) {
                "Take Photo" -> stepsPresenter.addImageFromCameraSelected()
                "Choose From Gallery" -> stepsPresenter.addImageFromGallerySelected()
            }
            di.dismiss()
        }
        builder.show()
    }

    override fun openGalleryForResult() {
        handleGalleryImage.openGalleryResult()
    }

    /**
     * Together with requestForStoragePermission and onRequestPermissionsResult, this lets the
     * presenter check first, request if needed, and go on in onStoragePermissionGranted.
     */
    override fun isStoragePermissionGranted(): Boolean {
        return PermissionHandler.isPermissionGranted(activity, android.Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    override fun requestForStoragePermission() {
        requestPermissions(arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE), REQUEST_CODE_STORAGE_PERMISSION)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == REQUEST_CODE_STORAGE_PERMISSION) {
            // grantResults can be empty when the request is interrupted. A denial calls nothing,
            // so the flow simply stops.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                stepsPresenter.onStoragePermissionGranted()
            }
        }
    }

    override fun openCameraForResult() {
        handleGalleryImage.openCameraForResult()
    }

    @Throws(NullPointerException::class)
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // bitmap stays null when requestCode matches neither branch; that case reaches
        // showImageNotAdded.
        var bitmap: Bitmap? = null
        if (resultCode == Activity.RESULT_OK) {
            try {
                when (requestCode) {
                    // The camera result decodes the file at the path held by handleGalleryImage,
                    // then rotates it by the degrees read from that file's EXIF orientation, so a
                    // photo stored sideways is shown upright.
                    HandleGalleryImage.PICK_IMAGE_CAMERA -> {
                        val myBitmap = BitmapFactory.decodeFile(handleGalleryImage.imageFilePath)
                        val path = handleGalleryImage.imageFilePath
                        val galleryImageExif = ExifInterface(path)
                        val exifRotation = VsgViewUtil.getDegreesRotation(galleryImageExif)
                        bitmap = myBitmap.rotation(exifRotation)
                    }
                    HandleGalleryImage.PICK_IMAGE_GALLERY -> {
                        // A missing intent or URI throws here; the catch below turns that into
                        // showImageNotAdded.
                        val selectedImage = data!!.data!!
                        // A URI whose string starts with this prefix is read through the content
                        // resolver. Any other URI is first resolved to a file path, which is
                        // stored in imageFilePath and then decoded.
                        if (selectedImage.toString().startsWith("content://com.google.android.apps.photos")) {
                            bitmap = MediaStore.Images.Media.getBitmap(activity!!.contentResolver, selectedImage)
                        } else {
                            val picturePath = handleGalleryImage.getRealPathFromURI(selectedImage)
                            // A null path fails on !! and is handled by the catch.
                            handleGalleryImage.imageFilePath = picturePath!!
                            bitmap = BitmapFactory.decodeFile(handleGalleryImage.imageFilePath)
                        }
                    }
                }
                if (bitmap !== null) {
                    // The bitmap is converted to bytes and, together with the holder the presenter
                    // reports as current, goes into onByteArrayResult.
                    val image = handleGalleryImage.convertBitmapToByteArray(bitmap)
                    val stepViewHolderInterface: StepViewHolderInterface = stepsPresenter.getStepsViewHolder()
                    val calendar = Calendar.getInstance()
                    // The file name is Date.toString of the current time plus ".jpeg", so it
                    // contains spaces and colons.
                    stepsPresenter.onByteArrayResult(image, stepViewHolderInterface, "${calendar.time}.jpeg")
                } else {
                    handleGalleryImage.showImageNotAdded()
                }
            } catch (ex: Exception) {
                //No usable image in the result, so there is nothing to apply and the user is told
                handleGalleryImage.showImageNotAdded()
            }
        }
    }

    override fun notifyItemChange(positionStep: Int) {
        // This requires createStepsAdapter to have run first; with only the recommended adapter
        // set, stepsAdapter is uninitialised.
        stepsAdapter.notifyItemChanged(positionStep)
    }

    /**
     * The host activity must implement StepsScreenNavigation; if it does not, this cast and the
     * similar ones below throw ClassCastException.
     */
    override fun showGalleryScreen(userExhibition: UserExhibitionResponse, positionStep: Int, positionLevel: Int) {
        (activity as StepsScreenNavigation).showGalleryFragment(userExhibition, positionStep, positionLevel)
    }

    override fun checkIfSomethingChange() {
        // The back-press decision is left to the presenter, which may answer with openDialogToUser
        // or one of the finish calls.
        stepsPresenter.onBackPressedClicked()
    }

    /**
     * Discard calls onDiscardClicked and Submit calls onSubmitClicked. Because outside-touch
     * cancel is off, only these two buttons close the dialog.
     */
    override fun openDialogToUser() {
        val dialog = AlertDialog.Builder(context, R.style.MyDialogBackTheme)
            .setTitle("Leave and\nDiscard all Changes?")
            .setNegativeButton("Discard") { _, _ ->
                stepsPresenter.onDiscardClicked()
            }
            .setPositiveButton("Submit") { _, _ ->
                stepsPresenter.onSubmitClicked()
            }.show()
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(resources.getColor(R.color.red_error, null))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(resources.getColor(R.color.green, null))
        dialog.setCanceledOnTouchOutside(false)
    }

    override fun finishActivity() {
        (activity as StepsScreenNavigation).finishActivity(null, -1)
    }

    /**
     * The activity finishes only when the user taps Ok, passing the saved result and level
     * position.
     */
    override fun finishActivityWithAlertDialogOpen(result: UserExhibitionResponse, levelPosition: Int) {
        val dialog = AlertDialog.Builder(context, R.style.MyDialogSubmitTheme)
            .setTitle("Saved Successfully")
            .setPositiveButton("Ok") { _, _ ->
                (activity as StepsScreenNavigation).finishActivity(result, levelPosition)
            }.show()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(resources.getColor(R.color.green, null))
        dialog.setCanceledOnTouchOutside(false)
    }

    override fun hideLoading() {
        view!!.findViewById<RelativeLayout>(R.id.containerLoading).visibility = View.GONE
    }

    override fun showLoading() {
        view!!.findViewById<RelativeLayout>(R.id.containerLoading).visibility = View.VISIBLE
    }

    override fun displayYellowShieldIcon() {
        view!!.findViewById<ImageView>(R.id.shieldImageView).setImageResource(R.drawable.shield_yellow)
    }

    override fun displayWhiteShieldIcon() {
        view!!.findViewById<ImageView>(R.id.shieldImageView).setImageResource(R.drawable.shield_alpha)
    }

    override fun finishActivityWithoutSave(userExhibitionResponse: UserExhibitionResponse?, position: Int) {
        (activity as StepsScreenNavigation).finishActivity(userExhibitionResponse, position)
    }

    override fun openBottomSheetDialog(levelPosition: Int) {
        // The field set here is what dismissAlertDialog later dismisses, so this must run before
        // that.
        alertDialog = AlertDialogBuilder(context!!, stepsPresenter)
    }

    override fun setAlertTitle(alert: String) {
        view!!.findViewById<TextView>(R.id.alertsTextView).text = alert
    }

    override fun dismissAlertDialog() {
        alertDialog.dismiss()
    }

    override fun hideContainerAlert() {
        view!!.findViewById<LinearLayout>(R.id.linearLayoutAlert).visibility = View.INVISIBLE
    }

    override fun goToGallery(position: Int) {

    }

    override fun finishActivityWithAllSetCompleteFragment(result: UserExhibitionResponse?, levelPosition: Int) {
        (activity as StepsScreenNavigation).finishActivity(result, levelPosition)
    }

    override fun showSetAllCompleteFragment(title: String) {
        (activity as StepsScreenNavigation).showSetAllCompleteFragment(title)
    }

    override fun displayRedShieldIcon() {
        view!!.findViewById<ImageView>(R.id.shieldImageView).setImageResource(R.drawable.shield_red)
    }

    /**
     * After delayMillis (8000 ms) the activity finishes without saving, passing the given response
     * and position.
     */
    override fun startTimerToCloseActivityIfServerCallFailed(userExhibitionResponse: UserExhibitionResponse?, position: Int) {
        handler = Handler()
        runnable = Runnable { finishActivityWithoutSave(userExhibitionResponse, position) }
        handler!!.postDelayed(runnable, delayMillis)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the pending runnable stops it from finishing the activity after this fragment
        // is destroyed.
        handler?.removeCallbacks(runnable)
    }

    override fun updateData(userExhibition: UserExhibitionResponse, deleteItems: ArrayList<DeleteUserExhibitionFileRequest>) {
        // Forwards the updated exhibition and the list of file deletions to the presenter, which
        // applies them to the level.
        stepsPresenter.updateLevelData(userExhibition, deleteItems)
    }
}
