/*
 * Parses a JSON response that holds an "apps" array and appends one CardItem per entry to the list
 * returned by Main.getListApps. Each CardItem is built from the entry's img, name, rating and url
 * strings. A null or empty object, or an empty array, adds nothing.
 */
package app.consent2;

import com.manymods.newapp.activities.Main;

import app.model.CardItem;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AppListResponseListener implements Response.Listener<JSONObject> {
    public final Main activity;
    
    @Override
    public final void onResponse(final JSONObject jsonObject) {
        try {
            if (jsonObject != null) {
                if (jsonObject.length() == 0) {
                    return;
                }
                // A missing "apps" key or a missing field in an entry throws JSONException, which
                // rethrow passes on unwrapped; entries added before the failing one stay in the
                // list.
                final JSONArray allApps = jsonObject.getJSONArray("apps");
                final int length = allApps.length();
                if (length <= 0) {
                    return;
                }
                for (int i = 0; i < length; i++) {
                    final JSONObject oneAppInfo = allApps.getJSONObject(i);
                    final String img = oneAppInfo.getString("img");
                    final String name = oneAppInfo.getString("name");
                    final String rating = oneAppInfo.getString("rating");
                    final String url = oneAppInfo.getString("url");
                    final CardItem cardItem = new CardItem(img, name, rating, url);
                    // listApps must be set before a response arrives. If it is not, this throws.
                    activity.getListApps().add(cardItem);
                }
                return;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    public AppListResponseListener(final Main activity) {
        this.activity = activity;
    }

    // Rethrows checked exceptions without wrapping them.
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception leave a method that declares none; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
