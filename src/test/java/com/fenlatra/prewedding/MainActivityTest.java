/*
 * Checks that both launcher buttons start ImageGallery and leave isFav set for the chosen mode.
 */
package com.fenlatra.prewedding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void buttonsOpenAllPicturesAndFavourites() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.allPictures).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageGallery.class.getName(), started.getComponent().getClassName());
        assertFalse(ImageGallery.isFav);
        // Building the gallery from the started Intent, while isFav is still false from the first
        // click, shows that the all-pictures mode really has pages.
        ImageGallery gallery = Robolectric.buildActivity(ImageGallery.class, started).setup().get();
        assertTrue(gallery.mViewPager.getAdapter().getCount() > 0);

        main.findViewById(R.id.favourites).performClick();
        assertEquals(ImageGallery.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The mode can only be checked through the static field, since the launch Intent holds
        // none.
        assertTrue(ImageGallery.isFav);
    }
}
