// Stand-in for Google Mobile Ads' initialization types (not served here).
package com.google.android.gms.ads.initialization

/**
 * An empty class here; in the real SDK this is an interface.
 */
class InitializationStatus

interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus)
}
