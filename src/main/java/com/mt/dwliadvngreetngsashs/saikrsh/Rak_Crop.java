package com.mt.dwliadvngreetngsashs.saikrsh;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Crop screen. Shows GreetingcarEdit.scaled; the user drags a finger over the part to keep, which
 * is outlined. Done puts that part in cropped and finishes with result code 2, which
 * GreetingcarEdit reads. Without a marked area, Done keeps the whole photo. Leaving any other way
 * gives RESULT_CANCELED.
 */
public class Rak_Crop extends AppCompatActivity {
    public static Bitmap cropped;
    ImageView cropimage;
    /** The marked area, in the photo's own pixels. */
    Rect area;
    float startX, startY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rak_crop);
        cropimage = findViewById(R.id.cropimage);
        cropimage.setImageBitmap(GreetingcarEdit.scaled);
        area = new Rect(0, 0, GreetingcarEdit.scaled.getWidth(), GreetingcarEdit.scaled.getHeight());
        cropimage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Maps the touch from the view's coordinates to the photo's, through the inverse
                // of the matrix that fits the photo into the view.
                float[] point = {event.getX(), event.getY()};
                Matrix inverse = new Matrix();
                cropimage.getImageMatrix().invert(inverse);
                inverse.mapPoints(point);
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    startX = point[0];
                    startY = point[1];
                } else {
                    mark(startX, startY, point[0], point[1]);
                }
                return true;
            }
        });
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropped = Bitmap.createBitmap(GreetingcarEdit.scaled, area.left, area.top, area.width(), area.height());
                setResult(2);
                finish();
            }
        });
    }

    /** Marks the area between two corners, kept inside the photo, and outlines it on screen. */
    private void mark(float x1, float y1, float x2, float y2) {
        Bitmap photo = GreetingcarEdit.scaled;
        Rect marked = new Rect(clamp(Math.min(x1, x2), photo.getWidth()), clamp(Math.min(y1, y2), photo.getHeight()),
                clamp(Math.max(x1, x2), photo.getWidth()), clamp(Math.max(y1, y2), photo.getHeight()));
        // A mere tap marks nothing, and the last area stays.
        if (marked.width() < 2 || marked.height() < 2) {
            return;
        }
        area = marked;
        Bitmap outlined = photo.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.RED);
        new Canvas(outlined).drawRect(area, paint);
        cropimage.setImageBitmap(outlined);
    }

    private static int clamp(float value, int max) {
        return (int) Math.max(0, Math.min(value, max));
    }
}
