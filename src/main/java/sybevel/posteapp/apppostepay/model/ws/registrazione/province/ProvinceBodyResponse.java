/*
 * Body holding a list of Luogo entries; setProvince keeps the given list itself, not a copy.
 */
package sybevel.posteapp.apppostepay.model.ws.registrazione.province;

import sybevel.posteapp.apppostepay.model.ws.registrazione.Luogo;

import java.util.List;

public class ProvinceBodyResponse {
    private List<Luogo> province;

    public List<Luogo> getProvince() {
        return province;
    }

    public void setProvince(List<Luogo> province) {
        this.province = province;
    }
}
