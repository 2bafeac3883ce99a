/*
 * Serializable coordinate pair whose lat and lon fields are mapped by Simple XML @Element
 * annotations to elements of the same names.
 */
package sybevel.posteapp.apppostepay.model.ws.searchufficipostali;

import org.simpleframework.xml.Element;

import java.io.Serializable;

public class Point implements Serializable {
    @Element(name = "lat")
    private double lat;
    @Element(name = "lon")
    private double lon;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
