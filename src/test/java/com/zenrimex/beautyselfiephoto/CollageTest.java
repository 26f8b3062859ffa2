/*
 * Robolectric tests of the collage flow, from the photo picker in GallerySelection to the template
 * editor in CollageActivity, run in native graphics mode so that bitmaps hold real pixels.
 * collageOf opens the editor on one photo per entry of COLORS. assertPhotosInOrder samples each
 * cell of a template and compares it with COLORS in the same order, so cell i must show the i-th
 * picked photo.
 */
package com.zenrimex.beautyselfiephoto;

import static com.zenrimex.beautyselfiephoto.AppFlow.BOTH;
import static com.zenrimex.beautyselfiephoto.AppFlow.answer;
import static com.zenrimex.beautyselfiephoto.AppFlow.assertColorNear;
import static com.zenrimex.beautyselfiephoto.AppFlow.click;
import static com.zenrimex.beautyselfiephoto.AppFlow.collage;
import static com.zenrimex.beautyselfiephoto.AppFlow.photo;
import static com.zenrimex.beautyselfiephoto.AppFlow.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.zenrimex.beautyselfiephoto.activity.ActivityMain;
import com.zenrimex.beautyselfiephoto.activity.CollageActivity;
import com.zenrimex.beautyselfiephoto.collage.GallerySelection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageTest {

    /**
     * Seven colours, one per photo; collageOf indexes this array, so a count above 7 throws
     * ArrayIndexOutOfBoundsException.
     */
    static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA, Color.BLACK};
    /**
     * Cell ids are shared by every template; with six entries, at most six cells are checked,
     * which is why a seven-photo collage is compared on six.
     */
    private static final int[] CELLS = {R.id.img_one, R.id.img_two, R.id.img_three, R.id.img_four, R.id.img_five, R.id.img_six};
    /**
     * The ten template buttons in order; each position pairs with the same position in the names
     * array of eachTemplateButtonShowsAnotherArrangement, so btn_3 must show the template whose id
     * ends in "three".
     */
    private static final int[] TEMPLATE_BUTTONS = {R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5,
            R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9, R.id.btn_10};

    static CollageActivity collageOf(int count) throws Exception {
        Uri[] photos = new Uri[count];
        for (int i = 0; i < count; i++) {
            photos[i] = photo(COLORS[i]);
        }
        return collage(photos);
    }

    /** The template shows the first photos in its cells, in pick order. */
    private static void assertPhotosInOrder(View template, int cells) {
        assertTrue(shown(template));
        for (int i = 0; i < cells; i++) {
            ImageView cell = template.findViewById(CELLS[i]);
            // Pixel (5,5) lies just inside each cell's bitmap; a cell holding anything but a
            // BitmapDrawable fails the cast.
            assertColorNear(COLORS[i], ((BitmapDrawable) cell.getDrawable()).getBitmap().getPixel(5, 5));
        }
    }

    @Test
    public void fourPhotosOpenTemplateOneOfTheFourSet() throws Exception {
        CollageActivity editor = collageOf(4);

        assertEquals(4, GallerySelection.int_photo_size);
        assertPhotosInOrder(editor.findViewById(R.id.cs4_one), 4);
        // Only one template is visible at a time: neither the three-photo set nor the second
        // four-photo template may show.
        assertFalse(shown(editor.findViewById(R.id.cs3_one)));
        assertFalse(shown(editor.findViewById(R.id.cs4_two)));

        click(editor, R.id.btn_5);
        assertFalse(shown(editor.findViewById(R.id.cs4_one)));
        assertPhotosInOrder(editor.findViewById(R.id.cs4_five), 4);

        // The Layout tab goes back to template one alone.
        click(editor, R.id.btn_layout);
        assertFalse(shown(editor.findViewById(R.id.cs4_five)));
        assertPhotosInOrder(editor.findViewById(R.id.cs4_one), 4);
    }

    @Test
    public void twoPhotosAskAgain() throws Exception {
        ActivityMain home = AppFlow.home(BOTH);
        click(home, R.id.button_collage);
        GallerySelection gallery = AppFlow.next(home, GallerySelection.class);

        Intent picker = answer(gallery, Activity.RESULT_OK, AppFlow.picked(photo(Color.RED), photo(Color.BLUE)));

        assertEquals("Please select at least 3 photos", ShadowToast.getTextOfLatestToast());
        // filterEquals compares action, data, type, class, package and categories but not extras,
        // so the restarted picker only has to match the first in those.
        assertTrue(picker.filterEquals(shadowOf(gallery).getNextStartedActivityForResult().intent));
        assertFalse(gallery.isFinishing());
        // Only pickers were started, no editor.
        Intent started;
        // Drains every started intent; each must be implicit, with no component, so no screen of
        // the app such as the editor was opened.
        while ((started = shadowOf(gallery).getNextStartedActivity()) != null) {
            assertNull(started.getComponent());
        }
    }

    @Test
    public void cancelledPickGoesBackHome() {
        ActivityMain home = AppFlow.home(BOTH);
        click(home, R.id.button_collage);
        GallerySelection gallery = AppFlow.next(home, GallerySelection.class);
        answer(gallery, Activity.RESULT_CANCELED, null);
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void cellPhotoPansAndZoomsButStillCoversItsCell() throws Exception {
        CollageActivity editor = collageOf(3);
        // Template one: three tall cells, each filled by a wide photo that overflows sideways.
        ImageView cell = editor.findViewById(R.id.cs3_one).findViewById(R.id.img_one);
        float[] start = new float[9];
        cell.getImageMatrix().getValues(start);
        // A negative x translation means the photo starts shifted left, with its extra width
        // hanging past the cell's left edge.
        assertTrue(start[Matrix.MTRANS_X] < 0);

        // The drag from (20,20) to (1000,1000) goes far past the overflow, yet x must stop at 0,
        // with the photo's left edge on the cell's left edge, and y must not move.
        AppFlow.drag(cell, 20, 20, 1000, 1000);
        float[] panned = new float[9];
        cell.getImageMatrix().getValues(panned);
        assertEquals(0f, panned[Matrix.MTRANS_X], 0.5f);
        assertEquals(start[Matrix.MTRANS_Y], panned[Matrix.MTRANS_Y], 0.5f);

        AppFlow.touch(cell, MotionEvent.ACTION_DOWN, 10, 10);
        // The second finger goes down at (30,10), with pointer index 1 packed into the action's
        // index bits, so the two fingers start 20 pixels apart.
        AppFlow.touch(cell, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 10, 30, 10);
        // The second finger moves to (50,10), making the distance 40; 40/20 gives a zoom factor of
        // 2, so the x scale must double.
        AppFlow.touch(cell, MotionEvent.ACTION_MOVE, 10, 10, 50, 10);
        float[] zoomed = new float[9];
        cell.getImageMatrix().getValues(zoomed);
        assertEquals(2 * start[Matrix.MSCALE_X], zoomed[Matrix.MSCALE_X], 0.01f);
    }

    @Test
    public void eachTemplateButtonShowsAnotherArrangement() throws Exception {
        // Each pair is a template id prefix and a photo count; "cs6_" runs with seven photos, so
        // the six-cell set must also show seven picks.
        String[][] sets = {{"cs3_", "3"}, {"cs4_", "4"}, {"cs5_", "5"}, {"cs6_", "7"}};
        for (String[] set : sets) {
            int count = Integer.parseInt(set[1]);
            CollageActivity editor = collageOf(count);
            int cells = Math.min(6, count);
            Set<String> arrangements = new HashSet<String>();
            String[] names = {"one", "two", "three", "four", "five", "six", "seven", "eight", "nine", "ten"};
            for (int t = 0; t < 10; t++) {
                click(editor, TEMPLATE_BUTTONS[t]);
                // Builds the id name from the prefix and the template name, for example "cs5_" and
                // "three" give cs5_three.
                View template = editor.findViewById(editor.getResources().getIdentifier(set[0] + names[t], "id", editor.getPackageName()));
                assertPhotosInOrder(template, cells);
                StringBuilder arrangement = new StringBuilder();
                for (int i = 0; i < cells; i++) {
                    View cell = template.findViewById(CELLS[i]);
                    int[] at = new int[2];
                    cell.getLocationInWindow(at);
                    // Each cell adds "x,y WxH;" from its window position and size, so two
                    // templates match only if every cell sits in the same place at the same size.
                    arrangement.append(at[0]).append(',').append(at[1]).append(' ').append(cell.getWidth()).append('x').append(cell.getHeight()).append(';');
                }
                arrangements.add(arrangement.toString());
            }
            assertEquals("templates for " + count + " photos", 10, arrangements.size());
        }
    }
}
