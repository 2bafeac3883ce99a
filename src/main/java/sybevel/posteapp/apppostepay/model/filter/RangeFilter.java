package sybevel.posteapp.apppostepay.model.filter;

/**
 * An amount range, active as soon as it is built.
 */
public class RangeFilter extends Filter {
    private int min;
    private int max;

    public RangeFilter(int min, int max) {
        this.min = min;
        this.max = max;
        active = true;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }
}
