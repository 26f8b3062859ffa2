/*
 * Robolectric tests of ActivityMain, the launcher screen with Effects, Collage, Rate and More.
 * Most trace the permission logic: which permissions are asked for at start and under which
 * request code, what a tap does while storage is still missing, and how a later grant carries on
 * to the screen that tap wanted. Utility.int_image_type records the chosen source. nextScreen
 * skips intents with no component, such as the system's permission dialogs, so that assertions see
 * only the app's screens.
 */
package com.zenrimex.beautyselfiephoto;

import static com.zenrimex.beautyselfiephoto.AppFlow.BOTH;
import static com.zenrimex.beautyselfiephoto.AppFlow.click;
import static com.zenrimex.beautyselfiephoto.AppFlow.home;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Button;

import com.zenrimex.beautyselfiephoto.activity.ActivityCrop;
import com.zenrimex.beautyselfiephoto.activity.ActivityMain;
import com.zenrimex.beautyselfiephoto.collage.GallerySelection;
import com.zenrimex.beautyselfiephoto.utils.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Test
    public void startsFromLauncherWithFourButtons() {
        ActivityMain home = home(BOTH);

        assertEquals("Effects", ((Button) home.findViewById(R.id.button_effects)).getText().toString());
        assertEquals("Collage", ((Button) home.findViewById(R.id.button_collage)).getText().toString());
        assertEquals("Rate", ((Button) home.findViewById(R.id.button_rate)).getText().toString());
        assertEquals("More", ((Button) home.findViewById(R.id.button_more)).getText().toString());
        // MainApplication made the install's id at start; it stays the same.
        assertEquals(Utility.getTrackingDistinctId(home), Utility.getTrackingDistinctId(AppFlow.app()));
    }

    @Test
    public void rateAndMoreOpenTheStore() {
        ActivityMain home = home(BOTH);

        click(home, R.id.button_rate);
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate opens the store page of the app's package and More opens a publisher search, both
        // as ACTION_VIEW market links.
        assertEquals("market://details?id=com.example.beautyselfiephoto", rate.getDataString());

        click(home, R.id.button_more);
        Intent more = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("market://search?q=pub:ExamplePublisher", more.getDataString());
    }

    @Test
    public void permissionResultsDecideLaterTaps() {
        ActivityMain home = home();
        // With nothing granted, home asks for BOTH at start under code 2; the other tests show
        // code 0 for the camera alone at start and code 1 for storage alone.
        ShadowActivity.PermissionsRequest atStart = shadowOf(home).getLastRequestedPermission();
        assertEquals(2, atStart.requestCode);
        assertArrayEquals(BOTH, atStart.requestedPermissions);

        // Camera granted, storage denied: Collage and Camera each ask for storage and start nothing.
        shadowOf(AppFlow.app()).grantPermissions(Manifest.permission.CAMERA);
        // The result is fed in by hand; the shadow grant just before keeps the permission checks
        // in line with it.
        home.onRequestPermissionsResult(2, BOTH, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        click(home, R.id.button_collage);
        // Code 1 means storage alone was requested for the Collage tap.
        assertEquals(1, shadowOf(home).getLastRequestedPermission().requestCode);
        assertNull(nextScreen(home));
        click(home, R.id.button_effects);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_img_camera).performClick();
        assertArrayEquals(new String[]{STORAGE}, shadowOf(home).getLastRequestedPermission().requestedPermissions);
        assertNull(nextScreen(home));

        // The storage grant that the Camera tap asked for goes on to the camera.
        shadowOf(AppFlow.app()).grantPermissions(STORAGE);
        home.onRequestPermissionsResult(1, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The pending Camera tap is remembered, so the grant under code 1 opens ActivityCrop;
        // int_image_type 1 marks the camera source.
        assertEquals(ActivityCrop.class.getName(), nextScreen(home).getComponent().getClassName());
        assertEquals(1, Utility.int_image_type);

        click(home, R.id.button_collage);
        // Now that storage is granted, Collage opens GallerySelection at once, with no further
        // request.
        assertEquals(GallerySelection.class.getName(), nextScreen(home).getComponent().getClassName());
    }

    @Test
    public void oneGrantedPermissionAtStartCountsAsGranted() {
        // Storage granted, camera asked for at start and denied: Gallery still opens.
        ActivityMain home = home(STORAGE);
        // Storage is already granted, so only the camera is asked for at start, under code 0.
        assertEquals(0, shadowOf(home).getLastRequestedPermission().requestCode);
        home.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        click(home, R.id.button_effects);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_img_gallery).performClick();
        assertEquals(ActivityCrop.class.getName(), nextScreen(home).getComponent().getClassName());
        // A denied camera still lets Gallery open the crop screen, with image type 2 for the
        // gallery source.
        assertEquals(2, Utility.int_image_type);

        // Camera granted, storage asked for at start and denied: Camera asks for storage, and its
        // grant opens the camera.
        shadowOf(AppFlow.app()).denyPermissions(STORAGE);
        home = home(Manifest.permission.CAMERA);
        // Only storage is missing now, so the start request uses code 1, the same code that taps
        // use.
        assertEquals(1, shadowOf(home).getLastRequestedPermission().requestCode);
        home.onRequestPermissionsResult(1, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        click(home, R.id.button_effects);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_img_camera).performClick();
        shadowOf(AppFlow.app()).grantPermissions(STORAGE);
        // This grant answers the Camera tap's request rather than the start request denied above,
        // and so it opens the camera.
        home.onRequestPermissionsResult(1, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(ActivityCrop.class.getName(), nextScreen(home).getComponent().getClassName());
        assertEquals(1, Utility.int_image_type);
    }

    @Test
    public void storageGrantAfterCollageTapGoesToCollage() {
        ActivityMain home = home(Manifest.permission.CAMERA);
        click(home, R.id.button_collage);
        shadowOf(AppFlow.app()).grantPermissions(STORAGE);
        home.onRequestPermissionsResult(1, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(GallerySelection.class.getName(), nextScreen(home).getComponent().getClassName());
        // Type 3 marks the collage source.
        assertEquals(3, Utility.int_image_type);
    }

    /** The next screen that home started, past the system's permission dialogs. */
    private static Intent nextScreen(ActivityMain home) {
        Intent intent;
        // Pops started intents until one names a component; it returns null once the queue runs
        // dry, meaning no screen was started.
        do {
            intent = shadowOf(home).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }
}
