package com.mivalio.care.chanshiguan;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import cn.finalteam.galleryfinal.GalleryFinal;

/**
 * The application. It sets up the image loader and the photo picker before any screen runs.
 */
public class App extends Application {

    private static App instance;

    /**
     * The running application, or null before onCreate.
     */
    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Every displayImage call in the app needs an initialised loader.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        GalleryFinal.init(this);
    }
}
