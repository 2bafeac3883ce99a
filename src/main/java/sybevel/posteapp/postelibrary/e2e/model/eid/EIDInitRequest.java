/*
 * Serializable request envelope whose only content is an EIDInitDataRequest, read and replaced
 * through one getter/setter pair.
 */
package sybevel.posteapp.postelibrary.e2e.model.eid;

import java.io.Serializable;

public class EIDInitRequest implements Serializable {

    private EIDInitDataRequest data;

    public EIDInitDataRequest getData() {
        return data;
    }

    public void setData(EIDInitDataRequest data) {
        this.data = data;
    }
}
