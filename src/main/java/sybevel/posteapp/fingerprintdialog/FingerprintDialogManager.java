package sybevel.posteapp.fingerprintdialog;

/**
 * The tag under which the app shows its fingerprint dialog: one dialog at a time.
 */
public class FingerprintDialogManager {

    private static FingerprintDialogManager instance;

    private String dialogTag;

    public static synchronized FingerprintDialogManager getInstance() {
        if (instance == null) instance = new FingerprintDialogManager();
        return instance;
    }

    public String getDialogTag() {
        return dialogTag;
    }

    public void setDialogTag(String dialogTag) {
        this.dialogTag = dialogTag;
    }
}
