/*
 * Robolectric tests that drive the step photo flows end to end against the server through the
 * app's own client: a photo taken with a faked camera result, a photo picked through a media-store
 * provider registered under MediaStore's authority, and photo deletion in the gallery screen. Each
 * test attends a new show as a new user and opens level 0 through the StepsActivityTest helpers.
 * It then acts through views and checks how many files the server holds for a level and step with
 * photosOnServer. takePhoto writes a real JPEG where the camera intent points, so the upload reads
 * an actual file. setUp clears FileProvider's static root cache before each test.
 */
package vsg.giniapps.com.ui.screens.at_show.gallery;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

import javax.imageio.ImageIO;

import vsg.giniapps.com.AppHost;
import vsg.giniapps.com.R;
import vsg.giniapps.com.data.managers.UserManager;
import vsg.giniapps.com.data.network.VsgApiService;
import vsg.giniapps.com.data.network.response.user_exhibition.UserExhibitionResponse;
import vsg.giniapps.com.ui.screens.at_show.AtShowActivity;
import vsg.giniapps.com.ui.screens.at_show.AtShowActivityTest;
import vsg.giniapps.com.ui.screens.at_show.steps.StepsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vsg.giniapps.com.ui.screens.at_show.steps.StepsActivityTest.openLevel;
import static vsg.giniapps.com.ui.screens.at_show.steps.StepsActivityTest.returnResult;
import static vsg.giniapps.com.ui.screens.at_show.steps.StepsActivityTest.submitAndConfirm;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    @Before
    public void setUp() throws ReflectiveOperationException {
        AppHost.start();
        // A new process: FileProvider keeps its roots in a static cache, and each test has new folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void aPhotoTakenOnAStepIsCountedShownInTheGalleryAndDeletedThere() throws IOException {
        AtShowActivity atShow = AtShowActivityTest.attendFirstShow(AppHost.logInAsNewUser(), "Hall 5", "E-1");
        StepsActivity steps = openLevel(atShow, 0);
        RecyclerView rows = steps.findViewById(R.id.stepRecyclerView);
        // Row 0 of level 0 gets one photo, so its counter must read 1 afterwards.
        takePhoto(steps, 0);
        assertEquals("1", ((TextView) rows.getChildAt(0).findViewById(R.id.counterTextView)).getText().toString());

        // The row's gallery icon starts GalleryActivity from steps, and follow is used to obtain
        // that started screen.
        rows.getChildAt(0).findViewById(R.id.imageGallery).performClick();
        GalleryActivity gallery = AppHost.follow(steps);
        // The window is laid out first so the RecyclerView has child views; before layout
        // getChildAt(0) would give null.
        AppHost.layOutScreen(gallery.getWindow());
        RecyclerView photos = gallery.findViewById(R.id.recyclerView);
        assertEquals(1, photos.getAdapter().getItemCount());
        // Glide puts the picture it fetched from the server's URL in place of the spinner.
        AppHost.waitUntil(() -> ((ImageView) photos.getChildAt(0).findViewById(R.id.photo)).getDrawable() instanceof BitmapDrawable);

        // Select is tapped first so the next photo tap selects the photo, which the visible check
        // box then confirms.
        gallery.findViewById(R.id.selectTextView).performClick();
        photos.getChildAt(0).findViewById(R.id.photo).performClick();
        assertEquals(View.VISIBLE, photos.getChildAt(0).findViewById(R.id.selectCheckBox).getVisibility());
        gallery.findViewById(R.id.backArrowToolbar).performClick(); // the trash icon
        // passTime lets the adapter's removal run before the item count is read.
        AppHost.passTime(50);
        assertEquals(0, photos.getAdapter().getItemCount());
        // Taken on this visit: deleted on the server at once.
        AppHost.waitUntil(() -> photosOnServer(0, 0) == 0);

        // A second click on the same view, after the delete, leaves the gallery, and returnResult
        // hands the gallery's result back to steps.
        gallery.findViewById(R.id.backArrowToolbar).performClick();
        AppHost.returnResult(gallery, steps);
        AppHost.passTime(50);
        AppHost.layOutScreen(steps.getWindow());
        // With no photos left, the row shows its plus icon again.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.plusGallery).getVisibility());
    }

    @Test
    public void aPhotoPickedFromThePhonesGalleryIsUploadedAndDiscardingTheChangesRemovesIt() throws IOException {
        // The phone's media store knows one picture.
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/booth.jpg");
        picture.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        MediaStoreStandIn.path = picture.getAbsolutePath();
        // Registering the provider under MediaStore.AUTHORITY sends the app's resolver queries on
        // the picked content URI to MediaStoreStandIn.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        // The permission is granted before the flow starts, so the app's check for reading
        // external storage passes.
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        AtShowActivity atShow = AtShowActivityTest.attendFirstShow(AppHost.logInAsNewUser(), "Hall 6", "F-2");
        StepsActivity steps = openLevel(atShow, 0);
        RecyclerView rows = steps.findViewById(R.id.stepRecyclerView);
        // Row 1 is used here, and photosOnServer(0, 1) checks the same level 0, step 1.
        rows.getChildAt(1).findViewById(R.id.plusGallery).performClick();
        // Item 1 of the chooser is the gallery pick, while takePhoto uses item 0.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // Choose From Gallery
        AppHost.passTime(0);
        Intent pick = Shadows.shadowOf(steps).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked URI ends in 7, but the provider ignores the URI, so any id resolves to the
        // JPEG written above.
        Shadows.shadowOf(steps).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
        // Both must hold: one file stored for level 0, step 1, and the row's spinner hidden.
        AppHost.waitUntil(() -> photosOnServer(0, 1) == 1
                && rows.getChildAt(1).findViewById(R.id.progressBar).getVisibility() == View.GONE);
        AppHost.passTime(50);
        AppHost.layOutScreen(steps.getWindow());
        assertEquals("1", ((TextView) rows.getChildAt(1).findViewById(R.id.counterTextView)).getText().toString());

        // With an unsaved photo, back opens the leave dialog, and its negative button discards:
        // the screen finishes and the upload is removed from the server.
        steps.findViewById(R.id.backArrowToolbar).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // Discard
        AppHost.passTime(0);
        assertTrue(steps.isFinishing());
        AppHost.waitUntil(() -> photosOnServer(0, 1) == 0);
    }

    @Test
    public void aPhotoFromAnEarlierVisitIsDeletedOnlyWhenTheStepsAreSubmitted() throws IOException {
        AtShowActivity atShow = AtShowActivityTest.attendFirstShow(AppHost.logInAsNewUser(), "Hall 7", "G-3");
        StepsActivity first = openLevel(atShow, 0);
        // The photo on row 2 is taken and submitted in a first visit, so in the second visit it
        // belongs to an earlier visit.
        takePhoto(first, 2);
        submitAndConfirm(first);
        returnResult(atShow, first);

        StepsActivity steps = openLevel(atShow, 0);
        RecyclerView rows = steps.findViewById(R.id.stepRecyclerView);
        rows.getChildAt(2).findViewById(R.id.imageGallery).performClick();
        GalleryActivity gallery = AppHost.follow(steps);
        AppHost.layOutScreen(gallery.getWindow());
        RecyclerView photos = gallery.findViewById(R.id.recyclerView);
        gallery.findViewById(R.id.selectTextView).performClick();
        photos.getChildAt(0).findViewById(R.id.photo).performClick();
        // Trash, then a second click to leave, as in the first test.
        gallery.findViewById(R.id.backArrowToolbar).performClick();
        gallery.findViewById(R.id.backArrowToolbar).performClick();
        AppHost.returnResult(gallery, steps);
        // After 200 ms the server still holds the photo, because for an earlier visit's photo the
        // delete waits for submit.
        AppHost.passTime(200);
        assertEquals(1, photosOnServer(0, 2));

        submitAndConfirm(steps);
        AppHost.waitUntil(() -> photosOnServer(0, 2) == 0);
    }

    /** Plus icon → Take Photo; the host's camera writes a real JPEG where the intent's URI points. */
    static void takePhoto(StepsActivity steps, int row) throws IOException {
        RecyclerView rows = steps.findViewById(R.id.stepRecyclerView);
        rows.getChildAt(row).findViewById(R.id.plusGallery).performClick();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AppHost.passTime(0);
        // getNextStartedActivity gives the camera intent the app started, and its action is
        // checked before its output URI is used.
        Intent camera = Shadows.shadowOf(steps).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // provider_paths.xml: camera_images is the app's external Pictures folder.
        assertEquals("vsg.giniapps.com.provider", output.getAuthority());
        // The file is placed in the external Pictures folder under the URI's last segment, which
        // matches the URI only while the file sits directly under that root.
        File photo = new File(steps.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // A RESULT_OK with null data is what a camera returns after writing to EXTRA_OUTPUT, so
        // the app must read the file it named.
        Shadows.shadowOf(steps).receiveResult(camera, Activity.RESULT_OK, null);
        // Waiting for the spinner, then 50 ms and a layout, leaves the row's counter ready for
        // callers to read.
        AppHost.waitUntil(() -> rows.getChildAt(row).findViewById(R.id.progressBar).getVisibility() == View.GONE);
        AppHost.passTime(50);
        AppHost.layOutScreen(steps.getWindow());
    }

    /** What the server holds now for the user's current show (read with the app's own client). */
    static int photosOnServer(int level, int step) {
        try {
            // level and step are list indexes, so an index out of range throws
            // IndexOutOfBoundsException.
            UserExhibitionResponse current = VsgApiService.getInstance(UserManager.getInstance()).getAutoCompleteCurrentUserExhibition().execute().body();
            return current.levels.get(level).steps.get(step).files.size();
        } catch (IOException e) {
            // The checked IOException becomes an AssertionError so the lambdas passed to
            // waitUntil, which cannot throw it, can call this method.
            throw new AssertionError(e);
        }
    }

    /** The phone's media store: every picture it is asked about lives at {@link #path}. */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * The field is static so a test can set it before Robolectric creates the provider
         * instance.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One row with only the DATA column; the URI, projection and selection are ignored, so
            // every query yields the same path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        /**
         * Writes change nothing: insert returns null, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
