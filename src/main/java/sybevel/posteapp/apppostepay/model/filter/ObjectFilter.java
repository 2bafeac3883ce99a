/*
 * Filter holding one value of any type; the constructor marks it active at once.
 */
package sybevel.posteapp.apppostepay.model.filter;

public class ObjectFilter<T> extends Filter {
    T object;

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    public ObjectFilter(T object) {
        this.object = object;
        active = true;
    }
}
