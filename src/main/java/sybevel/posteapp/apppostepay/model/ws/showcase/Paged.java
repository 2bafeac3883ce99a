/*
 * Paging and sorting parameters: order and sort strings, a page index and pageSize, plus nested
 * enums ORDER and SEARCHABLE that the fields do not reference.
 */
package sybevel.posteapp.apppostepay.model.ws.showcase;

public class Paged {
    private String order;
    private String sort;
    /**
     * page and pageSize are primitive ints defaulting to 0; the setters accept any value,
     * negatives included.
     */
    private int page;
    private int pageSize;

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public enum ORDER {
        ASC, DESC
    }

    /**
     * Fields the messages can be sorted on.
     */
    public enum SEARCHABLE {
        data
    }
}
