package app.consent2;

import d.b.b.q;
import d.b.b.u;

/**
 * Error callback that drops the error. It is shared through the single instance field.
 */
public final class DefaultErrorListener implements q.a {
    public final static DefaultErrorListener instance;
    
    @Override
    public final void a(final u error) {
    }
    
    static {
        instance = new DefaultErrorListener();
    }
}
