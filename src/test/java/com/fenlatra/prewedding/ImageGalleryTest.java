/*
 * Robolectric tests that drive ImageGallery through its lifecycle in both modes, checking paging,
 * the like toggle, downloading, sharing, back navigation and which ad network fills the container.
 * Each test picks the mode with open(), and seeds state through the default shared preferences
 * ("POS", "ONLYFB") or through the liked-names table via like(). Assertions read the gallery's
 * views and fields directly, which works because the test shares the activity's package.
 */
package com.fenlatra.prewedding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import sweetedge.preference.PSharedPreference;

@RunWith(RobolectricTestRunner.class)
public class ImageGalleryTest {

    /**
     * isFav is static and read while the activity is created, so it is set before buildActivity;
     * setup() runs create, start and resume, so the pager and buttons exist when this returns.
     */
    ImageGallery open(boolean isFav) {
        ImageGallery.isFav = isFav;
        return Robolectric.buildActivity(ImageGallery.class).setup().get();
    }

    /**
     * Inserts each name through a separate Database connection and closes it again, so the rows
     * are in place before a gallery is opened to read them.
     */
    void like(String... names) {
        Database db = new Database(RuntimeEnvironment.getApplication()).open();
        for (String name : names) {
            db.insert(name);
        }
        db.close();
    }

