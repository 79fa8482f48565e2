/*
 * Runs once per process before any activity: it initialises DataStore and the Facebook SDK, starts
 * ServiceNewGame, and creates the ControlAds instance with this application context.
 */
package vn.velnedor.englisheveryday;

import ads.ControlAds;

import android.app.Application;
import android.content.Intent;

import com.android.support.service.ServiceNewGame;
import com.facebook.FacebookSdk;

import vn.velnedor.lib.DataStore;

public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        DataStore.init(this);
        FacebookSdk.sdkInitialize(getApplicationContext());
        Intent intentService = new Intent(this, ServiceNewGame.class);
        startService(intentService);
        ControlAds.getInstance(this);
    }
}
