package sybevel.posteapp.postelibrary.utils;

import java.util.UUID;

import sybevel.posteapp.postelibrary.login.utils.ScaUtils;

/**
 * Process-wide state of the logged-in session: the OpenID tokens, the SCA status and the flags
 * the screens read. The OpenID state and nonce are drawn once per session.
 */
public class SessionManager {

    /**
     * How many times the SCA onboarding may be postponed before it becomes mandatory.
     */
    private static final int MAX_SKIP_COUNT = 3;

    private static SessionManager instance;

    private String accessToken;
    private String idToken;
    private boolean loggedIn;
    private boolean online;
    private boolean sessionActive;
    private ScaUtils.STATUS scaStatus;
    private final String state = UUID.randomUUID().toString();
    private final String nonce = UUID.randomUUID().toString();

    private SessionManager() {
    }

    public static synchronized SessionManager getInstance() {
        if (instance == null) instance = new SessionManager();
        return instance;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void updateAccessToken(String accessToken) {
        setAccessToken(accessToken);
    }

    /**
     * The access token of the OpenID login is the session's token: the SCA calls send it, and an
     * empty one means no session.
     */
    public String getSessionToken() {
        return accessToken;
    }

    public String getScaToken() {
        return accessToken;
    }

    public String getSessionId() {
        return accessToken;
    }

    public String getIdToken() {
        return idToken;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isActive() {
        return sessionActive;
    }

    public void setSessionActive(boolean sessionActive) {
        this.sessionActive = sessionActive;
    }

    public ScaUtils.STATUS getScaStatus() {
        return scaStatus;
    }

    public void setScaStatus(ScaUtils.STATUS scaStatus) {
        this.scaStatus = scaStatus;
    }

    public ScaUtils.STATUS getStatus() {
        return scaStatus;
    }

    public ScaUtils.STATUS getMode() {
        return scaStatus;
    }

    public String getState() {
        return state;
    }

    public String getNonce() {
        return nonce;
    }

    public int getMaxSkipCount() {
        return MAX_SKIP_COUNT;
    }
}
