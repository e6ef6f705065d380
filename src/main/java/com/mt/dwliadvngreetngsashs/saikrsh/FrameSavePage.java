/*
 * Does all its work in onCreate: shows the captured bitmap, then writes it at full JPEG quality to
 * a newly named file and reports the outcome in a toast, so GreetingcarEdit.localBitmap must
 * already be set when this page starts.
 */
package com.mt.dwliadvngreetngsashs.saikrsh;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the framed photo that GreetingcarEdit captured in localBitmap and saves it as a JPEG in
 * the public Pictures folder, telling where in a toast.
 */
public class FrameSavePage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_save_page);
        ((ImageView) findViewById(R.id.savedimage)).setImageBitmap(GreetingcarEdit.localBitmap);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // The millisecond timestamp gives each save a new name, so earlier saves are not
        // overwritten.
        File saved = new File(pictures, "Frame_" + System.currentTimeMillis() + ".jpg");
        // The try-with-resources closes the stream even when writing fails.
        try (FileOutputStream out = new FileOutputStream(saved)) {
            GreetingcarEdit.localBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            Toast.makeText(this, "Saved to " + saved.getAbsolutePath(), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Failed!", Toast.LENGTH_SHORT).show();
        }
    }
}
