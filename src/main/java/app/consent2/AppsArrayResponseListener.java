/*
 * Passes a non-empty JSON array response to Main.handleApps, or stores it in Main.deferredApps
 * while the activity's deferApps flag is set; a null or empty array is ignored.
 */
package app.consent2;

import com.manymods.newapp.activities.Main;

import com.android.volley.Response;

import org.json.JSONArray;

public final class AppsArrayResponseListener implements Response.Listener<JSONArray> {
    public final Main activity;
    
    @Override
    public final void onResponse(final JSONArray jsonArray) {
        if (jsonArray != null) {
            if (jsonArray.length() == 0) {
                return;
            }
            // Keep the array for later while handling is deferred.
            if (!activity.deferApps) {
                activity.handleApps(jsonArray);
            }
            else {
                // A later response replaces any array stored here earlier.
                activity.deferredApps = jsonArray;
            }
        }
    }
    
    public AppsArrayResponseListener(final Main activity) {
        this.activity = activity;
    }
}
