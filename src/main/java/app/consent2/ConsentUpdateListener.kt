/*
 * Turns the result of a consent-information update into ad setup on the activity. A known status
 * calls setupAds directly: true for PERSONALIZED and false for NON_PERSONALIZED. An UNKNOWN status
 * inside the EEA, or where the location is unknown, builds and loads a consent form, and
 * ConsentFormCallback finishes the setup. UNKNOWN anywhere else means personalized ads. A failed
 * update records NON_PERSONALIZED and sets up non-personalized ads.
 */
package app.consent2

import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.manymods.newapp.activities.Main

import net.sorokinapps.bikini.R

import java.net.MalformedURLException
import java.net.URL

/**
 * Для определения согласия пользователя на показ персональной рекламы
 */
class ConsentUpdateListener(private val activity: Main, private val consentInformation: ConsentInformation) : ConsentInfoUpdateListener {
    override fun onConsentInfoUpdated(consentStatus: ConsentStatus) {
        when (consentStatus) {
            ConsentStatus.UNKNOWN -> {
                if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                    var privacyUrl: URL? = null
                    try {
                        privacyUrl = URL(activity.resources.getString(R.string.privacy_link))
                    } catch (e: MalformedURLException) {
                        e.printStackTrace()
                    }

                    val builder = ConsentForm.Builder(activity, privacyUrl!!)
                    builder.withListener(ConsentFormCallback(activity))
                    // Both options are offered, so the user can pick personalized or
                    // non-personalized ads in the form.
                    builder.withPersonalizedAdsOption()
                    builder.withNonPersonalizedAdsOption()
                    val form = builder.build()
                    // Stored on the activity before load(), so ConsentFormCallback can show this
                    // same form when loading completes.
                    activity.consentForm = form
                    form.load()
                } else {
                    activity.setupAds(true)
                }
            }
            ConsentStatus.NON_PERSONALIZED -> {
                activity.setupAds(false)
            }
            ConsentStatus.PERSONALIZED -> {
                activity.setupAds(true)
            }
            else -> {}
        }
    }

    override fun onFailedToUpdateConsentInfo(errorDescription: String) {
        ConsentInformation.getInstance(activity.baseContext).setConsentStatus(ConsentStatus.NON_PERSONALIZED, "programmatic")
        activity.setupAds(false)
    }

}
