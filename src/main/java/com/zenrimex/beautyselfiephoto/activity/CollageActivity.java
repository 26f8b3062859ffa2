/*
 * Arranges the three or more photos picked earlier into one of ten layout templates for that photo
 * count. On top of the collage the user can place up to twenty draggable sticker overlays and one
 * styled text overlay, then save or share the result as a JPEG. onCreate copies the photos and
 * their count from static fields of GallerySelection and hides all forty template containers, and
 * onClick routes every tap by comparing the tapped view with stored fields. The save and share
 * tasks both call getScreenSnapShot, which captures the collagebox view on the UI thread and hands
 * it to saveBitmap; that writes the file and sets contentUri for sharing. Text style lives in
 * activity fields shared by dialog_Text and get_bitmap, while ads and analytics hook into
 * onCreate, onStart, onStop and the save path.
 */
package com.zenrimex.beautyselfiephoto.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.zenrimex.beautyselfiephoto.R;
import com.zenrimex.beautyselfiephoto.collage.CollageTouchImageView;
import com.zenrimex.beautyselfiephoto.collage.GallerySelection;
import com.zenrimex.beautyselfiephoto.utils.MultiTouchListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.misc.Utilities;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Registers itself as the click listener for the template buttons, the bottom bar and the sticker
 * thumbnails, so every one of those taps lands in onClick. onClick tells them apart by reference
 * equality with the fields below, which means each of those fields must be assigned before its
 * view can be tapped. The text dialog's own buttons use separate anonymous listeners instead. The
 * overlays get touch listeners rather than click listeners.
 */
public class CollageActivity extends Activity implements View.OnClickListener {

    /**
     * Serves two purposes: it names the subfolder created under the public Pictures directory, and
     * it is the log tag saveBitmap uses when that folder cannot be created. Renaming it therefore
     * moves where new collages are written and changes the tag under which the failure is logged.
     */
    private static final String IMAGE_DIRECTORY_NAME = "FilterCam";
    /**
     * Reassigned by every Collage_* call to the ll_main child of the container it just made
     * visible. After any template switch it therefore points at the visible template's root.
     * Because each container has its own child with this id, the lookup is always scoped to the
     * container rather than done on the activity.
     */
    private LinearLayout ll_main;
    /**
     * Holds the ten template buttons. Assigned in emoticons_menu, not in InitCollage. onClick
     * shows it in layout mode and hides it in sticker and text modes.
     */
    private LinearLayout ll_collage;
    /**
     * Holds the twenty sticker thumbnails. onClick makes it visible only in sticker mode, and text
     * mode hides both this strip and ll_collage.
     */
    private LinearLayout ll_stickers;
    /**
     * Built once in onCreate and shared by the saves and shares tasks. It is not cancelable, so it
     * stays up for the whole capture, which holds the worker thread for at least 2.5 seconds. Each
     * task's onPreExecute shows it only when it is not already showing.
     */
    private ProgressDialog progress_dialog;
    /**
     * vsN_k is the k-th template container for N photos: ten for three photos, ten for four, ten
     * for five and ten for six or more. InitCollage hides all forty. After that, at most one is
     * visible at a time, because every template switch calls ResetCollage for the current count
     * before a Collage_* method shows a container.
     */
    private View vs3_one;
    private View vs3_two;
    private View vs3_three;
    private View vs3_four;
    private View vs3_five;
    private View vs3_six;
    private View vs3_seven;
    private View vs3_eight;
    private View vs3_nine;
    private View vs3_ten;
    /**
     * The four-photo group, used when int_photo_size is exactly 4. Its containers have slots
     * img_one to img_four.
     */
    private View vs4_one;
    private View vs4_two;
    private View vs4_three;
    private View vs4_four;
    private View vs4_five;
    private View vs4_six;
    private View vs4_seven;
    private View vs4_eight;
    private View vs4_nine;
    private View vs4_ten;
    /**
     * The five-photo group, used when int_photo_size is exactly 5. Its containers have slots
     * img_one to img_five.
     */
    private View vs5_one;
    private View vs5_two;
    private View vs5_three;
    private View vs5_four;
    private View vs5_five;
    private View vs5_six;
    private View vs5_seven;
    private View vs5_eight;
    private View vs5_nine;
    private View vs5_ten;
    /**
     * The six-photo group, used for any int_photo_size of 6 or more. Its containers have six
     * slots, so photos beyond bm_six never appear.
     */
    private View vs6_one;
    private View vs6_two;
    private View vs6_three;
    private View vs6_four;
    private View vs6_five;
    private View vs6_six;
    private View vs6_seven;
    private View vs6_eight;
    private View vs6_nine;
    private View vs6_ten;
    /**
     * The twenty sticker thumbnails in the sticker strip. Thumbnail N is wired to onClick, which
     * toggles overlay img_con_N through images_visibility and then highlights the thumbnail.
     */
    private ImageView img_em_1;
    private ImageView img_em_2;
    private ImageView img_em_3;
    private ImageView img_em_4;
    private ImageView img_em_5;
    private ImageView img_em_6;
    private ImageView img_em_7;
    private ImageView img_em_8;
    private ImageView img_em_9;
    private ImageView img_em_10;
    private ImageView img_em_11;
    private ImageView img_em_12;
    private ImageView img_em_13;
    private ImageView img_em_14;
    private ImageView img_em_15;
    private ImageView img_em_16;
    private ImageView img_em_17;
    private ImageView img_em_18;
    private ImageView img_em_19;
    private ImageView img_em_20;
    /**
     * The twenty sticker overlays placed over the collage. Each has its own MultiTouchListener
     * instance and no click listener. images_visibility toggles their visibility, and
     * emoticons_disable_enable toggles whether they accept touches.
     */
    private ImageView img_con_1;
    private ImageView img_con_2;
    private ImageView img_con_3;
    private ImageView img_con_4;
    private ImageView img_con_5;
    private ImageView img_con_6;
    private ImageView img_con_7;
    private ImageView img_con_8;
    private ImageView img_con_9;
    private ImageView img_con_10;
    private ImageView img_con_11;
    private ImageView img_con_12;
    private ImageView img_con_13;
    private ImageView img_con_14;
    private ImageView img_con_15;
    private ImageView img_con_16;
    private ImageView img_con_17;
    private ImageView img_con_18;
    private ImageView img_con_19;
    private ImageView img_con_20;
    /**
     * Shows the bitmap rendered from the text dialog and is touch-movable like the stickers.
     * onClick enables it only in text mode and disables it in layout and sticker modes.
     */
    private ImageView img_control_text;
    /**
     * The ten template buttons. MenuTool swaps their icons according to the photo count, and a tap
     * on button k calls the matching Collage_* method for template k.
     */
    private ImageView btn_one;
    private ImageView btn_two;
    private ImageView btn_three;
    private ImageView btn_four;
    private ImageView btn_five;
    private ImageView btn_six;
    private ImageView btn_seven;
    private ImageView btn_eight;
    private ImageView btn_nine;
    private ImageView btn_ten;
    /**
     * The five bottom-bar buttons, looked up in BottomLayout. SelectBG highlights exactly one of
     * them after each bottom-bar tap.
     */
    private ImageView btn_layout;
    private ImageView btn_stickers;
    private ImageView btn_save;
    private ImageView btn_share;
    private ImageView btn_text;
    /**
     * File Uri of the most recently written JPEG, or null after a failed write. saveBitmap sets it
     * on the task's worker thread, and shares.onPostExecute reads it on the UI thread after
     * doInBackground has returned. A save task also overwrites it, so after an earlier save a
     * failed share write still leaves it null rather than stale.
     */
    private Uri contentUri;
    /**
     * The initial 3 is replaced in onCreate by the GallerySelection value. A value of 3, 4 or 5
     * selects that group, 6 or more selects the six-photo group, and anything below 3 leaves every
     * template hidden and every template button blank.
     */
    private int int_photo_size = 3;
    /**
     * References to the selected photos as handed over by GallerySelection. All six are passed to
     * every Collage_* call, and each template uses only as many as it has slots. For example, with
     * four photos bm_five and bm_six are passed but never set on a view.
     */
    private Bitmap bm_one,bm_two,bm_three,bm_four,bm_five,bm_six;
    /**
     * Wraps the last text bitmap and becomes the text overlay's image. It is replaced only when
     * Done is tapped with non-empty text.
     */
    private Drawable selected_d;
    /**
     * The font picked in the text dialog. It stays null until one of the twenty font buttons is
     * tapped. get_bitmap and the dialog's bold handler fall back to a family-based typeface while
     * it is null.
     */
    private Typeface s_typeface = null;
    private AdView adView;
    private InterstitialAd interstitial;
    /**
     * Screen width in pixels, read once in onCreate. get_bitmap uses it as both the wrap width and
     * the bitmap width, so the text image always spans the full width; on a 1080-pixel screen that
     * gives a 1080-pixel-wide bitmap.
     */
    private int width=0;
    /**
     * Text confirmed by the most recent Done. It is null before the first Done and empty if Done
     * was tapped on an empty field. dialog_Text restores text and style whenever it is non-null,
     * so even an empty confirmed text takes the restore path.
     */
    private String text;
    /**
     * One 0/1 flag per sticker overlay, index-matched to img_con_N and img_em_N. images_visibility
     * flips the flag with the overlay's visibility, and select_emo_bg reads it to decide the
     * thumbnail background.
     */
    private int int_image1=0;
    private int int_image2=0;
    private int int_image3=0;
    private int int_image4=0;
    private int int_image5=0;
    private int int_image6=0;
    private int int_image7=0;
    private int int_image8=0;
    private int int_image9=0;
    private int int_image10=0;
    private int int_image11=0;
    private int int_image12=0;
    private int int_image13=0;
    private int int_image14=0;
    private int int_image15=0;
    private int int_image16=0;
    private int int_image17=0;
    private int int_image18=0;
    private int int_image19=0;
    private int int_image20=0;
    /**
     * Style flags, each 0 or 1, shared by the dialog's toggle buttons and get_bitmap. They persist
     * across openings of the dialog, so a style set once applies to every later text image.
     */
    private int int_bold=0;
    private int int_italic=0;
    private int int_underline=0;
    /**
     * Text colour, starting as white and replaced by colorpicker's onOk. get_bitmap treats a value
     * of 0 as white, so picking fully transparent black renders white text.
     */
    private int int_color=Color.WHITE;
    /**
     * Stays null until onUnityAdsReady reports one of three accepted placement ids. btn_save asks
     * UnityAds whether this placement is ready, and only then does the save wait for an ad.
     */
    private String incentivizedPlacementId;
    /**
     * Obtained in onCreate and used by sendScreenImageName from onStart. The platform calls
     * onCreate first, so it is set by the time onStart runs.
     */
    private Tracker tracker;

    /**
     * Builds the screen in a fixed order. InitCollage must run before MenuTool, because MenuTool
     * ends in Collage_One, which makes a vs*_one container visible. BottomLayout must run before
     * SelectBG, which clears the five bottom buttons it looks up. The GallerySelection values must
     * be copied before MenuTool reads int_photo_size and the bitmaps.
     */
    @SuppressWarnings("deprecation")

