package app.consent2;

import d.b.b.q;
import d.b.b.u;

/**
 * Error callback that drops the error. It is shared through the single instance field.
 */
public final class QuietErrorListener implements q.a {
    public final static QuietErrorListener instance;
    
    @Override
    public final void a(final u error) {
    }
    
    static {
        instance = new QuietErrorListener();
    }
}
