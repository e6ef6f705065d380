/*
 * Composes an image from a cropped photo and text overlays laid over a frame background, then
 * hands a snapshot of the result to FrameSavePage. The photo path runs as follows: the add button
 * checks camera and storage permissions, selectImage starts the camera (request 1) or the gallery
 * (request 7), and onActivityResult scales the picture to 512 pixels wide and starts Rak_Crop. A
 * crop result code of 2 shows Rak_Crop.cropped and sets afterImagesave to 1, and that flag gates
 * both the text dialog and save. customDialog renders its preview TextView into a bitmap, which
 * becomes a new ImageView in textrell and is tracked in both bmps and myview. Static fields such
 * as scaled, showScaled and localBitmap hold state beyond any single instance of the activity.
 */
package com.mt.dwliadvngreetngsashs.saikrsh;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is itself the click listener for the font and colour buttons of the text dialog,
 * and onClick tells them apart by view id.
 */
public class GreetingcarEdit extends AppCompatActivity implements View.OnClickListener {
    ImageView addfirstimage;
    Button butcancel, butok, butcancelf, buteff, ab;
    Button botoncolor;
    Button butco1, butco2, butco3, butco4, butco5, butco6, butco7, butco8, butco9, butco10, butco11, butco12, butcol1, butcol2, butcol3, butcol4, butcol5, butcol6, butcol7, butcol8, butcol9, butcol10, butcol11, butcol12, butcol13, butcol14, butcol15, butcol16, butcol17, butcol18, butcol19, butcol20;
    Typeface face;
    RelativeLayout yes, textrell, savelayout;
    EditText subEditText, editText, aa;
    TextView textView;
    Dialog dialog;
    Bitmap bp;
    /**
     * Static, so its value survives a new instance of the activity. onCreate reads it to decide
     * whether to redisplay scaled.
     */
    static int showScaled;
    /**
     * Static snapshot of savelayout taken by the save button just before FrameSavePage is started.
     * It can be reached from other classes as GreetingcarEdit.localBitmap.
     */
    static Bitmap localBitmap;
    /**
     * Set to 1 after a photo is decoded and scaled, and set back to 0 when save starts
     * FrameSavePage.
     */
    static int num;
    Uri selectedImage, theOutputFileUri;
    /**
     * Full-size decode of the last camera or gallery picture, before scaling.
     */
    static Bitmap bitmap;
    /**
     * The 512-pixel-wide copy of bitmap, which onCreate shows again while showScaled is 1.
     */
    static Bitmap scaled;
    /**
     * Static list of rendered text bitmaps, appended by the dialog's OK button together with
     * myview, so the two lists grow and shrink in step.
     */
    public static List<Bitmap> bmps = new ArrayList<>();
    /**
     * Background drawables for getimageview, indexed by the stored frame number. The array holds
     * one entry, so 0 is the only index in range.
     */
    int[] missuframes = {R.drawable.ic_launcher_background};
    ImageView getimageview, camgalimage;
    File file1, theimgstore;
    /**
     * Camera output file, set each time Camera is chosen in selectImage.
     */
    public static File file;
    private String userChosenTask;
    RelativeLayout cancel;
    String photoImage;
    int saveProgress;
    int addimagebutton = 0;
    int frameValue;
    /**
     * Becomes 1 only when a crop result is shown. The text and save buttons refuse to act while it
     * is 0, and reset puts it back to 0.
     */
    int afterImagesave = 0;
    int afterImagesave1 = 0;
    int addimagebutton1 = 0;
    int count = 1000;
    SeekBar sk;
    private static final int IMAGE_CAPTURE = 208;
    int textSize = 3;
    private int SELECT_FILE = 1;
    private int REQUEST_CAMERA = 0;
    /**
     * Built when the activity object is constructed, naming a timestamped jpg in the external
     * storage root. Creating a File object does not create anything on disk.
     */
    File cameraImage = new File(Environment.getExternalStorageDirectory().getPath(), System.currentTimeMillis() + ".jpg");
    Uri cameraImageUri = Uri.fromFile(cameraImage);
    public static final int pick_gallery = 188;
    /**
     * Request code for the gallery picker, matched by the GALLERY branch of onActivityResult.
     */
    private int GALLERY = 7;
    /**
     * Chooses the crop request code: false gives 2 and true gives 3. The add-image button sets it
     * to false before the picker opens.
     */
    public static boolean selectImageNumber;
    /**
     * Path the camera is told to write to, read back when request 1 returns. It is an instance
     * field, so a new instance of the activity starts with it empty; the exists() check in
     * onActivityResult is then false and the camera result is skipped.
     */
    private String theimgpath = "";

