// Stand-in for the AdColony mediation adapter (not served here): hands out the one app options object.
package com.google.ads.mediation.adcolony

import com.adcolony.sdk.AdColonyAppOptions

object AdColonyMediationAdapter {
    private val appOptions = AdColonyAppOptions()

    @JvmStatic
    fun getAppOptions() = appOptions
}
