// Stand-in for Google's consent SDK (not served here): the members this app calls. The status is
// kept on the device, the EEA answer comes from the device's country, and the form is a plain dialog.
package com.google.ads.consent

import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.net.URL

enum class ConsentStatus { UNKNOWN, NON_PERSONALIZED, PERSONALIZED }

interface ConsentInfoUpdateListener {
    fun onConsentInfoUpdated(consentStatus: ConsentStatus)
    fun onFailedToUpdateConsentInfo(errorDescription: String)
}

abstract class ConsentFormListener {
    open fun onConsentFormLoaded() {}
    open fun onConsentFormClosed(consentStatus: ConsentStatus?, userPrefersAdFree: Boolean?) {}
}

class ConsentInformation private constructor(private val context: Context) {
    private val prefs = context.getSharedPreferences("consent", Context.MODE_PRIVATE)

    val consentStatus: ConsentStatus
        get() = ConsentStatus.valueOf(prefs.getString("status", ConsentStatus.UNKNOWN.name)!!)

    fun setConsentStatus(status: ConsentStatus, source: String) {
        prefs.edit().putString("status", status.name).putString("source", source).apply()
    }

    /** Answers on the main thread with the status stored on this device. */
    fun requestConsentInfoUpdate(listener: ConsentInfoUpdateListener) {
        // Asks no server here, while the real SDK fetches the status and location from Google's
        // servers for given publisher ids.
        Handler(Looper.getMainLooper()).post { listener.onConsentInfoUpdated(consentStatus) }
    }

    /**
     * Taken from the device locale here, while the real SDK uses the location from its last info
     * update.
     */
    fun isRequestLocationInEeaOrUnknown(): Boolean {
        val country = context.resources.configuration.locales[0].country
        return country.isEmpty() || country in EEA
    }

    companion object {
        private val EEA = setOf("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT",
            "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO")

        @JvmStatic
        fun getInstance(context: Context) = ConsentInformation(context.applicationContext)
    }
}

class ConsentForm private constructor(private val builder: Builder) {
    fun load() {
        Handler(Looper.getMainLooper()).post { builder.listener?.onConsentFormLoaded() }
    }

    /** A dialog with one button per option given; the choice is stored and handed to the listener. */
    fun show() {
        // Shows a plain dialog here instead of the real SDK's web form, and it offers no ad-free
        // option.
        val dialog = AlertDialog.Builder(builder.context).setMessage(builder.privacyUrl.toString()).setCancelable(false)
        if (builder.personalized) dialog.setPositiveButton("Personalized ads") { _, _ -> close(ConsentStatus.PERSONALIZED) }
        if (builder.nonPersonalized) dialog.setNegativeButton("Non-personalized ads") { _, _ -> close(ConsentStatus.NON_PERSONALIZED) }
        dialog.show()
    }

    private fun close(status: ConsentStatus) {
        ConsentInformation.getInstance(builder.context).setConsentStatus(status, "form")
        builder.listener?.onConsentFormClosed(status, false)
    }

    class Builder(val context: Context, val privacyUrl: URL) {
        var listener: ConsentFormListener? = null
        var personalized = false
        var nonPersonalized = false

        fun withListener(listener: ConsentFormListener) = apply { this.listener = listener }
        fun withPersonalizedAdsOption() = apply { personalized = true }
        fun withNonPersonalizedAdsOption() = apply { nonPersonalized = true }
        fun build() = ConsentForm(this)
    }
}
