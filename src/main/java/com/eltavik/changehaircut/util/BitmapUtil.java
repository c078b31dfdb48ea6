package com.eltavik.changehaircut.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    private static final String ALBUM_FOLDER = "ChangeHaircut";

    /**
     * Returns a new bitmap of the photo's size with the overlay drawn over the photo at its top
     * left corner. Parts of the overlay beyond the photo are cut off.
     */
    public static Bitmap mergeBitmap(Bitmap photo, Bitmap overlay) {
        Bitmap merged = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(merged);
        canvas.drawBitmap(photo, 0, 0, null);
        canvas.drawBitmap(overlay, 0, 0, null);
        return merged;
    }

    /**
     * Saves the bitmap as a JPEG named after the current time in the app's folder under the
     * public Pictures directory, and asks the media scanner to add it to the gallery. Returns the
     * file's Uri, or null when it could not be written.
     */
    public static Uri saveImageToGallery(Context context, Bitmap bitmap) {
        File appDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                ALBUM_FOLDER);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Uri uri = Uri.fromFile(file);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        return uri;
    }
}
