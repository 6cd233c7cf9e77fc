/*
 * Keeps a static reference to the running Application so that code without a Context can reach
 * one.
 */
package com.mivorio.dev868879.app997931;

import android.app.Application;

/**
 * The application class named in the manifest. Its running instance serves code without a
 * Context of its own, such as FileAssetProvider's error messages.
 */
public class MivorioApplication extends Application
{
    private static MivorioApplication instance;

    public static MivorioApplication getInstance()
    {
        return instance;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Set only here, so getInstance returns null until the application has been created.
        instance = this;
    }
}
