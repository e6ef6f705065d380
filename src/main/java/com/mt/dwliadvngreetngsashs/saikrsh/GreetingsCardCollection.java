package com.mt.dwliadvngreetngsashs.saikrsh;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Start of the card flow: the card backgrounds that GreetingsCardShare offers. Tapping one stores
 * its index under "greetingsCard" and opens GreetingsCardShare on it.
 */
public class GreetingsCardCollection extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.greetings_card_collection);
        new CommonMethods().showPictures(this, findViewById(R.id.cards), new GreetingsCardShare().resId,
                "greetingsCard", GreetingsCardShare.class);
    }
}
