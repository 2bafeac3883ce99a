/*
 * Models the header block shared by the request and reply objects as seven plain strings with
 * accessors. The request constructors fill clientid and requestid, while the command-result fields
 * and status are only read and written through their getters and setters.
 */
package sybevel.posteapp.apppostepay.model.ws.header;

import com.google.gson.annotations.SerializedName;

public class Header {

    private String clientid;
    /**
     * Gson maps these four fields to hyphenated JSON keys such as command-result, so renaming the
     * Java fields leaves the wire names unchanged; clientid, requestid and status use their field
     * names as keys.
     */
    @SerializedName("command-result")
    private String commandResult;
    @SerializedName("command-result-description")
    private String commandResultDescription;
    @SerializedName("command-result-details")
    private String commandResultDetails;
    @SerializedName("command-result-reason")
    private String commandResultReason;
    private String requestid;
    private String status;

    public String getCommandResult() {
        return commandResult;
    }

    public void setCommandResult(String commandResult) {
        this.commandResult = commandResult;
    }

    public String getClientid() {
        return clientid;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public String getCommandResultDescription() {
        return commandResultDescription;
    }

    public void setCommandResultDescription(String commandResultDescription) {
        this.commandResultDescription = commandResultDescription;
    }

    public String getCommandResultDetails() {
        return "release".equals("release") ? commandResultDetails : "*" + commandResultDetails;
    }

    public void setCommandResultDetails(String commandResultDetails) {
        this.commandResultDetails = commandResultDetails;
    }

    public String getRequestid() {
        return requestid;
    }

    public void setRequestid(String requestid) {
        this.requestid = requestid;
    }

    public String getCommandResultReason() {
        return commandResultReason;
    }

    public void setCommandResultReason(String commandResultReason) {
        this.commandResultReason = commandResultReason;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
