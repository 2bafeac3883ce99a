/*
 * Title and body text of one CGS item, both null until their setters run.
 */
package sybevel.posteapp.apppostepay.model.ws.cgs;

public class CGS {
    private String title;
    private String body;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
