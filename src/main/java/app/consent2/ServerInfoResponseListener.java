/*
 * Fills the server panel of the Main activity from a JSON object with name, description, image, ip
 * and is_active strings. If is_active parses to a nonzero number, the panel is shown, its text
 * views get the name, description and ip, the ip is kept in Main.serverIp, and Picasso loads the
 * image. A null or empty object, or is_active of zero, leaves the views unchanged.
 */
package app.consent2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.manymods.newapp.activities.Main;

import com.android.volley.Response;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import net.sorokinapps.bikini.R;

import org.json.JSONObject;

public final class ServerInfoResponseListener implements Response.Listener<JSONObject> {
    public final Main activity;
    
    @Override
    public final void onResponse(final JSONObject jsonObject) {
        try {
            if (jsonObject != null) {
                if (jsonObject.length() == 0) {
                    return;
                }
                final String name = jsonObject.getString("name");
                final String description = jsonObject.getString("description");
                final String imageUrl = jsonObject.getString("image");
                final String ip = jsonObject.getString("ip");
                final String isActive = jsonObject.getString("is_active");
                // For example, "1" shows the panel and "0" skips it, while a non-numeric value
                // throws NumberFormatException through rethrow; all five fields are read first, so
                // a missing one throws even for an inactive server.
                if (Integer.parseInt(isActive) != 0) {
                    ((LinearLayout) activity.findViewById(R.id.ads_app_linear)).setVisibility(View.VISIBLE);
                    ((TextView) activity.findViewById(R.id.server_name)).setText(name);
                    ((TextView) activity.findViewById(R.id.server_description)).setText(description);
                    ((TextView) activity.findViewById(R.id.server_ip)).setText(ip);
                    activity.serverIp = ip;
                    final RequestCreator requestCreator = Picasso.get().load(imageUrl);
                    // fit() scales the image to the view's bounds and waits until the view is
                    // measured; the preview drawable shows meanwhile, and the null callback means
                    // no notice of success or failure.
                    requestCreator.fit();
                    final Drawable placeholder = activity.getResources().getDrawable(R.drawable.preview, null);
                    requestCreator.placeholder(placeholder);
                    requestCreator.into((ImageView) activity.findViewById(R.id.server_image), null);
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    public ServerInfoResponseListener(final Main activity) {
        this.activity = activity;
    }

    // Rethrows checked exceptions without wrapping them.
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
