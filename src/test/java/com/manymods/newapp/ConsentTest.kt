/*
 * Checks under Robolectric how the consent answer shapes the ad request Main builds. Each case
 * starts the activity, waits until interstitial is set, then reads the npa extra and the stored
 * ConsentStatus; the locale qualifier decides whether the consent form appears. The last case
 * reruns the application's onCreate and checks the GDPR flags handed to the mediation SDKs.
 */
package com.manymods.newapp

import android.content.DialogInterface
import app.consent.ConsentInitializer
import app.consent2.ConsentUpdateListener
import app.consent2.NoOpInitializationListener
import com.applovin.sdk.AppLovinPrivacySettings
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.MobileAds
import com.manymods.newapp.activities.Main
import com.unity3d.ads.metadata.MetaData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class ConsentTest {
    /** "1" when the interstitial's request is non-personalized, null when personalized. */
    private fun npa(main: Main) = main.interstitial!!.request!!.getNetworkExtrasBundle(AdMobAdapter::class.java)?.getString("npa")

    private fun consent() = ConsentInformation.getInstance(RuntimeEnvironment.getApplication())

    /**
     * Waits until consent is resolved, since setupAds is the only place interstitial is assigned.
     */
    private fun startAndAnswer(): Main = TestHost.start().get().also { TestHost.idleUntil { it.interstitial != null } }

    @Test
    @Config(qualifiers = "de-rDE")
    fun unknownInsideTheEeaAsksWithTheForm() {
        val main = TestHost.start().get()
        // With an EEA locale and no stored answer the form appears, and no ad is loaded until it
        // is answered.
        TestHost.idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertNull(main.interstitial)
        // The negative button stores NON_PERSONALIZED, which then yields the npa extra.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        TestHost.idleUntil { main.interstitial != null }
        assertEquals("1", npa(main))
        assertEquals(ConsentStatus.NON_PERSONALIZED, consent().consentStatus)
    }

    @Test
    @Config(qualifiers = "en-rUS")
    fun unknownOutsideTheEeaGetsPersonalizedAdsShownOnUserAction() {
        val main = startAndAnswer()
        assertNull(npa(main))
        // Identity check: setupAds must pass the shared instance, not a new listener.
        assertTrue(MobileAds.listeners.last() === NoOpInitializationListener.instance)
        main.onUserAction()
        assertEquals(1, main.interstitial!!.shown)
    }

    @Test
    fun storedAndFailedAnswersGetNonPersonalizedAds() {
        // A stored answer skips the form; each startAndAnswer launches a new Main that reads the
        // status set just before it.
        consent().setConsentStatus(ConsentStatus.NON_PERSONALIZED, "test")
        assertEquals("1", npa(startAndAnswer()))
        consent().setConsentStatus(ConsentStatus.PERSONALIZED, "test")
        val main = startAndAnswer()
        assertNull(npa(main))
        // A failed update falls back to non-personalized ads, rebuilds the request on the same
        // activity and stores that answer.
        ConsentUpdateListener(main, consent()).onFailedToUpdateConsentInfo("offline")
        assertEquals("1", npa(main))
        assertEquals(ConsentStatus.NON_PERSONALIZED, consent().consentStatus)
    }

    @Test
    fun applicationSetsTheGdprFlags() {
        // Recorded flags are cleared first, so the assertions below see only what this onCreate
        // writes.
        AdColonyMediationAdapter.getAppOptions().options.clear()
        MetaData.committed.clear()
        AppLovinPrivacySettings.setHasUserConsent(false, RuntimeEnvironment.getApplication())
        RuntimeEnvironment.getApplication().onCreate()
        assertTrue(MobileAds.listeners.last() is ConsentInitializer)
        assertEquals(mapOf("gdpr_required" to true, "gdpr_consent_string" to "1"), AdColonyMediationAdapter.getAppOptions().options)
        assertTrue(AppLovinPrivacySettings.hasUserConsent(RuntimeEnvironment.getApplication()))
        assertEquals(true, MetaData.committed["gdpr.consent"])
    }
}
