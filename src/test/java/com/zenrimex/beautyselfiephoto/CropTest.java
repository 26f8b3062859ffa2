/*
 * Robolectric tests of ActivityCrop, which loads a photo from the camera or the gallery, shows it
 * scaled down and crops it for PrismaActivity. Each test opens the crop screen with AppFlow.crop
 * and a dialog button id, then answers the started camera or picker with a result. Because
 * decoding can finish after the answer, tests wait through shownPhoto or waitUntil. A photo that
 * can't be read must finish the screen, and the crop result is read from the static
 * ActivityCrop.cropBitmap.
 */
package com.zenrimex.beautyselfiephoto;

import static com.zenrimex.beautyselfiephoto.AppFlow.answer;
import static com.zenrimex.beautyselfiephoto.AppFlow.assertColorNear;
import static com.zenrimex.beautyselfiephoto.AppFlow.click;
import static com.zenrimex.beautyselfiephoto.AppFlow.crop;
import static com.zenrimex.beautyselfiephoto.AppFlow.photo;
import static com.zenrimex.beautyselfiephoto.AppFlow.waitUntil;
import static com.zenrimex.beautyselfiephoto.AppFlow.BOTH;
import static com.zenrimex.beautyselfiephoto.AppFlow.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.zenrimex.beautyselfiephoto.activity.ActivityCrop;
import com.zenrimex.beautyselfiephoto.activity.ActivityMain;
import com.zenrimex.beautyselfiephoto.activity.PrismaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTest {

    /** The photo that the crop view shows once it is decoded. */
    static Bitmap shownPhoto(ActivityCrop crop) throws InterruptedException {
        ImageView view = crop.findViewById(R.id.image);
        // Decoding can end after the result is delivered, so the test polls until the view holds a
        // drawable.
        waitUntil(() -> view.getDrawable() != null);
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void cameraPhotoIsShownScaledToAtMost600() throws Exception {
        ActivityCrop crop = crop(R.id.dialog_img_camera);
        // peek leaves the capture request queued, unlike getNext, so later reads still see it.
        Intent capture = shadowOf(crop).peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(output.getPath().contains("/FilterCam/IMG_"));

        // The camera app writes the photo where it was told, then answers OK.
        takePhoto(output);
        answer(crop, Activity.RESULT_OK, null);

        Bitmap shown = shownPhoto(crop);
        // A 1200x800 photo is halved to 600x400: the longer side is capped at 600 and the 3:2
        // ratio kept.
        assertEquals(600, shown.getWidth());
        assertEquals(400, shown.getHeight());
    }

    private static void takePhoto(Uri output) throws Exception {
        // Copies the bytes of a generated 1200x800 photo into the file the capture intent named,
        // as a camera app would.
        try (InputStream in = AppFlow.app().getContentResolver().openInputStream(photo(1200, 800, Color.RED, Color.BLUE));
             OutputStream out = new FileOutputStream(output.getPath())) {
            in.transferTo(out);
        }
    }

    @Test
    public void cameraPhotoArrivesAfterTheScreenIsRecreated() throws Exception {
        ActivityMain home = home(BOTH);
        click(home, R.id.button_effects);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_img_camera).performClick();
        // The crop screen is built by hand from the intent that home started, so the test holds
        // its controller and can recreate it.
        ActivityController<ActivityCrop> controller = Robolectric.buildActivity(ActivityCrop.class, shadowOf(home).getNextStartedActivity()).setup();
        Intent capture = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        takePhoto(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        // The system recreates the crop screen while the camera is in front.
        controller.pause().stop().recreate();
        ActivityCrop crop = controller.get();
        // The result goes to the new instance, paired with the original capture intent.
        shadowOf(crop).receiveResult(capture, Activity.RESULT_OK, null);

        assertEquals(600, shownPhoto(crop).getWidth());
    }

    @Test
    public void cameraPhotoThatCantBeReadGoesBack() {
        ActivityCrop crop = crop(R.id.dialog_img_camera);
        Uri output = shadowOf(crop).peekNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Removing the output file leaves an OK result with nothing to read.
        new File(output.getPath()).delete();
        answer(crop, Activity.RESULT_OK, null);
        assertTrue(crop.isFinishing());
    }

    @Test
    public void galleryPhotoCroppedAfterRotateLeftGoesToEffects() throws Exception {
        ActivityCrop crop = crop(R.id.dialog_img_gallery);
        answer(crop, Activity.RESULT_OK, new Intent().setData(photo(600, 900, Color.RED, Color.BLUE)));
        Bitmap shown = shownPhoto(crop);
        // 600x900 is scaled by 2/3 so that its longer side is 600, giving 400x600.
        assertEquals(400, shown.getWidth());
        assertEquals(600, shown.getHeight());

        click(crop, R.id.r_left);
        click(crop, R.id.crop_btn);

        AppFlow.next(crop, PrismaActivity.class);
        // The cropped bitmap reaches the effects screen through a static field, so it is read
        // after PrismaActivity starts.
        Bitmap cropped = ActivityCrop.cropBitmap;
        assertEquals(400, cropped.getWidth());
        assertEquals(400, cropped.getHeight());
        // Red above blue, turned a quarter clockwise as the view was: red right, blue left.
        assertColorNear(Color.RED, cropped.getPixel(390, 200));
        // Pixels at x 390 and 10 on row 200 sit near the right and left edges of the 400-pixel
        // square.
        assertColorNear(Color.BLUE, cropped.getPixel(10, 200));
    }

    @Test
    public void cancelledPickGoesBack() {
        ActivityCrop crop = crop(R.id.dialog_img_gallery);
        answer(crop, Activity.RESULT_CANCELED, null);
        assertTrue(crop.isFinishing());
    }

    @Test
    public void undecodableImageGoesBackWithToast() throws Exception {
        ActivityCrop crop = crop(R.id.dialog_img_gallery);
        File notAnImage = new File(crop.getCacheDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(notAnImage)) {
            // Text bytes make decoding fail even though the file exists.
            out.write("not an image".getBytes());
        }
        answer(crop, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notAnImage)));

        // The failure is reported after the answer, so the test waits for the finish before
        // reading the toast.
        waitUntil(crop::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to load image"));
    }

    @Test
    public void missingImageGoesBackEvenAfterAnEarlierOne() throws Exception {
        ActivityCrop first = crop(R.id.dialog_img_gallery);
        // A first screen loads a real photo, so state left by a successful load exists before the
        // failing one.
        answer(first, Activity.RESULT_OK, new Intent().setData(photo(Color.RED)));
        shownPhoto(first);

        ActivityCrop crop = crop(R.id.dialog_img_gallery);
        // gone.png is never written, so the Uri points at a missing file.
        answer(crop, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(crop.getCacheDir(), "gone.png"))));
        waitUntil(crop::isFinishing);
        // The earlier success must not hide the failure: the second screen still finishes with the
        // same toast.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to load image"));
    }
}