    /**
     * Resolves the heart icon to the resource id it was created from, so tests can compare it with
     * R.drawable.like or R.drawable.unlike.
     */
    int drawableOf(ImageGallery gallery) {
        return shadowOf(gallery.likeUnlikeButton.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void allPicturesPagesAssetsWithZoomAndReopensAtSavedPosition() {
        // A saved position of 2 should reopen the all-pictures pager on the third image.
        PSharedPreference.setInteger(RuntimeEnvironment.getApplication(), "POS", 2);
        ImageGallery gallery = open(false);

        // The host lists its framework's own images too; the fonts are left out.
        assertTrue(ImageGallery.listImages.containsAll(Arrays.asList("photo1.png", "photo2.jpg", "photo3.png")));
        assertFalse(ImageGallery.listImages.contains("beared.ttf"));
        // One page per listed image, so the adapter count equals the list size.
        assertEquals(ImageGallery.listImages.size(), gallery.mViewPager.getAdapter().getCount());
        assertEquals(2, gallery.mViewPager.getCurrentItem());
        assertEquals(ImageGallery.listImages.get(2), gallery.currentFile);
        assertEquals(View.GONE, gallery.emptyLayout.getVisibility());
        ImageView page = gallery.mViewPager.getChildAt(0).findViewById(R.id.imageView);
        // A MATRIX scale type and a laid-out height show the page is ready for zooming.
        assertEquals(ImageView.ScaleType.MATRIX, page.getScaleType());
        assertTrue(page.getHeight() > 0);
    }

    @Test
    public void favouritesWithNoneShowEmptyLayoutAndBuildNoPager() {
        ImageGallery gallery = open(true);

        assertEquals(View.VISIBLE, gallery.emptyLayout.getVisibility());
        // With no favourites the pager is never built, so the field stays null.
        assertNull(gallery.mViewPager);
        // One child, against the two an all-pictures gallery gets with default settings, so no
        // Facebook banner is added here.
        assertEquals(1, gallery.adview_container.getChildCount());

        // With nothing to show, the bar's buttons do nothing.
        gallery.likeUnlikeButton.performClick();
        gallery.download.performClick();
        gallery.share.performClick();
        // Neither a liked row nor a started share chooser may result from the clicks.
        assertEquals(0, gallery.db.getall().getCount());
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }

    @Test
    public void favouritesPageStoredNamesFromFirstPage() {
        like("photo1.png", "photo3.png");
        PSharedPreference.setInteger(RuntimeEnvironment.getApplication(), "POS", 1);
        ImageGallery gallery = open(true);

        assertEquals(2, gallery.mViewPager.getAdapter().getCount());
        // POS is 1, yet the favourites pager starts at page 0, so the saved position does not
        // apply in this mode.
        assertEquals(0, gallery.mViewPager.getCurrentItem());
        assertEquals("photo1.png", gallery.currentFile);
        // The first favourite is in the table, so it opens with the filled heart.
        assertEquals(R.drawable.like, drawableOf(gallery));
    }

    @Test
    public void heartTogglesRowAndIconAndScrollingReadsTheTable() {
        ImageGallery gallery = open(false);
        String first = gallery.currentFile;
        assertEquals(R.drawable.unlike, drawableOf(gallery));

        gallery.likeUnlikeButton.performClick();
        assertEquals(1, gallery.db.isExist(first).getCount());
        assertEquals(R.drawable.like, drawableOf(gallery));

        gallery.likeUnlikeButton.performClick();
        assertEquals(0, gallery.db.isExist(first).getCount());
        assertEquals(R.drawable.unlike, drawableOf(gallery));

        // After liking the first image again, page 1 shows unlike and page 0 shows like once more,
        // so the icon is re-read from the table on each page change instead of kept from the last
        // click.
        gallery.likeUnlikeButton.performClick();
        gallery.mViewPager.setCurrentItem(1, false);
        assertEquals(R.drawable.unlike, drawableOf(gallery));
        gallery.mViewPager.setCurrentItem(0, false);
        assertEquals(R.drawable.like, drawableOf(gallery));
    }

    /**
     * Takes the first path handed to the media scanner, which both download and share go through,
     * and checks that it sits under the app's folder.
     */
    File savedFile() {
        String path = ShadowMediaScannerConnection.getSavedPaths().iterator().next();
        assertTrue(path.contains("/Pre Wedding/PRE_WEDDING"));
        return new File(path);
    }

    @Test
    public void downloadCopiesAssetScansItAndToasts() throws Exception {
        ImageGallery gallery = open(false);
        gallery.download.performClick();

        // The expected bytes come straight from the same asset the current page shows.
        InputStream asset = gallery.getAssets().open(gallery.currentFile);
        byte[] expected = new byte[asset.available()];
        asset.read(expected);
        assertArrayEquals(expected, Files.readAllBytes(savedFile().toPath()));
        assertEquals("Save Complete", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadThatCannotWriteTheCopyReportsNoSuccess() throws Exception {
        ImageGallery gallery = open(false);
        // A file where the app's folder should be, so the copy can't be created.
        new File(Environment.getExternalStorageDirectory(), "Pre Wedding").createNewFile();
        gallery.download.performClick();

        // No toast and no scan: a copy that could not be written is not reported as saved.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }

    @Test
    public void shareSavesThenOffersChooser() throws Exception {
        ImageGallery gallery = open(false);
        gallery.share.performClick();

        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Image Via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // A receiving app reads the copy through the Uri.
        InputStream shared = gallery.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM));
        byte[] copy = Files.readAllBytes(savedFile().toPath());
        byte[] read = new byte[copy.length];
        // One read through the Uri returns the whole copy, byte for byte.
        assertEquals(copy.length, shared.read(read));
        assertArrayEquals(copy, read);
    }

    @Test
    public void backButtonAndBackKeyFinish() {
        ImageGallery gallery = open(false);
        gallery.back.performClick();
        assertTrue(gallery.isFinishing());

        gallery = open(true);
        // The system back key finishes the activity just as the bar's back button does, here in
        // the other mode.
        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void adsComeFromFacebookUnlessOnlyFbIsOff() {
        ImageGallery gallery = open(false);
        // With ONLYFB unset, a Facebook banner is added beside the container's existing child and
        // a Facebook interstitial is kept.
        assertEquals(2, gallery.adview_container.getChildCount());
        assertNotNull(FB_ADS_Load_Update_WebserviceNew.fbInterstitialAd);

        // commit() writes at once, so the next gallery reads false; that path takes the Google
        // branch, which resets the static fbInterstitialAd to null.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("ONLYFB", false).commit();
        gallery = open(false);
        assertEquals(1, gallery.adview_container.getChildCount());
        assertNull(FB_ADS_Load_Update_WebserviceNew.fbInterstitialAd);
    }
}
