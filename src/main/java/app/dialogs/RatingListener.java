package app.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Rating callback. Low ratings close the dialog, and ratings of 4 or more record that the user
 * rated and open the store page.
 */
public final class RatingListener implements d.d.a.d_2.a.a_2 {
    public final DownloadFragment owner;
    
    public RatingListener(final DownloadFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public final void a(final d.d.a.d_2 ratingDialog, final float rating, final boolean flag) {
        final DownloadFragment owner = this.owner;
        e.i.b.c_2.e(owner, "this$0");
        // A rating below 4.0, such as 3.5, only dismisses. A rating of 4.0 or more goes to the
        // store.
        if (rating < 4.0f) {
            ratingDialog.dismiss();
        }
        else {
            final SharedPreferences prefs = owner.sharedPreferences;
            if (prefs == null) {
                e.i.b.c_2.k("sharedPreferences");
                throw null;
            }
            final SharedPreferences.Editor edit = prefs.edit();
            // The flag is saved before any intent starts, so it stays set even if opening the
            // store fails.
            edit.putBoolean(owner.rateKey, true);
            edit.apply();
            final String packageName = owner.l0().getPackageName();
            try {
                owner.w0(new Intent("android.intent.action.VIEW", Uri.parse(e.i.b.c_2.i("market://details?id=", packageName))));
            }
            catch (ActivityNotFoundException ex) {
                // No store app installed, open the store page in a browser.
                final String string = e.i.b.c_2.i("https://play.google.com/store/apps/details?id=", packageName);
                owner.w0(new Intent("android.intent.action.VIEW", Uri.parse(string)));
            }
            // cancel also triggers the dialog's cancel listener, which dismiss does not.
            ratingDialog.cancel();
        }
    }
}
