/*
 * Home screen that routes the user either to the effects flow (camera or gallery into
 * ActivityCrop) or to the collage picker, and opens Play Store pages for rating and for more apps.
 * Camera and storage access are tracked in two flags, first set in onCreate from the system state
 * and then updated in onRequestPermissionsResult. Request code 0 asks for camera alone, 1 for
 * storage alone and 2 for both. A granted code 0 opens the camera screen, a granted code 1
 * continues whichever action int_camera names, and code 2 only updates the flags. Before
 * ActivityCrop starts, the static Utility.int_image_type is set so that screen knows which picker
 * to open.
 */
package com.zenrimex.beautyselfiephoto.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.zenrimex.beautyselfiephoto.R;
import com.zenrimex.beautyselfiephoto.collage.GallerySelection;
import com.zenrimex.beautyselfiephoto.utils.Utility;

import java.util.HashMap;
import java.util.Map;

public class ActivityMain extends Activity implements View.OnClickListener {

    private AdView adView;
    // Google Analytics
    private Tracker tracker;

    /**
     * These flags are written only in onCreate and onRequestPermissionsResult, so they hold the
     * system state as of those points.
     */
    private boolean camera_permission = false;
    private boolean storage_permission = false;
    /**
     * Records which action waits on a storage request: 0 continues to the gallery, 1 continues to
     * the camera, 2 continues to the collage.
     */
    private int int_camera = 0;

