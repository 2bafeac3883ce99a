/*
 * Holder for one page of MessageItem results and a lastPage flag, which reads false until set.
 */
package sybevel.posteapp.apppostepay.model.ws.showcase;

import java.util.List;

public class SearchResponseReturnedObject {
    private List<MessageItem> list;
    private boolean lastPage;

    public List<MessageItem> getList() {
        return list;
    }

    /**
     * Keeps the given list itself, not a copy.
     */
    public void setList(List<MessageItem> list) {
        this.list = list;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }
}
