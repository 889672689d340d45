// Stand-in for AppLovin's privacy settings (not served here): keeps the consent it is given.
package com.applovin.sdk

import android.content.Context

object AppLovinPrivacySettings {
    private var userConsent = false

    @JvmStatic
    fun setHasUserConsent(hasUserConsent: Boolean, context: Context) {
        userConsent = hasUserConsent
    }

    @JvmStatic
    fun hasUserConsent(context: Context) = userConsent
}
