package app.consent;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.manymods.newapp.ApplicationC;
import com.unity3d.ads.metadata.MetaData;

import d.a.a.l;
import d.a.a.s3;

import java.util.Locale;

/**
 * Consent callback that ignores the reported status and always sets the consent flags.
 */
public final class ConsentInitializer implements d.f.b.c.a.x.c_2 {
    public final ApplicationC application;
    
    public ConsentInitializer(final ApplicationC application) {
        this.application = application;
    }
    
    // Marks GDPR consent as given for AdColony, AppLovin and Unity Ads.
    @Override
    public final void a(final d.f.b.c.a.x.b_2 status) {
        final ApplicationC app = this.application;
        e.i.b.c_2.e(app, "this$0");
        final l appOptions = AdColonyMediationAdapter.getAppOptions();
        final Locale locale = Locale.ENGLISH;
        // Builds the key "gdpr_required". The fixed English locale keeps the result the same
        // whatever the device locale is.
        final String requiredKey = "GDPR".toLowerCase(locale) + "_required";
        s3.k(appOptions.d_4, requiredKey, true);
        // The consent string is the literal "1", stored under "gdpr_consent_string".
        s3.e(appOptions.d_4, "GDPR".toLowerCase(locale) + "_consent_string", "1");
        AppLovinPrivacySettings.setHasUserConsent(true, app);
        final MetaData metaData = new MetaData(app);
        metaData.set("gdpr.consent", Boolean.TRUE);
        // Values set on MetaData take effect only after commit.
        metaData.commit();
    }
}
