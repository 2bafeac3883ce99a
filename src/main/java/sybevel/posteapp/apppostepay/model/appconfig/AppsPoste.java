/*
 * Describes one related app (icon, store link, title, package name, schema) and sorts by its text
 * order field.
 */
package sybevel.posteapp.apppostepay.model.appconfig;

import java.io.Serializable;

import sybevel.posteapp.apppostepay.model.Validator;

public class AppsPoste extends Validator implements Serializable, Comparable<AppsPoste> {


    private String order;
    private String urlIcona;
    private String urlStore;
    private String titolo;
    private String packageName;
    private String schema;

    public String getUrlIcona() {
        return urlIcona;
    }

    public String getUrlStore() {
        return urlStore;
    }

    public String getPackageName() {
        return packageName;
    }


    public String getSchema() {
        return schema;
    }

    public String getTitolo() {
        return titolo;
    }

    public String getOrder() {
        return order;
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public int compareTo(AppsPoste appsPoste) {

        // Null orders sort last; order is a String, so the comparison goes character by character,
        // not by number: "10" sorts before "9", and "02" sorts before "1".
        if (order == null)
            return 1;

        if (appsPoste == null || appsPoste.order == null)
            return -1;

        return order.compareTo(appsPoste.order);
    }
}
