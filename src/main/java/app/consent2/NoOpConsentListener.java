package app.consent2;

/**
 * Consent callback that ignores the status. It is shared through the single instance field.
 */
public final class NoOpConsentListener implements d.f.b.c.a.x.c_2 {
    public final static NoOpConsentListener instance;
    
    @Override
    public final void a(final d.f.b.c.a.x.b_2 status) {
    }
    
    static {
        instance = new NoOpConsentListener();
    }
}