    private String APP_NAME = "com.example.beautyselfiephoto";
    private String ACC_NAME = "ExamplePublisher";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.button_effects).setOnClickListener(this);
        findViewById(R.id.button_collage).setOnClickListener(this);
        findViewById(R.id.button_rate).setOnClickListener(this);
        findViewById(R.id.button_more).setOnClickListener(this);
        loadAds();

        MainApplication application = (MainApplication) getApplication();
        tracker = application.getTracker(MainApplication.TrackerName.APP_TRACKER);

        // When both are missing, both are asked for under code 2. The array order CAMERA, then
        // WRITE_EXTERNAL_STORAGE, is what the code 2 handler relies on when it reads grantResults
        // positions 0 and 1.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            camera_permission = false;
            storage_permission = false;

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    2);

        }else if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=PackageManager.PERMISSION_GRANTED){

            camera_permission = false;
            storage_permission = true;

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    0);
        }else if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED){

            storage_permission = false;
            camera_permission = true;

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);

        }else{
            camera_permission = true;
            storage_permission = true;
        }
    }

    private void loadAds(){
        adView =(AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.button_effects){
            CameraDialog();
        }else if(v.getId() == R.id.button_collage){
            startCollage();
        }else if(v.getId() == R.id.button_rate){
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_NAME));
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(browserIntent);
        }else if(v.getId() == R.id.button_more){
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + ACC_NAME));
            startActivity(goToMarket);
        }
    }

    /**
     * Choosing collage option, if storage permissions are not granted,
     * we are requesting permission
     */
    private void startCollage(){
        // The type is set to 3 before the permission check, so any earlier camera or gallery value
        // is replaced even when no screen opens. ActivityCrop opens no picker for 3.
        Utility.int_image_type = 3;
        if(storage_permission){
            // starting new activity
            Intent i = new Intent(getApplicationContext(),GallerySelection.class);
            startActivity(i);
        }else{
            // storage permission is not granted,first request permissions
            int_camera = 2;
            // The request goes out only while the system still reports storage as denied.
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if(requestCode == 0){  // only camera
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission was granted
                camera_permission = true;
                // A granted camera request opens the camera screen no matter which path sent code
                // 0.
                startActivity(2);
            }
        }else if(requestCode == 1){  // only storage
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission was granted
                storage_permission = true;
                // int_camera chooses the follow-up: gallery for 0, camera for 1, reset to 0 first,
                // collage for 2.
                if(int_camera == 0){
                    // int_camera starts at 0, so a storage grant asked for by onCreate also lands
                    // here and opens the gallery screen.
                    startActivity(1);
                }else if(int_camera == 1){
                    // Example: camera is granted and storage is not, and the user taps camera.
                    // int_camera becomes 1 and code 1 is sent. On grant, int_camera goes back to 0
                    // and the camera screen opens.
                    int_camera = 0;
                    startActivity(2);
                }else if(int_camera == 2){
                    // Re-entering startCollage now finds storage_permission true and opens
                    // GallerySelection.
                    startCollage();
                }
            }
        }else if(requestCode == 2) {  // camera + storage
            // A cancelled request gives an empty grantResults, which leaves both flags unchanged.
            // Nothing is started either way.
            if (grantResults.length > 0) {
                for(int i = 0; i < grantResults.length; i++){
                    if(i == 0){ // camera permission
                        if(grantResults[i] == PackageManager.PERMISSION_GRANTED){
                            camera_permission = true;
                        }else{
                            camera_permission = false;
                        }
                    }else if(i == 1){ // storage permission
                        if(grantResults[i] == PackageManager.PERMISSION_GRANTED){
                            storage_permission = true;
                        }else{
                            storage_permission = false;
                        }
                    }
                }
            }
        }
    }

    /**
     * Starting activity based on option
     * @param id 1 for gallery, 2 for camera
     */
    private void startActivity(int id){
        // This overloads Activity.startActivity(Intent) by argument type. Ids other than 1 and 2
        // do nothing.
        switch (id){
            case 1: // only gallery images
                Utility.int_image_type = 2;
                startActivity(new Intent(this, ActivityCrop.class));
                break;
            case 2: // camera image
                Utility.int_image_type = 1;
                startActivity(new Intent(this, ActivityCrop.class));
                break;
        }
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
        String name = "AcitvityMain";

        tracker.setScreenName("Screen Name: " + name);
        tracker.send(new HitBuilders.AppViewBuilder().build());
    }

    private void Flurry(){
        Map<String, String> articleParams = new HashMap<String, String>();
        articleParams.put("Author", "PHDC");
        articleParams.put("User_Status", "AcitvityMain");
        FlurryAgent.logEvent("Article_Read", articleParams);
        // The session opened here in onStart is closed in onStop.
        FlurryAgent.onStartSession(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    /**
     * Shows a title-less dialog on a transparent background with camera and gallery images. Each
     * tap either opens ActivityCrop or asks for the missing permission, then dismisses the dialog.
     */
    private void CameraDialog(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.camera_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView img_cam = (ImageView)dialog.findViewById(R.id.dialog_img_camera);
        ImageView img_gallery = (ImageView)dialog.findViewById(R.id.dialog_img_gallery);

        img_cam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera path needs both flags. When only camera is missing it asks for camera
                // alone, and the storage step waits for a later tap.
                if(camera_permission && storage_permission){
                    startActivity(2);
                }else{
                    if(!camera_permission){
                        if(ContextCompat.checkSelfPermission(ActivityMain.this, Manifest.permission.CAMERA)!=PackageManager.PERMISSION_GRANTED){
                            ActivityCompat.requestPermissions(ActivityMain.this,
                                    new String[]{Manifest.permission.CAMERA},
                                    0);
                        }
                    }else{
                        if(!storage_permission){
                            int_camera = 1;
                            if(ContextCompat.checkSelfPermission(ActivityMain.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED){
                                ActivityCompat.requestPermissions(ActivityMain.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        1);
                            }
                        }
                    }
                }
                dialog.dismiss();
            }
        });

        img_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(storage_permission){
                    startActivity(1);
                }else{
                    // Marks the gallery as the follow-up for a granted code 1.
                    int_camera = 0;
                    if(ContextCompat.checkSelfPermission(ActivityMain.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED){
                        ActivityCompat.requestPermissions(ActivityMain.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                1);
                    }
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
