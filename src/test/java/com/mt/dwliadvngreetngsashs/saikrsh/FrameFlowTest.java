/*
 * Robolectric tests for the frame flow: choosing a frame, getting a photo from the gallery or
 * camera, its scaling to 512 pixels wide and hand-off to Rak_Crop, the crop result coming back,
 * then text overlays, effects, zoom, reset and saving through FrameSavePage. The screens pass data
 * through static fields of GreetingcarEdit and Rak_Crop, so clearSharedState resets them before
 * each test to keep one test's photo or overlays from leaking into the next. editorWithPhoto skips
 * the crop screen by setting Rak_Crop.cropped and delivering the result Done would give. Photos
 * are plain fills of PHOTO_COLOUR, so each pixel read has a known expected value.
 */
package com.mt.dwliadvngreetngsashs.saikrsh;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameFlowTest {
    private static final int PHOTO_COLOUR = Color.rgb(200, 100, 50);

    @Before
    public void clearSharedState() {
        GreetingcarEdit.showScaled = 0;
        GreetingcarEdit.bmps.clear();
        GreetingcarEdit.scaled = null;
        Rak_Crop.cropped = null;
    }

    private static GreetingcarEdit editor() {
        return Robolectric.buildActivity(GreetingcarEdit.class).setup().get();
    }

    private static Bitmap photo(int width, int height) {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO_COLOUR);
        return photo;
    }

    /** The editor as it is once the crop screen has returned a photo. */
    private static GreetingcarEdit editorWithPhoto() {
        GreetingcarEdit editor = editor();
        Rak_Crop.cropped = photo(40, 30);
        // Request code 2 is the one the editor starts Rak_Crop with, as assertCropStarted checks,
        // and result code 2 is what Done sets.
        shadowOf(editor).callOnActivityResult(2, 2, null);
        return editor;
    }

    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Grants the permissions, taps add photo and picks the given entry of the chooser. */
    private static ShadowActivity.IntentForResult choosePhotoFrom(GreetingcarEdit editor, int item) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        editor.findViewById(R.id.addfirstimage).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        return shadowOf(editor).getNextStartedActivityForResult();
    }

    private static void writeJpeg(File file, Bitmap bitmap) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static void assertCropStarted(GreetingcarEdit editor, int width, int height) {
        // The scaled photo must be 512 wide with the height kept in proportion by integer
        // division: 600 × 900 gives 512 × 900 / 600 = 768.
        assertEquals(512, GreetingcarEdit.scaled.getWidth());
        assertEquals(512 * height / width, GreetingcarEdit.scaled.getHeight());
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Rak_Crop.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(2, crop.requestCode);
    }

    @Test
    public void pickingAFrameOpensTheEditorWithIt() {
        // A stale 7 is stored first, so the later read proves the tap overwrote it.
        new CommonMethods().sharedPreferenceSavingInt(RuntimeEnvironment.getApplication(), "FrameSelected", 7);
        FramesPhotoSelections frames = Robolectric.buildActivity(FramesPhotoSelections.class).setup().get();
        LinearLayout list = frames.findViewById(R.id.frames);
        // The frame list holds a single frame, so the only tap stores index 0.
        assertEquals(1, list.getChildCount());

        list.getChildAt(0).performClick();
        Intent next = shadowOf(frames).getNextStartedActivity();
        assertEquals(GreetingcarEdit.class.getName(), next.getComponent().getClassName());
        // Read through the helper on a never-started instance, which works since it uses only the
        // context given.
        assertEquals(0, new FramesPhotoSelections().sharedPrefepenceReturningInteger(frames, "FrameSelected"));

        GreetingcarEdit editor = Robolectric.buildActivity(GreetingcarEdit.class, next).setup().get();
        Bitmap frame = ((BitmapDrawable) editor.findViewById(R.id.getimageview).getBackground()).getBitmap();
        Bitmap expected = BitmapFactory.decodeResource(editor.getResources(), R.drawable.ic_launcher_background);
        // Frame 0 is expected to be ic_launcher_background; first pixels are compared because the
        // bitmaps are separate objects.
        assertEquals(expected.getPixel(0, 0), frame.getPixel(0, 0));
    }

    @Test
    public void galleryPhotoIsScaledAndSentToCrop() throws IOException {
        GreetingcarEdit editor = editor();
        ShadowActivity.IntentForResult pick = choosePhotoFrom(editor, 0);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        File picked = new File(editor.getCacheDir(), "picked.jpg");
        writeJpeg(picked, photo(1024, 768));
        // The result hands back a file Uri to a 1024 × 768 JPEG, yet the expected size below is
        // 100 × 100, which scales to 512 × 512.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Robolectric's MediaStore answers any address with a blank 100x100 picture.
        assertCropStarted(editor, 100, 100);
    }

    /**
     * The system's media provider. For an app that targets SDK 28, Android asks it to scan the
     * file:// address handed to the camera and hands on the address it answers: here the file's own.
     */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * The other provider operations are not used here and return null or 0.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void cameraPhotoIsScaledAndSentToCrop() throws IOException {
        // Registered under the MediaStore authority, so the scan request described above reaches
        // MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        GreetingcarEdit editor = editor();
        ShadowActivity.IntentForResult capture = choosePhotoFrom(editor, 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());

        // The capture intent names where the camera should write; the test writes a 600 × 900 JPEG
        // there as a camera app would.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writeJpeg(new File(output.getPath()), photo(600, 900));
        shadowOf(editor).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // Expected 512 × 768, since 512 × 900 / 600 = 768.
        assertCropStarted(editor, 600, 900);
        // While the crop screen runs, the editor already shows the same scaled bitmap object.
        assertSame(GreetingcarEdit.scaled, shown((ImageView) editor.findViewById(R.id.camgalimage)));

        // A camera app that leaves an empty file gets a message, and no crop starts.
        new FileOutputStream(output.getPath()).close();
        // The camera result is delivered again straight to onActivityResult with request code 1.
        shadowOf(editor).callOnActivityResult(1, Activity.RESULT_OK, null);
        // The toast text is compared exactly, trailing space included.
        assertEquals("Bitmap Is Too Large ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
    }

    @Test
    public void addPhotoWithoutPermissionAsksAndADenialExplains() {
        GreetingcarEdit editor = editor();
        editor.findViewById(R.id.addfirstimage).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(editor).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        // Both permissions go in one request: camera and storage.
        assertEquals(2, request.requestedPermissions.length);

        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // One denied permission among the two is enough for the denial dialog.
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED};
        editor.onRequestPermissionsResult(1, permissions, denied);
        assertTrue(CardFlowTest.messageOf(ShadowDialog.getLatestDialog()).contains("app settings"));

        // Only the camera's rationale flag is raised, and with it the message becomes the plain
        // one.
        shadowOf(editor.getPackageManager()).setShouldShowRequestPermissionRationale(permissions[0], true);
        editor.onRequestPermissionsResult(1, permissions, denied);
        assertEquals("Permissions are required for this app", CardFlowTest.messageOf(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void doneCropsTheMarkedAreaAndTheEditorShowsIt() {
        GreetingcarEdit.scaled = photo(512, 384);
        Rak_Crop crop = Robolectric.buildActivity(Rak_Crop.class).setup().get();
        ImageView view = crop.findViewById(R.id.cropimage);
        // Corners in photo pixels, (100, 50) and (300, 250), are mapped into view coordinates so
        // Rak_Crop's inverse matrix maps them back; the marked area should be 200 × 200.
        float[] corners = {100, 50, 300, 250};
        view.getImageMatrix().mapPoints(corners);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, corners[0], corners[1], 0));
        // In Rak_Crop every action other than DOWN marks the area, so UP alone completes the mark
        // without a MOVE.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, corners[2], corners[3], 0));
        crop.findViewById(R.id.done).performClick();

        assertEquals(2, shadowOf(crop).getResultCode());
        assertTrue(crop.isFinishing());
        // A tolerance of 1 covers the float matrix round trip and the int truncation in clamp.
        assertEquals(200, Rak_Crop.cropped.getWidth(), 1);
        assertEquals(200, Rak_Crop.cropped.getHeight(), 1);

        GreetingcarEdit editor = editor();
        shadowOf(editor).callOnActivityResult(2, 2, null);
        // The editor shows the very bitmap Rak_Crop produced and hides the add-photo button.
        assertSame(Rak_Crop.cropped, shown((ImageView) editor.findViewById(R.id.camgalimage)));
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.addfirstimage).getVisibility());
    }

    @Test
    public void leavingCropWithoutDoneChangesNothing() {
        GreetingcarEdit.scaled = photo(512, 384);
        Rak_Crop crop = Robolectric.buildActivity(Rak_Crop.class).setup().get();
        // Back without Done leaves the activity's result at RESULT_CANCELED.
        crop.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());

        GreetingcarEdit editor = editor();
        shadowOf(editor).callOnActivityResult(2, Activity.RESULT_CANCELED, null);
        // A cancelled crop leaves no photo, so adding text is refused with a toast.
        assertNull(((ImageView) editor.findViewById(R.id.camgalimage)).getDrawable());
        editor.findViewById(R.id.textadd).performClick();
        assertEquals("Please Select Image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void textOverlaysArePlacedOnlyForTextAndRemovedNewestFirst() {
        GreetingcarEdit editor = editorWithPhoto();
        RelativeLayout overlays = editor.findViewById(R.id.textimg);
        addText(editor, "Hello");
        assertEquals(1, overlays.getChildCount());
        // Blank text adds neither an overlay nor an entry to bmps.
        addText(editor, " ");
        assertEquals(1, overlays.getChildCount());
        assertEquals(1, GreetingcarEdit.bmps.size());

        editor.findViewById(R.id.removetext).performClick();
        // Removing hides the newest overlay rather than detaching it, and takes its entry from
        // bmps.
        assertEquals(View.GONE, overlays.getChildAt(0).getVisibility());
        assertTrue(GreetingcarEdit.bmps.isEmpty());
        // A second removal with bmps empty must not throw.
        editor.findViewById(R.id.removetext).performClick();
    }

    private static void addText(GreetingcarEdit editor, String text) {
        editor.findViewById(R.id.textadd).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit)).setText(text);
        dialog.findViewById(R.id.col5).performClick();
        dialog.findViewById(R.id.bcol9).performClick();
        // Runs the work queued on the main looper before OK is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.ok).performClick();
    }

    @Test
    public void effectsStartAgainFromTheCroppedPhoto() {
        GreetingcarEdit editor = editorWithPhoto();
        ImageView image = editor.findViewById(R.id.camgalimage);
        editor.findViewById(R.id.cole2).performClick();
        int grey = shown(image).getPixel(0, 0);
        assertEquals(Color.red(grey), Color.blue(grey));

        // cole4 must give the negative of the original fill, 255 − (200, 100, 50) = (55, 155,
        // 205), not of the grey, so each effect starts again from the cropped photo.
        editor.findViewById(R.id.cole4).performClick();
        assertEquals(Color.rgb(55, 155, 205), shown(image).getPixel(0, 0));
        // cole1 brings back the unchanged original colour.
        editor.findViewById(R.id.cole1).performClick();
        assertEquals(PHOTO_COLOUR, shown(image).getPixel(0, 0));
    }

    @Test
    public void theTenEffectsLookDistinct() {
        ImageView image = new ImageView(RuntimeEnvironment.getApplication());
        Set<Integer> looks = new HashSet<>();
        looks.add(PHOTO_COLOUR);
        for (int effect = 1; effect <= 10; effect++) {
            // A fresh photo for each effect, since apply replaces the view's bitmap with its
            // output.
            image.setImageBitmap(photo(2, 2));
            try {
                // Looks up applyEffect1 to applyEffect10 by name and calls each as a static
                // method.
                Effects.class.getMethod("applyEffect" + effect, ImageView.class).invoke(null, image);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            looks.add(shown(image).getPixel(0, 0));
        }
        // Eleven distinct colours: the original plus one for each of the ten effects.
        assertEquals(11, looks.size());
    }

    @Test
    public void twoFingersZoomThePhoto() {
        ImageView image = editorWithPhoto().findViewById(R.id.camgalimage);
        long now = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // The second finger's pointer index, 1, is packed into the action above
        // ACTION_POINTER_INDEX_SHIFT; fingers 100 apart set the start distance to 100, and
        // Mul_Touch_1 zooms only above 10.
        image.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100));
        image.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 200));
        // Spreading to 200 doubles the distance: scale = 1 × 200 / 100 = 2 on both axes.
        assertEquals(2, image.getScaleX(), 0.01);
        assertEquals(2, image.getScaleY(), 0.01);
    }

    /** Two fingers on a line, the second distance pixels to the right of the first. */
    private static MotionEvent twoFingers(int action, float distance) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // Distinct ids mark two separate fingers; the first keeps the default id 0.
        properties[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = 100;
        coords[1].x = 100 + distance;
        long now = SystemClock.uptimeMillis();
        // The trailing arguments are meta state, button state, x and y precision of 1, device id,
        // edge flags, source and flags.
        return MotionEvent.obtain(now, now, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void resetClearsThePhotoAndBlocksTextAndSave() {
        GreetingcarEdit editor = editorWithPhoto();
        editor.findViewById(R.id.reset).performClick();
        // Reset leaves the view with no bitmap and shows the add-photo button again.
        assertNull(shown((ImageView) editor.findViewById(R.id.camgalimage)));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.addfirstimage).getVisibility());

        editor.findViewById(R.id.textadd).performClick();
        assertEquals("Please Select Image", ShadowToast.getTextOfLatestToast());
        editor.findViewById(R.id.save).performClick();
        assertEquals("Please select a images", ShadowToast.getTextOfLatestToast());
        // Without a photo, save shows the toast and starts no activity.
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void saveCapturesTheFrameAndTheSavePageWritesAJpeg() {
        GreetingcarEdit editor = editorWithPhoto();
        editor.findViewById(R.id.save).performClick();
        View frame = editor.findViewById(R.id.savelayout);
        // localBitmap is the savelayout view captured at its own size.
        assertEquals(frame.getWidth(), GreetingcarEdit.localBitmap.getWidth());
        assertEquals(frame.getHeight(), GreetingcarEdit.localBitmap.getHeight());
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(FrameSavePage.class.getName(), next.getComponent().getClassName());

        FrameSavePage page = Robolectric.buildActivity(FrameSavePage.class, next).setup().get();
        // The save page shows the same bitmap object it then writes.
        assertSame(GreetingcarEdit.localBitmap, shown((ImageView) page.findViewById(R.id.savedimage)));
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast.startsWith("Saved to " + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)));
        // The rest of the toast after "Saved to " is the file's path, which is decoded to check
        // the written width.
        Bitmap saved = BitmapFactory.decodeFile(toast.substring("Saved to ".length()));
        assertEquals(frame.getWidth(), saved.getWidth());
    }

    @Test
    public void backOpensTheFrames() {
        GreetingcarEdit editor = editor();
        editor.onBackPressed();
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(FramesPhotoSelections.class.getName(), next.getComponent().getClassName());
        // Only FLAG_ACTIVITY_CLEAR_TOP is required; the mask ignores any other flags.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
