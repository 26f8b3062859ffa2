package com.zenrimex.beautyselfiephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.zenrimex.beautyselfiephoto.activity.ActivityCrop;
import com.zenrimex.beautyselfiephoto.activity.ActivityMain;
import com.zenrimex.beautyselfiephoto.activity.CollageActivity;
import com.zenrimex.beautyselfiephoto.collage.GallerySelection;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Drives the app as a user does: from the launcher, through its own buttons and results. */
final class AppFlow {

    static final String[] BOTH = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private AppFlow() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The home screen, started from the manifest's launcher intent. */
    static ActivityMain home(String... granted) {
        shadowOf(app()).grantPermissions(granted);
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return Robolectric.buildActivity(ActivityMain.class, launch).setup().get();
    }

    /** The activity that from started last, checked to be of that type, set up as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Answers the picker or camera that the activity asked for last. */
    static Intent answer(Activity activity, int resultCode, Intent data) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, resultCode, data);
        return request.intent;
    }

    /** Home, Effects, then Camera or Gallery in the chooser dialog: the crop screen. */
    static ActivityCrop crop(int chooserButton) {
        ActivityMain home = home(BOTH);
        click(home, R.id.button_effects);
        ShadowDialog.getLatestDialog().findViewById(chooserButton).performClick();
        return next(home, ActivityCrop.class);
    }

    /** Home, Collage, and these photos as the picker's result: the collage editor. */
    static CollageActivity collage(Uri... photos) {
        ActivityMain home = home(BOTH);
        click(home, R.id.button_collage);
        GallerySelection gallery = next(home, GallerySelection.class);
        answer(gallery, Activity.RESULT_OK, picked(photos));
        return next(gallery, CollageActivity.class);
    }

    static Intent picked(Uri... photos) {
        Intent data = new Intent();
        ClipData clip = ClipData.newRawUri("photos", photos[0]);
        for (int i = 1; i < photos.length; i++) {
            clip.addItem(new ClipData.Item(photos[i]));
        }
        data.setClipData(clip);
        return data;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** A photo file: the top half one colour, the bottom half another. */
    static Uri photo(int width, int height, int top, int bottom) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                bitmap.setPixel(x, y, y < height / 2 ? top : bottom);
            }
        }
        File file = File.createTempFile("photo", ".png", app().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    static Uri photo(int color) throws IOException {
        return photo(300, 200, color, color);
    }

    /** Runs the main thread's queue, layout included. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Lets background work and the main thread run until the condition holds. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Equal colours but for JPEG and scaling error. */
    static void assertColorNear(int expected, int actual) {
        int d = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        if (d > 30) {
            fail(String.format("expected #%08X, was #%08X", expected, actual));
        }
    }

    /** One finger put down on the view at (x, y), moved by (dx, dy) and lifted. */
    static void drag(View view, float x, float y, float dx, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    /** A touch event at points given as x, y pairs in the view's own coordinates. */
    static void touch(View view, int action, float... points) {
        int count = points.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[2 * i];
            coords[i].y = points[2 * i + 1];
        }
        MotionEvent event = MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
