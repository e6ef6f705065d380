/*
 * Robolectric tests that drive the greeting-card flow through its real screens: each builds an
 * activity, taps its views, and reads what followed from the shadows, such as the next started
 * Intent, the latest dialog, stored preferences and the views' state. Native graphics mode makes
 * bitmaps carry real pixels, so decoded images and captured cards can be compared pixel by pixel
 * or by size. messageOf is package-visible because FrameFlowTest uses it for its permission
 * dialogs too.
 */
package com.mt.dwliadvngreetngsashs.saikrsh;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardFlowTest {

    /**
     * Builds the share screen through create, start, resume and visible, with no starting Intent.
     */
    private GreetingsCardShare share() {
        return Robolectric.buildActivity(GreetingsCardShare.class).setup().get();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    /**
     * Reads the text an AlertDialog shows in the platform's message view.
     */
    static String messageOf(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void pickingACardOpensItOnTheShareScreen() {
        GreetingsCardCollection collection = Robolectric.buildActivity(GreetingsCardCollection.class).setup().get();
        LinearLayout cards = collection.findViewById(R.id.cards);
        // One child per card: showPictures adds an ImageView for each entry of
        // GreetingsCardShare.resId, so 13 entries are expected.
        assertEquals(13, cards.getChildCount());

        cards.getChildAt(4).performClick();
        Intent next = shadowOf(collection).getNextStartedActivity();
        assertEquals(GreetingsCardShare.class.getName(), next.getComponent().getClassName());
        // The tap stored its own index, 4, under the key the collection passes to showPictures.
        assertEquals(4, new CommonMethods().sharedPreferenceReturningInt(collection, "greetingsCard"));

        GreetingsCardShare share = Robolectric.buildActivity(GreetingsCardShare.class, next).setup().get();
        Bitmap shown = ((BitmapDrawable) share.findViewById(R.id.imageView).getBackground()).getBitmap();
        Bitmap pic5 = BitmapFactory.decodeResource(share.getResources(), R.drawable.pic5);
        // Index 4 must show pic5; the first pixels are compared because the shown and decoded
        // bitmaps are separate objects.
        assertEquals(pic5.getPixel(0, 0), shown.getPixel(0, 0));
    }

    @Test
    public void okPutsStyledTextOnTheCardAndCancelLeavesIt() {
        GreetingsCardShare share = share();
        TextView card = share.findViewById(R.id.txtty);
        Typeface font = card.getTypeface();
        share.findViewById(R.id.pre).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit)).setText("Happy Birthday");
        // The preview follows the edit box as the text is typed, before OK.
        assertEquals("Happy Birthday", ((TextView) dialog.findViewById(R.id.text)).getText().toString());
        click(dialog, R.id.col3);
        click(dialog, R.id.bcol2);
        // Colour taps only change the dialog; the card stays empty until OK.
        assertEquals("", card.getText().toString());
        click(dialog, R.id.ok);

        assertFalse(dialog.isShowing());
        assertEquals("Happy Birthday", card.getText().toString());
        // OK also applies a new typeface and, after the col3 and bcol2 taps, the col4_blue_50 text
        // colour.
        assertNotEquals(font, card.getTypeface());
        assertEquals(share.getResources().getColor(R.color.col4_blue_50), card.getCurrentTextColor());

        share.findViewById(R.id.pre).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit)).setText("Other");
        // Cancel closes the dialog without copying "Other" to the card.
        click(dialog, R.id.cancel);
        assertFalse(dialog.isShowing());
        assertEquals("Happy Birthday", card.getText().toString());
    }

    @Test
    public void previewSizeFollowsTextLength() {
        GreetingsCardShare share = share();
        share.findViewById(R.id.pre).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText edit = dialog.findViewById(R.id.edit);
        TextView preview = dialog.findViewById(R.id.text);
        // Pixels per sp at the test display, so each expected size in sp converts to the px that
        // getTextSize returns.
        float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, share.getResources().getDisplayMetrics());

        // A 25-character string: the char array starts as NUL characters, each replaced by 'a'.
        edit.setText(new String(new char[25]).replace('\0', 'a'));
        assertEquals(30 * sp, preview.getTextSize(), 0.01);
        edit.setText("short");
        assertEquals("a size set before stays for short text", 30 * sp, preview.getTextSize(), 0.01);
        edit.setText(new String(new char[600]).replace('\0', 'a'));
        assertEquals(10 * sp, preview.getTextSize(), 0.01);
        edit.setText(new String(new char[1001]).replace('\0', 'a'));
        assertEquals(9 * sp, preview.getTextSize(), 0.01);
    }

    @Test
    public void oneFingerDragsTheCardText() {
        TextView card = share().findViewById(R.id.txtty);
        long now = SystemClock.uptimeMillis();
        // Expected translation is the finger's travel, 60 − 10 = 50 across and 40 − 10 = 30 down,
        // the arithmetic Mul_Touch_1 uses for a one-finger drag starting from zero translation.
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 60, 40, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 60, 40, 0));
        assertEquals(50, card.getTranslationX(), 0.01);
        assertEquals(30, card.getTranslationY(), 0.01);
    }

    @Test
    public void shareWritesTheCardAsJpegAndOpensAChooser() {
        // Granting storage first lets the tap write and share at once instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GreetingsCardShare share = share();
        share.findViewById(R.id.shareimage).performClick();

        // The card is written as temp.jpg at the root of external storage, at the size of the
        // cartxt view.
        Bitmap written = BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg").getPath());
        assertEquals(share.findViewById(R.id.cartxt).getWidth(), written.getWidth());
        assertEquals(share.findViewById(R.id.cartxt).getHeight(), written.getHeight());
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the SEND intent itself as its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(share.getString(R.string.app_name)));
    }

    @Test
    public void shareWithoutPermissionAsksAndADenialExplains() {
        GreetingsCardShare share = share();
        share.findViewById(R.id.shareimage).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(share).getLastRequestedPermission();
        // Without the grant, the tap asks for storage with request code 1, the code
        // onRequestPermissionsResult is then called with below.
        assertEquals(1, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int[] denied = {PackageManager.PERMISSION_DENIED};
        share.onRequestPermissionsResult(1, permissions, denied);
        // With the shadow's rationale flag at its default of false, a denial points to app
        // settings; set to true, the same denial gives the plain message instead.
        assertTrue(messageOf(ShadowDialog.getLatestDialog()).contains("app settings"));

        shadowOf(share.getPackageManager()).setShouldShowRequestPermissionRationale(permissions[0], true);
        share.onRequestPermissionsResult(1, permissions, denied);
        assertEquals("Permissions are required for this app", messageOf(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void nextAndBackReturnToTheCollection() {
        GreetingsCardShare share = share();
        share.findViewById(R.id.next).performClick();
        assertOpensCollection(shadowOf(share).getNextStartedActivity());

        share.onBackPressed();
        // Back both finishes the share screen and opens the collection.
        assertTrue(share.isFinishing());
        assertOpensCollection(shadowOf(share).getNextStartedActivity());
    }

    private static void assertOpensCollection(Intent intent) {
        assertEquals(GreetingsCardCollection.class.getName(), intent.getComponent().getClassName());
        // Masking keeps only these two bits, so both must be set while any other flags are
        // allowed.
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        assertEquals(flags, intent.getFlags() & flags);
    }
}
