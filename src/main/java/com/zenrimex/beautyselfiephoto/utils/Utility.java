package com.zenrimex.beautyselfiephoto.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class Utility {

    /**
     * Which picker ActivityCrop opens: 1 camera, 2 gallery, 3 collage. Set by ActivityMain just
     * before it starts the next screen.
     */
    public static int int_image_type = 0;

    private static final String PREFS_NAME = "tracking";
    private static final String KEY_DISTINCT_ID = "distinct_id";

    /**
     * An id distinct for this install: a random UUID made on the first call and kept in
     * SharedPreferences, so every later call returns the same value.
     */
    public static String getTrackingDistinctId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DISTINCT_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DISTINCT_ID, id).apply();
        }
        return id;
    }
}
