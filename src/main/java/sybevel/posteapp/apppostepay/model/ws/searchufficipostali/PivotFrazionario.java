/*
 * Search criteria for the office list: centre point, span, result cap and a type.
 */
package sybevel.posteapp.apppostepay.model.ws.searchufficipostali;

import org.simpleframework.xml.Element;

public class PivotFrazionario {

    @Element(name = "point")
    private Point point;

    @Element(name = "span")
    private Span span;

    @Element(name = "max")
    private long max;

    @Element(name = "type")
    private String type = "UP";

    /**
     * Creates fresh Point and Span objects and a cap of 1000, so a new pivot already has every
     * required element. Callers fill coordinates through the getters or replace the objects. type
     * stays UP because it has no setter.
     */
    public PivotFrazionario() {
        point = new Point();
        span = new Span();
        max = 1000;
    }

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    public Span getSpan() {
        return span;
    }

    public void setSpan(Span span) {
        this.span = span;
    }

    public long getMax() {
        return max;
    }

    public void setMax(long max) {
        this.max = max;
    }
}
