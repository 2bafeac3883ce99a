/*
 * Holds a coordinate pair with a total merchant count and per-category counts keyed by string.
 * Nothing here checks that the total equals the sum of the category counts.
 */
package sybevel.posteapp.apppostepay.model.sconti;

import java.io.Serializable;
import java.util.HashMap;

public class ClusterSconti implements Serializable {

    private double lat;
    private double lon;
    private int totalMerchantNumber;
    private HashMap<String, Integer> merchantNumberByCategory;

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public int getTotalMerchantNumber() {
        return totalMerchantNumber;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setTotalMerchantNumber(int totalMerchantNumber) {
        this.totalMerchantNumber = totalMerchantNumber;
    }

    /**
     * Returns the live HashMap, so callers' changes alter this object; it has no setter and stays
     * null unless assigned elsewhere.
     */
    public HashMap<String, Integer> getMerchantNumberByCategory() {
        return merchantNumberByCategory;
    }

}
