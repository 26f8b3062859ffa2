package com.zenrimex.beautyselfiephoto.collage;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.zenrimex.beautyselfiephoto.activity.CollageActivity;
import com.zenrimex.beautyselfiephoto.utils.CameraUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the system picker for several photos and hands them to CollageActivity through static
 * fields: the number picked, and the first six decoded in pick order.
 */
public class GallerySelection extends Activity {

    private static final int PICK_IMAGES = 101;
    private static final int MIN_PHOTOS = 3;

    public static int int_photo_size = 0;
    public static Bitmap bm_one, bm_two, bm_three, bm_four, bm_five, bm_six;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pickImages();
    }

    private void pickImages() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(Intent.createChooser(intent, "Choose Pictures"), PICK_IMAGES);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_IMAGES) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        List<Uri> uris = new ArrayList<Uri>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        if (uris.size() < MIN_PHOTOS) {
            Toast.makeText(this, "Please select at least " + MIN_PHOTOS + " photos", Toast.LENGTH_SHORT).show();
            pickImages();
            return;
        }
        Bitmap[] bitmaps = new Bitmap[6];
        try {
            for (int i = 0; i < Math.min(6, uris.size()); i++) {
                bitmaps[i] = CameraUtils.getResizedBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), uris.get(i)), 600);
            }
        } catch (Exception e) {
            Toast.makeText(this, "Failed to load image", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        int_photo_size = uris.size();
        bm_one = bitmaps[0];
        bm_two = bitmaps[1];
        bm_three = bitmaps[2];
        bm_four = bitmaps[3];
        bm_five = bitmaps[4];
        bm_six = bitmaps[5];
        startActivity(new Intent(this, CollageActivity.class));
        finish();
    }
}
