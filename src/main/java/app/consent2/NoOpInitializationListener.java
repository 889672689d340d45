/*
 * Supplies one shared ads-initialization callback with an empty handler, so Main.setupAds passes
 * the same object every time; ConsentTest checks this by identity.
 */
package app.consent2;

/**
 * Ads initialization callback that ignores the status. It is shared through the single instance field.
 */
public final class NoOpInitializationListener implements com.google.android.gms.ads.initialization.OnInitializationCompleteListener {
    public final static NoOpInitializationListener instance;
    
    @Override
    public final void onInitializationComplete(final com.google.android.gms.ads.initialization.InitializationStatus status) {
    }
    
    static {
        instance = new NoOpInitializationListener();
    }
}
