/*
 * Starts the picture gallery from the launcher screen in one of two modes: all pictures or
 * favourites only.
 */
package com.fenlatra.prewedding;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The launcher screen. Each button sets ImageGallery.isFav, which ImageGallery reads in onCreate,
 * and then starts it.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        findViewById(R.id.allPictures).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery(false);
            }
        });
        findViewById(R.id.favourites).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery(true);
            }
        });
    }

    void openGallery(boolean isFav) {
        // The Intent carries no extra, so the mode travels only in this static field and has to be
        // set before startActivity; a gallery created later reads whichever value was set last.
        ImageGallery.isFav = isFav;
        startActivity(new Intent(this, ImageGallery.class));
    }
}
