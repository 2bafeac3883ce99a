/*
 * Body of a RecuperaURLDiAcquistoRequest: a single org.json JSONObject payload that stays null
 * until setPayloadData is called.
 */
package sybevel.posteapp.apppostepay.model.ws.nsr;

import java.io.Serializable;

import org.json.JSONObject;

public class RecuperaURLDiAcquistoBodyRequest implements Serializable {
    private JSONObject payloadData;

    public JSONObject getPayloadData() {
        return payloadData;
    }

    public void setPayloadData(JSONObject payloadData) {
        this.payloadData = payloadData;
    }

}
