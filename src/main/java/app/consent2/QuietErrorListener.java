/*
 * Ignores every Volley error; one shared instance is built in the static initializer and reused
 * through the instance field.
 */
package app.consent2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class QuietErrorListener implements Response.ErrorListener {
    public final static QuietErrorListener instance;
    
    @Override
    public final void onErrorResponse(final VolleyError error) {
    }
    
    static {
        instance = new QuietErrorListener();
    }
}
