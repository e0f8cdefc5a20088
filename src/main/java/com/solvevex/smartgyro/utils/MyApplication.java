/*
 * Sets up process-wide state when the app starts and hands out one shared Retrofit client.
 * onCreate fills the static mContext and preferences fields, starts Hawk and the image loader, and
 * runs before any activity. Other classes read those statics directly (RouteUtils uses mContext,
 * ChangeUnitActivity uses preferences), so they are null until then. getNetLink builds the NetLink
 * client on first use and returns the same instance afterwards.
 */
package com.solvevex.smartgyro.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class MyApplication extends Application {
    public static SharedPreferences preferences;
    public static Context mContext;
    /**
     * Every activity passed to addActivity is kept here for the life of the process.
     */
    private static List<Activity> activityList = new ArrayList<>();
    private static NetLink netLink;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        // The preferences file is named after the package and is the one every screen reads
        // through this field.
        preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        Hawk.init(this).build();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public static NetLink getNetLink() {
        // Built only once; later calls reuse the same client and executor.
        if (netLink == null) {
            netLink = new Retrofit.Builder()
                    .baseUrl(Constants.SERVER_ROOT)
                    // The screens update their views in the callbacks: run them on the main thread.
                    .callbackExecutor(new Executor() {
                        private final Handler handler = new Handler(Looper.getMainLooper());

                        @Override
                        public void execute(Runnable command) {
                            // Posting to a handler on the main looper moves each callback onto the
                            // UI thread.
                            handler.post(command);
                        }
                    })
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(NetLink.class);
        }
        return netLink;
    }
}
