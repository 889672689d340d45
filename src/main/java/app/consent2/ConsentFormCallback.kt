/*
 * Shows the consent form once it loads, then turns on personalized ads only if the form closes
 * with PERSONALIZED status. It relies on the activity's consentForm being set before loading
 * finishes.
 */
package app.consent2

import com.google.ads.consent.ConsentFormListener
import com.google.ads.consent.ConsentStatus
import com.manymods.newapp.activities.Main

/**
 * Для загрузки формы согласия пользователя
 */

class ConsentFormCallback(private val activity: Main) : ConsentFormListener() {
    override fun onConsentFormLoaded() {
        activity.consentForm.show()
    }

    override fun onConsentFormClosed(consentStatus: ConsentStatus?, userPrefersAdFree: Boolean?) {
        if ((consentStatus == ConsentStatus.PERSONALIZED)) {
            activity.setupAds(true)
        } else {
            activity.setupAds(false)
        }
    }
}
