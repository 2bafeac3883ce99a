/*
 * Holder of five string fields (category, service, startDate, stopDate and subject), each with a
 * plain getter and setter.
 */
package sybevel.posteapp.apppostepay.model.ws.showcase;

public class Criteria {
    private String category;
    private String service;
    /**
     * startDate and stopDate are plain strings: nothing here parses them, checks their format or
     * checks that one comes before the other.
     */
    private String startDate;
    private String stopDate;
    private String subject;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStopDate() {
        return stopDate;
    }

    public void setStopDate(String stopDate) {
        this.stopDate = stopDate;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
