/*
 * Application subclass whose onCreate only calls the superclass.
 */
package com.selnenix.loyalty;

import android.app.Application;

public class LoyaltyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
