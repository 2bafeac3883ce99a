/*
 * Gson model for one directory-number status entry. It holds ids, switch id, type, status and time
 * values, plus a nested list of per-media capacity entries. Each field carries @Expose, so it is
 * included whether or not Gson is built to honour only exposed fields. Numeric fields are boxed
 * Integers, so a key missing from the JSON leaves null rather than zero. Callers must check for
 * null before unboxing.
 */
package sybevel.posteapp.apppostepay.model.ws.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DnstatusExList {

    @SerializedName("dnId")
    @Expose
    private String dnId;
    @SerializedName("gswDnTypes")
    @Expose
    private Integer gswDnTypes;
    /**
     * Starts null rather than empty, and JSON without mediaCapacityList leaves it null, so iterate
     * only after a null check.
     */
    @SerializedName("mediaCapacityList")
    @Expose
    private List<MediaCapacityList> mediaCapacityList = null;
    @SerializedName("multimedia")
    @Expose
    private Integer multimedia;
    @SerializedName("realDn")
    @Expose
    private String realDn;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("switchId")
    @Expose
    private String switchId;
    /**
     * A boxed Integer cannot hold a value above 2147483647, so a larger JSON number cannot be read
     * into this field.
     */
    @SerializedName("time")
    @Expose
    private Integer time;

    public String getDnId() {
        return dnId;
    }

    public void setDnId(String dnId) {
        this.dnId = dnId;
    }

    public Integer getGswDnTypes() {
        return gswDnTypes;
    }

    public void setGswDnTypes(Integer gswDnTypes) {
        this.gswDnTypes = gswDnTypes;
    }

    public List<MediaCapacityList> getMediaCapacityList() {
        return mediaCapacityList;
    }

    public void setMediaCapacityList(List<MediaCapacityList> mediaCapacityList) {
        this.mediaCapacityList = mediaCapacityList;
    }

    public Integer getMultimedia() {
        return multimedia;
    }

    public void setMultimedia(Integer multimedia) {
        this.multimedia = multimedia;
    }

    public String getRealDn() {
        return realDn;
    }

    public void setRealDn(String realDn) {
        this.realDn = realDn;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getSwitchId() {
        return switchId;
    }

    public void setSwitchId(String switchId) {
        this.switchId = switchId;
    }

    public Integer getTime() {
        return time;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

}
