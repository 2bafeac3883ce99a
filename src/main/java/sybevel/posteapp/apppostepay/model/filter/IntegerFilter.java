package sybevel.posteapp.apppostepay.model.filter;

/**
 * A filter chosen by one integer value (a preset or a type).
 */
public class IntegerFilter extends Filter {
    protected int value;

    public IntegerFilter(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
