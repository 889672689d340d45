// Stand-in for Google Mobile Ads (not served here): initializes at once and keeps what it was given;
// the interstitial loads at once and shows nothing.
package com.google.android.gms.ads

import android.content.Context
import android.os.Bundle
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object MobileAds {
    @JvmField val listeners = ArrayList<OnInitializationCompleteListener>()

    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        listeners.add(listener)
        // Called at once, inside initialize, while the real SDK calls back later.
        listener.onInitializationComplete(InitializationStatus())
    }
}

class AdRequest private constructor(private val extras: Map<Class<*>, Bundle>) {
    fun getNetworkExtrasBundle(adapter: Class<*>) = extras[adapter]

    class Builder {
        private val extras = HashMap<Class<*>, Bundle>()
        fun addNetworkExtrasBundle(adapter: Class<*>, bundle: Bundle) = apply { extras[adapter] = bundle }
        fun build() = AdRequest(extras)
    }
}

class InterstitialAd(context: Context) {
    var request: AdRequest? = null
        private set
    var isLoaded = false
        private set
    var shown = 0
        private set

    fun loadAd(request: AdRequest) {
        this.request = request
        // Loaded at once with no network here, and show displays nothing.
        isLoaded = true
    }

    fun show() {
        isLoaded = false
        shown++
    }
}
