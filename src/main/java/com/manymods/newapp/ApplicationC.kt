/*
 * Initializes mobile ads once per process, with a ConsentInitializer built from this application
 * as completion callback.
 */
package com.manymods.newapp

import android.app.Application
import app.consent.ConsentInitializer
import com.google.android.gms.ads.MobileAds

class ApplicationC : Application() {
    override fun onCreate() {
        super.onCreate()
        MobileAds.initialize(this, ConsentInitializer(this))
    }
}
