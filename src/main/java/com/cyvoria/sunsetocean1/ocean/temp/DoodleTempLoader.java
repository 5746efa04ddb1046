package com.cyvoria.sunsetocean1.ocean.temp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads an image kept in res/raw, which Android stores as it is, and decodes it.
 */
public class DoodleTempLoader {

    /**
     * Opens the raw resource; doodle2Bitmap reads and closes the stream.
     */
    public static InputStream loadTexture(Context context, int resourceId) {
        return context.getResources().openRawResource(resourceId);
    }

    /**
     * Returns null when the stream holds no image.
     */
    public static Bitmap doodle2Bitmap(InputStream doodle) {
        try (InputStream input = doodle) {
            return BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            return null;
        }
    }
}
