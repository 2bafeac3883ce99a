/*
 * Gson model for a set of extension values keyed by upper-case JSON names: two boxed Integer
 * status codes and one String. Each field is @Expose-marked. Field and accessor names keep the
 * upper-case key text, with the field starting in lower case, giving accessors such as
 * getVOICEMEDIASTATUS.
 */
package sybevel.posteapp.apppostepay.model.ws.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Extension {

    @SerializedName("VOICE_MEDIA_STATUS")
    @Expose
    private Integer vOICEMEDIASTATUS;
    @SerializedName("AGENT_VOICE_MEDIA_STATUS")
    @Expose
    private Integer aGENTVOICEMEDIASTATUS;
    @SerializedName("DEVCAP")
    @Expose
    private String dEVCAP;

    public Integer getVOICEMEDIASTATUS() {
        return vOICEMEDIASTATUS;
    }

    public void setVOICEMEDIASTATUS(Integer vOICEMEDIASTATUS) {
        this.vOICEMEDIASTATUS = vOICEMEDIASTATUS;
    }

    public Integer getAGENTVOICEMEDIASTATUS() {
        return aGENTVOICEMEDIASTATUS;
    }

    public void setAGENTVOICEMEDIASTATUS(Integer aGENTVOICEMEDIASTATUS) {
        this.aGENTVOICEMEDIASTATUS = aGENTVOICEMEDIASTATUS;
    }

    public String getDEVCAP() {
        return dEVCAP;
    }

    public void setDEVCAP(String dEVCAP) {
        this.dEVCAP = dEVCAP;
    }

}
