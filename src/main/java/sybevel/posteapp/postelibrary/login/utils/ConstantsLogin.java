package sybevel.posteapp.postelibrary.login.utils;

/**
 * The backend environments and the configuration assets of the login and secure holder
 * libraries for each of them.
 */
public class ConstantsLogin {

    public enum WS_LIST {
        STUB, DEV, COLLAUDO, COLLAUDO1, CERTIFICAZIONE, PRODUZIONE
    }

    private ConstantsLogin() {
    }

    /**
     * The OpenID configuration asset of the environment, e.g. conf/jod_openid_property_prod.json.
     */
    public static String resolverConfigurazioneLogin(WS_LIST environment) {
        return "conf/jod_openid_property_" + suffix(environment) + ".json";
    }

    /**
     * The secure holder configuration asset of the environment, e.g. conf/jod_sca_property_prod.json.
     */
    public static String resolverConfigurazioneSecure(WS_LIST environment) {
        return "conf/jod_sca_property_" + suffix(environment) + ".json";
    }

    private static String suffix(WS_LIST environment) {
        switch (environment) {
            case STUB:
                return "stub";
            case DEV:
                return "dev";
            case COLLAUDO:
            case COLLAUDO1:
                return "coll";
            case CERTIFICAZIONE:
                return "cert";
            default:
                return "prod";
        }
    }
}
