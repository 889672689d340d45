/*
 * Handles the rating dialog once a rating clears its threshold. Ratings below 4 only dismiss the
 * dialog. Ratings of 4 or more store true under the fragment's rateKey in its shared preferences,
 * open the app's store page and then cancel the dialog.
 */
package app.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.codemybrainsout.ratingdialog.RatingDialog;

public final class RatingListener implements RatingDialog.Builder.RatingThresholdClearedListener {
    public final DownloadFragment owner;
    
    public RatingListener(final DownloadFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onThresholdCleared(final RatingDialog ratingDialog, final float rating, final boolean flag) {
        // A rating of exactly 4.0 is not below the bound, so it takes the store branch.
        if (rating < 4.0f) {
            ratingDialog.dismiss();
        }
        else {
            final SharedPreferences.Editor edit = owner.getSharedPreferences().edit();
            edit.putBoolean(owner.rateKey, true);
            // apply writes the flag to disk in the background, but the in-memory preferences hold
            // it at once, before the store page opens.
            edit.apply();
            final String packageName = owner.requireActivity().getPackageName();
            try {
                owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            }
            catch (ActivityNotFoundException ex) {
                // No store app installed, open the store page in a browser.
                final String storeUrl = "https://play.google.com/store/apps/details?id=" + packageName;
                owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)));
            }
            // Cancelling rather than dismissing also runs any cancel listener set on the rating
            // dialog.
            ratingDialog.cancel();
        }
    }
}
