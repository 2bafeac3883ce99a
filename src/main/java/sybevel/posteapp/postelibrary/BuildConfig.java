package sybevel.posteapp.postelibrary;

/**
 * Build constants of the library: this is the release build of the PostePay flavour.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "PP";
}
