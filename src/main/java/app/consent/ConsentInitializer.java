/*
 * Runs once the Google Mobile Ads SDK reports that initialization has finished, then writes
 * consent settings for three mediated ad networks: AdColony app options, AppLovin privacy settings
 * and Unity Ads metadata. The application object serves as the context for the AppLovin and Unity
 * calls.
 */
package app.consent;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.manymods.newapp.ApplicationC;
import com.unity3d.ads.metadata.MetaData;

import com.adcolony.sdk.AdColonyAppOptions;

import java.util.Locale;

public final class ConsentInitializer implements com.google.android.gms.ads.initialization.OnInitializationCompleteListener {
    public final ApplicationC application;
    
    public ConsentInitializer(final ApplicationC application) {
        this.application = application;
    }
    
    // Marks GDPR consent as given for AdColony, AppLovin and Unity Ads.
    @Override
    public final void onInitializationComplete(final com.google.android.gms.ads.initialization.InitializationStatus status) {
        final AdColonyAppOptions appOptions = AdColonyMediationAdapter.getAppOptions();
        final Locale locale = Locale.ENGLISH;
        final String requiredKey = "GDPR".toLowerCase(locale) + "_required";
        appOptions.setOption(requiredKey, true);
        appOptions.setOption("GDPR".toLowerCase(locale) + "_consent_string", "1");
        AppLovinPrivacySettings.setHasUserConsent(true, application);
        final MetaData metaData = new MetaData(application);
        metaData.set("gdpr.consent", Boolean.TRUE);
        // The Unity metadata values take effect only once they are committed.
        metaData.commit();
    }
}
