/*
 * Lets the user take a photo or pick one from the gallery, shows it in a square crop view, and
 * hands the cropped square on to PrismaActivity. onCreate reads Utility.int_image_type to choose
 * which picker to launch. onActivityResult passes the returned uri to DownloadAsync, which decodes
 * and scales the image off the main thread and fills the crop view. The crop button turns the crop
 * by the on-screen angle, scales it to 400 by 400 and stores it in the static cropBitmap before
 * starting the next screen. The camera's output uri survives recreation through the saved instance
 * state.
 */
package com.zenrimex.beautyselfiephoto.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.naver.android.helloyako.imagecrop.view.ImageCropView;
import com.zenrimex.beautyselfiephoto.R;
import com.zenrimex.beautyselfiephoto.utils.CameraUtils;
import com.zenrimex.beautyselfiephoto.utils.Utility;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ActivityCrop extends Activity {

    /**
     * The two request codes let onActivityResult tell a camera result from a gallery result.
     */
    private static final int PICK_FROM_CAMERA = 100;
    private static final int ACTION_REQUEST_GALLERY = 99;
    /**
     * Bundle key under which mImageCaptureUri is saved and restored.
     */
    private static final String CAPTURE_URI = "capture_uri";

    /**
     * Running view rotation in degrees, changed in steps of 90 and never wrapped or reset. For
     * example, two left taps give 180, a right tap after them gives 90, and four left taps give
     * 360.
     */
    private float rotate_degrees = 0;

    private AdView adView;
    private Tracker tracker;

    private ImageCropView imageCropView;
    public static final String TAG = "CropActivity";

    /**
     * File uri the camera app is told to write to. It is set just before the camera launches and
     * cleared once the camera result has been handled.
     */
    private Uri mImageCaptureUri;
    /**
     * Static, so the decoded image and the final crop can be read from other classes without going
     * through an Intent.
     */
    public static Bitmap bitmap;
    public static Bitmap cropBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);

        adView =(AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        imageCropView = (ImageCropView)findViewById(R.id.image);
        // The 1:1 frame matches the square 400 by 400 bitmap produced on crop.
        imageCropView.setAspectRatio(1,1);

        MainApplication application = (MainApplication) getApplication();
        tracker = application.getTracker(MainApplication.TrackerName.APP_TRACKER);

        findViewById(R.id.crop_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cropping is skipped while a scale change is in progress, so the tap does nothing
                // until the view settles.
                if (!imageCropView.isChangingScale()) {
                    // View.setRotation only turns how the view is drawn, so the cropped pixels are
                    // turned by the same rotate_degrees here to match what the user saw.
                    Bitmap bitmap = CameraUtils.rotate(imageCropView.getCroppedImage(), rotate_degrees);
                    cropBitmap = CameraUtils.getResizedBitmap(bitmap, 400, 400);
                    startEffect();
                }
            }
        });

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.r_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Left adds 90 and right subtracts 90 from the same running total.
                rotate_degrees += 90;
                imageCropView.setRotation(rotate_degrees);
            }
        });

        findViewById(R.id.r_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotate_degrees -= 90;
                imageCropView.setRotation(rotate_degrees);
            }
        });

        // Recreated while the camera was out: its result, still to come, reads the kept uri.
        if(savedInstanceState != null){
            mImageCaptureUri = savedInstanceState.getParcelable(CAPTURE_URI);
        }
        // 1 means camera and 2 means gallery, set by ActivityMain just before it starts this
        // screen. Any other value opens no picker, and neither does a camera that is still out.
        if(Utility.int_image_type == 1 && mImageCaptureUri == null){
            captureImage();
        }else if(Utility.int_image_type == 2){
            pickFromGallery();
        }
    }

    /**
     * Moving to next screen, only if user has selected image from camera, of
     * gallery And cropped that image
     * */
    private void startEffect() {
        Intent i = new Intent(this, PrismaActivity.class);
        startActivity(i);
    }

    @Override
    protected void onStart() {
        super.onStart();
        sendScreenImageName();
        Flurry();
    }

    /**
     * Sending screen names to google analytics
     */
    private void sendScreenImageName(){
        String name = TAG;

        tracker.setScreenName("Screen Name: " + name);
        tracker.send(new HitBuilders.AppViewBuilder().build());
    }

    private void Flurry(){
        Map<String, String> articleParams = new HashMap<String, String>();
        articleParams.put("Author", "MSC");
        articleParams.put("User_Status", TAG);
        FlurryAgent.logEvent("Article_Read", articleParams);
        FlurryAgent.onStartSession(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    /**
     * When User selects Gallery Intent will be passed based on ACTION_REQUEST_GALLERY
     * */
    private void pickFromGallery(){
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        Intent chooser = Intent.createChooser(intent, "Choose a Picture");
        startActivityForResult(chooser, ACTION_REQUEST_GALLERY);
    }
    /**
     * Capturing Camera Image will launch camera app requrest image capture
     */
    private void captureImage() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The uri is created and stored before the launch so it can be passed as EXTRA_OUTPUT now
        // and read back in onActivityResult.
        mImageCaptureUri = CameraUtils.getOutputMediaFileUri(CameraUtils.MEDIA_TYPE_IMAGE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
        startActivityForResult(intent, PICK_FROM_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without this, a recreated screen would have no uri when the camera returns, and onCreate
        // would launch a second camera.
        outState.putParcelable(CAPTURE_URI, mImageCaptureUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PICK_FROM_CAMERA){
            if (resultCode == RESULT_OK){
                try {
                    // The image is only loaded if the returned path points to an existing file.
                    // Otherwise nothing is loaded and the screen stays as it is.
                    String path = CameraUtils.saveToInternalStorage(this, mImageCaptureUri);
                    File f = new File(path);
                    if(f.exists()){
                        loadGallery(mImageCaptureUri);
                    }
                } catch (Exception e) {
                    onBackPressed();
                }
            } else if(resultCode == RESULT_CANCELED){
                onBackPressed();
            }
            // Answered, so a later recreation opens the camera again.
            mImageCaptureUri = null;
        }else if(requestCode == ACTION_REQUEST_GALLERY){

            if(resultCode == RESULT_OK){
                try {
                    // A result with no data Intent throws here and is caught below, which leaves
                    // the screen.
                    Uri selectedImageUri = data.getData();
                    loadGallery(selectedImageUri);
                } catch (Exception e) {
                    onBackPressed();
                }
            } else if(resultCode == RESULT_CANCELED){
                onBackPressed();
            }
        }
    }

    private void loadGallery(Uri selectedImageUri) {
        // A new task is made for each load because an AsyncTask instance can only be executed
        // once.
        DownloadAsync downloadAsync = new DownloadAsync();
        downloadAsync.execute(selectedImageUri);
    }

    class DownloadAsync extends AsyncTask<Uri, Void, Bitmap> {

        private Uri mUri;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(Uri... params) {
            mUri = params[0];
            try {
                // Decoding runs on the background thread so a large image does not block the UI.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), mUri);
                bitmap = CameraUtils.getResizedBitmap(bitmap, 600);
            } catch (Exception e) {
                e.printStackTrace();
                // An earlier image must not stand in for this one.
                bitmap = null;
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            if (result != null) {
                // result is the same object as the static bitmap here, since doInBackground
                // returns that field.
                imageCropView.setImageBitmap(bitmap);
            } else {
                // A failed decode leaves the screen first, then shows the failing uri in a short
                // toast.
                onBackPressed();
                Toast.makeText(ActivityCrop.this, "Failed to load image " + mUri, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
