/*
 * Volley error listener that ignores every error; its single shared instance is created when the
 * class loads.
 */
package app.consent2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class DefaultErrorListener implements Response.ErrorListener {
    public final static DefaultErrorListener instance;
    
    @Override
    public final void onErrorResponse(final VolleyError error) {
    }
    
    static {
        instance = new DefaultErrorListener();
    }
}
