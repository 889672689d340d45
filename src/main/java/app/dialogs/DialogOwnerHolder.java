package app.dialogs;

/**
 * Holds one DownloadFragment, set once in the constructor.
 */
public final class DialogOwnerHolder {
    public final DownloadFragment owner;
    
    public DialogOwnerHolder(final DownloadFragment owner) {
        this.owner = owner;
    }
}