    @SuppressLint("ClickableViewAccessibility")

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.collage_main);

        DisplayMetrics metrics = getResources().getDisplayMetrics();

        // Read once here. If it changes later, get_bitmap keeps using this value until the
        // activity is created again.
        width = metrics.widthPixels;

        MainApplication application = (MainApplication)getApplication();
        // Must be assigned in onCreate, because onStart, which the platform runs right after,
        // sends a screen hit through it.
        tracker = application.getTracker(MainApplication.TrackerName.APP_TRACKER);

        // The ten template buttons are looked up before MenuTool runs at the end of onCreate,
        // since MenuTool sets their icons and SelectButtonBG clears their backgrounds.
        btn_one = (ImageView) findViewById(R.id.btn_1);
        btn_one.setOnClickListener(this);
        btn_two = (ImageView) findViewById(R.id.btn_2);
        btn_two.setOnClickListener(this);
        btn_three = (ImageView) findViewById(R.id.btn_3);
        btn_three.setOnClickListener(this);
        btn_four = (ImageView) findViewById(R.id.btn_4);
        btn_four.setOnClickListener(this);
        btn_five = (ImageView) findViewById(R.id.btn_5);
        btn_five.setOnClickListener(this);
        btn_six = (ImageView) findViewById(R.id.btn_6);
        btn_six.setOnClickListener(this);
        btn_seven = (ImageView) findViewById(R.id.btn_7);
        btn_seven.setOnClickListener(this);
        btn_eight = (ImageView) findViewById(R.id.btn_8);
        btn_eight.setOnClickListener(this);
        btn_nine = (ImageView) findViewById(R.id.btn_9);
        btn_nine.setOnClickListener(this);
        btn_ten = (ImageView) findViewById(R.id.btn_10);
        btn_ten.setOnClickListener(this);

        int_photo_size = GallerySelection.int_photo_size;
        bm_one = GallerySelection.bm_one;
        bm_two = GallerySelection.bm_two;
        bm_three = GallerySelection.bm_three;
        bm_four = GallerySelection.bm_four;
        bm_five = GallerySelection.bm_five;
        bm_six = GallerySelection.bm_six;

        // Created before any click can start a save or share task, since both tasks' onPreExecute
        // call isShowing on it.
        progress_dialog = new ProgressDialog(this);
        progress_dialog.setMessage("Please wait...");
        progress_dialog.setCancelable(false);

        InitCollage();
        BottomLayout();
        loadAds();
        // Also looks up ll_stickers and ll_collage, which the btn_layout, btn_stickers and
        // btn_text branches of onClick toggle.
        emoticons_menu();
        MenuTool(int_photo_size);
        // Marks the layout tab as the starting bottom-bar selection, matching the template that
        // MenuTool has just shown.
        SelectBG(btn_layout);
    }

    /**
     * Sets up all three ad paths at once. UnityAds is initialized with the listener that later
     * fills incentivizedPlacementId, the banner in the layout loads a request, and the
     * interstitial gets its unit id from resources and loads immediately.
     */
    private void loadAds() {
        IUnityAdsListener unityAdsListener = new UnityAdsListener();
        // The listener's callbacks post their work to the UI thread. onUnityAdsReady is what makes
        // a rewarded ad possible before saving, and onUnityAdsFinish starts the save afterwards.
        UnityAds.initialize(this, getResources().getString(R.string.ad_unity_id), unityAdsListener);

        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // prepare the Interstitial Ad
        interstitial = new InterstitialAd(CollageActivity.this);

        // insert the Ad Unit ID
        interstitial.setAdUnitId(getResources().getString(R.string.admob_full));

        // Load ads into Interstitial Ads
        requestNewInterstitial();

        // Reloads after each close. Without the reload, load_ads would find nothing loaded after
        // the first interstitial had been shown, and later saves would show no ad.
        interstitial.setAdListener(new AdListener() {
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
    }

    /**
     * Shows the interstitial only when one has finished loading. Otherwise it does nothing: there
     * is no wait or retry. Its only caller is saves.onPostExecute, so sharing never shows this ad.
     */
    private void load_ads() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * Builds a fresh request each time. It is used once during setup and again from onAdClosed.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }

    /**
     * Wires the sticker mode. The thumbnails report clicks to onClick, while the overlays and the
     * text overlay only get touch listeners, so taps on the overlays never reach onClick.
     */
    private void emoticons_menu(){
        ll_stickers = (LinearLayout) findViewById(R.id.ll_stickers);
        ll_collage = (LinearLayout) findViewById(R.id.ll_collage);
        img_em_1 = (ImageView) findViewById(R.id.control_1);
        img_em_1.setOnClickListener(this);
        img_em_2 = (ImageView) findViewById(R.id.control_2);
        img_em_2.setOnClickListener(this);
        img_em_3 = (ImageView) findViewById(R.id.control_3);
        img_em_3.setOnClickListener(this);
        img_em_4 = (ImageView) findViewById(R.id.control_4);
        img_em_4.setOnClickListener(this);
        img_em_5 = (ImageView) findViewById(R.id.control_5);
        img_em_5.setOnClickListener(this);
        img_em_6 = (ImageView) findViewById(R.id.control_6);
        img_em_6.setOnClickListener(this);
        img_em_7 = (ImageView) findViewById(R.id.control_7);
        img_em_7.setOnClickListener(this);
        img_em_8 = (ImageView) findViewById(R.id.control_8);
        img_em_8.setOnClickListener(this);
        img_em_9 = (ImageView) findViewById(R.id.control_9);
        img_em_9.setOnClickListener(this);
        img_em_10 = (ImageView) findViewById(R.id.control_10);
        img_em_10.setOnClickListener(this);
        img_em_11 = (ImageView) findViewById(R.id.control_11);
        img_em_11.setOnClickListener(this);
        img_em_12 = (ImageView) findViewById(R.id.control_12);
        img_em_12.setOnClickListener(this);
        img_em_13 = (ImageView) findViewById(R.id.control_13);
        img_em_13.setOnClickListener(this);
        img_em_14 = (ImageView) findViewById(R.id.control_14);
        img_em_14.setOnClickListener(this);
        img_em_15 = (ImageView) findViewById(R.id.control_15);
        img_em_15.setOnClickListener(this);
        img_em_16 = (ImageView) findViewById(R.id.control_16);
        img_em_16.setOnClickListener(this);
        img_em_17 = (ImageView) findViewById(R.id.control_17);
        img_em_17.setOnClickListener(this);
        img_em_18 = (ImageView) findViewById(R.id.control_18);
        img_em_18.setOnClickListener(this);
        img_em_19 = (ImageView) findViewById(R.id.control_19);
        img_em_19.setOnClickListener(this);
        img_em_20 = (ImageView) findViewById(R.id.control_20);
        img_em_20.setOnClickListener(this);

        // A separate MultiTouchListener instance per overlay, so each overlay has its own listener
        // rather than sharing one object with the others.
        img_con_1 = (ImageView) findViewById(R.id.img_control_1);
        img_con_1.setOnTouchListener(new MultiTouchListener());
        img_con_2 = (ImageView) findViewById(R.id.img_control_2);
        img_con_2.setOnTouchListener(new MultiTouchListener());
        img_con_3 = (ImageView) findViewById(R.id.img_control_3);
        img_con_3.setOnTouchListener(new MultiTouchListener());
        img_con_4 = (ImageView) findViewById(R.id.img_control_4);
        img_con_4.setOnTouchListener(new MultiTouchListener());
        img_con_5 = (ImageView) findViewById(R.id.img_control_5);
        img_con_5.setOnTouchListener(new MultiTouchListener());
        img_con_6 = (ImageView) findViewById(R.id.img_control_6);
        img_con_6.setOnTouchListener(new MultiTouchListener());
        img_con_7 = (ImageView) findViewById(R.id.img_control_7);
        img_con_7.setOnTouchListener(new MultiTouchListener());
        img_con_8 = (ImageView) findViewById(R.id.img_control_8);
        img_con_8.setOnTouchListener(new MultiTouchListener());
        img_con_9 = (ImageView) findViewById(R.id.img_control_9);
        img_con_9.setOnTouchListener(new MultiTouchListener());
        img_con_10 = (ImageView) findViewById(R.id.img_control_10);
        img_con_10.setOnTouchListener(new MultiTouchListener());
        img_con_11 = (ImageView) findViewById(R.id.img_control_11);
        img_con_11.setOnTouchListener(new MultiTouchListener());
        img_con_12 = (ImageView) findViewById(R.id.img_control_12);
        img_con_12.setOnTouchListener(new MultiTouchListener());
        img_con_13 = (ImageView) findViewById(R.id.img_control_13);
        img_con_13.setOnTouchListener(new MultiTouchListener());
        img_con_14 = (ImageView) findViewById(R.id.img_control_14);
        img_con_14.setOnTouchListener(new MultiTouchListener());
        img_con_15 = (ImageView) findViewById(R.id.img_control_15);
        img_con_15.setOnTouchListener(new MultiTouchListener());
        img_con_16 = (ImageView) findViewById(R.id.img_control_16);
        img_con_16.setOnTouchListener(new MultiTouchListener());
        img_con_17 = (ImageView) findViewById(R.id.img_control_17);
        img_con_17.setOnTouchListener(new MultiTouchListener());
        img_con_18 = (ImageView) findViewById(R.id.img_control_18);
        img_con_18.setOnTouchListener(new MultiTouchListener());
        img_con_19 = (ImageView) findViewById(R.id.img_control_19);
        img_con_19.setOnTouchListener(new MultiTouchListener());
        img_con_20 = (ImageView) findViewById(R.id.img_control_20);
        img_con_20.setOnTouchListener(new MultiTouchListener());

        // The text overlay is movable like the stickers, but onClick enables it only in text mode.
        img_control_text = (ImageView) findViewById(R.id.txt_image);
        img_control_text.setOnTouchListener(new MultiTouchListener());
    }

    /**
     * Changes only the enabled and clickable flags of the twenty sticker overlays, never their
     * visibility or the text overlay. The platform hands touch events to an OnTouchListener only
     * while the view is enabled, so false freezes the stickers in place in layout and text modes
     * without hiding them from the collage or the snapshot.
     */
    private void emoticons_disable_enable(boolean enabled){
        img_con_1.setEnabled(enabled);img_con_1.setClickable(enabled);
        img_con_2.setEnabled(enabled);img_con_2.setClickable(enabled);
        img_con_3.setEnabled(enabled);img_con_3.setClickable(enabled);
        img_con_4.setEnabled(enabled);img_con_4.setClickable(enabled);
        img_con_5.setEnabled(enabled);img_con_5.setClickable(enabled);
        img_con_6.setEnabled(enabled);img_con_6.setClickable(enabled);
        img_con_7.setEnabled(enabled);img_con_7.setClickable(enabled);
        img_con_8.setEnabled(enabled);img_con_8.setClickable(enabled);
        img_con_9.setEnabled(enabled);img_con_9.setClickable(enabled);
        img_con_10.setEnabled(enabled);img_con_10.setClickable(enabled);
        img_con_11.setEnabled(enabled);img_con_11.setClickable(enabled);
        img_con_12.setEnabled(enabled);img_con_12.setClickable(enabled);
        img_con_13.setEnabled(enabled);img_con_13.setClickable(enabled);
        img_con_14.setEnabled(enabled);img_con_14.setClickable(enabled);
        img_con_15.setEnabled(enabled);img_con_15.setClickable(enabled);
        img_con_16.setEnabled(enabled);img_con_16.setClickable(enabled);
        img_con_17.setEnabled(enabled);img_con_17.setClickable(enabled);
        img_con_18.setEnabled(enabled);img_con_18.setClickable(enabled);
        img_con_19.setEnabled(enabled);img_con_19.setClickable(enabled);
        img_con_20.setEnabled(enabled);img_con_20.setClickable(enabled);
    }

    /**
     * Re-enables the overlays and fills the thumbnails with the s_Ns images. The overlays
     * themselves use the s_N drawables in images_visibility, so each index has one drawable for
     * its thumbnail and another for its overlay.
     */
    private void show_emoticons(){
        emoticons_disable_enable(true);
        img_em_1.setImageResource(R.drawable.s_1s);
        img_em_2.setImageResource(R.drawable.s_2s);
        img_em_3.setImageResource(R.drawable.s_3s);
        img_em_4.setImageResource(R.drawable.s_4s);
        img_em_5.setImageResource(R.drawable.s_5s);
        img_em_6.setImageResource(R.drawable.s_6s);
        img_em_7.setImageResource(R.drawable.s_7s);
        img_em_8.setImageResource(R.drawable.s_8s);
        img_em_9.setImageResource(R.drawable.s_9s);
        img_em_10.setImageResource(R.drawable.s_10s);
        img_em_11.setImageResource(R.drawable.s_11s);
        img_em_12.setImageResource(R.drawable.s_12s);
        img_em_13.setImageResource(R.drawable.s_13s);
        img_em_14.setImageResource(R.drawable.s_14s);
        img_em_15.setImageResource(R.drawable.s_15s);
        img_em_16.setImageResource(R.drawable.s_16s);
        img_em_17.setImageResource(R.drawable.s_17s);
        img_em_18.setImageResource(R.drawable.s_18s);
        img_em_19.setImageResource(R.drawable.s_19s);
        img_em_20.setImageResource(R.drawable.s_20s);
    }

    /**
     * Toggles sticker overlay sticker_num, valid from 1 to 20. int_imageN is 1 while overlay N is shown
     * and 0 while hidden. The first tap shows the overlay and the next one hides it. Any other
     * value only resets the thumbnail backgrounds through select_emo_bg and toggles nothing.
     */
    private void images_visibility(int sticker_num){
        // Runs before the flag flips, so it reads the old state. For example, tapping hidden
        // sticker 3 (int_image3 is 0) marks thumbnail 3 with tselect, and only then is the overlay
        // shown. onClick then calls SelectButtonBG, which clears all thumbnails and marks the
        // tapped one again.
        select_emo_bg(sticker_num);
        if(sticker_num==1){
            if(int_image1==0) {
                int_image1=1;
                // The sticker drawable is set as the overlay's background, not its image source,
                // and it is set again on every show.
                img_con_1.setBackgroundResource(R.drawable.s_1);
                img_con_1.setVisibility(View.VISIBLE);
            }else {
                int_image1=0;
                // GONE removes the overlay from the layout, so a hidden sticker is not drawn into
                // a later snapshot. Its flag returns to 0, so the next tap shows it again.
                img_con_1.setVisibility(View.GONE);
            }
        }else if(sticker_num==2){
            if(int_image2==0) {
                int_image2=1;
                img_con_2.setBackgroundResource(R.drawable.s_2);
                img_con_2.setVisibility(View.VISIBLE);
            }else {
                int_image2=0;
                img_con_2.setVisibility(View.GONE);
            }
        }else if(sticker_num==3){
            if(int_image3==0) {
                int_image3=1;
                img_con_3.setBackgroundResource(R.drawable.s_3);
                img_con_3.setVisibility(View.VISIBLE);
            }else {
                int_image3=0;
                img_con_3.setVisibility(View.GONE);
            }
        }else if(sticker_num==4){
            if(int_image4==0) {
                int_image4=1;
                img_con_4.setBackgroundResource(R.drawable.s_4);
                img_con_4.setVisibility(View.VISIBLE);
            }else {
                int_image4=0;
                img_con_4.setVisibility(View.GONE);
            }
        }else if(sticker_num==5){
            if(int_image5==0) {
                int_image5=1;
                img_con_5.setBackgroundResource(R.drawable.s_5);
                img_con_5.setVisibility(View.VISIBLE);
            }else {
                int_image5=0;
                img_con_5.setVisibility(View.GONE);
            }
        }else if(sticker_num==6){
            if(int_image6==0) {
                int_image6=1;
                img_con_6.setBackgroundResource(R.drawable.s_6);
                img_con_6.setVisibility(View.VISIBLE);
            }else {
                int_image6=0;
                img_con_6.setVisibility(View.GONE);
            }
        }else if(sticker_num==7){
            if(int_image7==0) {
                int_image7=1;
                img_con_7.setBackgroundResource(R.drawable.s_7);
                img_con_7.setVisibility(View.VISIBLE);
            }else {
                int_image7=0;
                img_con_7.setVisibility(View.GONE);
            }
        }else if(sticker_num==8){
            if(int_image8==0) {
                int_image8=1;
                img_con_8.setBackgroundResource(R.drawable.s_8);
                img_con_8.setVisibility(View.VISIBLE);
            }else {
                int_image8=0;
                img_con_8.setVisibility(View.GONE);
            }
        }else if(sticker_num==9){
            if(int_image9==0) {
                int_image9=1;
                img_con_9.setBackgroundResource(R.drawable.s_9);
                img_con_9.setVisibility(View.VISIBLE);
            }else {
                int_image9=0;
                img_con_9.setVisibility(View.GONE);
            }
        }else if(sticker_num==10){
            if(int_image10==0) {
                int_image10=1;
                img_con_10.setBackgroundResource(R.drawable.s_10);
                img_con_10.setVisibility(View.VISIBLE);
            }else {
                int_image10=0;
                img_con_10.setVisibility(View.GONE);
            }
        }else if(sticker_num==11){
            if(int_image11==0) {
                int_image11=1;
                img_con_11.setBackgroundResource(R.drawable.s_11);
                img_con_11.setVisibility(View.VISIBLE);
            }else {
                int_image11=0;
                img_con_11.setVisibility(View.GONE);
            }
        }else if(sticker_num==12){
            if(int_image12==0) {
                int_image12=1;
                img_con_12.setBackgroundResource(R.drawable.s_12);
                img_con_12.setVisibility(View.VISIBLE);
            }else {
                int_image12=0;
                img_con_12.setVisibility(View.GONE);
            }
        }else if(sticker_num==13){
            if(int_image13==0) {
                int_image13=1;
                img_con_13.setBackgroundResource(R.drawable.s_13);
                img_con_13.setVisibility(View.VISIBLE);
            }else {
                int_image13=0;
                img_con_13.setVisibility(View.GONE);
            }
        }else if(sticker_num==14){
            if(int_image14==0) {
                int_image14=1;
                img_con_14.setBackgroundResource(R.drawable.s_14);
                img_con_14.setVisibility(View.VISIBLE);
            }else {
                int_image14=0;
                img_con_14.setVisibility(View.GONE);
            }
        }else if(sticker_num==15){
            if(int_image15==0) {
                int_image15=1;
                img_con_15.setBackgroundResource(R.drawable.s_15);
                img_con_15.setVisibility(View.VISIBLE);
            }else {
                int_image15=0;
                img_con_15.setVisibility(View.GONE);
            }
        }else if(sticker_num==16){
            if(int_image16==0) {
                int_image16=1;
                img_con_16.setBackgroundResource(R.drawable.s_16);
                img_con_16.setVisibility(View.VISIBLE);
            }else {
                int_image16=0;
                img_con_16.setVisibility(View.GONE);
            }
        }else if(sticker_num==17){
            if(int_image17==0) {
                int_image17=1;
                img_con_17.setBackgroundResource(R.drawable.s_17);
                img_con_17.setVisibility(View.VISIBLE);
            }else {
                int_image17=0;
                img_con_17.setVisibility(View.GONE);
            }
        }else if(sticker_num==18){
            if(int_image18==0) {
                int_image18=1;
                img_con_18.setBackgroundResource(R.drawable.s_18);
                img_con_18.setVisibility(View.VISIBLE);
            }else {
                int_image18=0;
                img_con_18.setVisibility(View.GONE);
            }
        }else if(sticker_num==19){
            if(int_image19==0) {
                int_image19=1;
                img_con_19.setBackgroundResource(R.drawable.s_19);
                img_con_19.setVisibility(View.VISIBLE);
            }else {
                int_image19=0;
                img_con_19.setVisibility(View.GONE);
            }
        }else if(sticker_num==20){
            if(int_image20==0) {
                int_image20=1;
                img_con_20.setBackgroundResource(R.drawable.s_20);
                img_con_20.setVisibility(View.VISIBLE);
            }else {
                int_image20=0;
                img_con_20.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears all twenty thumbnails to unselect, then marks thumbnail btn_num with tselect only
     * when its overlay flag is still 0. For a thumbnail whose overlay is showing, the else branch
     * sets unselect, which it already has. A btn_num outside 1 to 20 leaves every thumbnail
     * unselected.
     */
    private void select_emo_bg(int btn_num){
        img_em_1.setBackgroundResource(R.drawable.unselect);
        img_em_2.setBackgroundResource(R.drawable.unselect);
        img_em_3.setBackgroundResource(R.drawable.unselect);
        img_em_4.setBackgroundResource(R.drawable.unselect);
        img_em_5.setBackgroundResource(R.drawable.unselect);
        img_em_6.setBackgroundResource(R.drawable.unselect);
        img_em_7.setBackgroundResource(R.drawable.unselect);
        img_em_8.setBackgroundResource(R.drawable.unselect);
        img_em_9.setBackgroundResource(R.drawable.unselect);
        img_em_10.setBackgroundResource(R.drawable.unselect);
        img_em_11.setBackgroundResource(R.drawable.unselect);
        img_em_12.setBackgroundResource(R.drawable.unselect);
        img_em_13.setBackgroundResource(R.drawable.unselect);
        img_em_14.setBackgroundResource(R.drawable.unselect);
        img_em_15.setBackgroundResource(R.drawable.unselect);
        img_em_16.setBackgroundResource(R.drawable.unselect);
        img_em_17.setBackgroundResource(R.drawable.unselect);
        img_em_18.setBackgroundResource(R.drawable.unselect);
        img_em_19.setBackgroundResource(R.drawable.unselect);
        img_em_20.setBackgroundResource(R.drawable.unselect);

        // Example: with btn_num 1 and int_image1 equal to 1 (sticker showing), thumbnail 1 stays
        // unselected here, because images_visibility is about to hide that sticker.
        if (btn_num == 1) {
            if (int_image1 == 0)
                img_em_1.setBackgroundResource(R.drawable.tselect);
            else
                img_em_1.setBackgroundResource(R.drawable.unselect);
        } else if (btn_num == 2) {
            if (int_image2 == 0)
                img_em_2.setBackgroundResource(R.drawable.tselect);
            else
                img_em_2.setBackgroundResource(R.drawable.unselect);
        } else if (btn_num == 3) {
            if (int_image3 == 0)
                img_em_3.setBackgroundResource(R.drawable.tselect);
            else
                img_em_3.setBackgroundResource(R.drawable.unselect);
        } else if (btn_num == 4) {
            if (int_image4 == 0)
                img_em_4.setBackgroundResource(R.drawable.tselect);
            else
                img_em_4.setBackgroundResource(R.drawable.unselect);
        } else if (btn_num == 5) {
            if (int_image5 == 0)
                img_em_5.setBackgroundResource(R.drawable.tselect);
            else
                img_em_5.setBackgroundResource(R.drawable.unselect);
        } else if (btn_num == 6) {
            if (int_image6 == 0)
                img_em_6.setBackgroundResource(R.drawable.tselect);
            else
                img_em_6.setBackgroundResource(R.drawable.unselect);
        } else if (btn_num == 7) {
            if (int_image7 == 0)
                img_em_7.setBackgroundResource(R.drawable.tselect);
            else
                img_em_7.setBackgroundResource(R.drawable.unselect);
        } else if (btn_num == 8) {
            if (int_image8 == 0)
                img_em_8.setBackgroundResource(R.drawable.tselect);
            else
                img_em_8.setBackgroundResource(R.drawable.unselect);
        } else if (btn_num == 9) {
            if (int_image9 == 0)
                img_em_9.setBackgroundResource(R.drawable.tselect);
            else
                img_em_9.setBackgroundResource(R.drawable.unselect);
        } else if (btn_num == 10) {
            if (int_image10 == 0)
                img_em_10.setBackgroundResource(R.drawable.tselect);
            else
                img_em_10.setBackgroundResource(R.drawable.unselect);
        } else if (btn_num == 11) {
            if (int_image11 == 0)
                img_em_11.setBackgroundResource(R.drawable.tselect);
            else
                img_em_11.setBackgroundResource(R.drawable.unselect);
        } else if (btn_num == 12) {
            if (int_image12 == 0)
                img_em_12.setBackgroundResource(R.drawable.tselect);
            else
                img_em_12.setBackgroundResource(R.drawable.unselect);
        } else if (btn_num == 13) {
            if (int_image13 == 0)
                img_em_13.setBackgroundResource(R.drawable.tselect);
            else
                img_em_13.setBackgroundResource(R.drawable.unselect);
        } else if (btn_num == 14) {
            if (int_image14 == 0)
                img_em_14.setBackgroundResource(R.drawable.tselect);
            else
                img_em_14.setBackgroundResource(R.drawable.unselect);
        } else if (btn_num == 15) {
            if (int_image15 == 0)
                img_em_15.setBackgroundResource(R.drawable.tselect);
            else
                img_em_15.setBackgroundResource(R.drawable.unselect);
        } else if (btn_num == 16) {
            if (int_image16 == 0)
                img_em_16.setBackgroundResource(R.drawable.tselect);
            else
                img_em_16.setBackgroundResource(R.drawable.unselect);
        } else if (btn_num == 17) {
            if (int_image17 == 0)
                img_em_17.setBackgroundResource(R.drawable.tselect);
            else
                img_em_17.setBackgroundResource(R.drawable.unselect);
        } else if (btn_num == 18) {
            if (int_image18 == 0)
                img_em_18.setBackgroundResource(R.drawable.tselect);
            else
                img_em_18.setBackgroundResource(R.drawable.unselect);
        } else if (btn_num == 19) {
            if (int_image19 == 0)
                img_em_19.setBackgroundResource(R.drawable.tselect);
            else
                img_em_19.setBackgroundResource(R.drawable.unselect);
        } else if (btn_num == 20) {
            if (int_image20 == 0)
                img_em_20.setBackgroundResource(R.drawable.tselect);
            else
                img_em_20.setBackgroundResource(R.drawable.unselect);
        }
    }

    /**
     * Looks up and wires the five bottom-bar buttons. All of them report to onClick.
     */
    private void BottomLayout(){
        btn_layout = (ImageView) findViewById(R.id.btn_layout);
        btn_stickers = (ImageView) findViewById(R.id.btn_emoticons);
        btn_save = (ImageView) findViewById(R.id.btn_save);
        btn_share = (ImageView) findViewById(R.id.btn_share);
        btn_text = (ImageView) findViewById(R.id.btn_text);

        btn_layout.setOnClickListener(this);
        btn_stickers.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        btn_share.setOnClickListener(this);
        btn_text.setOnClickListener(this);
    }

    /**
     * Clears all ten icons first and then loads the icon set for the photo count: c3_*, c4_* or
     * c5_*, and c6_* for six or more. With a count below 3 no branch matches, so all ten buttons
     * stay blank. It is called from onCreate and from the btn_layout branch, and it always ends by
     * showing template one, so returning to layout mode drops any template picked earlier.
     */
    private void MenuTool(int int_num){

        // Resource id 0 removes the current icon, which keeps the buttons blank for counts that
        // match no branch below.
        btn_one.setImageResource(0);
        btn_two.setImageResource(0);
        btn_three.setImageResource(0);
        btn_four.setImageResource(0);
        btn_five.setImageResource(0);
        btn_six.setImageResource(0);
        btn_seven.setImageResource(0);
        btn_eight.setImageResource(0);
        btn_nine.setImageResource(0);
        btn_ten.setImageResource(0);

        if(int_num==3){
            btn_one.setImageResource(R.drawable.c3_1);
            btn_two.setImageResource(R.drawable.c3_2);
            btn_three.setImageResource(R.drawable.c3_3);
            btn_four.setImageResource(R.drawable.c3_4);
            btn_five.setImageResource(R.drawable.c3_5);
            btn_six.setImageResource(R.drawable.c3_6);
            btn_seven.setImageResource(R.drawable.c3_7);
            btn_eight.setImageResource(R.drawable.c3_8);
            btn_nine.setImageResource(R.drawable.c3_9);
            btn_ten.setImageResource(R.drawable.c3_10);
        }else if(int_num==4){
            btn_one.setImageResource(R.drawable.c4_1);
            btn_two.setImageResource(R.drawable.c4_2);
            btn_three.setImageResource(R.drawable.c4_3);
            btn_four.setImageResource(R.drawable.c4_4);
            btn_five.setImageResource(R.drawable.c4_5);
            btn_six.setImageResource(R.drawable.c4_6);
            btn_seven.setImageResource(R.drawable.c4_7);
            btn_eight.setImageResource(R.drawable.c4_8);
            btn_nine.setImageResource(R.drawable.c4_9);
            btn_ten.setImageResource(R.drawable.c4_10);
        }else if(int_num==5){
            btn_one.setImageResource(R.drawable.c5_1);
            btn_two.setImageResource(R.drawable.c5_2);
            btn_three.setImageResource(R.drawable.c5_3);
            btn_four.setImageResource(R.drawable.c5_4);
            btn_five.setImageResource(R.drawable.c5_5);
            btn_six.setImageResource(R.drawable.c5_6);
            btn_seven.setImageResource(R.drawable.c5_7);
            btn_eight.setImageResource(R.drawable.c5_8);
            btn_nine.setImageResource(R.drawable.c5_9);
            btn_ten.setImageResource(R.drawable.c5_10);
        }else if(int_num>=6){
            btn_one.setImageResource(R.drawable.c6_1);
            btn_two.setImageResource(R.drawable.c6_2);
            btn_three.setImageResource(R.drawable.c6_3);
            btn_four.setImageResource(R.drawable.c6_4);
            btn_five.setImageResource(R.drawable.c6_5);
            btn_six.setImageResource(R.drawable.c6_6);
            btn_seven.setImageResource(R.drawable.c6_7);
            btn_eight.setImageResource(R.drawable.c6_8);
            btn_nine.setImageResource(R.drawable.c6_9);
            btn_ten.setImageResource(R.drawable.c6_10);
        }

        // Uses the field int_photo_size rather than int_num; every caller passes that same field,
        // so the two are equal. The template showing now is hidden first.
        ResetCollage(int_photo_size);
        Collage_One(int_photo_size, bm_one, bm_two, bm_three, bm_four, bm_five, bm_six);
    }

    /**
     * Looks up all forty template containers and hides them. ResetCollage later hides only the
     * group for the current count, so this is the only place the other three groups are hidden.
     * Any container left visible by the layout file would otherwise stay visible next to the
     * active template.
     */
    private void InitCollage() {
        vs3_one = findViewById(R.id.cs3_one);
        vs3_two = findViewById(R.id.cs3_two);
        vs3_three = findViewById(R.id.cs3_three);
        vs3_four = findViewById(R.id.cs3_four);
        vs3_five = findViewById(R.id.cs3_five);
        vs3_six = findViewById(R.id.cs3_six);
        vs3_seven = findViewById(R.id.cs3_seven);
        vs3_eight = findViewById(R.id.cs3_eight);
        vs3_nine = findViewById(R.id.cs3_nine);
        vs3_ten = findViewById(R.id.cs3_ten);
        vs3_one.setVisibility(View.GONE);
        vs3_two.setVisibility(View.GONE);
        vs3_three.setVisibility(View.GONE);
        vs3_four.setVisibility(View.GONE);
        vs3_five.setVisibility(View.GONE);
        vs3_six.setVisibility(View.GONE);
        vs3_seven.setVisibility(View.GONE);
        vs3_eight.setVisibility(View.GONE);
        vs3_nine.setVisibility(View.GONE);
        vs3_ten.setVisibility(View.GONE);

        vs4_one = findViewById(R.id.cs4_one);
        vs4_two = findViewById(R.id.cs4_two);
        vs4_three = findViewById(R.id.cs4_three);
        vs4_four = findViewById(R.id.cs4_four);
        vs4_five = findViewById(R.id.cs4_five);
        vs4_six = findViewById(R.id.cs4_six);
        vs4_seven = findViewById(R.id.cs4_seven);
        vs4_eight = findViewById(R.id.cs4_eight);
        vs4_nine = findViewById(R.id.cs4_nine);
        vs4_ten = findViewById(R.id.cs4_ten);
        vs4_one.setVisibility(View.GONE);
        vs4_two.setVisibility(View.GONE);
        vs4_three.setVisibility(View.GONE);
        vs4_four.setVisibility(View.GONE);
        vs4_five.setVisibility(View.GONE);
        vs4_six.setVisibility(View.GONE);
        vs4_seven.setVisibility(View.GONE);
        vs4_eight.setVisibility(View.GONE);
        vs4_nine.setVisibility(View.GONE);
        vs4_ten.setVisibility(View.GONE);

        vs5_one = findViewById(R.id.cs5_one);
        vs5_two = findViewById(R.id.cs5_two);
        vs5_three = findViewById(R.id.cs5_three);
        vs5_four = findViewById(R.id.cs5_four);
        vs5_five = findViewById(R.id.cs5_five);
        vs5_six = findViewById(R.id.cs5_six);
        vs5_seven = findViewById(R.id.cs5_seven);
        vs5_eight = findViewById(R.id.cs5_eight);
        vs5_nine = findViewById(R.id.cs5_nine);
        vs5_ten = findViewById(R.id.cs5_ten);
        vs5_one.setVisibility(View.GONE);
        vs5_two.setVisibility(View.GONE);
        vs5_three.setVisibility(View.GONE);
        vs5_four.setVisibility(View.GONE);
        vs5_five.setVisibility(View.GONE);
        vs5_six.setVisibility(View.GONE);
        vs5_seven.setVisibility(View.GONE);
        vs5_eight.setVisibility(View.GONE);
        vs5_nine.setVisibility(View.GONE);
        vs5_ten.setVisibility(View.GONE);

        vs6_one = findViewById(R.id.cs6_one);
        vs6_two = findViewById(R.id.cs6_two);
        vs6_three = findViewById(R.id.cs6_three);
        vs6_four = findViewById(R.id.cs6_four);
        vs6_five = findViewById(R.id.cs6_five);
        vs6_six = findViewById(R.id.cs6_six);
        vs6_seven = findViewById(R.id.cs6_seven);
        vs6_eight = findViewById(R.id.cs6_eight);
        vs6_nine = findViewById(R.id.cs6_nine);
        vs6_ten = findViewById(R.id.cs6_ten);
        vs6_one.setVisibility(View.GONE);
        vs6_two.setVisibility(View.GONE);
        vs6_three.setVisibility(View.GONE);
        vs6_four.setVisibility(View.GONE);
        vs6_five.setVisibility(View.GONE);
        vs6_six.setVisibility(View.GONE);
        vs6_seven.setVisibility(View.GONE);
        vs6_eight.setVisibility(View.GONE);
        vs6_nine.setVisibility(View.GONE);
        vs6_ten.setVisibility(View.GONE);
    }

    /**
     * Hides the ten containers of the group that matches int_num. Counts 1 and 2 have empty
     * branches and hide nothing, and 6 or more hides the six-photo group. Because int_photo_size
     * does not change after onCreate and InitCollage already hid the other groups, hiding this one
     * group leaves no template showing before the next Collage_* call.
     */
    private void ResetCollage(int int_num) {
        if (int_num == 1) {

        } else if (int_num == 2) {

        } else if (int_num == 3) {
                vs3_one.setVisibility(View.GONE);
                vs3_two.setVisibility(View.GONE);
                vs3_three.setVisibility(View.GONE);
                vs3_four.setVisibility(View.GONE);
                vs3_five.setVisibility(View.GONE);
                vs3_six.setVisibility(View.GONE);
                vs3_seven.setVisibility(View.GONE);
                vs3_eight.setVisibility(View.GONE);
                vs3_nine.setVisibility(View.GONE);
                vs3_ten.setVisibility(View.GONE);
        } else if (int_num == 4) {
                vs4_one.setVisibility(View.GONE);
                vs4_two.setVisibility(View.GONE);
                vs4_three.setVisibility(View.GONE);
                vs4_four.setVisibility(View.GONE);
                vs4_five.setVisibility(View.GONE);
                vs4_six.setVisibility(View.GONE);
                vs4_seven.setVisibility(View.GONE);
                vs4_eight.setVisibility(View.GONE);
                vs4_nine.setVisibility(View.GONE);
                vs4_ten.setVisibility(View.GONE);
        } else if (int_num == 5) {
                vs5_one.setVisibility(View.GONE);
                vs5_two.setVisibility(View.GONE);
                vs5_three.setVisibility(View.GONE);
                vs5_four.setVisibility(View.GONE);
                vs5_five.setVisibility(View.GONE);
                vs5_six.setVisibility(View.GONE);
                vs5_seven.setVisibility(View.GONE);
                vs5_eight.setVisibility(View.GONE);
                vs5_nine.setVisibility(View.GONE);
                vs5_ten.setVisibility(View.GONE);
            } else if (int_num >= 6) {
                vs6_one.setVisibility(View.GONE);
                vs6_two.setVisibility(View.GONE);
                vs6_three.setVisibility(View.GONE);
                vs6_four.setVisibility(View.GONE);
                vs6_five.setVisibility(View.GONE);
                vs6_six.setVisibility(View.GONE);
                vs6_seven.setVisibility(View.GONE);
                vs6_eight.setVisibility(View.GONE);
                vs6_nine.setVisibility(View.GONE);
                vs6_ten.setVisibility(View.GONE);
            }
    }

    /**
     * Shows template one for the given count. It makes the container visible, points ll_main at
     * that container's root, resets its background to white, and fills the slots img_one onward
     * with the first N bitmaps. Callers run ResetCollage first; without that, the previously
     * visible template would stay on screen under this one. Counts 1 and 2 do nothing.
     */
    private void Collage_One(int int_num, Bitmap bm_1, Bitmap bm_2, Bitmap bm_3, Bitmap bm_4, Bitmap bm_5, Bitmap bm_6) {

        if (int_num == 1) {

        } else if (int_num == 2) {

        } else if (int_num == 3) {
                vs3_one.setVisibility(View.VISIBLE);
                // Every container has children with the same ids, so the lookup is scoped to
                // vs3_one. A lookup on the activity would return the first match in the whole
                // hierarchy, which may belong to a hidden template.
                ll_main = (LinearLayout) vs3_one.findViewById(R.id.ll_main);
                // The background is reset to white on every show, so a template always starts from
                // white when it is selected again.
                ll_main.setBackgroundResource(R.color.colorWhite);
                CollageTouchImageView img_one = (CollageTouchImageView) vs3_one.findViewById(R.id.img_one);
                CollageTouchImageView img_two = (CollageTouchImageView) vs3_one.findViewById(R.id.img_two);
                CollageTouchImageView img_three = (CollageTouchImageView) vs3_one.findViewById(R.id.img_three);

                // Slot order follows bitmap order: bm_1 goes to img_one, bm_2 to img_two, and so
                // on.
                img_one.setImageBitmap(bm_1);
                img_two.setImageBitmap(bm_2);
                img_three.setImageBitmap(bm_3);
        } else if (int_num == 4) {
                // Four-photo version of the same steps, filling four slots from bm_1 to bm_4.
                vs4_one.setVisibility(View.VISIBLE);
                ll_main = (LinearLayout) vs4_one.findViewById(R.id.ll_main);
                ll_main.setBackgroundResource(R.color.colorWhite);
                CollageTouchImageView img_one = (CollageTouchImageView) vs4_one.findViewById(R.id.img_one);
                CollageTouchImageView img_two = (CollageTouchImageView) vs4_one.findViewById(R.id.img_two);
                CollageTouchImageView img_three = (CollageTouchImageView) vs4_one.findViewById(R.id.img_three);
                CollageTouchImageView img_four = (CollageTouchImageView) vs4_one.findViewById(R.id.img_four);

                img_one.setImageBitmap(bm_1);
                img_two.setImageBitmap(bm_2);
                img_three.setImageBitmap(bm_3);
                img_four.setImageBitmap(bm_4);
        } else if (int_num == 5) {
                // Five-photo version, filling slots img_one to img_five from bm_1 to bm_5.
                vs5_one.setVisibility(View.VISIBLE);
                ll_main = (LinearLayout) vs5_one.findViewById(R.id.ll_main);
                ll_main.setBackgroundResource(R.color.colorWhite);
                CollageTouchImageView img_one = (CollageTouchImageView) vs5_one.findViewById(R.id.img_one);
                CollageTouchImageView img_two = (CollageTouchImageView) vs5_one.findViewById(R.id.img_two);
                CollageTouchImageView img_three = (CollageTouchImageView) vs5_one.findViewById(R.id.img_three);
                CollageTouchImageView img_four = (CollageTouchImageView) vs5_one.findViewById(R.id.img_four);
                CollageTouchImageView img_five = (CollageTouchImageView) vs5_one.findViewById(R.id.img_five);

                img_one.setImageBitmap(bm_1);
                img_two.setImageBitmap(bm_2);
                img_three.setImageBitmap(bm_3);
                img_four.setImageBitmap(bm_4);
                img_five.setImageBitmap(bm_5);
        } else if (int_num >= 6) {
                // Reached for any count of 6 or more. Example: with a count of 8 this group is
                // still used, and only bm_1 to bm_6 are placed.
                vs6_one.setVisibility(View.VISIBLE);
                ll_main = (LinearLayout) vs6_one.findViewById(R.id.ll_main);
                ll_main.setBackgroundResource(R.color.colorWhite);
                CollageTouchImageView img_one = (CollageTouchImageView) vs6_one.findViewById(R.id.img_one);
                CollageTouchImageView img_two = (CollageTouchImageView) vs6_one.findViewById(R.id.img_two);
                CollageTouchImageView img_three = (CollageTouchImageView) vs6_one.findViewById(R.id.img_three);
                CollageTouchImageView img_four = (CollageTouchImageView) vs6_one.findViewById(R.id.img_four);
                CollageTouchImageView img_five = (CollageTouchImageView) vs6_one.findViewById(R.id.img_five);
                CollageTouchImageView img_six = (CollageTouchImageView) vs6_one.findViewById(R.id.img_six);

                img_one.setImageBitmap(bm_1);
                img_two.setImageBitmap(bm_2);
                img_three.setImageBitmap(bm_3);
                img_four.setImageBitmap(bm_4);
                img_five.setImageBitmap(bm_5);
                img_six.setImageBitmap(bm_6);
            }
    }

    /**
     * Template two for each count. It follows Collage_One step for step, but uses the vsN_two
     * containers.
     */
    private void Collage_Two(int int_num, Bitmap bm_1, Bitmap bm_2, Bitmap bm_3, Bitmap bm_4, Bitmap bm_5, Bitmap bm_6) {

        if (int_num == 1) {

        } else if (int_num == 2) {

        } else if (int_num == 3) {
                // Scoped lookups again keep the slots of template two separate from the
                // identically named slots in other containers.
                vs3_two.setVisibility(View.VISIBLE);
                ll_main = (LinearLayout) vs3_two.findViewById(R.id.ll_main);
                ll_main.setBackgroundResource(R.color.colorWhite);
                CollageTouchImageView img_one = (CollageTouchImageView) vs3_two.findViewById(R.id.img_one);
                CollageTouchImageView img_two = (CollageTouchImageView) vs3_two.findViewById(R.id.img_two);
                CollageTouchImageView img_three = (CollageTouchImageView) vs3_two.findViewById(R.id.img_three);

                img_one.setImageBitmap(bm_1);
                img_two.setImageBitmap(bm_2);
                img_three.setImageBitmap(bm_3);
        } else if (int_num == 4) {
                vs4_two.setVisibility(View.VISIBLE);
                ll_main = (LinearLayout) vs4_two.findViewById(R.id.ll_main);
                ll_main.setBackgroundResource(R.color.colorWhite);
                CollageTouchImageView img_one = (CollageTouchImageView) vs4_two.findViewById(R.id.img_one);
                CollageTouchImageView img_two = (CollageTouchImageView) vs4_two.findViewById(R.id.img_two);
                CollageTouchImageView img_three = (CollageTouchImageView) vs4_two.findViewById(R.id.img_three);
                CollageTouchImageView img_four = (CollageTouchImageView) vs4_two.findViewById(R.id.img_four);

                img_one.setImageBitmap(bm_1);
                img_two.setImageBitmap(bm_2);
                img_three.setImageBitmap(bm_3);
                img_four.setImageBitmap(bm_4);
        } else if (int_num == 5) {
                vs5_two.setVisibility(View.VISIBLE);
                ll_main = (LinearLayout) vs5_two.findViewById(R.id.ll_main);
                ll_main.setBackgroundResource(R.color.colorWhite);
                CollageTouchImageView img_one = (CollageTouchImageView) vs5_two.findViewById(R.id.img_one);
                CollageTouchImageView img_two = (CollageTouchImageView) vs5_two.findViewById(R.id.img_two);
                CollageTouchImageView img_three = (CollageTouchImageView) vs5_two.findViewById(R.id.img_three);
                CollageTouchImageView img_four = (CollageTouchImageView) vs5_two.findViewById(R.id.img_four);
                CollageTouchImageView img_five = (CollageTouchImageView) vs5_two.findViewById(R.id.img_five);

                img_one.setImageBitmap(bm_1);
                img_two.setImageBitmap(bm_2);
                img_three.setImageBitmap(bm_3);
                img_four.setImageBitmap(bm_4);
                img_five.setImageBitmap(bm_5);
        } else if (int_num >= 6) {
                vs6_two.setVisibility(View.VISIBLE);
                ll_main = (LinearLayout) vs6_two.findViewById(R.id.ll_main);
                ll_main.setBackgroundResource(R.color.colorWhite);
                CollageTouchImageView img_one = (CollageTouchImageView) vs6_two.findViewById(R.id.img_one);
                CollageTouchImageView img_two = (CollageTouchImageView) vs6_two.findViewById(R.id.img_two);
                CollageTouchImageView img_three = (CollageTouchImageView) vs6_two.findViewById(R.id.img_three);
                CollageTouchImageView img_four = (CollageTouchImageView) vs6_two.findViewById(R.id.img_four);
                CollageTouchImageView img_five = (CollageTouchImageView) vs6_two.findViewById(R.id.img_five);
                CollageTouchImageView img_six = (CollageTouchImageView) vs6_two.findViewById(R.id.img_six);

                img_one.setImageBitmap(bm_1);
                img_two.setImageBitmap(bm_2);
                img_three.setImageBitmap(bm_3);
                img_four.setImageBitmap(bm_4);
                img_five.setImageBitmap(bm_5);
                img_six.setImageBitmap(bm_6);
        }

    }

    /**
     * Template three for each count, using the vsN_three containers.
     */
    private void Collage_Three(int int_num, Bitmap bm_1, Bitmap bm_2, Bitmap bm_3, Bitmap bm_4, Bitmap bm_5, Bitmap bm_6) {
        if (int_num == 1) {

        } else if (int_num == 2) {

        } else if (int_num == 3) {
                vs3_three.setVisibility(View.VISIBLE);
                ll_main = (LinearLayout) vs3_three.findViewById(R.id.ll_main);
                ll_main.setBackgroundResource(R.color.colorWhite);
                CollageTouchImageView img_one = (CollageTouchImageView) vs3_three.findViewById(R.id.img_one);
                CollageTouchImageView img_two = (CollageTouchImageView) vs3_three.findViewById(R.id.img_two);
                CollageTouchImageView img_three = (CollageTouchImageView) vs3_three.findViewById(R.id.img_three);

                img_one.setImageBitmap(bm_1);
                img_two.setImageBitmap(bm_2);
                img_three.setImageBitmap(bm_3);
        } else if (int_num == 4) {
                vs4_three.setVisibility(View.VISIBLE);
                ll_main = (LinearLayout) vs4_three.findViewById(R.id.ll_main);
                ll_main.setBackgroundResource(R.color.colorWhite);
                CollageTouchImageView img_one = (CollageTouchImageView) vs4_three.findViewById(R.id.img_one);
                CollageTouchImageView img_two = (CollageTouchImageView) vs4_three.findViewById(R.id.img_two);
                CollageTouchImageView img_three = (CollageTouchImageView) vs4_three.findViewById(R.id.img_three);
                CollageTouchImageView img_four = (CollageTouchImageView) vs4_three.findViewById(R.id.img_four);

                img_one.setImageBitmap(bm_1);
                img_two.setImageBitmap(bm_2);
                img_three.setImageBitmap(bm_3);
                img_four.setImageBitmap(bm_4);
        } else if (int_num == 5) {
                vs5_three.setVisibility(View.VISIBLE);
                ll_main = (LinearLayout) vs5_three.findViewById(R.id.ll_main);
                ll_main.setBackgroundResource(R.color.colorWhite);
                CollageTouchImageView img_one = (CollageTouchImageView) vs5_three.findViewById(R.id.img_one);
                CollageTouchImageView img_two = (CollageTouchImageView) vs5_three.findViewById(R.id.img_two);
                CollageTouchImageView img_three = (CollageTouchImageView) vs5_three.findViewById(R.id.img_three);
                CollageTouchImageView img_four = (CollageTouchImageView) vs5_three.findViewById(R.id.img_four);
                CollageTouchImageView img_five = (CollageTouchImageView) vs5_three.findViewById(R.id.img_five);

                img_one.setImageBitmap(bm_1);
                img_two.setImageBitmap(bm_2);
                img_three.setImageBitmap(bm_3);
                img_four.setImageBitmap(bm_4);
                img_five.setImageBitmap(bm_5);
        } else if (int_num >= 6) {
                vs6_three.setVisibility(View.VISIBLE);
                ll_main = (LinearLayout) vs6_three.findViewById(R.id.ll_main);
                ll_main.setBackgroundResource(R.color.colorWhite);
                CollageTouchImageView img_one = (CollageTouchImageView) vs6_three.findViewById(R.id.img_one);
                CollageTouchImageView img_two = (CollageTouchImageView) vs6_three.findViewById(R.id.img_two);
                CollageTouchImageView img_three = (CollageTouchImageView) vs6_three.findViewById(R.id.img_three);
                CollageTouchImageView img_four = (CollageTouchImageView) vs6_three.findViewById(R.id.img_four);
                CollageTouchImageView img_five = (CollageTouchImageView) vs6_three.findViewById(R.id.img_five);
                CollageTouchImageView img_six = (CollageTouchImageView) vs6_three.findViewById(R.id.img_six);

                img_one.setImageBitmap(bm_1);
                img_two.setImageBitmap(bm_2);
                img_three.setImageBitmap(bm_3);
                img_four.setImageBitmap(bm_4);
                img_five.setImageBitmap(bm_5);
                img_six.setImageBitmap(bm_6);
        }
    }

    /**
     * Template four for each count, using the vsN_four containers.
     */
    private void Collage_Four(int int_num, Bitmap bm_1, Bitmap bm_2, Bitmap bm_3, Bitmap bm_4, Bitmap bm_5, Bitmap bm_6) {

        if (int_num == 1) {

        } else if (int_num == 2) {

        } else if (int_num == 3) {
                vs3_four.setVisibility(View.VISIBLE);
                ll_main = (LinearLayout) vs3_four.findViewById(R.id.ll_main);
                ll_main.setBackgroundResource(R.color.colorWhite);
                CollageTouchImageView img_one = (CollageTouchImageView) vs3_four.findViewById(R.id.img_one);
                CollageTouchImageView img_two = (CollageTouchImageView) vs3_four.findViewById(R.id.img_two);
                CollageTouchImageView img_three = (CollageTouchImageView) vs3_four.findViewById(R.id.img_three);

                img_one.setImageBitmap(bm_1);
                img_two.setImageBitmap(bm_2);
                img_three.setImageBitmap(bm_3);
        } else if (int_num == 4) {
                vs4_four.setVisibility(View.VISIBLE);
                ll_main = (LinearLayout) vs4_four.findViewById(R.id.ll_main);
                ll_main.setBackgroundResource(R.color.colorWhite);
                CollageTouchImageView img_one = (CollageTouchImageView) vs4_four.findViewById(R.id.img_one);
                CollageTouchImageView img_two = (CollageTouchImageView) vs4_four.findViewById(R.id.img_two);
                CollageTouchImageView img_three = (CollageTouchImageView) vs4_four.findViewById(R.id.img_three);
                CollageTouchImageView img_four = (CollageTouchImageView) vs4_four.findViewById(R.id.img_four);

                img_one.setImageBitmap(bm_1);
                img_two.setImageBitmap(bm_2);
                img_three.setImageBitmap(bm_3);
                img_four.setImageBitmap(bm_4);
        } else if (int_num == 5) {
                vs5_four.setVisibility(View.VISIBLE);
                ll_main = (LinearLayout) vs5_four.findViewById(R.id.ll_main);
                ll_main.setBackgroundResource(R.color.colorWhite);
                CollageTouchImageView img_one = (CollageTouchImageView) vs5_four.findViewById(R.id.img_one);
                CollageTouchImageView img_two = (CollageTouchImageView) vs5_four.findViewById(R.id.img_two);
                CollageTouchImageView img_three = (CollageTouchImageView) vs5_four.findViewById(R.id.img_three);
                CollageTouchImageView img_four = (CollageTouchImageView) vs5_four.findViewById(R.id.img_four);
                CollageTouchImageView img_five = (CollageTouchImageView) vs5_four.findViewById(R.id.img_five);

                img_one.setImageBitmap(bm_1);
                img_two.setImageBitmap(bm_2);
                img_three.setImageBitmap(bm_3);
                img_four.setImageBitmap(bm_4);
                img_five.setImageBitmap(bm_5);
        } else if (int_num >= 6) {
                vs6_four.setVisibility(View.VISIBLE);
                ll_main = (LinearLayout) vs6_four.findViewById(R.id.ll_main);
                ll_main.setBackgroundResource(R.color.colorWhite);
                CollageTouchImageView img_one = (CollageTouchImageView) vs6_four.findViewById(R.id.img_one);
                CollageTouchImageView img_two = (CollageTouchImageView) vs6_four.findViewById(R.id.img_two);
                CollageTouchImageView img_three = (CollageTouchImageView) vs6_four.findViewById(R.id.img_three);
                CollageTouchImageView img_four = (CollageTouchImageView) vs6_four.findViewById(R.id.img_four);
                CollageTouchImageView img_five = (CollageTouchImageView) vs6_four.findViewById(R.id.img_five);
                CollageTouchImageView img_six = (CollageTouchImageView) vs6_four.findViewById(R.id.img_six);

                img_one.setImageBitmap(bm_1);
                img_two.setImageBitmap(bm_2);
                img_three.setImageBitmap(bm_3);
                img_four.setImageBitmap(bm_4);
                img_five.setImageBitmap(bm_5);
                img_six.setImageBitmap(bm_6);
        }

    }

    /**
     * Template five for each count, using the vsN_five containers.
     */
    private void Collage_Five(int int_num, Bitmap bm_1, Bitmap bm_2, Bitmap bm_3, Bitmap bm_4, Bitmap bm_5, Bitmap bm_6) {

        if (int_num == 1) {

        } else if (int_num == 2) {

        } else if (int_num == 3) {
            vs3_five.setVisibility(View.VISIBLE);
            ll_main = (LinearLayout) vs3_five.findViewById(R.id.ll_main);
            ll_main.setBackgroundResource(R.color.colorWhite);
            CollageTouchImageView img_one = (CollageTouchImageView) vs3_five.findViewById(R.id.img_one);
            CollageTouchImageView img_two = (CollageTouchImageView) vs3_five.findViewById(R.id.img_two);
            CollageTouchImageView img_three = (CollageTouchImageView) vs3_five.findViewById(R.id.img_three);

            img_one.setImageBitmap(bm_1);
            img_two.setImageBitmap(bm_2);
            img_three.setImageBitmap(bm_3);
        } else if (int_num == 4) {
            vs4_five.setVisibility(View.VISIBLE);
            ll_main = (LinearLayout) vs4_five.findViewById(R.id.ll_main);
            ll_main.setBackgroundResource(R.color.colorWhite);
                CollageTouchImageView img_one = (CollageTouchImageView) vs4_five.findViewById(R.id.img_one);
                CollageTouchImageView img_two = (CollageTouchImageView) vs4_five.findViewById(R.id.img_two);
                CollageTouchImageView img_three = (CollageTouchImageView) vs4_five.findViewById(R.id.img_three);
                CollageTouchImageView img_four = (CollageTouchImageView) vs4_five.findViewById(R.id.img_four);

                img_one.setImageBitmap(bm_1);
                img_two.setImageBitmap(bm_2);
                img_three.setImageBitmap(bm_3);
                img_four.setImageBitmap(bm_4);
        } else if (int_num == 5) {
                vs5_five.setVisibility(View.VISIBLE);
                ll_main = (LinearLayout) vs5_five.findViewById(R.id.ll_main);
                ll_main.setBackgroundResource(R.color.colorWhite);
                CollageTouchImageView img_one = (CollageTouchImageView) vs5_five.findViewById(R.id.img_one);
                CollageTouchImageView img_two = (CollageTouchImageView) vs5_five.findViewById(R.id.img_two);
                CollageTouchImageView img_three = (CollageTouchImageView) vs5_five.findViewById(R.id.img_three);
                CollageTouchImageView img_four = (CollageTouchImageView) vs5_five.findViewById(R.id.img_four);
                CollageTouchImageView img_five = (CollageTouchImageView) vs5_five.findViewById(R.id.img_five);

                img_one.setImageBitmap(bm_1);
                img_two.setImageBitmap(bm_2);
                img_three.setImageBitmap(bm_3);
                img_four.setImageBitmap(bm_4);
                img_five.setImageBitmap(bm_5);
        } else if (int_num >= 6) {
                vs6_five.setVisibility(View.VISIBLE);
                ll_main = (LinearLayout) vs6_five.findViewById(R.id.ll_main);
                ll_main.setBackgroundResource(R.color.colorWhite);
                CollageTouchImageView img_one = (CollageTouchImageView) vs6_five.findViewById(R.id.img_one);
                CollageTouchImageView img_two = (CollageTouchImageView) vs6_five.findViewById(R.id.img_two);
                CollageTouchImageView img_three = (CollageTouchImageView) vs6_five.findViewById(R.id.img_three);
                CollageTouchImageView img_four = (CollageTouchImageView) vs6_five.findViewById(R.id.img_four);
                CollageTouchImageView img_five = (CollageTouchImageView) vs6_five.findViewById(R.id.img_five);
                CollageTouchImageView img_six = (CollageTouchImageView) vs6_five.findViewById(R.id.img_six);

                img_one.setImageBitmap(bm_1);
                img_two.setImageBitmap(bm_2);
                img_three.setImageBitmap(bm_3);
                img_four.setImageBitmap(bm_4);
                img_five.setImageBitmap(bm_5);
                img_six.setImageBitmap(bm_6);
        }

    }

    /**
     * Template six for each count, using the vsN_six containers.
     */
    private void Collage_Six(int int_num, Bitmap bm_1, Bitmap bm_2, Bitmap bm_3, Bitmap bm_4, Bitmap bm_5, Bitmap bm_6) {

        if (int_num == 1) {

        } else if (int_num == 2) {

        } else if (int_num == 3) {
            vs3_six.setVisibility(View.VISIBLE);
            ll_main = (LinearLayout) vs3_six.findViewById(R.id.ll_main);
            ll_main.setBackgroundResource(R.color.colorWhite);
            CollageTouchImageView img_one = (CollageTouchImageView) vs3_six.findViewById(R.id.img_one);
            CollageTouchImageView img_two = (CollageTouchImageView) vs3_six.findViewById(R.id.img_two);
            CollageTouchImageView img_three = (CollageTouchImageView) vs3_six.findViewById(R.id.img_three);

            img_one.setImageBitmap(bm_1);
            img_two.setImageBitmap(bm_2);
            img_three.setImageBitmap(bm_3);
        } else if (int_num == 4) {
            vs4_six.setVisibility(View.VISIBLE);
            ll_main = (LinearLayout) vs4_six.findViewById(R.id.ll_main);
            ll_main.setBackgroundResource(R.color.colorWhite);
            CollageTouchImageView img_one = (CollageTouchImageView) vs4_six.findViewById(R.id.img_one);
            CollageTouchImageView img_two = (CollageTouchImageView) vs4_six.findViewById(R.id.img_two);
            CollageTouchImageView img_three = (CollageTouchImageView) vs4_six.findViewById(R.id.img_three);
            CollageTouchImageView img_four = (CollageTouchImageView) vs4_six.findViewById(R.id.img_four);

            img_one.setImageBitmap(bm_1);
            img_two.setImageBitmap(bm_2);
            img_three.setImageBitmap(bm_3);
            img_four.setImageBitmap(bm_4);
        } else if (int_num == 5) {
            vs5_six.setVisibility(View.VISIBLE);
            ll_main = (LinearLayout) vs5_six.findViewById(R.id.ll_main);
            ll_main.setBackgroundResource(R.color.colorWhite);
            CollageTouchImageView img_one = (CollageTouchImageView) vs5_six.findViewById(R.id.img_one);
            CollageTouchImageView img_two = (CollageTouchImageView) vs5_six.findViewById(R.id.img_two);
            CollageTouchImageView img_three = (CollageTouchImageView) vs5_six.findViewById(R.id.img_three);
            CollageTouchImageView img_four = (CollageTouchImageView) vs5_six.findViewById(R.id.img_four);
            CollageTouchImageView img_five = (CollageTouchImageView) vs5_six.findViewById(R.id.img_five);

            img_one.setImageBitmap(bm_1);
            img_two.setImageBitmap(bm_2);
            img_three.setImageBitmap(bm_3);
            img_four.setImageBitmap(bm_4);
            img_five.setImageBitmap(bm_5);
        } else if (int_num >= 6) {
            vs6_six.setVisibility(View.VISIBLE);
            ll_main = (LinearLayout) vs6_six.findViewById(R.id.ll_main);
            ll_main.setBackgroundResource(R.color.colorWhite);
            CollageTouchImageView img_one = (CollageTouchImageView) vs6_six.findViewById(R.id.img_one);
            CollageTouchImageView img_two = (CollageTouchImageView) vs6_six.findViewById(R.id.img_two);
            CollageTouchImageView img_three = (CollageTouchImageView) vs6_six.findViewById(R.id.img_three);
            CollageTouchImageView img_four = (CollageTouchImageView) vs6_six.findViewById(R.id.img_four);
            CollageTouchImageView img_five = (CollageTouchImageView) vs6_six.findViewById(R.id.img_five);
            CollageTouchImageView img_six = (CollageTouchImageView) vs6_six.findViewById(R.id.img_six);

            img_one.setImageBitmap(bm_1);
            img_two.setImageBitmap(bm_2);
            img_three.setImageBitmap(bm_3);
            img_four.setImageBitmap(bm_4);
            img_five.setImageBitmap(bm_5);
            img_six.setImageBitmap(bm_6);
        }

    }

    /**
     * Template seven for each count, using the vsN_seven containers.
     */
    private void Collage_Seven(int int_num, Bitmap bm_1, Bitmap bm_2, Bitmap bm_3, Bitmap bm_4, Bitmap bm_5, Bitmap bm_6) {

        if (int_num == 1) {

        } else if (int_num == 2) {

        } else if (int_num == 3) {
            vs3_seven.setVisibility(View.VISIBLE);
            ll_main = (LinearLayout) vs3_seven.findViewById(R.id.ll_main);
            ll_main.setBackgroundResource(R.color.colorWhite);
            CollageTouchImageView img_one = (CollageTouchImageView) vs3_seven.findViewById(R.id.img_one);
            CollageTouchImageView img_two = (CollageTouchImageView) vs3_seven.findViewById(R.id.img_two);
            CollageTouchImageView img_three = (CollageTouchImageView) vs3_seven.findViewById(R.id.img_three);

            img_one.setImageBitmap(bm_1);
            img_two.setImageBitmap(bm_2);
            img_three.setImageBitmap(bm_3);
        } else if (int_num == 4) {
            vs4_seven.setVisibility(View.VISIBLE);
            ll_main = (LinearLayout) vs4_seven.findViewById(R.id.ll_main);
            ll_main.setBackgroundResource(R.color.colorWhite);
            CollageTouchImageView img_one = (CollageTouchImageView) vs4_seven.findViewById(R.id.img_one);
            CollageTouchImageView img_two = (CollageTouchImageView) vs4_seven.findViewById(R.id.img_two);
            CollageTouchImageView img_three = (CollageTouchImageView) vs4_seven.findViewById(R.id.img_three);
            CollageTouchImageView img_four = (CollageTouchImageView) vs4_seven.findViewById(R.id.img_four);

            img_one.setImageBitmap(bm_1);
            img_two.setImageBitmap(bm_2);
            img_three.setImageBitmap(bm_3);
            img_four.setImageBitmap(bm_4);
        } else if (int_num == 5) {
            vs5_seven.setVisibility(View.VISIBLE);
            ll_main = (LinearLayout) vs5_seven.findViewById(R.id.ll_main);
            ll_main.setBackgroundResource(R.color.colorWhite);
            CollageTouchImageView img_one = (CollageTouchImageView) vs5_seven.findViewById(R.id.img_one);
            CollageTouchImageView img_two = (CollageTouchImageView) vs5_seven.findViewById(R.id.img_two);
            CollageTouchImageView img_three = (CollageTouchImageView) vs5_seven.findViewById(R.id.img_three);
            CollageTouchImageView img_four = (CollageTouchImageView) vs5_seven.findViewById(R.id.img_four);
            CollageTouchImageView img_five = (CollageTouchImageView) vs5_seven.findViewById(R.id.img_five);

            img_one.setImageBitmap(bm_1);
            img_two.setImageBitmap(bm_2);
            img_three.setImageBitmap(bm_3);
            img_four.setImageBitmap(bm_4);
            img_five.setImageBitmap(bm_5);
        } else if (int_num >= 6) {
            vs6_seven.setVisibility(View.VISIBLE);
            ll_main = (LinearLayout) vs6_seven.findViewById(R.id.ll_main);
            ll_main.setBackgroundResource(R.color.colorWhite);
            CollageTouchImageView img_one = (CollageTouchImageView) vs6_seven.findViewById(R.id.img_one);
            CollageTouchImageView img_two = (CollageTouchImageView) vs6_seven.findViewById(R.id.img_two);
            CollageTouchImageView img_three = (CollageTouchImageView) vs6_seven.findViewById(R.id.img_three);
            CollageTouchImageView img_four = (CollageTouchImageView) vs6_seven.findViewById(R.id.img_four);
            CollageTouchImageView img_five = (CollageTouchImageView) vs6_seven.findViewById(R.id.img_five);
            CollageTouchImageView img_six = (CollageTouchImageView) vs6_seven.findViewById(R.id.img_six);

            img_one.setImageBitmap(bm_1);
            img_two.setImageBitmap(bm_2);
            img_three.setImageBitmap(bm_3);
            img_four.setImageBitmap(bm_4);
            img_five.setImageBitmap(bm_5);
            img_six.setImageBitmap(bm_6);
        }

    }

    /**
     * Template eight for each count, using the vsN_eight containers.
     */
    private void Collage_Eight(int int_num, Bitmap bm_1, Bitmap bm_2, Bitmap bm_3, Bitmap bm_4, Bitmap bm_5, Bitmap bm_6) {

        if (int_num == 1) {

        } else if (int_num == 2) {

        } else if (int_num == 3) {
            vs3_eight.setVisibility(View.VISIBLE);
            ll_main = (LinearLayout) vs3_eight.findViewById(R.id.ll_main);
            ll_main.setBackgroundResource(R.color.colorWhite);
            CollageTouchImageView img_one = (CollageTouchImageView) vs3_eight.findViewById(R.id.img_one);
            CollageTouchImageView img_two = (CollageTouchImageView) vs3_eight.findViewById(R.id.img_two);
            CollageTouchImageView img_three = (CollageTouchImageView) vs3_eight.findViewById(R.id.img_three);

            img_one.setImageBitmap(bm_1);
            img_two.setImageBitmap(bm_2);
            img_three.setImageBitmap(bm_3);
        } else if (int_num == 4) {
            vs4_eight.setVisibility(View.VISIBLE);
            ll_main = (LinearLayout) vs4_eight.findViewById(R.id.ll_main);
            ll_main.setBackgroundResource(R.color.colorWhite);
            CollageTouchImageView img_one = (CollageTouchImageView) vs4_eight.findViewById(R.id.img_one);
            CollageTouchImageView img_two = (CollageTouchImageView) vs4_eight.findViewById(R.id.img_two);
            CollageTouchImageView img_three = (CollageTouchImageView) vs4_eight.findViewById(R.id.img_three);
            CollageTouchImageView img_four = (CollageTouchImageView) vs4_eight.findViewById(R.id.img_four);

            img_one.setImageBitmap(bm_1);
            img_two.setImageBitmap(bm_2);
            img_three.setImageBitmap(bm_3);
            img_four.setImageBitmap(bm_4);
        } else if (int_num == 5) {
            vs5_eight.setVisibility(View.VISIBLE);
            ll_main = (LinearLayout) vs5_eight.findViewById(R.id.ll_main);
            ll_main.setBackgroundResource(R.color.colorWhite);
            CollageTouchImageView img_one = (CollageTouchImageView) vs5_eight.findViewById(R.id.img_one);
            CollageTouchImageView img_two = (CollageTouchImageView) vs5_eight.findViewById(R.id.img_two);
            CollageTouchImageView img_three = (CollageTouchImageView) vs5_eight.findViewById(R.id.img_three);
            CollageTouchImageView img_four = (CollageTouchImageView) vs5_eight.findViewById(R.id.img_four);
            CollageTouchImageView img_five = (CollageTouchImageView) vs5_eight.findViewById(R.id.img_five);

            img_one.setImageBitmap(bm_1);
            img_two.setImageBitmap(bm_2);
            img_three.setImageBitmap(bm_3);
            img_four.setImageBitmap(bm_4);
            img_five.setImageBitmap(bm_5);
        } else if (int_num >= 6) {
            vs6_eight.setVisibility(View.VISIBLE);
            ll_main = (LinearLayout) vs6_eight.findViewById(R.id.ll_main);
            ll_main.setBackgroundResource(R.color.colorWhite);
            CollageTouchImageView img_one = (CollageTouchImageView) vs6_eight.findViewById(R.id.img_one);
            CollageTouchImageView img_two = (CollageTouchImageView) vs6_eight.findViewById(R.id.img_two);
            CollageTouchImageView img_three = (CollageTouchImageView) vs6_eight.findViewById(R.id.img_three);
            CollageTouchImageView img_four = (CollageTouchImageView) vs6_eight.findViewById(R.id.img_four);
            CollageTouchImageView img_five = (CollageTouchImageView) vs6_eight.findViewById(R.id.img_five);
            CollageTouchImageView img_six = (CollageTouchImageView) vs6_eight.findViewById(R.id.img_six);

            img_one.setImageBitmap(bm_1);
            img_two.setImageBitmap(bm_2);
            img_three.setImageBitmap(bm_3);
            img_four.setImageBitmap(bm_4);
            img_five.setImageBitmap(bm_5);
            img_six.setImageBitmap(bm_6);
        }

    }

    /**
     * Template nine for each count, using the vsN_nine containers.
     */
    private void Collage_Nine(int int_num, Bitmap bm_1, Bitmap bm_2, Bitmap bm_3, Bitmap bm_4, Bitmap bm_5, Bitmap bm_6) {

        if (int_num == 1) {

        } else if (int_num == 2) {

        } else if (int_num == 3) {
            vs3_nine.setVisibility(View.VISIBLE);
            ll_main = (LinearLayout) vs3_nine.findViewById(R.id.ll_main);
            ll_main.setBackgroundResource(R.color.colorWhite);
            CollageTouchImageView img_one = (CollageTouchImageView) vs3_nine.findViewById(R.id.img_one);
            CollageTouchImageView img_two = (CollageTouchImageView) vs3_nine.findViewById(R.id.img_two);
            CollageTouchImageView img_three = (CollageTouchImageView) vs3_nine.findViewById(R.id.img_three);

            img_one.setImageBitmap(bm_1);
            img_two.setImageBitmap(bm_2);
            img_three.setImageBitmap(bm_3);
        } else if (int_num == 4) {
            vs4_nine.setVisibility(View.VISIBLE);
            ll_main = (LinearLayout) vs4_nine.findViewById(R.id.ll_main);
            ll_main.setBackgroundResource(R.color.colorWhite);
            CollageTouchImageView img_one = (CollageTouchImageView) vs4_nine.findViewById(R.id.img_one);
            CollageTouchImageView img_two = (CollageTouchImageView) vs4_nine.findViewById(R.id.img_two);
            CollageTouchImageView img_three = (CollageTouchImageView) vs4_nine.findViewById(R.id.img_three);
            CollageTouchImageView img_four = (CollageTouchImageView) vs4_nine.findViewById(R.id.img_four);

            img_one.setImageBitmap(bm_1);
            img_two.setImageBitmap(bm_2);
            img_three.setImageBitmap(bm_3);
            img_four.setImageBitmap(bm_4);
        } else if (int_num == 5) {
            vs5_nine.setVisibility(View.VISIBLE);
            ll_main = (LinearLayout) vs5_nine.findViewById(R.id.ll_main);
            ll_main.setBackgroundResource(R.color.colorWhite);
            CollageTouchImageView img_one = (CollageTouchImageView) vs5_nine.findViewById(R.id.img_one);
            CollageTouchImageView img_two = (CollageTouchImageView) vs5_nine.findViewById(R.id.img_two);
            CollageTouchImageView img_three = (CollageTouchImageView) vs5_nine.findViewById(R.id.img_three);
            CollageTouchImageView img_four = (CollageTouchImageView) vs5_nine.findViewById(R.id.img_four);
            CollageTouchImageView img_five = (CollageTouchImageView) vs5_nine.findViewById(R.id.img_five);

            img_one.setImageBitmap(bm_1);
            img_two.setImageBitmap(bm_2);
            img_three.setImageBitmap(bm_3);
            img_four.setImageBitmap(bm_4);
            img_five.setImageBitmap(bm_5);
        } else if (int_num >= 6) {
            vs6_nine.setVisibility(View.VISIBLE);
            ll_main = (LinearLayout) vs6_nine.findViewById(R.id.ll_main);
            ll_main.setBackgroundResource(R.color.colorWhite);
            CollageTouchImageView img_one = (CollageTouchImageView) vs6_nine.findViewById(R.id.img_one);
            CollageTouchImageView img_two = (CollageTouchImageView) vs6_nine.findViewById(R.id.img_two);
            CollageTouchImageView img_three = (CollageTouchImageView) vs6_nine.findViewById(R.id.img_three);
            CollageTouchImageView img_four = (CollageTouchImageView) vs6_nine.findViewById(R.id.img_four);
            CollageTouchImageView img_five = (CollageTouchImageView) vs6_nine.findViewById(R.id.img_five);
            CollageTouchImageView img_six = (CollageTouchImageView) vs6_nine.findViewById(R.id.img_six);

            img_one.setImageBitmap(bm_1);
            img_two.setImageBitmap(bm_2);
            img_three.setImageBitmap(bm_3);
            img_four.setImageBitmap(bm_4);
            img_five.setImageBitmap(bm_5);
            img_six.setImageBitmap(bm_6);
        }

    }

    /**
     * Template ten for each count, using the vsN_ten containers.
     */
    private void Collage_Ten(int int_num, Bitmap bm_1, Bitmap bm_2, Bitmap bm_3, Bitmap bm_4, Bitmap bm_5, Bitmap bm_6) {

        if (int_num == 1) {

        } else if (int_num == 2) {

        } else if (int_num == 3) {
            vs3_ten.setVisibility(View.VISIBLE);
            ll_main = (LinearLayout) vs3_ten.findViewById(R.id.ll_main);
            ll_main.setBackgroundResource(R.color.colorWhite);
            CollageTouchImageView img_one = (CollageTouchImageView) vs3_ten.findViewById(R.id.img_one);
            CollageTouchImageView img_two = (CollageTouchImageView) vs3_ten.findViewById(R.id.img_two);
            CollageTouchImageView img_three = (CollageTouchImageView) vs3_ten.findViewById(R.id.img_three);

            img_one.setImageBitmap(bm_1);
            img_two.setImageBitmap(bm_2);
            img_three.setImageBitmap(bm_3);
        } else if (int_num == 4) {
            vs4_ten.setVisibility(View.VISIBLE);
            ll_main = (LinearLayout) vs4_ten.findViewById(R.id.ll_main);
            ll_main.setBackgroundResource(R.color.colorWhite);
            CollageTouchImageView img_one = (CollageTouchImageView) vs4_ten.findViewById(R.id.img_one);
            CollageTouchImageView img_two = (CollageTouchImageView) vs4_ten.findViewById(R.id.img_two);
            CollageTouchImageView img_three = (CollageTouchImageView) vs4_ten.findViewById(R.id.img_three);
            CollageTouchImageView img_four = (CollageTouchImageView) vs4_ten.findViewById(R.id.img_four);

            img_one.setImageBitmap(bm_1);
            img_two.setImageBitmap(bm_2);
            img_three.setImageBitmap(bm_3);
            img_four.setImageBitmap(bm_4);
        } else if (int_num == 5) {
            vs5_ten.setVisibility(View.VISIBLE);
            ll_main = (LinearLayout) vs5_ten.findViewById(R.id.ll_main);
            ll_main.setBackgroundResource(R.color.colorWhite);
            CollageTouchImageView img_one = (CollageTouchImageView) vs5_ten.findViewById(R.id.img_one);
            CollageTouchImageView img_two = (CollageTouchImageView) vs5_ten.findViewById(R.id.img_two);
            CollageTouchImageView img_three = (CollageTouchImageView) vs5_ten.findViewById(R.id.img_three);
            CollageTouchImageView img_four = (CollageTouchImageView) vs5_ten.findViewById(R.id.img_four);
            CollageTouchImageView img_five = (CollageTouchImageView) vs5_ten.findViewById(R.id.img_five);

            img_one.setImageBitmap(bm_1);
            img_two.setImageBitmap(bm_2);
            img_three.setImageBitmap(bm_3);
            img_four.setImageBitmap(bm_4);
            img_five.setImageBitmap(bm_5);
        } else if (int_num >= 6) {
            vs6_ten.setVisibility(View.VISIBLE);
            ll_main = (LinearLayout) vs6_ten.findViewById(R.id.ll_main);
            ll_main.setBackgroundResource(R.color.colorWhite);
            CollageTouchImageView img_one = (CollageTouchImageView) vs6_ten.findViewById(R.id.img_one);
            CollageTouchImageView img_two = (CollageTouchImageView) vs6_ten.findViewById(R.id.img_two);
            CollageTouchImageView img_three = (CollageTouchImageView) vs6_ten.findViewById(R.id.img_three);
            CollageTouchImageView img_four = (CollageTouchImageView) vs6_ten.findViewById(R.id.img_four);
            CollageTouchImageView img_five = (CollageTouchImageView) vs6_ten.findViewById(R.id.img_five);
            CollageTouchImageView img_six = (CollageTouchImageView) vs6_ten.findViewById(R.id.img_six);

            img_one.setImageBitmap(bm_1);
            img_two.setImageBitmap(bm_2);
            img_three.setImageBitmap(bm_3);
            img_four.setImageBitmap(bm_4);
            img_five.setImageBitmap(bm_5);
            img_six.setImageBitmap(bm_6);
        }

    }

    /**
     * Captures the collagebox view through its drawing cache and hands the result to saveBitmap.
     * It is called only from doInBackground of saves and shares. The three sleeps (500 + 1000 +
     * 1000 ms, 2.5 s in all) hold that worker thread while the progress dialog is on screen. The
     * view belongs to the UI thread, so the capture runs there while the worker waits for it.
     */
    void getScreenSnapShot() {
        // Captures the whole collagebox, so the visible template, the shown sticker overlays and
        // the text overlay all end up in the image, presumably as children of that view. Disabled
        // stickers are still drawn, because disabling does not hide them.
        final View content = findViewById(R.id.collagebox);
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // A FutureTask serves two roles: runOnUiThread accepts it as a Runnable, and get returns
        // the captured bitmap to this worker thread.
        FutureTask<Bitmap> capture = new FutureTask<Bitmap>(new Callable<Bitmap>() {
            @Override
            public Bitmap call() {
                // Enabling comes first, since buildDrawingCache and getDrawingCache depend on the
                // cache being switched on.
                content.setDrawingCacheEnabled(true);
                content.buildDrawingCache(true);
                // A copy, since destroyDrawingCache below releases the cache's own bitmap.
                Bitmap myBitmap = content.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
                // Switched off and destroyed, so the next save or share builds a new cache from
                // the collage as it looks then, instead of reusing this capture.
                content.setDrawingCacheEnabled(false);
                content.destroyDrawingCache();
                return myBitmap;
            }
        });
        // Posts the capture to the UI thread's queue. Since this method runs on the worker, the
        // capture never runs inline here.
        runOnUiThread(capture);
        Bitmap myBitmap = null;
        try {
            // Blocks the worker until the UI thread has run the capture. If the capture throws,
            // the exception is printed and myBitmap stays null.
            myBitmap = capture.get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // The file write also happens on the worker thread, so the JPEG compression does not block
        // the UI thread.
        saveBitmap(myBitmap);
    }

    /**
     * Writes the bitmap as a JPEG to the FilterCam folder under the public Pictures directory,
     * named IMG_ plus a timestamp. It then asks the media scanner to index the file and records
     * its Uri in contentUri. On a failed write it sets contentUri to null and returns before the
     * broadcast. It is called on the worker thread of saves and shares.
     */
    public void saveBitmap(Bitmap bitmap) {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), IMAGE_DIRECTORY_NAME);
        if (!mediaStorageDir.exists()) {
            // A failed mkdirs is only logged. The FileOutputStream below then fails, the exception
            // is caught, and nothing is scanned or shared.
            if (!mediaStorageDir.mkdirs()) {
                Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create " + IMAGE_DIRECTORY_NAME + " directory");
            }
        }
        // The timestamp has one-second resolution: a four-digit year, two-digit month and day, an
        // underscore, then hours, minutes and seconds. Two saves in the same second produce the
        // same path, and the second write replaces the first file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String filepath = mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg";
        File imagePath = new File(filepath);
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(imagePath);
            // Quality 100 is the highest JPEG setting. JPEG stores no alpha channel, so
            // transparent areas of the captured view are flattened in the file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            // Either failure sets contentUri to null and returns without a user message. The share
            // task then skips the chooser, and a save task simply ends.
            contentUri = null;
            return;
        } catch (IOException e) {
            contentUri = null;
            return;
        }
        // Reached only when the write above succeeded, so contentUri holds the file just written.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(filepath);
        contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        // ACTION_MEDIA_SCANNER_SCAN_FILE asks the media scanner to index the new file, so it
        // appears in gallery apps without waiting for a later scan.
        sendBroadcast(mediaScanIntent);
    }

    /**
     * The picker always opens at blue, not at the current int_color. onOk stores the chosen colour
     * in int_color, which get_bitmap uses, and tints the edit field so the user sees the colour
     * before Done; onCancel changes nothing. The field is passed in because it lives in the
     * dialog, not in an activity field.
     */
    public void colorpicker(final EditText ed) {
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(CollageActivity.this, Color.BLUE, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                int_color = color;
                ed.setTextColor(int_color);
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Each template branch hides the current group, shows template k for the same photo count
        // and highlights button k. Because SelectButtonBG also clears the thumbnails, only one
        // item across both strips is ever highlighted.
        if(v==btn_one){
            ResetCollage(int_photo_size);
            Collage_One(int_photo_size, bm_one, bm_two, bm_three, bm_four, bm_five, bm_six);
            SelectButtonBG(v);
        }else if(v==btn_two){
            ResetCollage(int_photo_size);
            Collage_Two(int_photo_size, bm_one, bm_two, bm_three, bm_four, bm_five, bm_six);
            SelectButtonBG(v);
        }else if(v==btn_three){
            ResetCollage(int_photo_size);
            Collage_Three(int_photo_size, bm_one, bm_two, bm_three, bm_four, bm_five, bm_six);
            SelectButtonBG(v);
        }else if(v==btn_four){
            ResetCollage(int_photo_size);
            Collage_Four(int_photo_size, bm_one, bm_two, bm_three, bm_four, bm_five, bm_six);
            SelectButtonBG(v);
        }else if(v==btn_five){
            ResetCollage(int_photo_size);
            Collage_Five(int_photo_size, bm_one, bm_two, bm_three, bm_four, bm_five, bm_six);
            SelectButtonBG(v);
        }else if(v==btn_six){
            ResetCollage(int_photo_size);
            Collage_Six(int_photo_size, bm_one, bm_two, bm_three, bm_four, bm_five, bm_six);
            SelectButtonBG(v);
        }else if(v==btn_seven){
            ResetCollage(int_photo_size);
            Collage_Seven(int_photo_size, bm_one, bm_two, bm_three, bm_four, bm_five, bm_six);
            SelectButtonBG(v);
        }else if(v==btn_eight){
            ResetCollage(int_photo_size);
            Collage_Eight(int_photo_size, bm_one, bm_two, bm_three, bm_four, bm_five, bm_six);
            SelectButtonBG(v);
        }else if(v==btn_nine){
            ResetCollage(int_photo_size);
            Collage_Nine(int_photo_size, bm_one, bm_two, bm_three, bm_four, bm_five, bm_six);
            SelectButtonBG(v);
        }else if(v==btn_ten){
            ResetCollage(int_photo_size);
            Collage_Ten(int_photo_size, bm_one, bm_two, bm_three, bm_four, bm_five, bm_six);
            SelectButtonBG(v);
        }else if(v==btn_share){
            shares share = new shares();
            share.execute("");
            SelectBG(v);
        }else if(v==btn_layout){
            ll_stickers.setVisibility(View.GONE);
            ll_collage.setVisibility(View.VISIBLE);
            img_control_text.setEnabled(false);
            img_control_text.setClickable(false);
            emoticons_disable_enable(false);
            MenuTool(int_photo_size);
            SelectBG(v);
        }else if(v==btn_stickers){
            img_control_text.setEnabled(false);
            img_control_text.setClickable(false);
            ll_stickers.setVisibility(View.VISIBLE);
            ll_collage.setVisibility(View.GONE);
            emoticons_disable_enable(true);
            show_emoticons();
            SelectBG(v);
        }else if(v==btn_save){
            if (UnityAds.isReady(incentivizedPlacementId)) {
                UnityAds.show(this, incentivizedPlacementId);
            }else {
                saves ws = new saves();
                ws.execute("");
            }
            SelectBG(v);
        }else if(v==btn_text){
            img_control_text.setEnabled(true);
            img_control_text.setClickable(true);
            emoticons_disable_enable(false);
            ll_stickers.setVisibility(View.GONE);
            ll_collage.setVisibility(View.GONE);
            dialog_Text();
            SelectBG(v);
        }else if(v==img_em_1){
            images_visibility(1);
            SelectButtonBG(v);
        }else if(v==img_em_2){
            images_visibility(2);
            SelectButtonBG(v);
        }else if(v==img_em_3){
            images_visibility(3);
            SelectButtonBG(v);
        }else if(v==img_em_4){
            images_visibility(4);
            SelectButtonBG(v);
        }else if(v==img_em_5){
            images_visibility(5);
            SelectButtonBG(v);
        }else if(v==img_em_6){
            images_visibility(6);
            SelectButtonBG(v);
        }else if(v==img_em_7){
            images_visibility(7);
            SelectButtonBG(v);
        }else if(v==img_em_8){
            images_visibility(8);
            SelectButtonBG(v);
        }else if(v==img_em_9){
            images_visibility(9);
            SelectButtonBG(v);
        }else if(v==img_em_10){
            images_visibility(10);
            SelectButtonBG(v);
        }else if(v==img_em_11){
            images_visibility(11);
            SelectButtonBG(v);
        }else if(v==img_em_12){
            images_visibility(12);
            SelectButtonBG(v);
        }else if(v==img_em_13){
            images_visibility(13);
            SelectButtonBG(v);
        }else if(v==img_em_14){
            images_visibility(14);
            SelectButtonBG(v);
        }else if(v==img_em_15){
            images_visibility(15);
            SelectButtonBG(v);
        }else if(v==img_em_16){
            images_visibility(16);
            SelectButtonBG(v);
        }else if(v==img_em_17){
            images_visibility(17);
            SelectButtonBG(v);
        }else if(v==img_em_18){
            images_visibility(18);
            SelectButtonBG(v);
        }else if(v==img_em_19){
            images_visibility(19);
            SelectButtonBG(v);
        }else if(v==img_em_20){
            images_visibility(20);
            SelectButtonBG(v);
        }
    }

    /**
     * Clears the backgrounds of the five bottom-bar buttons and marks v with tselect. Every shown
     * caller passes one of those five, so exactly one bottom button is highlighted afterwards.
     */
    private void SelectBG(View v){
        btn_stickers.setBackgroundResource(0);
        btn_text.setBackgroundResource(0);
        btn_save.setBackgroundResource(0);
        btn_share.setBackgroundResource(0);
        btn_layout.setBackgroundResource(0);
        v.setBackgroundResource(R.drawable.tselect);
    }

    /**
     * Clears the ten template buttons to no background and the twenty thumbnails to unselect, then
     * marks v with tselect. Shared by template and thumbnail taps, so it also overrides whatever
     * select_emo_bg chose just before.
     */
    private void SelectButtonBG(View v){
        btn_one.setBackgroundResource(0);
        btn_two.setBackgroundResource(0);
        btn_three.setBackgroundResource(0);
        btn_four.setBackgroundResource(0);
        btn_five.setBackgroundResource(0);
        btn_six.setBackgroundResource(0);
        btn_seven.setBackgroundResource(0);
        btn_eight.setBackgroundResource(0);
        btn_nine.setBackgroundResource(0);
        btn_ten.setBackgroundResource(0);
        img_em_1.setBackgroundResource(R.drawable.unselect);
        img_em_2.setBackgroundResource(R.drawable.unselect);
        img_em_3.setBackgroundResource(R.drawable.unselect);
        img_em_4.setBackgroundResource(R.drawable.unselect);
        img_em_5.setBackgroundResource(R.drawable.unselect);
        img_em_6.setBackgroundResource(R.drawable.unselect);
        img_em_7.setBackgroundResource(R.drawable.unselect);
        img_em_8.setBackgroundResource(R.drawable.unselect);
        img_em_9.setBackgroundResource(R.drawable.unselect);
        img_em_10.setBackgroundResource(R.drawable.unselect);
        img_em_11.setBackgroundResource(R.drawable.unselect);
        img_em_12.setBackgroundResource(R.drawable.unselect);
        img_em_13.setBackgroundResource(R.drawable.unselect);
        img_em_14.setBackgroundResource(R.drawable.unselect);
        img_em_15.setBackgroundResource(R.drawable.unselect);
        img_em_16.setBackgroundResource(R.drawable.unselect);
        img_em_17.setBackgroundResource(R.drawable.unselect);
        img_em_18.setBackgroundResource(R.drawable.unselect);
        img_em_19.setBackgroundResource(R.drawable.unselect);
        img_em_20.setBackgroundResource(R.drawable.unselect);
        v.setBackgroundResource(R.drawable.tselect);
    }

    /**
     * Save flow: onPreExecute and onPostExecute run on the UI thread and doInBackground on a
     * worker. The boolean result is always true and is not read, so a failed write looks the same
     * as a successful one here.
     */
    private class saves extends AsyncTask<String, Void, Boolean> {
        protected void onPreExecute() {
            // The isShowing check avoids showing the shared dialog a second time when another task
            // has already shown it.
            if (!progress_dialog.isShowing()) {
                displayLoading();
            }
        }

        protected Boolean doInBackground(String... args) {
            getScreenSnapShot();
            return true;
        }

        protected void onPostExecute(Boolean result) {
            hideLoading();
            // After the dialog is gone, an interstitial is shown if one has loaded. The new file
            // is already written at this point.
            load_ads();
        }
    }

    /**
     * Share flow: the same capture as saves, but after it finishes the file is offered through a
     * chooser instead of showing an interstitial.
     */
    private class shares extends AsyncTask<String, Void, Boolean> {
        protected void onPreExecute() {
            if (!progress_dialog.isShowing()) {
                displayLoading();
            }
        }

        protected Boolean doInBackground(String... args) {
            getScreenSnapShot();
            return true;
        }

        protected void onPostExecute(Boolean result) {
            hideLoading();
            // saveBitmap sets contentUri to the file that it wrote, or to null when the write
            // failed.
            if(contentUri!=null) {
                // ACTION_SEND with the file Uri in EXTRA_STREAM and a JPEG MIME type.
                // createChooser makes the system list the apps that accept it under the title
                // Share.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpeg");
                intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                startActivity(Intent.createChooser(intent, "Share"));
            }
        }
    }

    private void displayLoading() {
        progress_dialog.show();
    }

    /**
     * Any exception from dismiss is ignored. This keeps onPostExecute from failing when a task
     * finishes after the dialog's window has gone away.
     */
    private void hideLoading() {
        try {
            progress_dialog.dismiss();
        } catch (Exception ex) {
        }
    }

    /**
     * UnityAds callbacks are handled on the UI thread through Utilities.runOnUiThread. This keeps
     * the write to incentivizedPlacementId on the same thread as btn_save's read, and lets
     * AsyncTask.execute be called from the UI thread.
     */
    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(final String zoneId) {
            Utilities.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the three listed placement ids fall through to the assignment; any
                    // other id returns early. When several become ready, the last one reported
                    // wins.
                    switch (zoneId) {
                        case "rewardedVideo":
                            break;
                        case "incentivizedZone":
                            break;
                        case "rewardedVideoZone":
                            break;
                        default:
                            return;}

                    incentivizedPlacementId = zoneId;}
            });}

        /**
         * No action when an ad starts. The save waits for onUnityAdsFinish.
         */
        @Override
        public void onUnityAdsStart(String zoneId) {
        }

        @Override
        public void onUnityAdsFinish(String zoneId, final UnityAds.FinishState result) {
            // Once the ad finishes, a new saves task is started on the UI thread, so the capture
            // is taken after the ad has left the screen.
            Utilities.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (UnityAds.FinishState.COMPLETED != null) {
                        saves ws = new saves();
                        ws.execute("");
                    }
                }
            });
        }

        /**
         * Errors are ignored, so a failing ad starts no save from this listener. The user can tap
         * save again, and the direct path is used whenever the placement is not ready.
         */
        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        }
    }

    /**
     * Opens a full-screen dialog for entering and styling the overlay text. All state lives in
     * activity fields (text, int_color, int_bold, int_italic, int_underline and s_typeface), so
     * reopening the dialog restores the last text and style. It is not cancelable and closes only
     * through Done.
     */
    private void dialog_Text(){
        // The fullscreen translucent theme plus a semi-transparent background keeps the collage
        // visible behind the text editor.
        final Dialog builder = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.black_smi_trans)));
        builder.setContentView(R.layout.text_layout);

        final ImageView btn_color= (ImageView) builder.findViewById(R.id.btn_color);
        final ImageView btn_bold= (ImageView) builder.findViewById(R.id.btn_bold);
        final ImageView btn_italic= (ImageView) builder.findViewById(R.id.btn_italic);
        final ImageView btn_underline= (ImageView) builder.findViewById(R.id.btn_underline);
        final ImageView btn_done= (ImageView) builder.findViewById(R.id.btn_done);

        final Button btn_1 = (Button) builder.findViewById(R.id.style_btn1);
        final Button btn_2 = (Button) builder.findViewById(R.id.style_btn2);
        final Button btn_3 = (Button) builder.findViewById(R.id.style_btn3);
        final Button btn_4 = (Button) builder.findViewById(R.id.style_btn4);
        final Button btn_5 = (Button) builder.findViewById(R.id.style_btn5);
        final Button btn_6 = (Button) builder.findViewById(R.id.style_btn6);
        final Button btn_7 = (Button) builder.findViewById(R.id.style_btn7);
        final Button btn_8 = (Button) builder.findViewById(R.id.style_btn8);
        final Button btn_9 = (Button) builder.findViewById(R.id.style_btn9);
        final Button btn_10 = (Button) builder.findViewById(R.id.style_btn10);
        final Button btn_11 = (Button) builder.findViewById(R.id.style_btn11);
        final Button btn_12 = (Button) builder.findViewById(R.id.style_btn12);
        final Button btn_13 = (Button) builder.findViewById(R.id.style_btn13);
        final Button btn_14 = (Button) builder.findViewById(R.id.style_btn14);
        final Button btn_15 = (Button) builder.findViewById(R.id.style_btn15);
        final Button btn_16 = (Button) builder.findViewById(R.id.style_btn16);
        final Button btn_17 = (Button) builder.findViewById(R.id.style_btn17);
        final Button btn_18 = (Button) builder.findViewById(R.id.style_btn18);
        final Button btn_19 = (Button) builder.findViewById(R.id.style_btn19);
        final Button btn_20 = (Button) builder.findViewById(R.id.style_btn20);

        // All twenty fonts are loaded from assets each time the dialog opens, creating new
        // Typeface objects. s_typeface keeps the object from whichever opening the font was chosen
        // in.
        final Typeface font1 = Typeface.createFromAsset(getAssets(),"fonts/f1.ttf");
        final Typeface font2 = Typeface.createFromAsset(getAssets(),"fonts/f2.otf");
        final Typeface font3 = Typeface.createFromAsset(getAssets(),"fonts/f3.ttf");
        final Typeface font4 = Typeface.createFromAsset(getAssets(),"fonts/f4.ttf");
        final Typeface font5 = Typeface.createFromAsset(getAssets(),"fonts/f5.otf");
        final Typeface font6 = Typeface.createFromAsset(getAssets(),"fonts/f6.ttf");
        final Typeface font7 = Typeface.createFromAsset(getAssets(),"fonts/f7.ttf");
        final Typeface font8 = Typeface.createFromAsset(getAssets(),"fonts/f8.ttf");
        final Typeface font9 = Typeface.createFromAsset(getAssets(),"fonts/f9.ttf");
        final Typeface font10 = Typeface.createFromAsset(getAssets(),"fonts/f10.otf");
        final Typeface font11 = Typeface.createFromAsset(getAssets(),"fonts/f11.otf");
        final Typeface font12 = Typeface.createFromAsset(getAssets(),"fonts/f12.otf");
        final Typeface font13 = Typeface.createFromAsset(getAssets(),"fonts/f13.ttf");
        final Typeface font14 = Typeface.createFromAsset(getAssets(),"fonts/f14.otf");
        final Typeface font15 = Typeface.createFromAsset(getAssets(),"fonts/f15.otf");
        final Typeface font16 = Typeface.createFromAsset(getAssets(),"fonts/f16.ttf");
        final Typeface font17 = Typeface.createFromAsset(getAssets(),"fonts/f17.ttf");
        final Typeface font18 = Typeface.createFromAsset(getAssets(),"fonts/f18.ttf");
        final Typeface font19 = Typeface.createFromAsset(getAssets(),"fonts/f19.otf");
        final Typeface font20 = Typeface.createFromAsset(getAssets(),"fonts/f20.otf");

        // Each font button shows its label in its own font, as a preview of the choice.
        btn_1.setTypeface(font1);
        btn_2.setTypeface(font2);
        btn_3.setTypeface(font3);
        btn_4.setTypeface(font4);
        btn_5.setTypeface(font5);
        btn_6.setTypeface(font6);
        btn_7.setTypeface(font7);
        btn_8.setTypeface(font8);
        btn_9.setTypeface(font9);
        btn_10.setTypeface(font10);
        btn_11.setTypeface(font11);
        btn_12.setTypeface(font12);
        btn_13.setTypeface(font13);
        btn_14.setTypeface(font14);
        btn_15.setTypeface(font15);
        btn_16.setTypeface(font16);
        btn_17.setTypeface(font17);
        btn_18.setTypeface(font18);
        btn_19.setTypeface(font19);
        btn_20.setTypeface(font20);

        // The field gets a transparent background, so the text appears directly over the dimmed
        // collage.
        final EditText ed_text_main = (EditText) builder.findViewById(R.id.et_field);
        ed_text_main.setBackgroundColor(Color.TRANSPARENT);

        // Restores the last confirmed text together with its colour, bold/italic combination and
        // underline. If no font was ever chosen, s_typeface is null and the platform's default
        // family is used. On the first opening the field starts in font1, and its colour comes
        // from the layout file.
        if(text!=null){
            ed_text_main.setText(text);
            ed_text_main.setTextColor(int_color);
            if(int_bold==1 && int_italic==1) {
                ed_text_main.setTypeface(s_typeface, Typeface.BOLD_ITALIC);
            }else if(int_bold==1) {
                ed_text_main.setTypeface(s_typeface, Typeface.BOLD);
            }else if(int_italic==1) {
                ed_text_main.setTypeface(s_typeface, Typeface.ITALIC);
            }else {
                ed_text_main.setTypeface(s_typeface);
            }
            if(int_underline==1) {
                ed_text_main.setPaintFlags(ed_text_main.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }
        }else {
            ed_text_main.setTypeface(font1);
        }

        builder.setCancelable(false);
        builder.show();

        // Highlights the colour button among the four style buttons and opens the picker targeting
        // this field.
        btn_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetBG(btn_color, btn_bold, btn_italic, btn_underline, v);

                colorpicker(ed_text_main);
            }
        });

        // Flips int_bold between 0 and 1 and reapplies the typeface with the combined style,
        // keeping italic if int_italic is 1. With no font chosen yet, it passes null, which means
        // the default family.
        btn_bold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetBG(btn_color, btn_bold, btn_italic, btn_underline, v);

                    if (int_bold == 0) {
                        int_bold = 1;

                        if (s_typeface != null) {
                            if (int_italic == 1) {
                                ed_text_main.setTypeface(s_typeface, Typeface.BOLD_ITALIC);
                            } else {
                                ed_text_main.setTypeface(s_typeface, Typeface.BOLD);
                            }
                        } else {
                            if (int_italic == 1) {
                                ed_text_main.setTypeface(null, Typeface.BOLD_ITALIC);
                            } else {
                                ed_text_main.setTypeface(null, Typeface.BOLD);
                            }
                        }
                    } else if (int_bold == 1) {
                        int_bold = 0;

                        if (s_typeface != null) {
                            if (int_italic == 1) {
                                ed_text_main.setTypeface(s_typeface, Typeface.ITALIC);
                            } else {
                                ed_text_main.setTypeface(s_typeface, Typeface.NORMAL);
                            }
                        } else {
                            if (int_italic == 1) {
                                ed_text_main.setTypeface(null, Typeface.ITALIC);
                            } else {
                                ed_text_main.setTypeface(null, Typeface.NORMAL);
                            }
                        }
                    }
            }
        });

        // Same toggle as bold, but for int_italic. When italic is turned off with no font chosen,
        // font1 is applied instead of null, so the field shows font1 even though s_typeface is
        // still null and get_bitmap will not use font1.
        btn_italic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetBG(btn_color, btn_bold, btn_italic, btn_underline, v);

                    if (int_italic == 0) {
                        int_italic = 1;

                        if (s_typeface != null) {
                            if (int_bold == 1) {
                                ed_text_main.setTypeface(s_typeface, Typeface.BOLD_ITALIC);
                            } else {
                                ed_text_main.setTypeface(s_typeface, Typeface.ITALIC);
                            }
                        } else {
                            if (int_bold == 1) {
                                ed_text_main.setTypeface(null, Typeface.BOLD_ITALIC);
                            } else {
                                ed_text_main.setTypeface(null, Typeface.ITALIC);
                            }
                        }

                    } else if (int_italic == 1) {
                        int_italic = 0;
                        if (s_typeface != null) {
                            if (int_bold == 1) {
                                ed_text_main.setTypeface(s_typeface, Typeface.BOLD);
                            } else {
                                ed_text_main.setTypeface(s_typeface, Typeface.NORMAL);
                            }
                        } else {
                            if (int_bold == 1) {
                                ed_text_main.setTypeface(font1, Typeface.BOLD);
                            } else {
                                ed_text_main.setTypeface(font1, Typeface.NORMAL);
                            }
                        }
                }
            }
        });

        // Flips int_underline between 0 and 1. Turning underline on adds the flag to the current
        // paint flags, and turning it off removes only that flag.
        btn_underline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetBG(btn_color, btn_bold, btn_italic, btn_underline, v);
                    if (int_underline == 0) {
                        int_underline = 1;
                        ed_text_main.setPaintFlags(ed_text_main.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    } else if (int_underline == 1) {
                        int_underline = 0;
                        ed_text_main.setPaintFlags(ed_text_main.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                    }
            }
        });

        // Each font button highlights itself among the twenty, applies its font with the current
        // bold and italic combination, and records it in s_typeface. Example: with int_bold 1 and
        // int_italic 0, tapping font 3 applies font3 in BOLD. Underline is left untouched, since
        // it is a paint flag rather than a typeface style.
        btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetBtnBG(btn_1, btn_2, btn_3, btn_4, btn_5, btn_6, btn_7, btn_8, btn_9, btn_10, btn_11, btn_12, btn_13, btn_14, btn_15, btn_16, btn_17, btn_18, btn_19, btn_20, v);

                if(int_bold==1 && int_italic==1) {
                    ed_text_main.setTypeface(font1, Typeface.BOLD_ITALIC);
                }else if(int_bold==1) {
                    ed_text_main.setTypeface(font1, Typeface.BOLD);
                }else if(int_italic==1) {
                    ed_text_main.setTypeface(font1, Typeface.ITALIC);
                }else {
                    ed_text_main.setTypeface(font1);
                }

                // Recorded so that get_bitmap, the bold and italic toggles, and the next opening
                // of the dialog all use this font.
                s_typeface = font1;
            }
        });

        // Same handling as the first font button, for font2.
        btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetBtnBG(btn_1, btn_2, btn_3, btn_4, btn_5, btn_6, btn_7, btn_8, btn_9, btn_10, btn_11, btn_12, btn_13, btn_14, btn_15, btn_16, btn_17, btn_18, btn_19, btn_20, v);

                if(int_bold==1 && int_italic==1) {
                    ed_text_main.setTypeface(font2, Typeface.BOLD_ITALIC);
                }else if(int_bold==1) {
                    ed_text_main.setTypeface(font2, Typeface.BOLD);
                }else if(int_italic==1) {
                    ed_text_main.setTypeface(font2, Typeface.ITALIC);
                }else {
                    ed_text_main.setTypeface(font2);
                }

                s_typeface = font2;
            }
        });

        // Same handling for font3.
        btn_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetBtnBG(btn_1, btn_2, btn_3, btn_4, btn_5, btn_6, btn_7, btn_8, btn_9, btn_10, btn_11, btn_12, btn_13, btn_14, btn_15, btn_16, btn_17, btn_18, btn_19, btn_20, v);

                if(int_bold==1 && int_italic==1) {
                    ed_text_main.setTypeface(font3, Typeface.BOLD_ITALIC);
                }else if(int_bold==1) {
                    ed_text_main.setTypeface(font3, Typeface.BOLD);
                }else if(int_italic==1) {
                    ed_text_main.setTypeface(font3, Typeface.ITALIC);
                }else {
                    ed_text_main.setTypeface(font3);
                }

                s_typeface = font3;
            }
        });

        // Same handling for font4.
        btn_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetBtnBG(btn_1, btn_2, btn_3, btn_4, btn_5, btn_6, btn_7, btn_8, btn_9, btn_10, btn_11, btn_12, btn_13, btn_14, btn_15, btn_16, btn_17, btn_18, btn_19, btn_20, v);

                if(int_bold==1 && int_italic==1) {
                    ed_text_main.setTypeface(font4, Typeface.BOLD_ITALIC);
                }else if(int_bold==1) {
                    ed_text_main.setTypeface(font4, Typeface.BOLD);
                }else if(int_italic==1) {
                    ed_text_main.setTypeface(font4, Typeface.ITALIC);
                }else {
                    ed_text_main.setTypeface(font4);
                }

                s_typeface = font4;
            }
        });

        // Same handling for font5.
        btn_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetBtnBG(btn_1, btn_2, btn_3, btn_4, btn_5, btn_6, btn_7, btn_8, btn_9, btn_10, btn_11, btn_12, btn_13, btn_14, btn_15, btn_16, btn_17, btn_18, btn_19, btn_20, v);

                if(int_bold==1 && int_italic==1) {
                    ed_text_main.setTypeface(font5, Typeface.BOLD_ITALIC);
                }else if(int_bold==1) {
                    ed_text_main.setTypeface(font5, Typeface.BOLD);
                }else if(int_italic==1) {
                    ed_text_main.setTypeface(font5, Typeface.ITALIC);
                }else {
                    ed_text_main.setTypeface(font5);
                }

                s_typeface = font5;
            }
        });

        // Same handling for font6.
        btn_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetBtnBG(btn_1, btn_2, btn_3, btn_4, btn_5, btn_6, btn_7, btn_8, btn_9, btn_10, btn_11, btn_12, btn_13, btn_14, btn_15, btn_16, btn_17, btn_18, btn_19, btn_20, v);

                if(int_bold==1 && int_italic==1) {
                    ed_text_main.setTypeface(font6, Typeface.BOLD_ITALIC);
                }else if(int_bold==1) {
                    ed_text_main.setTypeface(font6, Typeface.BOLD);
                }else if(int_italic==1) {
                    ed_text_main.setTypeface(font6, Typeface.ITALIC);
                }else {
                    ed_text_main.setTypeface(font6);
                }

                s_typeface = font6;
            }
        });

        // Same handling for font7.
        btn_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetBtnBG(btn_1, btn_2, btn_3, btn_4, btn_5, btn_6, btn_7, btn_8, btn_9, btn_10, btn_11, btn_12, btn_13, btn_14, btn_15, btn_16, btn_17, btn_18, btn_19, btn_20, v);

                if(int_bold==1 && int_italic==1) {
                    ed_text_main.setTypeface(font7, Typeface.BOLD_ITALIC);
                }else if(int_bold==1) {
                    ed_text_main.setTypeface(font7, Typeface.BOLD);
                }else if(int_italic==1) {
                    ed_text_main.setTypeface(font7, Typeface.ITALIC);
                }else {
                    ed_text_main.setTypeface(font7);
                }

                s_typeface = font7;
            }
        });

        // Same handling for font8.
        btn_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetBtnBG(btn_1, btn_2, btn_3, btn_4, btn_5, btn_6, btn_7, btn_8, btn_9, btn_10, btn_11, btn_12, btn_13, btn_14, btn_15, btn_16, btn_17, btn_18, btn_19, btn_20, v);

                if(int_bold==1 && int_italic==1) {
                    ed_text_main.setTypeface(font8, Typeface.BOLD_ITALIC);
                }else if(int_bold==1) {
                    ed_text_main.setTypeface(font8, Typeface.BOLD);
                }else if(int_italic==1) {
                    ed_text_main.setTypeface(font8, Typeface.ITALIC);
                }else {
                    ed_text_main.setTypeface(font8);
                }

                s_typeface = font8;
            }
        });

        // Same handling for font9.
        btn_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetBtnBG(btn_1, btn_2, btn_3, btn_4, btn_5, btn_6, btn_7, btn_8, btn_9, btn_10, btn_11, btn_12, btn_13, btn_14, btn_15, btn_16, btn_17, btn_18, btn_19, btn_20, v);

                if(int_bold==1 && int_italic==1) {
                    ed_text_main.setTypeface(font9, Typeface.BOLD_ITALIC);
                }else if(int_bold==1) {
                    ed_text_main.setTypeface(font9, Typeface.BOLD);
                }else if(int_italic==1) {
                    ed_text_main.setTypeface(font9, Typeface.ITALIC);
                }else {
                    ed_text_main.setTypeface(font9);
                }

                s_typeface = font9;
            }
        });

        // Same handling for font10.
        btn_10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetBtnBG(btn_1, btn_2, btn_3, btn_4, btn_5, btn_6, btn_7, btn_8, btn_9, btn_10, btn_11, btn_12, btn_13, btn_14, btn_15, btn_16, btn_17, btn_18, btn_19, btn_20, v);

                if(int_bold==1 && int_italic==1) {
                    ed_text_main.setTypeface(font10, Typeface.BOLD_ITALIC);
                }else if(int_bold==1) {
                    ed_text_main.setTypeface(font10, Typeface.BOLD);
                }else if(int_italic==1) {
                    ed_text_main.setTypeface(font10, Typeface.ITALIC);
                }else {
                    ed_text_main.setTypeface(font10);
                }

                s_typeface = font10;
            }
        });

        // Same handling for font11.
        btn_11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetBtnBG(btn_1, btn_2, btn_3, btn_4, btn_5, btn_6, btn_7, btn_8, btn_9, btn_10, btn_11, btn_12, btn_13, btn_14, btn_15, btn_16, btn_17, btn_18, btn_19, btn_20, v);

                if(int_bold==1 && int_italic==1) {
                    ed_text_main.setTypeface(font11, Typeface.BOLD_ITALIC);
                }else if(int_bold==1) {
                    ed_text_main.setTypeface(font11, Typeface.BOLD);
                }else if(int_italic==1) {
                    ed_text_main.setTypeface(font11, Typeface.ITALIC);
                }else {
                    ed_text_main.setTypeface(font11);
                }

                s_typeface = font11;
            }
        });

        // Same handling for font12.
        btn_12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetBtnBG(btn_1, btn_2, btn_3, btn_4, btn_5, btn_6, btn_7, btn_8, btn_9, btn_10, btn_11, btn_12, btn_13, btn_14, btn_15, btn_16, btn_17, btn_18, btn_19, btn_20, v);

                if(int_bold==1 && int_italic==1) {
                    ed_text_main.setTypeface(font12, Typeface.BOLD_ITALIC);
                }else if(int_bold==1) {
                    ed_text_main.setTypeface(font12, Typeface.BOLD);
                }else if(int_italic==1) {
                    ed_text_main.setTypeface(font12, Typeface.ITALIC);
                }else {
                    ed_text_main.setTypeface(font12);
                }

                s_typeface = font12;
            }
        });

        // Same handling for font13.
        btn_13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetBtnBG(btn_1, btn_2, btn_3, btn_4, btn_5, btn_6, btn_7, btn_8, btn_9, btn_10, btn_11, btn_12, btn_13, btn_14, btn_15, btn_16, btn_17, btn_18, btn_19, btn_20, v);

                if(int_bold==1 && int_italic==1) {
                    ed_text_main.setTypeface(font13, Typeface.BOLD_ITALIC);
                }else if(int_bold==1) {
                    ed_text_main.setTypeface(font13, Typeface.BOLD);
                }else if(int_italic==1) {
                    ed_text_main.setTypeface(font13, Typeface.ITALIC);
                }else {
                    ed_text_main.setTypeface(font13);
                }

                s_typeface = font13;
            }
        });

        // Same handling for font14.
        btn_14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetBtnBG(btn_1, btn_2, btn_3, btn_4, btn_5, btn_6, btn_7, btn_8, btn_9, btn_10, btn_11, btn_12, btn_13, btn_14, btn_15, btn_16, btn_17, btn_18, btn_19, btn_20, v);

                if(int_bold==1 && int_italic==1) {
                    ed_text_main.setTypeface(font14, Typeface.BOLD_ITALIC);
                }else if(int_bold==1) {
                    ed_text_main.setTypeface(font14, Typeface.BOLD);
                }else if(int_italic==1) {
                    ed_text_main.setTypeface(font14, Typeface.ITALIC);
                }else {
                    ed_text_main.setTypeface(font14);
                }

                s_typeface = font14;
            }
        });

        // Same handling for font15.
        btn_15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetBtnBG(btn_1, btn_2, btn_3, btn_4, btn_5, btn_6, btn_7, btn_8, btn_9, btn_10, btn_11, btn_12, btn_13, btn_14, btn_15, btn_16, btn_17, btn_18, btn_19, btn_20, v);

                if(int_bold==1 && int_italic==1) {
                    ed_text_main.setTypeface(font15, Typeface.BOLD_ITALIC);
                }else if(int_bold==1) {
                    ed_text_main.setTypeface(font15, Typeface.BOLD);
                }else if(int_italic==1) {
                    ed_text_main.setTypeface(font15, Typeface.ITALIC);
                }else {
                    ed_text_main.setTypeface(font15);
                }

                s_typeface = font15;
            }
        });

        // Same handling for font16.
        btn_16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetBtnBG(btn_1, btn_2, btn_3, btn_4, btn_5, btn_6, btn_7, btn_8, btn_9, btn_10, btn_11, btn_12, btn_13, btn_14, btn_15, btn_16, btn_17, btn_18, btn_19, btn_20, v);

                if(int_bold==1 && int_italic==1) {
                    ed_text_main.setTypeface(font16, Typeface.BOLD_ITALIC);
                }else if(int_bold==1) {
                    ed_text_main.setTypeface(font16, Typeface.BOLD);
                }else if(int_italic==1) {
                    ed_text_main.setTypeface(font16, Typeface.ITALIC);
                }else {
                    ed_text_main.setTypeface(font16);
                }

                s_typeface = font16;
            }
        });

        // Same handling for font17.
        btn_17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetBtnBG(btn_1, btn_2, btn_3, btn_4, btn_5, btn_6, btn_7, btn_8, btn_9, btn_10, btn_11, btn_12, btn_13, btn_14, btn_15, btn_16, btn_17, btn_18, btn_19, btn_20, v);

                if(int_bold==1 && int_italic==1) {
                    ed_text_main.setTypeface(font17, Typeface.BOLD_ITALIC);
                }else if(int_bold==1) {
                    ed_text_main.setTypeface(font17, Typeface.BOLD);
                }else if(int_italic==1) {
                    ed_text_main.setTypeface(font17, Typeface.ITALIC);
                }else {
                    ed_text_main.setTypeface(font17);
                }

                s_typeface = font17;
            }
        });

        // Same handling for font18.
        btn_18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetBtnBG(btn_1, btn_2, btn_3, btn_4, btn_5, btn_6, btn_7, btn_8, btn_9, btn_10, btn_11, btn_12, btn_13, btn_14, btn_15, btn_16, btn_17, btn_18, btn_19, btn_20, v);

                if(int_bold==1 && int_italic==1) {
                    ed_text_main.setTypeface(font18, Typeface.BOLD_ITALIC);
                }else if(int_bold==1) {
                    ed_text_main.setTypeface(font18, Typeface.BOLD);
                }else if(int_italic==1) {
                    ed_text_main.setTypeface(font18, Typeface.ITALIC);
                }else {
                    ed_text_main.setTypeface(font18);
                }

                s_typeface = font18;
            }
        });

        // Same handling for font19.
        btn_19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetBtnBG(btn_1, btn_2, btn_3, btn_4, btn_5, btn_6, btn_7, btn_8, btn_9, btn_10, btn_11, btn_12, btn_13, btn_14, btn_15, btn_16, btn_17, btn_18, btn_19, btn_20, v);

                if(int_bold==1 && int_italic==1) {
                    ed_text_main.setTypeface(font19, Typeface.BOLD_ITALIC);
                }else if(int_bold==1) {
                    ed_text_main.setTypeface(font19, Typeface.BOLD);
                }else if(int_italic==1) {
                    ed_text_main.setTypeface(font19, Typeface.ITALIC);
                }else {
                    ed_text_main.setTypeface(font19);
                }

                s_typeface = font19;
            }
        });

        // Same handling for font20.
        btn_20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetBtnBG(btn_1, btn_2, btn_3, btn_4, btn_5, btn_6, btn_7, btn_8, btn_9, btn_10, btn_11, btn_12, btn_13, btn_14, btn_15, btn_16, btn_17, btn_18, btn_19, btn_20, v);

                if(int_bold==1 && int_italic==1) {
                    ed_text_main.setTypeface(font20, Typeface.BOLD_ITALIC);
                }else if(int_bold==1) {
                    ed_text_main.setTypeface(font20, Typeface.BOLD);
                }else if(int_italic==1) {
                    ed_text_main.setTypeface(font20, Typeface.ITALIC);
                }else {
                    ed_text_main.setTypeface(font20);
                }

                s_typeface = font20;
            }
        });

        // Closes the dialog and stores the field's text even when it is empty. Only non-empty text
        // is rendered. With empty text, the overlay keeps its previous image, while the next
        // opening restores an empty field.
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                text = ed_text_main.getText().toString();

                if(text.length()!=0) {
                    // Rendering reads the style fields as they are at this moment, so the image
                    // matches what the dialog last showed, apart from the family-based fallback
                    // used when no font was chosen.
                    selected_d = new BitmapDrawable(get_bitmap(text));
                    img_control_text.setImageDrawable(selected_d);
                }
        }
        });
    }

    /**
     * Keeps exactly one of the four style buttons highlighted: it clears all four to transparent,
     * then marks v. The highlight only shows the last button tapped, not the current bold, italic
     * or underline state.
     */
    private void SetBG(ImageView btn_color, ImageView btn_bold, ImageView btn_italic, ImageView btn_underline, View v){
        btn_color.setBackgroundResource(R.color.transparent);
        btn_bold.setBackgroundResource(R.color.transparent);
        btn_italic.setBackgroundResource(R.color.transparent);
        btn_underline.setBackgroundResource(R.color.transparent);
        v.setBackgroundResource(R.drawable.tselect);
    }

    /**
     * Keeps exactly one of the twenty font buttons highlighted: it resets all of them to unselect,
     * then marks v with tselect.
     */
    private void SetBtnBG(Button btn_1, Button btn_2, Button btn_3, Button btn_4, Button btn_5, Button btn_6, Button btn_7, Button btn_8, Button btn_9, Button btn_10, Button btn_11, Button btn_12, Button btn_13, Button btn_14, Button btn_15, Button btn_16, Button btn_17, Button btn_18, Button btn_19, Button btn_20, View v){
        btn_1.setBackgroundResource(R.drawable.unselect);
        btn_2.setBackgroundResource(R.drawable.unselect);
        btn_3.setBackgroundResource(R.drawable.unselect);
        btn_4.setBackgroundResource(R.drawable.unselect);
        btn_5.setBackgroundResource(R.drawable.unselect);
        btn_6.setBackgroundResource(R.drawable.unselect);
        btn_7.setBackgroundResource(R.drawable.unselect);
        btn_8.setBackgroundResource(R.drawable.unselect);
        btn_9.setBackgroundResource(R.drawable.unselect);
        btn_10.setBackgroundResource(R.drawable.unselect);
        btn_11.setBackgroundResource(R.drawable.unselect);
        btn_12.setBackgroundResource(R.drawable.unselect);
        btn_13.setBackgroundResource(R.drawable.unselect);
        btn_14.setBackgroundResource(R.drawable.unselect);
        btn_15.setBackgroundResource(R.drawable.unselect);
        btn_16.setBackgroundResource(R.drawable.unselect);
        btn_17.setBackgroundResource(R.drawable.unselect);
        btn_18.setBackgroundResource(R.drawable.unselect);
        btn_19.setBackgroundResource(R.drawable.unselect);
        btn_20.setBackgroundResource(R.drawable.unselect);
        v.setBackgroundResource(R.drawable.tselect);
    }

    /**
     * Renders the text as a full-width image. It sets colour, typeface, synthetic bold or skew,
     * underline and a 100-pixel text size on a TextPaint, then wraps and centres the text with a
     * StaticLayout and draws it onto a bitmap 100 pixels taller than the layout. Example: if the
     * layout measures 240 pixels high on a 1080-pixel-wide screen, the bitmap is 1080 by 340, and
     * the text starts 40 pixels down with 60 pixels left below it.
     */
    public Bitmap get_bitmap(String text){
        TextPaint textPaint = new TextPaint();
        // A colour of 0 falls back to white.
        if(int_color!=0){
            textPaint.setColor(int_color);
        }else {
            textPaint.setColor(Color.WHITE);
        }

        if(s_typeface!=null) {
            if(int_bold==1 && int_italic==1) {
                textPaint.setTypeface(Typeface.create(s_typeface, Typeface.BOLD_ITALIC));
                // A negative skew of 0.25 slants the glyphs, so italic also shows with fonts that
                // have no italic face of their own.
                textPaint.setTextSkewX(-0.25f);
            }else if(int_bold==1) {
                textPaint.setTypeface(Typeface.create(s_typeface, Typeface.BOLD));
                // Fake bold thickens the strokes, in addition to the bold style requested from
                // Typeface.create.
                textPaint.setFakeBoldText(true);
            }else if(int_italic==1) {
                textPaint.setTypeface(Typeface.create(s_typeface, Typeface.ITALIC));
                textPaint.setTextSkewX(-0.25f);
            }else {
                textPaint.setTypeface(Typeface.create(s_typeface, Typeface.NORMAL));
            }
        }else {
            // With no font chosen, the typeface is created by family name with the same style, and
            // the same skew and fake bold are applied as above.
            if(int_bold==1 && int_italic==1) {
                textPaint.setTypeface(Typeface.create("", Typeface.BOLD_ITALIC));
                textPaint.setTextSkewX(-0.25f);
            }else if(int_bold==1) {
                textPaint.setTypeface(Typeface.create("", Typeface.BOLD));
                textPaint.setFakeBoldText(true);
            }else if(int_italic==1) {
                textPaint.setTypeface(Typeface.create("", Typeface.ITALIC));
                textPaint.setTextSkewX(-0.25f);
            }else {
                textPaint.setTypeface(Typeface.create("", Typeface.NORMAL));
            }
        }

        // With underline off, the flags are reset to 0, which replaces every paint flag set before
        // this point.
        if(int_underline==1) {
            textPaint.setFlags(textPaint.getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }else {
            textPaint.setFlags(0);
        }

        // Anti-aliasing is switched on after the flag handling, because setFlags(0) above would
        // otherwise have cleared it.
        textPaint.setAntiAlias(true);
        // The size is in raw pixels, so the text's on-screen size depends on the screen rather
        // than on density.
        textPaint.setTextSize(100);
        // Wraps at the screen width and centres each line, using line spacing multiplier 1 and no
        // extra spacing.
        StaticLayout sl = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
        Bitmap b = Bitmap.createBitmap(width , sl.getHeight()+100, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawBitmap(b, 0, 0, null);
        // Shifts the text 6 pixels right and 40 pixels down. With centred lines spanning the full
        // width, this moves the whole block right by 6 pixels.
        c.translate(6, 40);
        sl.draw(c);
        return b;

    }

    /**
     * Runs on every start, including after returning from an activity that fully covered this one,
     * such as the share chooser, so each return counts as another screen view and event.
     */
    @Override
    protected void onStart() {
        super.onStart();
        sendScreenImageName();
        Flurry();
    }

    /**
     * Sets the screen name on the tracker and then sends a screen-view hit. The tracker keeps the
     * name for later hits.
     */
    private void sendScreenImageName() {
        String name = "Activity Collage";
        tracker.setScreenName("Screen Name: "+ name);
        tracker.send(new HitBuilders.AppViewBuilder().build());
    }

    /**
     * Logs an event with two string parameters, then starts the analytics session.
     */
    private void Flurry(){
        Map<String, String> articleParams = new HashMap<String, String>();
        articleParams.put("Author", "Example Studio");
        articleParams.put("User_Status", "Activity Collage");
        FlurryAgent.logEvent("Article_Read", articleParams);

        // The session started here is ended in onStop.
        FlurryAgent.onStartSession(this);
    }

    /**
     * Ends the analytics session started in onStart, so each start and stop pair forms one
     * session.
     */
    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }
}
