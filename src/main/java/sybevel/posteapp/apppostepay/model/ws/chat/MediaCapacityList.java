/*
 * Gson model for one media type's capacity: current interactions, the maximum allowed, the current
 * margin and a timestamp, all as @Expose-marked values. Each object is a single entry despite the
 * class name. Lists of these entries appear inside DnstatusExList and Value.
 */
package sybevel.posteapp.apppostepay.model.ws.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MediaCapacityList {


    @SerializedName("currentInteractions")
    @Expose
    private Integer currentInteractions;
    /**
     * Taken as given from the JSON; nothing here computes it from maxInteractions and
     * currentInteractions, so the three values can disagree.
     */
    @SerializedName("currentMargin")
    @Expose
    private Integer currentMargin;
    @SerializedName("maxInteractions")
    @Expose
    private Integer maxInteractions;
    @SerializedName("mediaType")
    @Expose
    private String mediaType;
    /**
     * A boxed Integer, so a timestamp beyond 2147483647, such as epoch milliseconds, cannot be
     * held here.
     */
    @SerializedName("timestamp")
    @Expose
    private Integer timestamp;

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public Integer getCurrentInteractions() {
        return currentInteractions;
    }

    public void setCurrentInteractions(Integer currentInteractions) {
        this.currentInteractions = currentInteractions;
    }

    public Integer getMaxInteractions() {
        return maxInteractions;
    }

    public void setMaxInteractions(Integer maxInteractions) {
        this.maxInteractions = maxInteractions;
    }

    public Integer getCurrentMargin() {
        return currentMargin;
    }

    public void setCurrentMargin(Integer currentMargin) {
        this.currentMargin = currentMargin;
    }

    public Integer getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Integer timestamp) {
        this.timestamp = timestamp;
    }

}
