package com.elvotia.gametools;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application. It keeps the application context in static fields, under each name that the
 * code reads.
 */
public class GlobalApplication extends Application {

    /**
     * Set in onCreate, which runs before any activity of the app is created; null before that.
     */
    public static GlobalApplication instance;
    public static Context appContext;
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        // Both names hold the same application context, so either may be read.
        context = appContext;
        // every list loads its icons through ImageLoader
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(appContext));
    }
}
