/*
 * Gson model for an agent-and-place record. It holds database ids and string ids for both, a login
 * id, and three nested lists of Extension, MediaCapacityList and DnstatusExList entries. All
 * fields are private and @Expose-marked, with plain getters and setters. The getters hand back the
 * very list object the field holds, so changes made through a returned list show up in this
 * object.
 */
package sybevel.posteapp.apppostepay.model.ws.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Value {


    @SerializedName("agentDbId")
    @Expose
    private Integer agentDbId;
    /**
     * Its accessors sit at the end of the class, apart from the other fields' accessors.
     */
    @SerializedName("loginId")
    @Expose
    private String loginId;

    /**
     * agentDbId and placeDbId are boxed, so a missing key yields null, and unboxing either into an
     * int without a check throws NullPointerException.
     */
    @SerializedName("placeDbId")
    @Expose
    private Integer placeDbId;
    @SerializedName("agentId")
    @Expose
    private String agentId;
    @SerializedName("placeId")
    @Expose
    private String placeId;
    /**
     * These three lists default to null, so code reading them after parsing must allow for keys
     * the JSON left out.
     */
    @SerializedName("extensions")
    @Expose
    private List<Extension> extensions = null;
    @SerializedName("mediaCapacityList")
    @Expose
    private List<MediaCapacityList> mediaCapacityList = null;
    @SerializedName("dnstatusExList")
    @Expose
    private List<DnstatusExList> dnstatusExList = null;



    public Integer getAgentDbId() {
        return agentDbId;
    }

    public void setAgentDbId(Integer agentDbId) {
        this.agentDbId = agentDbId;
    }

    public Integer getPlaceDbId() {
        return placeDbId;
    }

    public void setPlaceDbId(Integer placeDbId) {
        this.placeDbId = placeDbId;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public List<Extension> getExtensions() {
        return extensions;
    }

    public void setExtensions(List<Extension> extensions) {
        this.extensions = extensions;
    }

    public List<MediaCapacityList> getMediaCapacityList() {
        return mediaCapacityList;
    }

    public void setMediaCapacityList(List<MediaCapacityList> mediaCapacityList) {
        this.mediaCapacityList = mediaCapacityList;
    }

    public List<DnstatusExList> getDnstatusExList() {
        return dnstatusExList;
    }

    public void setDnstatusExList(List<DnstatusExList> dnstatusExList) {
        this.dnstatusExList = dnstatusExList;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }


}
