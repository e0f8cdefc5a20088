/*
 * Builds the image-loader display options for the two kinds of picture the app shows.
 */
package com.solvevex.smartgyro.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.solvevex.smartgyro.R;

/**
 * How the image loader shows the carousel pictures and the user portraits.
 */
public class Utils {

    public static DisplayImageOptions getMainCarouselOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public static DisplayImageOptions getPortraitImageOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.avatar_photo)
                .showImageForEmptyUri(R.mipmap.avatar_photo)
                .showImageOnFail(R.mipmap.avatar_photo)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
