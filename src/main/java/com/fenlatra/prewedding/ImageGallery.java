/*
 * Shows a swipeable pager of images read from the app's assets. When the static isFav flag is
 * false it shows every .png or .jpg at the asset root; when it is true it shows only the names
 * stored in the favourites table. The static listImages is filled in onCreate, and the adapter and
 * the listeners index it by pager position. The database is opened in onResume and closed in
 * onPause, so the click and page listeners query it while the screen is resumed. The page listener
 * keeps currentFile, which download and share copy to external storage, and the like button adds
 * or removes that name in the table.
 */
package com.fenlatra.prewedding;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import sweetedge.decoration.PSetTypeface;
import sweetedge.extra.PLog;
import sweetedge.picture.PGalleryUpdate;
import sweetedge.popup.PToast;
import sweetedge.preference.PSharedPreference;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageGallery extends AppCompatActivity {

    /**
     * Static, so it outlives the activity. onCreate clears it before refilling, otherwise a
     * previous launch's entries would remain.
     */
    public static ArrayList<String> listImages = new ArrayList<>();

    ViewPager mViewPager;

    LinearLayout back;
    LinearLayout emptyLayout;
    LinearLayout download;
    LinearLayout share;
    ImageView likeUnlikeButton;
    CustomAdapter mCustomPagerAdapter;

    /**
     * Asset name of the page last reported by onPageScrolled. It is null until that callback first
     * fires.
     */
    String currentFile;

    Database db;
    /**
     * Mirrors whether the current name has a row in the favourites table. The like handler
     * recomputes it from the database before using it.
     */
    boolean isLiked = false;
    /**
     * The caller sets this before starting the activity. It is read in onCreate and by the page
     * listener.
     */
    public static boolean isFav = false;
    FrameLayout adview_container;
    public static InterstitialAd interstitialAd;
    AdView adView;


    /**
     * True only in favourites mode when the table has no rows. In that case the buttons return
     * early, and no ads or pager are set up.
     */
    boolean emptyFav = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!emptyFav) {
            FB_ADS_Load_Update_WebserviceNew.showIAd(interstitialAd);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reopens the connection that onPause closed. onCreate's own open/close for the favourites
        // query happens before this runs.
        db.open();
    }

    @Override
    protected void onPause() {
        super.onPause();

        db.close();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_gallery);

        db = new Database(this);
        listImages.clear();
        emptyFav = false;

        if (isFav) {

            // Opened here because the favourites query runs before onResume. It is closed again
            // below, and onResume opens it once more.
            db.open();

            Cursor c = db.getall();

            // With zero rows the empty layout is shown, and emptyFav makes every button handler do
            // nothing.
            if (c.getCount() > 0) {

                PLog.print("Cursor = " + c.getCount());

                if (c.moveToFirst()) {
                    do {
                        PLog.print(c.getString(0));
                        // Column 0 is the table's only column, the stored asset name.
                        listImages.add(c.getString(0));
                    } while (c.moveToNext());
                    if (c != null && !c.isClosed()) {
                        c.close();
                    }
                }
                c.close();

            } else {

                PLog.print("No Favorite");
                emptyFav = true;
            }
            db.close();

        } else {
            PLog.print("isFav = " + isFav);

            String[] images = {};
            try {
                // Lists the asset root. If it throws, images stays an empty array, so the pager
                // gets zero pages while emptyFav stays false.
                images = getAssets().list("");
            } catch (IOException e) {
                e.printStackTrace();
            }


            for (int i = 0; i < images.length; i++) {
                // Uses contains rather than an ending check, so a name such as "a.png.bak" is also
                // included.
                if (images[i].contains(".png") || images[i].contains(".jpg")) {
                    listImages.add(images[i]);
                }
            }
        }

        PSetTypeface.setTextViewBulk(this, new TextView[]{findViewById(R.id.is), findViewById(R.id.id), findViewById(R.id.iS)}, "beared.ttf");
        PSetTypeface.setTextViewBulk(this, new TextView[]{findViewById(R.id.s), findViewById(R.id.d), findViewById(R.id.S)}, "pbdev.otf");

        emptyLayout = findViewById(R.id.emptyLayout);

        back = findViewById(R.id.layoutnew);
        share = findViewById(R.id.layoutshare);
        download = findViewById(R.id.layoutdownload);
        likeUnlikeButton = findViewById(R.id.likeunlike);

        adview_container = findViewById(R.id.adview_container);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.google_interstitial));

        adView = findViewById(R.id.adview);

        // Ads are loaded only when there are images to show.
        if (!emptyFav) {

            emptyLayout.setVisibility(View.GONE);

            FB_ADS_Load_Update_WebserviceNew.LoadAdBanner(this, adView, adview_container, getResources().getString(R.string.fb_banner), PSharedPreference.getBoolean(this, "ONLYFB", true));
            FB_ADS_Load_Update_WebserviceNew.LoadADInterstitial(this, interstitialAd, getResources().getString(R.string.fb_interstitial), PSharedPreference.getBoolean(this, "ONLYFB", true));
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }

        likeUnlikeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emptyFav) {
                    return;
                }

                // Checks the database for the page currently shown, rather than trusting isLiked,
                // before choosing to delete or insert.
                Cursor c = db.isExist(listImages.get(mViewPager.getCurrentItem()));

                if (c != null) {
                    if (c.getCount() != 0) {
                        isLiked = true;
                    } else {
                        isLiked = false;
                    }
                    c.close();
                }

                // Toggle step: a liked name has all its rows deleted and shows the unlike icon;
                // otherwise one row is inserted and the like icon is shown.
                if (isLiked) {
                    db.delete(listImages.get(mViewPager.getCurrentItem()));
                    likeUnlikeButton.setImageDrawable(getResources().getDrawable(R.drawable.unlike));
                } else {
                    db.insert(listImages.get(mViewPager.getCurrentItem()));
                    likeUnlikeButton.setImageDrawable(getResources().getDrawable(R.drawable.like));
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() only schedules the close, so the interstitial can still be shown from
                // this activity afterwards.
                finish();
                FB_ADS_Load_Update_WebserviceNew.showIAd(interstitialAd);
            }
        });

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emptyFav) {
                    return;
                }
                try {

                    // currentFile is set by the page listener. Both this and share copy that asset
                    // to a new file each time.
                    saveImage(currentFile, false);

                    PToast.showT(ImageGallery.this, "Save Complete");
                    FB_ADS_Load_Update_WebserviceNew.showIAd(interstitialAd);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emptyFav) {
                    return;
                }
                try {
                    saveImage(currentFile, true);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        // When favourites are empty, mViewPager stays null. The like handler returns before
        // touching it.
        if (!emptyFav) {

            mCustomPagerAdapter = new CustomAdapter(this);

            mViewPager = findViewById(R.id.pager);
            mViewPager.setAdapter(mCustomPagerAdapter);


            if (!isFav) {

                // Only the full asset list restores the last saved position. A favourites list has
                // its own order, so it starts at page 0.
                mViewPager.setCurrentItem(PSharedPreference.getInteger(this, "POS", 0));
            }


            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    // onPageScrolled fires repeatedly while dragging and after layout.
                    // currentFile, the saved "POS" (full list only) and the like icon follow the page
                    // at position, which is the left page during a drag.
                    currentFile = listImages.get(position);

                    if (!isFav) {
                        PSharedPreference.setInteger(ImageGallery.this, "POS", position);
                    }

                    // Queries the database on every scroll callback so the icon matches the page
                    // at position.
                    Cursor c = db.isExist(currentFile);
                    if (c.getCount() != 0) {
                        ImageGallery.this.likeUnlikeButton.setImageDrawable(getResources().getDrawable(R.drawable.like));
                        isLiked = true;
                    } else {
                        ImageGallery.this.likeUnlikeButton.setImageDrawable(getResources().getDrawable(R.drawable.unlike));
                        isLiked = false;
                    }
                    c.close();
                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

    }

    /**
     * Copies the named asset byte for byte into a new file in an app-named folder on external
     * storage. The file is named PRE_WEDDING plus the current milliseconds plus ".png", whatever
     * the source format, so each call creates a separate file. When isShare is true it then opens
     * a share chooser for that file.
     */
    public void saveImage(String fileName, boolean isShare) throws IOException {

        InputStream inputStream = getAssets().open(fileName);
        OutputStream out = null;

        File file = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) + "/PRE_WEDDING" + System.currentTimeMillis() + ".png");
        // Creates the folder if it is missing. The boolean result is not checked, so a failure
        // shows up as the exception below.
        file.getParentFile().mkdirs();

        try {
            out = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Rethrown so the download handler skips its "Save Complete" toast and its ad.
            throw e;
        }

        byte[] buf = new byte[1024];
        int len;
        // Copies in 1024-byte chunks until read returns -1 at the end of the asset.
        while ((len = inputStream.read(buf)) != -1) {
            out.write(buf, 0, len);
        }

        inputStream.close();
        out.flush();
        out.close();

        PGalleryUpdate.UpdatewithMediaScanner(this, file.getAbsolutePath().toString());

        if (isShare) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // The authority must match a FileProvider declared as the package name plus
            // ".fileprovider". The read-permission flag lets the chosen app open the content URI.
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file));
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setType("image/*");
            startActivity(Intent.createChooser(shareIntent, "Share Image Via"));
        }
    }

    /**
     * Builds one page per listImages entry. Each asset is decoded when its page is instantiated
     * and dropped when the pager destroys it.
     */
    class CustomAdapter extends PagerAdapter {

        Context mContext;
        LayoutInflater mLayoutInflater;
        PhotoViewAttacher mAttacher;


        public CustomAdapter(Context context) {
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return listImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated view itself as the page key, so identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View itemView = mLayoutInflater.inflate(R.layout.imageview_layout, container, false);

            ImageView imageView = itemView.findViewById(R.id.imageView);
            try {

                // Favourites are opened from assets too, so stored names must be asset file names.
                InputStream stream = mContext.getAssets().open(listImages.get(position));
                imageView.setImageBitmap(BitmapFactory.decodeStream(stream));
                stream.close();


                // Adds pinch zoom up to 20x. The field holds only the attacher of the most
                // recently built page.
                mAttacher = new PhotoViewAttacher(imageView);
                mAttacher.setMaximumScale(20.0f);

            } catch (IOException e) {
                e.printStackTrace();
            }


            // Added even when the asset failed to open, so that page shows an empty image.
            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast requires the root of imageview_layout to be a RelativeLayout.
            container.removeView((RelativeLayout) object);
    }

    }
}
