/*
 * Saves a bitmap as a PNG in the cache directory and shares that file through a content URI. The
 * caller passes the File returned by SaveBitmapToCache to shareImage. A null return means nothing
 * may be shared.
 */
package com.solvevex.smartgyro.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenShot {

    /** Writes the picture as a PNG into the app's cache and returns the file, or null when it fails. */
    public static File SaveBitmapToCache(Bitmap bitmap, Context context) {
        // The name is fixed, so each save overwrites the previous picture.
        File file = new File(context.getCacheDir(), "share_track.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Offers the picture to the apps that take one, through the system's share sheet. */
    public static void shareImage(Context context, File file) {
        // The authority must match a FileProvider declared for the app with a path that covers the
        // cache directory. Otherwise getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the chosen app read the content URI without needing storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, null));
    }
}
