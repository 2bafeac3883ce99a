/*
 * Immutable notification text: body and title are fixed by the constructor, which takes body
 * first, and there are no setters.
 */
package sybevel.posteapp.apppostepay.model.notifications;

public class Notification {
    private String body;
    private String title;

    public Notification(String body, String title) {
        this.body = body;
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public String getTitle() {
        return title;
    }
}
