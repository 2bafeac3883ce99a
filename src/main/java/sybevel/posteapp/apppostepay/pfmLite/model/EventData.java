/*
 * Gson model for one user event: its date, topic ids, segment, type and name, plus a nested
 * EventDataItem holding account name, currency and transaction id.
 */
package sybevel.posteapp.apppostepay.pfmLite.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventData {
    @SerializedName("date")
    private String date;
    @SerializedName("dataItem")
    private EventDataItem dataItem;
    /**
     * The JSON key topicId holds a list, which is read into topicIds.
     */
    @SerializedName("topicId")
    private List<Integer> topicIds;
    /**
     * Declared as Object, so Gson fills it with whatever JSON shape arrives.
     */
    @SerializedName("segmentId")
    private Object segmentId;
    @SerializedName("userEventTypeId")
    private int userEventTypeId;
    @SerializedName("topicName")
    private String topicName;
    @SerializedName("id")
    private int eventId;
    @SerializedName("eventTypeIdentifier")
    private String eventTypeIdentifier;

    public EventDataItem getDataItem() {
        return dataItem;
    }

    /**
     * Prints every field, with dataItem rendered through its own toString.
     */
    @Override
    public String toString() {
        return
                "Data{" +
                        "date = '" + date + '\'' +
                        ",dataItem = '" + dataItem + '\'' +
                        ",topicId = '" + topicIds + '\'' +
                        ",segmentId = '" + segmentId + '\'' +
                        ",userEventTypeId = '" + userEventTypeId + '\'' +
                        ",topicName = '" + topicName + '\'' +
                        ",id = '" + eventId + '\'' +
                        ",eventTypeIdentifier = '" + eventTypeIdentifier + '\'' +
                        "}";
    }
}
