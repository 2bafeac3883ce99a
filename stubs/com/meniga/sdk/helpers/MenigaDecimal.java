// Stand-in for the Meniga SDK's MenigaDecimal: a decimal amount that multiplies by plain numbers.
package com.meniga.sdk.helpers;

import java.math.BigDecimal;

public class MenigaDecimal extends Number {

    private final BigDecimal value;

    public MenigaDecimal(BigDecimal value) {
        this.value = value;
    }

    public MenigaDecimal multiply(double factor) {
        return new MenigaDecimal(value.multiply(BigDecimal.valueOf(factor)));
    }

    public BigDecimal toBigDecimal() {
        return value;
    }

    @Override
    public int intValue() {
        return value.intValue();
    }

    @Override
    public long longValue() {
        return value.longValue();
    }

    @Override
    public float floatValue() {
        return value.floatValue();
    }

    @Override
    public double doubleValue() {
        return value.doubleValue();
    }

    @Override
    public String toString() {
        return value.toPlainString();
    }
}
