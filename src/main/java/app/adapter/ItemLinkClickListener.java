/*
 * Opens the web address of one item in a MoreAppsAdapter list when its view is tapped, by sending
 * a view intent through the adapter's context.
 */
package app.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class ItemLinkClickListener implements View.OnClickListener {
    public final MoreAppsAdapter adapter;
    public final int position;
    
    public ItemLinkClickListener(final MoreAppsAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public final void onClick(final View view) {
        // The item is read at tap time using the position fixed at construction, so a list that
        // has shrunk below that position throws here.
        final String url = adapter.items.get(position).url;
        try {
            adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        catch (ActivityNotFoundException ex) {
            // No app can view the url, so the tap does nothing.
        }
    }
}
