/*
 * Search request parameters: a context string, the Criteria to match and the Paged settings. None
 * of the three has a default, so any part left unset stays null.
 */
package sybevel.posteapp.apppostepay.model.ws.showcase;

public class SearchRequest {
    private String context;
    private Criteria criteria;
    private Paged paged;

    public String getContext() {
        return context;
    }
    public void setContext(String context) {
        this.context = context;
    }

    public Criteria getCriteria() {
        return criteria;
    }
    public void setCriteria(Criteria criteria) {
        this.criteria = criteria;
    }

    public Paged getPaged() {
        return paged;
    }
    public void setPaged(Paged paged) {
        this.paged = paged;
    }
}
