/*
 * Each test hands one launcher activity to picture, which runs it under Robolectric with native
 * graphics, draws its whole window onto a bitmap and saves that bitmap as a PNG named after the
 * activity.
 */
package com.mt.dwliadvngreetngsashs.saikrsh;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (see README): starts each launcher activity under Robolectric, the app's
 * host here, and writes a picture of its screen to target/&lt;activity&gt;.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreens {

    @Test
    public void cards() throws Exception {
        picture(GreetingsCardCollection.class);
    }

    @Test
    public void frames() throws Exception {
        picture(FramesPhotoSelections.class);
    }

    private static void picture(Class<? extends Activity> launcher) throws Exception {
        // setup() takes the activity through its lifecycle up to visible, so the decor view has a
        // size to draw.
        View screen = Robolectric.buildActivity(launcher).setup().get().getWindow().getDecorView();
        // createBitmap throws if either dimension is zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so target must already exist; the stream
        // closes even if compress fails.
        try (FileOutputStream out = new FileOutputStream("target/" + launcher.getSimpleName() + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
