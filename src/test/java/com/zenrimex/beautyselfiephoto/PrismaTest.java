/*
 * Robolectric tests of PrismaActivity, which applies colour effects to ActivityCrop.cropBitmap and
 * saves the result. One test goes through the crop screen and checks the saved JPEG file, its
 * toast and its media-scan broadcast. The other sets cropBitmap directly to one flat colour and
 * compares the shown pixel after each effect with an expected colour.
 */
package com.zenrimex.beautyselfiephoto;

import static com.zenrimex.beautyselfiephoto.AppFlow.answer;
import static com.zenrimex.beautyselfiephoto.AppFlow.assertColorNear;
import static com.zenrimex.beautyselfiephoto.AppFlow.click;
import static com.zenrimex.beautyselfiephoto.AppFlow.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.zenrimex.beautyselfiephoto.activity.ActivityCrop;
import com.zenrimex.beautyselfiephoto.activity.PrismaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrismaTest {

    @Test
    public void croppedPhotoTurnedGrayIsSavedAsJpeg() throws Exception {
        ActivityCrop crop = AppFlow.crop(R.id.dialog_img_gallery);
        answer(crop, Activity.RESULT_OK, new Intent().setData(photo(900, 600, Color.RED, Color.YELLOW)));
        CropTest.shownPhoto(crop);
        click(crop, R.id.crop_btn);
        PrismaActivity effects = AppFlow.next(crop, PrismaActivity.class);

        click(effects, R.id.btn_gray);
        click(effects, R.id.btn_save);

        // Saving writes into Pictures/FilterCam on external storage, and exactly one file must be
        // there.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "FilterCam").listFiles();
        assertEquals(1, saved.length);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(saved[0].getPath()));
        // The first broadcast must ask the media scanner to index the new file.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(effects.getApplication()).getBroadcastIntents().get(0).getAction());
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(400, jpeg.getWidth());
        assertEquals(400, jpeg.getHeight());
        // Row 50 lies in the photo's top part; gray means red, green and blue are within 8 of each
        // other, a margin for JPEG loss.
        int top = jpeg.getPixel(200, 50);
        assertTrue(Math.abs(Color.red(top) - Color.blue(top)) < 8 && Math.abs(Color.green(top) - Color.blue(top)) < 8);
    }

    @Test
    public void eachEffectGivesWhatItsMatrixGives() {
        // cropBitmap is set directly, so the effects screen starts on a known 400x400 photo of
        // rgb(200,100,50) with no crop step.
        ActivityCrop.cropBitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        ActivityCrop.cropBitmap.eraseColor(Color.rgb(200, 100, 50));
        PrismaActivity effects = Robolectric.buildActivity(PrismaActivity.class).setup().get();
        ImageView photo = effects.findViewById(R.id.img_photo);

        click(effects, R.id.btn_gray);
        assertColorNear(Color.rgb(118, 118, 118), pixel(photo));
        click(effects, R.id.btn_sepia);
        assertColorNear(Color.rgb(165, 147, 114), pixel(photo));
        click(effects, R.id.btn_invert);
        // Invert subtracts each channel from 255, so 255-200=55, 255-100=155 and 255-50=205; the
        // result inverts the original colour, not the sepia one.
        assertColorNear(Color.rgb(55, 155, 205), pixel(photo));
        // Each effect starts again from the cropped photo.
        click(effects, R.id.btn_original);
        // Original must restore the exact colour, so it is checked with assertEquals rather than
        // within a margin.
        assertEquals(Color.rgb(200, 100, 50), pixel(photo));
    }

    private static int pixel(ImageView view) {
        // Samples pixel (10,10) of the bitmap the view currently shows.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(10, 10);
    }
}
