package com.zenrimex.beautyselfiephoto;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.io.File;
import java.io.IOException;

/** Robolectric's MediaStore, set in robolectric.properties, brought nearer to a device's. */
final class MediaHost {

    private MediaHost() {
    }

    /**
     * Robolectric answers MediaStore.Images.Media.getBitmap with a blank 100x100 bitmap; this runs
     * Android's own getBitmap, so photos are really read and decoded.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class RealBitmaps {

        @Implementation
        protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
            return reflector(MediaReflector.class).getBitmap(cr, url);
        }
    }

    @ForType(MediaStore.Images.Media.class)
    interface MediaReflector {
        @Static
        @Direct
        Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException;
    }

    /**
     * Robolectric has no media provider, which Android asks to index the file: Uri handed to a
     * camera app. Here the file stands for its own index entry, so the camera writes the file.
     */
    @Implements(MediaStore.class)
    public static class FileIndex {

        @Implementation
        protected static Uri scanFile(ContentResolver resolver, File file) {
            return Uri.fromFile(file);
        }
    }
}
