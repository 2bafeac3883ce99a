package sybevel.posteapp.postelibrary.login.network.model.basiclogin;

/**
 * Username and password of a login, with the id of the request.
 */
public class BasicLoginRequest {

    private String username;
    private String password;
    private String requestId;

    public BasicLoginRequest(String username, String password, String requestId) {
        this.username = username;
        this.password = password;
        this.requestId = requestId;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getRequestId() {
        return requestId;
    }
}
