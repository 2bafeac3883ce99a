/*
 * Serializable step record whose private snake_case fields are exposed through camelCase
 * accessors, for example id_step through getIdStep. Field names and accessor names therefore
 * differ. Each accessor only reads or writes its field. The nested step payload is a Data object,
 * while the result, the details and the three timestamps are typed Object, so their runtime type
 * depends on what was stored.
 */
package sybevel.posteapp.postelibrary.e2e.model.response.checklistfield;

import java.io.Serializable;
import java.util.List;

public class StepList implements Serializable {

    private String id_step;
    private String id_macrostep;
    private String name;
    private Object result;
    private Object resultDetails;
    /**
     * Starts null rather than empty, so getChannelList can return null and callers must check
     * before iterating.
     */
    private List<String> channel_list = null;
    private String status;
    private String statusReason;
    /**
     * The registered, expiry and completion times are untyped Objects, not Dates; callers must
     * check the runtime type before treating them as times.
     */
    private Object registered_on;
    private Object expires_on;
    private Object completed_on;
    private Data data;

    public String getIdStep() {
        return id_step;
    }

    public void setIdStep(String id_step) {
        this.id_step = id_step;
    }

    public String getIdMacrostep() {
        return id_macrostep;
    }

    public void setIdMacrostep(String id_macrostep) {
        this.id_macrostep = id_macrostep;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public Object getResultDetails() {
        return resultDetails;
    }

    public void setResultDetails(Object resultDetails) {
        this.resultDetails = resultDetails;
    }

    public List<String> getChannelList() {
        return channel_list;
    }

    /**
     * Stores the given list reference as is, so later changes to that list show through
     * getChannelList.
     */
    public void setChannelList(List<String> channel_list) {
        this.channel_list = channel_list;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusReason() {
        return statusReason;
    }

    public void setStatusReason(String statusReason) {
        this.statusReason = statusReason;
    }

    public Object getRegisteredOn() {
        return registered_on;
    }

    public void setRegisteredOn(Object registered_on) {
        this.registered_on = registered_on;
    }

    public Object getExpiresOn() {
        return expires_on;
    }

    public void setExpiresOn(Object expires_on) {
        this.expires_on = expires_on;
    }

    public Object getCompletedOn() {
        return completed_on;
    }

    public void setCompletedOn(Object completed_on) {
        this.completed_on = completed_on;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

}
