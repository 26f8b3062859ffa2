package com.zenrimex.beautyselfiephoto;

import static com.zenrimex.beautyselfiephoto.AppFlow.click;
import static com.zenrimex.beautyselfiephoto.AppFlow.drag;
import static com.zenrimex.beautyselfiephoto.AppFlow.shown;
import static com.zenrimex.beautyselfiephoto.AppFlow.touch;
import static com.zenrimex.beautyselfiephoto.CollageTest.collageOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenrimex.beautyselfiephoto.activity.CollageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageOverlayTest {

    @Test
    public void stickerThumbnailTogglesAMovableOverlay() throws Exception {
        CollageActivity editor = collageOf(3);
        click(editor, R.id.btn_emoticons);
        assertTrue(shown(editor.findViewById(R.id.ll_stickers)));
        assertFalse(shown(editor.findViewById(R.id.ll_collage)));

        View sticker = editor.findViewById(R.id.img_control_3);
        click(editor, R.id.control_3);
        assertTrue(shown(sticker));
        int mark = ((BitmapDrawable) editor.findViewById(R.id.control_3).getBackground()).getBitmap().getPixel(0, 0);
        assertEquals(Color.WHITE, mark);

        // One finger drags it; two fingers moved apart and turned scale and rotate it.
        drag(sticker, 40, 40, 30, 20);
        assertEquals(30f, sticker.getTranslationX(), 0.5f);
        assertEquals(20f, sticker.getTranslationY(), 0.5f);
        touch(sticker, MotionEvent.ACTION_DOWN, 40, 40);
        touch(sticker, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 40, 40, 60, 40);
        touch(sticker, MotionEvent.ACTION_MOVE, 40, 40, 40, 80);
        assertEquals(2f, sticker.getScaleX(), 0.01f);
        assertEquals(90f, sticker.getRotation(), 0.5f);

        click(editor, R.id.control_3);
        assertFalse(shown(sticker));

        // The layout tab locks the stickers where they are.
        View other = editor.findViewById(R.id.img_control_5);
        click(editor, R.id.control_5);
        click(editor, R.id.btn_layout);
        drag(other, 40, 40, 30, 20);
        assertEquals(0f, other.getTranslationX(), 0f);
    }

    @Test
    public void textSetBoldAndItalicIsDrawnBoldItalic() throws Exception {
        CollageActivity editor = collageOf(3);
        ImageView overlay = editor.findViewById(R.id.txt_image);

        Dialog dialog = openText(editor);
        ((EditText) dialog.findViewById(R.id.et_field)).setText("IIII");
        dialog.findViewById(R.id.btn_bold).performClick();
        dialog.findViewById(R.id.btn_italic).performClick();
        dialog.findViewById(R.id.btn_done).performClick();
        Bitmap defaultFont = text(overlay);
        assertEquals(editor.getResources().getDisplayMetrics().widthPixels, defaultFont.getWidth());
        assertSlanted(defaultFont);

        // Reopened, the field keeps bold italic, and so does a font picked then.
        dialog = openText(editor);
        EditText field = dialog.findViewById(R.id.et_field);
        assertEquals(Typeface.BOLD_ITALIC, field.getTypeface().getStyle());
        dialog.findViewById(R.id.style_btn3).performClick();
        assertEquals(Typeface.BOLD_ITALIC, field.getTypeface().getStyle());
        dialog.findViewById(R.id.btn_done).performClick();
        Bitmap boldItalic = text(overlay);
        assertSlanted(boldItalic);

        // Bold off: the same text in the same font is thinner.
        dialog = openText(editor);
        dialog.findViewById(R.id.btn_bold).performClick();
        dialog.findViewById(R.id.btn_done).performClick();
        assertTrue(ink(boldItalic) > ink(text(overlay)) * 1.15);

        // Done with the field emptied keeps the image.
        Drawable before = overlay.getDrawable();
        dialog = openText(editor);
        ((EditText) dialog.findViewById(R.id.et_field)).setText("");
        dialog.findViewById(R.id.btn_done).performClick();
        assertSame(before, overlay.getDrawable());
    }

    @Test
    public void colourPickerOkColoursTheText() throws Exception {
        Dialog dialog = openText(collageOf(3));
        dialog.findViewById(R.id.btn_color).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppFlow.idle();
        assertEquals(Color.BLUE, ((EditText) dialog.findViewById(R.id.et_field)).getCurrentTextColor());
    }

    private static Dialog openText(CollageActivity editor) {
        click(editor, R.id.btn_text);
        return ShadowDialog.getLatestDialog();
    }

    private static Bitmap text(ImageView overlay) {
        return ((BitmapDrawable) overlay.getDrawable()).getBitmap();
    }

    private static int ink(Bitmap bitmap) {
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (Color.alpha(bitmap.getPixel(x, y)) > 128) {
                    count++;
                }
            }
        }
        return count;
    }

    /** Upright strokes lean right: the ink's top rows stand right of its bottom rows. */
    private static void assertSlanted(Bitmap bitmap) {
        int top = -1;
        int bottom = -1;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            if (inkCentre(bitmap, y) >= 0) {
                bottom = y;
                top = top < 0 ? y : top;
            }
        }
        int quarter = (bottom - top) / 4;
        float lean = inkCentre(bitmap, top + quarter) - inkCentre(bitmap, bottom - quarter);
        assertTrue("lean " + lean, lean > 5);
    }

    private static float inkCentre(Bitmap bitmap, int y) {
        float sum = 0;
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            if (Color.alpha(bitmap.getPixel(x, y)) > 128) {
                sum += x;
                count++;
            }
        }
        return count == 0 ? -1 : sum / count;
    }
}
