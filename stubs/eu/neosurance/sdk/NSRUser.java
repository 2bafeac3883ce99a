// Stand-in for the Neosurance SDK's NSRUser (eu.neosurance.sdk): the insured user.
package eu.neosurance.sdk;

import org.json.JSONObject;

public class NSRUser {
    private String code;
    private String email;
    private JSONObject extra;

    public String getCode() { return code; }

    public void setCode(String code) { this.code = code; }

    public String getEmail() { return email; }

    public void setEmail(String email) { this.email = email; }

    public JSONObject getExtra() { return extra; }

    public void setExtra(JSONObject extra) { this.extra = extra; }
}
