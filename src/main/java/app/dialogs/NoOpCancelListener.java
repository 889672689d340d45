/*
 * Dialog cancel listener that does nothing, shared through one instance created when the class
 * loads.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class NoOpCancelListener implements DialogInterface.OnCancelListener {
    public final static NoOpCancelListener instance;
    
    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
    }
    
    static {
        instance = new NoOpCancelListener();
    }
}
