package com.zenrimex.beautyselfiephoto;

import static com.zenrimex.beautyselfiephoto.AppFlow.assertColorNear;
import static com.zenrimex.beautyselfiephoto.AppFlow.click;
import static com.zenrimex.beautyselfiephoto.AppFlow.drag;
import static com.zenrimex.beautyselfiephoto.AppFlow.waitUntil;
import static com.zenrimex.beautyselfiephoto.CollageTest.collageOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.zenrimex.beautyselfiephoto.activity.CollageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageSaveTest {

    /** Where the collages go; shared storage is new for each test. */
    private static File[] savedFiles() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "FilterCam").listFiles();
    }

    @Test
    public void saveWritesTheCollageAsShown() throws Exception {
        CollageActivity editor = collageOf(3);
        click(editor, R.id.btn_emoticons);
        click(editor, R.id.control_1);
        drag(editor.findViewById(R.id.img_control_1), 40, 40, 0, 60);

        click(editor, R.id.btn_save);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        List<Intent> broadcasts = shadowOf(editor.getApplication()).getBroadcastIntents();
        waitUntil(() -> !broadcasts.isEmpty() && !ShadowDialog.getLatestDialog().isShowing());

        File[] saved = savedFiles();
        assertEquals(1, saved.length);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, broadcasts.get(0).getAction());
        assertEquals(Uri.fromFile(saved[0]), broadcasts.get(0).getData());
        View box = editor.findViewById(R.id.collagebox);
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(box.getWidth(), jpeg.getWidth());
        assertEquals(box.getHeight(), jpeg.getHeight());
        // Template one of three: the photos side by side, in pick order.
        int w = jpeg.getWidth();
        int h = jpeg.getHeight();
        assertColorNear(Color.RED, jpeg.getPixel(w / 6, h / 4));
        assertColorNear(Color.GREEN, jpeg.getPixel(w / 2, h / 4));
        assertColorNear(Color.BLUE, jpeg.getPixel(5 * w / 6, h / 4));
        // The sticker where it was dragged to: 60 px below the centre.
        int sticker = BitmapFactory.decodeResource(editor.getResources(), R.drawable.s_1).getPixel(48, 48);
        assertColorNear(sticker, jpeg.getPixel(w / 2, h / 2 + 60));
    }

    @Test
    public void shareWritesTheCollageAndOffersIt() throws Exception {
        CollageActivity editor = collageOf(3);
        shadowOf(editor).clearNextStartedActivities();

        click(editor, R.id.btn_share);
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(editor).getNextStartedActivity()) != null);

        assertEquals(Intent.ACTION_CHOOSER, started[0].getAction());
        assertEquals("Share", started[0].getStringExtra(Intent.EXTRA_TITLE));
        Intent send = started[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        File[] saved = savedFiles();
        assertEquals(1, saved.length);
        assertEquals(Uri.fromFile(saved[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(editor.findViewById(R.id.collagebox).getWidth(), BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
    }

    @Test
    public void shareThatCantWriteOffersNothing() throws Exception {
        CollageActivity editor = collageOf(3);
        shadowOf(editor).clearNextStartedActivities();
        // A file stands where the folder should be made.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "FilterCam");
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());

        click(editor, R.id.btn_share);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        assertNull(shadowOf(editor).getNextStartedActivity());
        assertTrue(shadowOf(editor.getApplication()).getBroadcastIntents().isEmpty());
    }
}
