/*
 * Gson wrapper for a user events reply whose data object is one EventData; toString nests that
 * object's text.
 */
package sybevel.posteapp.apppostepay.pfmLite.model;

import com.google.gson.annotations.SerializedName;

public class UserEventsResponse {
    @SerializedName("data")
    private EventData data;

    public EventData getData() {
        return data;
    }

    @Override
    public String toString() {
        return
                "Userevents{" +
                        "data = '" + data + '\'' +
                        "}";
    }
}
