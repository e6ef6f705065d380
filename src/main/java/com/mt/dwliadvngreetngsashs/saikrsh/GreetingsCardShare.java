/*
 * Shows one greeting-card background, lets the user write text on it in a chosen font and color,
 * and shares the card as a JPEG image. onCreate picks the background from resId by a stored index
 * and loads an interstitial ad. It also wires the screen buttons: edit opens customDialog, next
 * and back lead to GreetingsCardCollection, and share captures the card layout to a file once
 * checkAndRequestPermissions reports storage access. customDialog rebinds the editText, textView
 * and font/color button fields to a fresh dialog on every call, and the activity's onClick reads
 * those fields, so font and color taps only arrive from a dialog that customDialog built. Typed
 * text flows into the dialog's preview textView, OK copies it onto the card's tt view, and
 * storage-permission denials are handled in onRequestPermissionsResult.
 */
package com.mt.dwliadvngreetngsashs.saikrsh;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GreetingsCardShare extends Activity implements View.OnClickListener {
    /**
     * Thirteen card backgrounds indexed by flagValue, so a stored index outside 0 to 12 makes
     * onCreate throw ArrayIndexOutOfBoundsException when it sets the background.
     */
    int[] resId = new int[]{
            R.drawable.pic1, R.drawable.pic2, R.drawable.pic3, R.drawable.pic4, R.drawable.pic5, R.drawable.pic6, R.drawable.pic7, R.drawable.pic8, R.drawable.pic9, R.drawable.pic10, R.drawable.pic11, R.drawable.pic12, R.drawable.pic13};
    ImageView imageView1;
    /**
     * Index into resId, filled from the int that CommonMethods returns for the key
     * "greetingsCard"; it is read once in onCreate and not changed afterwards.
     */
    private int flagValue = 0;
    RelativeLayout cardView;
    Bitmap bitmap;
    /**
     * Static, so the most recently captured card bitmap stays referenced beyond this activity
     * instance; the share handler overwrites it on each share.
     */
    static Bitmap localBitmap;
    Dialog dialog;
    /**
     * The butco buttons are the twelve text-color swatches in the dialog; they, like every dialog
     * field below, are null until customDialog first runs.
     */
    Button butco1, butco2, butco3, butco4, butco5, butco6, butco7, butco8, butco9, butco10, butco11, butco12,butok;
    /**
     * The butcol buttons are the twenty font choices, each previewed in its own typeface by
     * customDialog and handled by the font cases of onClick.
     */
    Button butcol1, butcol2, butcol3, butcol4, butcol5, butcol6, butcol7, butcol8, butcol9, butcol10, butcol11, butcol12, butcancel, botoncolor, butcancelf, buteff, butcol13, butcol14, butcol15, butcol16, butcol17, butcol18,butcol19,butcol20;
    /**
     * tt is the text drawn on the card itself, and textView is the live preview inside the edit
     * dialog that OK copies from.
     */
    TextView tt, textView;
    EditText editText;
    /**
     * Loaded once in onCreate; the same ad object serves the next button, and its listener decides
     * where the user goes after the ad.
     */
    private InterstitialAd mInterstitialAd;
    Bitmap bp;
    public static List<Bitmap> bmps = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.greetings_card_share);
        findViewById(R.id.appname).setSelected(true);
        // The chosen card index must already be stored under "greetingsCard" by the screen that
        // opened this one, because it selects the background below.
        flagValue = new CommonMethods().sharedPreferenceReturningInt(GreetingsCardShare.this,"greetingsCard");
        MobileAds.initialize(this, getResources().getString(R.string.idd));
        tt = findViewById(R.id.txtty);
        cardView = findViewById(R.id.cartxt);
        // Touches on the card text are handed to Mul_Touch_1.
        tt.setOnTouchListener(new Mul_Touch_1());
        MobileAds.initialize(this, getResources().getString(R.string.idd));
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.adMobFull2));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        // Only onAdClosed acts; the other callbacks are empty, so a failed load just leaves
        // isLoaded false and the next button falls back to direct navigation.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // After the interstitial closes, the user lands on GreetingsCardCollection;
                // CLEAR_TOP with SINGLE_TOP reuses an existing instance on the back stack and
                // removes the activities above it instead of stacking a new copy.
                startActivity(new Intent(getApplicationContext(), GreetingsCardCollection.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

            }
        });
        findViewById(R.id.cartxt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        imageView1 = findViewById(R.id.imageView);
        // The card image is set as the view's background rather than its drawable, so it scales to
        // the view bounds and is captured with the layout.
        imageView1.setBackgroundResource(resId[flagValue]);
        findViewById(R.id.pre).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                customDialog();
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches end at GreetingsCardCollection: with a loaded ad the move happens
                // in onAdClosed, otherwise it happens right away.
                if (mInterstitialAd.isLoaded() && (mInterstitialAd!=null)) {
                    mInterstitialAd.show();
                } else {
                    startActivity(new Intent(getApplicationContext(), GreetingsCardCollection.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                }
            }
        });
        findViewById(R.id.shareimage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing goes ahead only when storage permission is already granted; otherwise
                // checkAndRequestPermissions starts a request whose answer arrives later in
                // onRequestPermissionsResult, and the user must tap share again.
                if (checkAndRequestPermissions()) {
                    // Capture the card layout as a bitmap, save it as a JPEG and share it
                    cardView.setDrawingCacheEnabled(true);
                    // The drawing cache holds the rendered card layout (background plus text) only
                    // while enabled, so the bitmap is taken between enabling and disabling it.
                    localBitmap = Bitmap.createBitmap(cardView.getDrawingCache());
                    cardView.setDrawingCacheEnabled(false);
                    // Draws imageView1 into a new ARGB_8888 bitmap of the same width and height as
                    // the captured card.
                    bitmap = Bitmap.createBitmap(localBitmap.getWidth(), localBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    imageView1.draw(canvas);
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/*");
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // Quality 100 gives the largest, least lossy JPEG; the whole image is buffered
                    // in memory before being written to disk.
                    localBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                    // Each share writes to the same temp.jpg at the root of external storage, so
                    // the previous card is overwritten.
                    File f = new File(Environment.getExternalStorageDirectory() + File.separator + "temp.jpg");
                    try {
                        // createNewFile simply returns false when temp.jpg already exists, and the
                        // FileOutputStream that follows truncates the old content, so repeat
                        // shares work.
                        f.createNewFile();
                        FileOutputStream fo = new FileOutputStream(f);
                        fo.write(bytes.toByteArray());
                        fo.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Failed!", Toast.LENGTH_SHORT).show();
                        // Returning here keeps the chooser from opening with a stream that points
                        // at a missing or partial file.
                        return;
                    }
                    // The attached stream is a fixed file URI, so the receiving app reads whatever
                    // temp.jpg holds when it opens the file.
                    share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/temp.jpg"));
                    // The text extra is the app name followed by a store link built from this
                    // app's package name.
                    share.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + "\n https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                    try {
                        startActivity(Intent.createChooser(share, "Share via"));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(getApplicationContext(), "Please Connect To Internet", Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    checkAndRequestPermissions();
                }
            }
        });
    }
    /**
     * Works only when the view has a BitmapDrawable as its image: a different drawable type throws
     * ClassCastException, and no drawable at all throws NullPointerException.
     */
    private Bitmap convertImageViewToBitmap(ImageView v) {
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }
    /**
     * Returns true when write-external-storage is already granted; otherwise it asks for it and
     * returns false, and the outcome arrives asynchronously in onRequestPermissionsResult.
     */
    public boolean checkAndRequestPermissions() {

        int writeExternalPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (writeExternalPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            // Request code 1 is the value onRequestPermissionsResult checks, so the two must stay
            // equal.
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
            return false;
        }
        return true;
    }

    /**
     * Builds a new dialog on every call and points the dialog fields at its views, replacing
     * references to any earlier dialog; onClick relies on these fields being set.
     */
    public void customDialog() {

        dialog = new Dialog(GreetingsCardShare.this, R.style.CustomDialog);
        // requestFeature must run before setContentView, because Android rejects window features
        // once content has been added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialogg);
        // These ids must exist in R.layout.dialogg, or findViewById returns null and the
        // setTypeface and setOnClickListener calls below throw.
        butcol1 = dialog.findViewById(R.id.col1);
        butcol2 = dialog.findViewById(R.id.col2);
        butcol3 = dialog.findViewById(R.id.col3);
        butcol4 = dialog.findViewById(R.id.col4);
        butcol5 = dialog.findViewById(R.id.col5);
        butcol6 = dialog.findViewById(R.id.col6);
        butcol7 = dialog.findViewById(R.id.col7);
        butcol8 = dialog.findViewById(R.id.col8);
        butcol9 = dialog.findViewById(R.id.col9);
        butcol10 = dialog.findViewById(R.id.col10);
        butcol11 = dialog.findViewById(R.id.col11);
        butcol12 = dialog.findViewById(R.id.col12);
        butcol13 = dialog.findViewById(R.id.col13);
        butcol14 = dialog.findViewById(R.id.col14);
        butcol15 = dialog.findViewById(R.id.col15);
        butcol16 = dialog.findViewById(R.id.col16);
        butcol17 = dialog.findViewById(R.id.col17);
        butcol18 = dialog.findViewById(R.id.col18);
        butcol19 = dialog.findViewById(R.id.col19);
        butcol20 = dialog.findViewById(R.id.col20);
        butco1 = dialog.findViewById(R.id.bcol1);
        butco2 = dialog.findViewById(R.id.bcol2);
        butco3 = dialog.findViewById(R.id.bcol3);
        butco4 = dialog.findViewById(R.id.bcol4);
        butco5 = dialog.findViewById(R.id.bcol5);
        butco6 = dialog.findViewById(R.id.bcol6);
        butco7 = dialog.findViewById(R.id.bcol7);
        butco8 = dialog.findViewById(R.id.bcol8);
        butco9 = dialog.findViewById(R.id.bcol9);
        butco10 = dialog.findViewById(R.id.bcol10);
        butco11 = dialog.findViewById(R.id.bcol11);
        butco12 = dialog.findViewById(R.id.bcol12);
        editText = dialog.findViewById(R.id.edit);
        textView = dialog.findViewById(R.id.text);
        butcancel = dialog.findViewById(R.id.cancel);
        butok = dialog.findViewById(R.id.ok);
        // Each font button shows its own face; col1 to col5 use card_shop1 to card_shop5, and col6
        // to col20 use card_shop7 to card_shop21, the same files onClick applies, so both lists
        // must change together.
        butcol1.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop1.otf"));
        butcol2.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop2.TTF"));
        butcol3.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop3.ttf"));
        butcol4.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop4.ttf"));
        butcol5.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop5.ttf"));
        butcol6.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop7.otf"));
        butcol7.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop8.otf"));
        butcol8.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop9.ttf"));
        butcol9.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop10.TTF"));
        butcol10.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop11.ttf"));
        butcol11.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop12.otf"));
        butcol12.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop13.ttf"));
        butcol13.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop14.TTF"));
        butcol14.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop15.ttf"));
        butcol15.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop16.TTF"));
        butcol16.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop17.otf"));
        butcol17.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop18.otf"));
        butcol18.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop19.otf"));
        butcol19.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop20.otf"));
        butcol20.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop21.ttf"));
        // Swatch backgrounds match the colors onClick applies to the text for each bcol id, for
        // example bcol1 shows and applies col3_indigo_50.
        butco8.setBackgroundColor(Color.GRAY);
        butco9.setBackgroundColor(Color.BLACK);
        butco10.setBackgroundColor(Color.WHITE);
        butco11.setBackgroundColor(Color.YELLOW);
        butco12.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        butco6.setBackgroundColor(getResources().getColor(R.color.col1_pink_50));
        butco7.setBackgroundColor(getResources().getColor(R.color.col2_purple_50));
        butco1.setBackgroundColor(getResources().getColor(R.color.col3_indigo_50));
        butco2.setBackgroundColor(getResources().getColor(R.color.col4_blue_50));
        butco3.setBackgroundColor(getResources().getColor(R.color.col5_teal_A700));
        butco4.setBackgroundColor(getResources().getColor(R.color.col6_lime_A700));
        butco5.setBackgroundColor(getResources().getColor(R.color.col7_amber_A700));
        // All font and color buttons route to the activity's onClick, which switches on the view
        // id.
        butcancel.setOnClickListener(this);
        editText.setOnClickListener(this);
        butcol1.setOnClickListener(this);
        butcol2.setOnClickListener(this);
        butcol3.setOnClickListener(this);
        butcol4.setOnClickListener(this);
        butcol5.setOnClickListener(this);
        butcol6.setOnClickListener(this);
        butcol7.setOnClickListener(this);
        butcol8.setOnClickListener(this);
        butcol9.setOnClickListener(this);
        butcol10.setOnClickListener(this);
        butcol11.setOnClickListener(this);
        butcol12.setOnClickListener(this);
        butcol13.setOnClickListener(this);
        butcol14.setOnClickListener(this);
        butcol15.setOnClickListener(this);
        butcol16.setOnClickListener(this);
        butcol17.setOnClickListener(this);
        butcol18.setOnClickListener(this);
        butcol19.setOnClickListener(this);
        butcol20.setOnClickListener(this);
        butco1.setOnClickListener(this);
        butco2.setOnClickListener(this);
        butco3.setOnClickListener(this);
        butco4.setOnClickListener(this);
        butco5.setOnClickListener(this);
        butco6.setOnClickListener(this);
        butco7.setOnClickListener(this);
        butco8.setOnClickListener(this);
        butco9.setOnClickListener(this);
        butco10.setOnClickListener(this);
        butco11.setOnClickListener(this);
        butco12.setOnClickListener(this);
        butok.setOnClickListener(this);
        // Keeps the preview textView in step with the typed text and shrinks its font size as the
        // text grows.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Sizes follow the length in order: 25 characters gives 30, 700 characters first
                // gives 30 then 10 from the second check, and 1200 characters gives 30 then 9; at
                // 20 or fewer characters the size stays as it was.
                if (s.toString().length() > 20) {
                    textView.setTextSize(30);
                    textView.setText(textView.getText().toString());
                } else if (s.toString().length() > 500) {
                    textView.setTextSize(20);
                }
                if ((s.toString().length() >= 500) && (s.toString().length() <= 1000)) {
                    textView.setTextSize(10);
                } else if (s.toString().length() >= 1001) {
                    textView.setTextSize(9);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Copies the full text into the preview after every edit, so the preview always
                // matches the EditText.
                textView.setText(s.toString());
            }
        });
        // A view holds only one click listener, so this replaces the activity listener set on
        // cancel earlier; cancel just closes the dialog, and tt keeps its previous text.
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // OK is the only path that changes the card text: the preview's text is copied to tt
        // before the dialog closes.
        dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tt.setText(textView.getText().toString());
                dialog.dismiss();
            }
        });
        // With cancelable false, back and outside touches do not close the dialog, leaving cancel
        // and OK as the only ways out.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == 1) {

            // The map starts out marked as granted, so if the result arrays do not mention the
            // storage permission, no rationale or settings prompt appears.
            Map<String, Integer> perms = new HashMap<>();
            // Initialize the map with the storage permission
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            // Fill with actual results from user
            if (grantResults.length > 0) {
                // Uses the same index in permissions and grantResults, so it depends on the two
                // arrays being the same length, as the platform supplies them.
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);

                // A denial leads to one of two dialogs; a grant does nothing here, and the user
                // taps share again to continue.
                if ((perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) ) {
                    // True when the user has denied before without choosing not to be asked again,
                    // so explaining and asking again can still bring up the system prompt.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showDialogOK("Permissions are required for this app", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // OK asks again through checkAndRequestPermissions, which
                                        // comes back to this method with request code 1.
                                        checkAndRequestPermissions();
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        });
                    } else {
                        // Reached when asking again would not show the system prompt, so the user
                        // is offered the app settings page instead.
                        explain("You need to give some mandatory permissions to continue. Do you want to go to app settings?");
                    }
                }
            }
        }
    }

    /**
     * Both buttons use the same listener, which tells them apart by the which argument
     * (BUTTON_POSITIVE or BUTTON_NEGATIVE); cancelable false means back does not close it.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }

    /**
     * Offers a jump to this app's system settings page, where the user can grant the permission by
     * hand.
     */
    private void explain(String msg) {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(msg)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        // The package: URI names this app, so the settings screen opens on its own
                        // details page rather than the app list.
                        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName())));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialog.setCancelable(true);
                    }
                });
        // Not cancelable, so the user must choose Yes or Cancel.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), GreetingsCardCollection.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    @Override
    public void onClick(View v) {
        // Receives taps from the dialog buttons registered in customDialog; ids that match no case
        // are ignored, and every case reads fields that customDialog sets.
        switch (v.getId()) {
            // Font cases load the chosen asset and apply it to the dialog's EditText, its preview
            // and the card text tt, so the card matches the preview after OK.
            case R.id.col1:
                editText.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop1.otf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop1.otf"));
                tt.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop1.otf"));
                break;
            case R.id.col2:
                editText.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop2.TTF"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop2.TTF"));
                tt.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop2.TTF"));
                break;
            case R.id.col3:
                editText.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop3.ttf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop3.ttf"));
                tt.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop3.ttf"));
                break;
            case R.id.col4:
                editText.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop4.ttf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop4.ttf"));
                tt.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop4.ttf"));
                break;
            case R.id.col5:
                editText.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop5.ttf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop5.ttf"));
                tt.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop5.ttf"));
                break;
            case R.id.col6:
                editText.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop7.otf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop7.otf"));
                tt.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop7.otf"));
                break;
            case R.id.col7:
                editText.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop8.otf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop8.otf"));
                tt.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop8.otf"));
                break;
            case R.id.col8:
                editText.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop9.ttf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop9.ttf"));
                tt.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop9.ttf"));
                break;
            case R.id.col9:
                editText.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop10.TTF"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop10.TTF"));
                tt.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop10.TTF"));
                break;
            case R.id.col10:
                editText.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop11.ttf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop11.ttf"));
                tt.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop11.ttf"));
                break;
            case R.id.col11:
                editText.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop12.otf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop12.otf"));
                tt.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop12.otf"));
                break;
            case R.id.col12:
                editText.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop13.ttf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop13.ttf"));
                tt.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop13.ttf"));
                break;
            case R.id.col13:
                editText.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop14.TTF"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop14.TTF"));
                tt.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop14.TTF"));
                break;
            case R.id.col14:
                editText.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop15.ttf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop15.ttf"));
                tt.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop15.ttf"));
                break;
            case R.id.col15:
                editText.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop16.TTF"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop16.TTF"));
                tt.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop16.TTF"));
                break;
            case R.id.col16:
                editText.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop17.otf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop17.otf"));
                tt.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop17.otf"));
                break;
            case R.id.col17:
                editText.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop18.otf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop18.otf"));
                tt.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop18.otf"));
                break;
            case R.id.col18:
                editText.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop19.otf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop19.otf"));
                tt.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop19.otf"));
                break;
            case R.id.col19:
                editText.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop20.otf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop20.otf"));
                tt.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop20.otf"));
                break;
            case R.id.col20:
                editText.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop21.ttf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop21.ttf"));
                tt.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop21.ttf"));
                break;
            // Color cases set the same color on the card text, the EditText and the preview; the
            // color takes effect on tt right away, before OK is pressed.
            case R.id.bcol1:
                tt.setTextColor(getResources().getColor(R.color.col3_indigo_50));
                editText.setTextColor(getResources().getColor(R.color.col3_indigo_50));
                textView.setTextColor(getResources().getColor(R.color.col3_indigo_50));
                break;
            case R.id.bcol2:
                tt.setTextColor(getResources().getColor(R.color.col4_blue_50));
                editText.setTextColor(getResources().getColor(R.color.col4_blue_50));
                textView.setTextColor(getResources().getColor(R.color.col4_blue_50));
                break;
            case R.id.bcol3:
                tt.setTextColor(getResources().getColor(R.color.col5_teal_A700));
                editText.setTextColor(getResources().getColor(R.color.col5_teal_A700));
                textView.setTextColor(getResources().getColor(R.color.col5_teal_A700));
                break;
            case R.id.bcol4:
                tt.setTextColor(getResources().getColor(R.color.col6_lime_A700));
                editText.setTextColor(getResources().getColor(R.color.col6_lime_A700));
                textView.setTextColor(getResources().getColor(R.color.col6_lime_A700));
                break;
            case R.id.bcol5:
                tt.setTextColor(getResources().getColor(R.color.col7_amber_A700));
                editText.setTextColor(getResources().getColor(R.color.col7_amber_A700));
                textView.setTextColor(getResources().getColor(R.color.col7_amber_A700));
                break;
            case R.id.bcol6:
                tt.setTextColor(getResources().getColor(R.color.col1_pink_50));
                editText.setTextColor(getResources().getColor(R.color.col1_pink_50));
                textView.setTextColor(getResources().getColor(R.color.col1_pink_50));
                break;
            case R.id.bcol7:
                tt.setTextColor(getResources().getColor(R.color.col2_purple_50));
                editText.setTextColor(getResources().getColor(R.color.col2_purple_50));
                textView.setTextColor(getResources().getColor(R.color.col2_purple_50));
                break;
            case R.id.bcol8:
                tt.setTextColor(Color.GRAY);
                editText.setTextColor(Color.GRAY);
                textView.setTextColor(Color.GRAY);
                break;
            case R.id.bcol9:
                tt.setTextColor(Color.BLACK);
                editText.setTextColor(Color.BLACK);
                textView.setTextColor(Color.BLACK);
                break;
            case R.id.bcol10:
                tt.setTextColor(Color.WHITE);
                editText.setTextColor(Color.WHITE);
                textView.setTextColor(Color.WHITE);
                break;
            case R.id.bcol11:
                tt.setTextColor(Color.YELLOW);
                editText.setTextColor(Color.YELLOW);
                textView.setTextColor(Color.YELLOW);
                break;
            case R.id.bcol12:
                tt.setTextColor(getResources().getColor(R.color.colorPrimary));
                editText.setTextColor(getResources().getColor(R.color.colorPrimary));
                textView.setTextColor(getResources().getColor(R.color.colorPrimary));
        }

    }

}