    /**
     * Overlay ImageViews in the order they were added, index-aligned with bmps. removetext takes
     * the last one off.
     */
    List<ImageView> myview = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greetingcar_edit);
        // Reset the VM policy so file:// URIs can be handed to the camera app
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        addfirstimage = findViewById(R.id.addfirstimage);
        // Initializes the Mobile Ads SDK with the id held in the idd string resource.
        MobileAds.initialize(this, getResources().getString(R.string.idd));
        // Asks FramesPhotoSelections for the integer stored under FrameSelected. The result is
        // used directly as the index into missuframes.
        frameValue = new FramesPhotoSelections().sharedPrefepenceReturningInteger(GreetingcarEdit.this, "FrameSelected");
        getimageview = findViewById(R.id.getimageview);
        camgalimage = findViewById(R.id.camgalimage);
        savelayout = findViewById(R.id.savelayout);
        textrell = findViewById(R.id.textimg);
        getimageview.setBackgroundResource(missuframes[frameValue]);
        // Each text overlay created in customDialog gets the same touch listener type as the
        // photo.
        camgalimage.setOnTouchListener(new Mul_Touch_1());
        // showScaled is static and is set to 1 when a picker is launched, so a recreated editor
        // shows the last scaled photo again. Save and back reset it to 0.
        if (showScaled == 1) {
            camgalimage.setImageBitmap(scaled);
        }
        // In a new instance both counters start at 0, so the add-image button starts visible. A
        // later crop result hides it again.
        if (addimagebutton == 1 && addimagebutton1 == 1) {
            addfirstimage.setVisibility(View.INVISIBLE);
        } else {
            addfirstimage.setVisibility(View.VISIBLE);
        }

        // Adding text needs a cropped photo on screen, so before the first crop result this button
        // shows a toast and opens nothing.
        findViewById(R.id.textadd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (afterImagesave == 1) {
                    customDialog();
                } else {
                    Toast.makeText(GreetingcarEdit.this, "Please Select Image", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Clears the photo and the flags but leaves the text overlays, bmps and myview as they
        // are. After a reset, text and save are refused until a new crop result arrives.
        findViewById(R.id.reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                afterImagesave = 0;
                afterImagesave1 = 0;
                camgalimage.setImageBitmap(null);
                addfirstimage.setVisibility(View.VISIBLE);
            }
        });
        // Removes overlays newest first. The view is only set to GONE and stays a child of
        // textrell, and the last bitmap is dropped from bmps so the two lists stay aligned. With
        // no overlays the tap does nothing.
        findViewById(R.id.removetext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myview.size() > 0) {
                    myview.get(myview.size() - 1).setVisibility(View.GONE);
                    myview.remove(myview.size() - 1);
                    bmps.remove(bmps.size() - 1);
                }
            }
        });

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showScaled = 0;
                if (afterImagesave == 1) {
                    // The drawing cache is copied with createBitmap before caching is switched
                    // off, so localBitmap keeps the pixels after the view's cache is released.
                    savelayout.setDrawingCacheEnabled(true);
                    localBitmap = Bitmap.createBitmap(savelayout.getDrawingCache());
                    savelayout.setDrawingCacheEnabled(false);
                    startActivity(new Intent(getApplicationContext(), FrameSavePage.class));
                    num = 0;
                } else {
                    Toast.makeText(GreetingcarEdit.this, "Please select a images", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // When either permission is missing, checkAndRequestPermissions starts the system request
        // and returns false, so the chooser does not open on this tap. The user taps again once
        // the permissions are granted.
        findViewById(R.id.addfirstimage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkAndRequestPermissions()) {
                    selectImage();
                    addimagebutton = 2;
                    selectImageNumber = false;
                } else {
                    checkAndRequestPermissions();
                }
            }
        });
    }

    /**
     * Shows a three-item chooser. Camera and Gallery each launch an external activity whose result
     * arrives in onActivityResult, and each sets showScaled to 1 right away, before any result
     * exists.
     */
    private void selectImage() {

        final CharSequence[] items = {"Gallery", "Camera", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(GreetingcarEdit.this);
        builder.setTitle("Choose Photo From...");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                // Every capture targets the same fixed Pictures/Image.jpg path, so a new shot
                // replaces the previous one on disk.
                if (items[item].equals("Camera")) {
                    userChosenTask = "Camera";


                    photoImage = "Image.jpg";
                    theimgstore = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    theimgpath = theimgstore.getAbsolutePath() + "/" + photoImage;
                    file = new File(theimgpath);
                    theOutputFileUri = Uri.fromFile(file);
                    Intent captureimage = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // With EXTRA_OUTPUT the camera app writes the photo to that file instead of
                    // returning it in the result Intent. That is why request 1 reads theimgpath
                    // rather than data.
                    captureimage.putExtra(MediaStore.EXTRA_OUTPUT, theOutputFileUri);
                    startActivityForResult(captureimage, 1);
                    showScaled = 1;
                } else if (items[item].equals("Gallery")) {
                    userChosenTask = "Gallery";
                    // ACTION_PICK on the external images content URI returns the chosen picture's
                    // content URI in the result Intent's data.
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(photoPickerIntent, GALLERY);


                    showScaled = 1;
                } else if (items[item].equals("Cancel")) {
                    // Here dialog is the listener's parameter, the chooser itself, not the
                    // text-editor Dialog field.
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled camera, gallery or crop screen leaves the current image and flags untouched.
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        // Camera branch: the photo is read from the file given in EXTRA_OUTPUT, not from data.
        if (requestCode == 1) {
            File imgpth = new File(theimgpath);
            // If the camera app wrote no file, nothing is shown and no crop starts. A file that
            // does not decode gets a message instead.
            if (imgpth.exists()) {

                bitmap = BitmapFactory.decodeFile(imgpth.getAbsolutePath());
                if (bitmap != null) {
                    int targetWidth = 512;
                    // Keeps the aspect ratio at a fixed width of 512. For example, 4000x3000 gives
                    // 512/4000 = 0.128 and a height of 3000 * 0.128 = 384; 3000x4000 gives 4000 *
                    // 0.17066 = 682 after truncation. The double cast matters: integer division
                    // would make the factor 0 and the height 0, and createScaledBitmap rejects a
                    // zero height.
                    int targetHeight = (int) (bitmap.getHeight() * (targetWidth / (double) bitmap.getWidth()));
                    scaled = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
                    // selectImageNumber picks the crop request code: false gives 2 and true gives
                    // 3. The add-image button sets it to false.
                    if (selectImageNumber == false) {
                        // The crop screen starts on top of this one. The scaled photo set just
                        // below is visible behind it until the crop returns.
                        startActivityForResult(new Intent(getApplicationContext(), Rak_Crop.class), 2);
                        addfirstimage.setVisibility(View.INVISIBLE);
                    } else {
                        startActivityForResult(new Intent(getApplicationContext(), Rak_Crop.class), 3);
                    }
                    camgalimage.setImageBitmap(scaled);
                    num = 1;


                } else {

                    Toast.makeText(GreetingcarEdit.this, "Bitmap Is Too Large ", Toast.LENGTH_SHORT).show();
                }
            }
        }


        if (requestCode == GALLERY) {
            // A null result Intent leaves everything unchanged.
            if (data != null) {
                Uri contentURI = data.getData();
                try {
                    // getBitmap throws IOException when the content URI cannot be opened or read.
                    // The catch shows a toast, and no crop is started.
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), contentURI);
                    int targetWidth = 512;
                    // Same 512-wide, aspect-preserving scaling as the camera branch. This branch
                    // does not show the scaled image itself; the photo first appears when the crop
                    // returns.
                    int targetHeight = (int) (bitmap.getHeight() * (targetWidth / (double) bitmap.getWidth()));
                    scaled = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);

                    if (selectImageNumber == false) {
                        startActivityForResult(new Intent(getApplicationContext(), Rak_Crop.class), 2);
                    } else {
                        startActivityForResult(new Intent(getApplicationContext(), Rak_Crop.class), 3);
                    }
                    num = 1;
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(GreetingcarEdit.this, "Failed!", Toast.LENGTH_SHORT).show();
                }


            }
        }
        // Tests the result code, not the request code, so crop requests 2 and 3 are handled alike.
        // Camera and gallery results arrive with RESULT_OK, which is -1, so they never enter this
        // block.
        if (resultCode == 2) {
            camgalimage.setImageBitmap(Rak_Crop.cropped);
            afterImagesave = 1;
            addfirstimage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds a new Dialog on every call and rebinds editText, textView and the button fields to
     * it, so onClick always acts on the dialog opened last.
     */
    public void customDialog() {
        dialog = new Dialog(this, R.style.CustomDialog);
        // requestFeature must be called before setContentView, or the window rejects the feature
        // request.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialogg);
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
        // Each font button is drawn in the typeface that onClick applies for its id, so the button
        // shows a sample of its font. For example, col6 uses card_shop7.otf here and in onClick.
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

        // Each swatch's background is the same colour that onClick applies for its id. For
        // example, bcol1 shows and applies col3_indigo_50.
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


        // The setOnClickListener calls made later on cancel and ok replace this one, because a
        // view holds only one click listener.
        butcancel.setOnClickListener(this);

        // onClick has no case for the edit field, so taps on it fall through the switch without
        // effect.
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

        // Resizes the preview while typing, and afterTextChanged copies the text into it.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Worked examples: 25 characters gives 30. 600 characters first gives 30, then the
                // range test below gives 10. 1200 characters gives 30, then 9. At 20 characters or
                // fewer the size last set is kept, so text shortened from 25 back to 15 stays at
                // 30.
                if (s.toString().length() > 20) {
                    textView.setTextSize(30);
                    textView.setText(textView.getText().toString());
                } else if (s.toString().length() > 500) {
                    textView.setTextSize(20);
                }
                if (s.toString().length() >= 500 && s.toString().length() <= 1000) {
                    textView.setTextSize(10);
                } else if (s.toString().length() >= 1001) {
                    textView.setTextSize(9);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after onTextChanged, so the new size is already in place when the text is
                // copied into the preview.
                textView.setText(s.toString());

            }
        });
        // This replaces the activity listener set on the same view above, so Cancel only closes
        // the dialog and nothing is added.
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Render the preview text into a bitmap and place it over the image
                if (textView.getText() != null && textView.getText().toString().trim().length() > 0) {
                    textView.setDrawingCacheEnabled(true);
                    textView.buildDrawingCache(true);
                    // The cache is copied before caching is switched off, so the overlay bitmap
                    // does not depend on the TextView's cache. The preview's current font, colour
                    // and size are baked into that bitmap.
                    bp = Bitmap.createBitmap(textView.getDrawingCache());
                    bmps.add(bp);
                    textView.setDrawingCacheEnabled(false);
                    // Index of the bitmap appended on the line above, since add places it at the
                    // end.
                    final int lastItemPos = bmps.size() - 1;
                    // New overlays start centred in textrell with a 40-pixel left margin, then can
                    // be moved through the touch listener.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    params.leftMargin = 40;
                    ImageView img = new ImageView(GreetingcarEdit.this);
                    img.setLayoutParams(params);
                    img.setMaxHeight(300);
                    img.setMaxWidth(300);
                    img.setImageBitmap(bmps.get(lastItemPos));
                    textrell.addView(img);
                    // Added to myview right after bmps, so removetext can drop the same position
                    // from both lists.
                    myview.add(img);
                    img.setOnTouchListener(new Mul_Touch_1());
                }
                dialog.dismiss();
            }
        });
        // Back and outside taps do not close the dialog; only Cancel and OK do.
        dialog.setCancelable(false);
        dialog.show();
    }

    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;

    /**
     * Returns true only when CAMERA and WRITE_EXTERNAL_STORAGE are both granted. Otherwise it asks
     * for just the missing ones and returns false at once, without waiting for the answer.
     */
    public boolean checkAndRequestPermissions() {
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            // The request is asynchronous: the user's answer arrives in onRequestPermissionsResult
            // under request code 1.
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS) {
            // Both permissions default to granted, then the loop overwrites them with the results
            // for the permissions actually requested. A permission that was already granted, and
            // so was not in the request, counts as granted.
            Map<String, Integer> perms = new HashMap<>();
            perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            // An empty grantResults array, which the system delivers when the request is
            // interrupted, skips every check.
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                if (perms.get(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                        || perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    // When rationale is false for both permissions (for example, after repeated
                    // denial with "don't ask again", or when one was already granted), asking
                    // again would not show a prompt, so the user is pointed to the settings
                    // screen. Otherwise a dialog offers to ask again.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                            && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        explain("You need to give some mandatory permissions to continue. Do you want to go to app settings?");

                    } else {
                        showDialogOK("Permissions are required for this app", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        checkAndRequestPermissions();
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * One listener handles both buttons, and the which argument tells positive from negative.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(GreetingcarEdit.this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }

    /**
     * Here dialog is a local AlertDialog.Builder that hides the Dialog field of the same name.
     */
    private void explain(String msg) {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(msg)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        // The package: URI with this app's package name opens the system details
                        // page for this app, where permissions can be changed.
                        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + getPackageName())));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        dialog.setCancelable(true);
                    }
                });
        // The builder creates the alert when show() is called, so this setting applies: back does
        // not close the alert, only its buttons do.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        showScaled = 0;
        // CLEAR_TOP with SINGLE_TOP makes an existing FramesPhotoSelections in the task receive
        // this intent in onNewIntent, and clears activities above it, instead of creating a second
        // copy.
        startActivity(new Intent(this, FramesPhotoSelections.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            // Font cases set the same typeface on the edit field and on the preview. The preview
            // is what OK captures, so its typeface is what appears in the overlay.
            case R.id.col1:
                editText.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop1.otf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop1.otf"));
                break;
            case R.id.col2:
                editText.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop2.TTF"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop2.TTF"));
                break;
            case R.id.col3:
                editText.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop3.ttf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop3.ttf"));
                break;
            case R.id.col4:
                editText.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop4.ttf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop4.ttf"));
                break;
            case R.id.col5:
                editText.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop5.ttf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop5.ttf"));
                break;
            case R.id.col6:
                editText.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop7.otf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop7.otf"));
                break;
            case R.id.col7:
                editText.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop8.otf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop8.otf"));
                break;
            case R.id.col8:
                editText.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop9.ttf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop9.ttf"));
                break;
            case R.id.col9:
                editText.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop10.TTF"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop10.TTF"));
                break;
            case R.id.col10:
                editText.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop11.ttf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop11.ttf"));
                break;
            case R.id.col11:
                editText.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop12.otf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop12.otf"));
                break;
            case R.id.col12:
                editText.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop13.ttf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop13.ttf"));
                break;
            case R.id.col13:
                editText.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop14.TTF"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop14.TTF"));
                break;
            case R.id.col14:
                editText.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop15.ttf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop15.ttf"));
                break;
            case R.id.col15:
                editText.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop16.TTF"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop16.TTF"));
                break;
            case R.id.col16:
                editText.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop17.otf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop17.otf"));
                break;
            case R.id.col17:
                editText.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop18.otf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop18.otf"));
                break;
            case R.id.col18:
                editText.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop19.otf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop19.otf"));
                break;
            case R.id.col19:
                editText.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop20.otf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop20.otf"));
                break;
            case R.id.col20:
                editText.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop21.ttf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop21.ttf"));
                break;

            // Colour cases also set both views, so the captured overlay takes the chosen text
            // colour.
            case R.id.bcol1:
                editText.setTextColor(getResources().getColor(R.color.col3_indigo_50));
                textView.setTextColor(getResources().getColor(R.color.col3_indigo_50));
                break;

            case R.id.bcol2:
                editText.setTextColor(getResources().getColor(R.color.col4_blue_50));
                textView.setTextColor(getResources().getColor(R.color.col4_blue_50));
                break;
            case R.id.bcol3:
                editText.setTextColor(getResources().getColor(R.color.col5_teal_A700));
                textView.setTextColor(getResources().getColor(R.color.col5_teal_A700));
                break;
            case R.id.bcol4:
                editText.setTextColor(getResources().getColor(R.color.col6_lime_A700));
                textView.setTextColor(getResources().getColor(R.color.col6_lime_A700));
                break;
            case R.id.bcol5:
                editText.setTextColor(getResources().getColor(R.color.col7_amber_A700));
                textView.setTextColor(getResources().getColor(R.color.col7_amber_A700));
                break;
            case R.id.bcol6:
                editText.setTextColor(getResources().getColor(R.color.col1_pink_50));
                textView.setTextColor(getResources().getColor(R.color.col1_pink_50));
                break;
            case R.id.bcol7:
                editText.setTextColor(getResources().getColor(R.color.col2_purple_50));
                textView.setTextColor(getResources().getColor(R.color.col2_purple_50));
                break;
            case R.id.bcol8:
                editText.setTextColor(Color.GRAY);
                textView.setTextColor(Color.GRAY);
                break;
            case R.id.bcol9:
                editText.setTextColor(Color.BLACK);
                textView.setTextColor(Color.BLACK);
                break;
            case R.id.bcol10:
                editText.setTextColor(Color.WHITE);
                textView.setTextColor(Color.WHITE);
                break;
            case R.id.bcol11:
                editText.setTextColor(Color.YELLOW);
                textView.setTextColor(Color.YELLOW);
                break;
            case R.id.bcol12:
                editText.setTextColor(getResources().getColor(R.color.colorPrimary));
                textView.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            // Each effect case first puts Rak_Crop.cropped back into camgalimage and then passes
            // the view to an Effects method, so every effect is handed the view showing the crop
            // result rather than the image on screen before the tap.
            case R.id.cole2:
                camgalimage.setImageBitmap(Rak_Crop.cropped);
                Effects.applyEffect1(camgalimage);
                break;
            case R.id.cole1:
                camgalimage.setImageBitmap(Rak_Crop.cropped);
                Effects.applyEffectNone(camgalimage);
                break;
            case R.id.cole3:
                camgalimage.setImageBitmap(Rak_Crop.cropped);
                Effects.applyEffect2(camgalimage);
                break;
            case R.id.cole4:
                camgalimage.setImageBitmap(Rak_Crop.cropped);
                Effects.applyEffect3(camgalimage);
                break;
            case R.id.cole5:
                camgalimage.setImageBitmap(Rak_Crop.cropped);
                Effects.applyEffect4(camgalimage);
                break;
            case R.id.cole6:
                camgalimage.setImageBitmap(Rak_Crop.cropped);
                Effects.applyEffect5(camgalimage);
                break;
            case R.id.cole7:
                camgalimage.setImageBitmap(Rak_Crop.cropped);
                Effects.applyEffect6(camgalimage);
                break;
            case R.id.cole8:
                camgalimage.setImageBitmap(Rak_Crop.cropped);
                Effects.applyEffect7(camgalimage);
                break;
            case R.id.cole9:
                camgalimage.setImageBitmap(Rak_Crop.cropped);
                Effects.applyEffect8(camgalimage);
                break;
            case R.id.cole10:
                camgalimage.setImageBitmap(Rak_Crop.cropped);
                Effects.applyEffect9(camgalimage);
                break;
            case R.id.cole11:
                camgalimage.setImageBitmap(Rak_Crop.cropped);
                Effects.applyEffect10(camgalimage);
                break;
            case R.id.cole12:
                camgalimage.setImageBitmap(Rak_Crop.cropped);
                Effects.applyEffect2(camgalimage);
                break;
            case R.id.cole13:
                camgalimage.setImageBitmap(Rak_Crop.cropped);
                Effects.applyEffect4(camgalimage);
                break;

        }
    }
}
