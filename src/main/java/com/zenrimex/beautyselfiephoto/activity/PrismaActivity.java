package com.zenrimex.beautyselfiephoto.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenrimex.beautyselfiephoto.R;
import com.zenrimex.beautyselfiephoto.utils.CameraUtils;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Effect screen: shows ActivityCrop.cropBitmap, applies a colour effect to it and saves the result
 * under Pictures/FilterCam. Every effect starts again from the cropped photo.
 */
public class PrismaActivity extends Activity implements View.OnClickListener {

    private static final float[] SEPIA = {
            0.393f, 0.769f, 0.189f, 0, 0,
            0.349f, 0.686f, 0.168f, 0, 0,
            0.272f, 0.534f, 0.131f, 0, 0,
            0, 0, 0, 1, 0};
    private static final float[] INVERT = {
            -1, 0, 0, 0, 255,
            0, -1, 0, 0, 255,
            0, 0, -1, 0, 255,
            0, 0, 0, 1, 0};

    private ImageView img_photo;
    /** The bitmap on screen, which Save writes. */
    private Bitmap shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prisma);

        img_photo = (ImageView) findViewById(R.id.img_photo);
        findViewById(R.id.btn_original).setOnClickListener(this);
        findViewById(R.id.btn_gray).setOnClickListener(this);
        findViewById(R.id.btn_sepia).setOnClickListener(this);
        findViewById(R.id.btn_invert).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);

        show(ActivityCrop.cropBitmap);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_original) {
            show(ActivityCrop.cropBitmap);
        } else if (v.getId() == R.id.btn_gray) {
            ColorMatrix gray = new ColorMatrix();
            gray.setSaturation(0);
            show(applyEffect(ActivityCrop.cropBitmap, gray));
        } else if (v.getId() == R.id.btn_sepia) {
            show(applyEffect(ActivityCrop.cropBitmap, new ColorMatrix(SEPIA)));
        } else if (v.getId() == R.id.btn_invert) {
            show(applyEffect(ActivityCrop.cropBitmap, new ColorMatrix(INVERT)));
        } else if (v.getId() == R.id.btn_save) {
            save();
        }
    }

    private void show(Bitmap bitmap) {
        shown = bitmap;
        img_photo.setImageBitmap(bitmap);
    }

    /** A new bitmap: the source drawn through the colour matrix. */
    private static Bitmap applyEffect(Bitmap source, ColorMatrix colorMatrix) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }

    /** Writes the shown bitmap as a JPEG, asks the media scanner to index it, and shows its path. */
    private void save() {
        Uri uri = CameraUtils.getOutputMediaFileUri(CameraUtils.MEDIA_TYPE_IMAGE);
        try (FileOutputStream fos = new FileOutputStream(uri.getPath())) {
            shown.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (IOException e) {
            Toast.makeText(this, "Failed to save image", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(uri);
        sendBroadcast(mediaScanIntent);
        Toast.makeText(this, "Saved to " + uri.getPath(), Toast.LENGTH_SHORT).show();
    }
}
