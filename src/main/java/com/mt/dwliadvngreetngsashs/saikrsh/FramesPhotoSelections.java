package com.mt.dwliadvngreetngsashs.saikrsh;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Start of the frame flow: the frames that GreetingcarEdit offers. Tapping one stores its index
 * under "FrameSelected" and opens GreetingcarEdit with that frame.
 */
public class FramesPhotoSelections extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frames_photo_selections);
        new CommonMethods().showPictures(this, findViewById(R.id.frames), new GreetingcarEdit().missuframes,
                "FrameSelected", GreetingcarEdit.class);
    }

    /**
     * The int stored under key, or 0 when unset. GreetingcarEdit calls this on an instance that
     * was never started, so only the given context is used.
     */
    public int sharedPrefepenceReturningInteger(Context context, String key) {
        return new CommonMethods().sharedPreferenceReturningInt(context, key);
    }
}
