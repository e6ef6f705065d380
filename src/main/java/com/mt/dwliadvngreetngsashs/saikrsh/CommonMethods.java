package com.mt.dwliadvngreetngsashs.saikrsh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Helpers that both flows share: the int values that one screen stores for the next, kept in the
 * app's own SharedPreferences, and the list of pictures that starts each flow.
 */
public class CommonMethods {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /** The int stored under key, or 0 when nothing has been stored yet. */
    public int sharedPreferenceReturningInt(Context context, String key) {
        return preferences(context).getInt(key, 0);
    }

    public void sharedPreferenceSavingInt(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    /**
     * Shows each picture in list, one under another. Tapping picture i stores i under key and
     * opens next, which reads it back.
     */
    public void showPictures(final Activity activity, LinearLayout list, int[] pictures, final String key, final Class<?> next) {
        for (int i = 0; i < pictures.length; i++) {
            final int index = i;
            ImageView picture = new ImageView(activity);
            picture.setImageResource(pictures[i]);
            picture.setAdjustViewBounds(true);
            picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharedPreferenceSavingInt(activity, key, index);
                    activity.startActivity(new Intent(activity, next));
                }
            });
            list.addView(picture);
        }
    }
}
