package com.mt.dwliadvngreetngsashs.saikrsh;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Colour effects for the editor's photo. Each one draws the picture the ImageView shows into a
 * new bitmap through a colour matrix and shows that, so the original bitmap is left as it was.
 */
public class Effects {

    /** Shows the photo as it is. */
    public static void applyEffectNone(ImageView imageView) {
    }

    /** Grey. */
    public static void applyEffect1(ImageView imageView) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        apply(imageView, matrix);
    }

    /** Sepia. */
    public static void applyEffect2(ImageView imageView) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        ColorMatrix tint = new ColorMatrix();
        tint.setScale(1f, 0.89f, 0.71f, 1f);
        matrix.postConcat(tint);
        apply(imageView, matrix);
    }

    /** Negative. */
    public static void applyEffect3(ImageView imageView) {
        apply(imageView, new ColorMatrix(new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0}));
    }

    /** Warmer: more red, less blue. */
    public static void applyEffect4(ImageView imageView) {
        scale(imageView, 1.2f, 1f, 0.8f);
    }

    /** Cooler: less red, more blue. */
    public static void applyEffect5(ImageView imageView) {
        scale(imageView, 0.8f, 1f, 1.2f);
    }

    /** Brighter. */
    public static void applyEffect6(ImageView imageView) {
        shift(imageView, 1f, 40);
    }

    /** Darker. */
    public static void applyEffect7(ImageView imageView) {
        shift(imageView, 0.7f, 0);
    }

    /** More contrast, around the middle grey. */
    public static void applyEffect8(ImageView imageView) {
        shift(imageView, 1.5f, -64);
    }

    /** Vivid: colours more saturated. */
    public static void applyEffect9(ImageView imageView) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(2f);
        apply(imageView, matrix);
    }

    /** Red, green and blue swapped round. */
    public static void applyEffect10(ImageView imageView) {
        apply(imageView, new ColorMatrix(new float[]{
                0, 0, 1, 0, 0,
                1, 0, 0, 0, 0,
                0, 1, 0, 0, 0,
                0, 0, 0, 1, 0}));
    }

    private static void scale(ImageView imageView, float red, float green, float blue) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(red, green, blue, 1f);
        apply(imageView, matrix);
    }

    /** Each colour times factor, plus offset. */
    private static void shift(ImageView imageView, float factor, float offset) {
        apply(imageView, new ColorMatrix(new float[]{
                factor, 0, 0, 0, offset,
                0, factor, 0, 0, offset,
                0, 0, factor, 0, offset,
                0, 0, 0, 1, 0}));
    }

    private static void apply(ImageView imageView, ColorMatrix matrix) {
        Drawable drawable = imageView.getDrawable();
        Bitmap source = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        // Without a photo there is nothing to change.
        if (source == null) {
            return;
        }
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        imageView.setImageBitmap(result);
    }
}
