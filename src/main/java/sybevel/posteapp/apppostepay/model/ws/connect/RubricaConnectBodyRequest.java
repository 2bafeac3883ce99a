/*
 * Request body listing the contact numbers to check.
 */
package sybevel.posteapp.apppostepay.model.ws.connect;

import java.util.List;

public class RubricaConnectBodyRequest {
    private List<Msisdn> listOfmsisdn;

    public List<Msisdn> getListOfmsisdn() {
        return listOfmsisdn;
    }

    public void setListOfmsisdn(List<Msisdn> listOfmsisdn) {
        this.listOfmsisdn = listOfmsisdn;
    }

    /**
     * A contact number to check, with the id of its address book entry.
     */
    public class Msisdn {
        private long id;
        private String msisdn;

        /**
         * Msisdn is an inner class, not a static one. Each instance therefore needs an enclosing
         * request, as in request.new Msisdn(id, number), and keeps a reference to that request.
         */
        public Msisdn(long id, String msisdn) {
            this.id = id;
            this.msisdn = msisdn;
        }

        public long getId() {
            return id;
        }

        public String getMsisdn() {
            return msisdn;
        }
    }
}
