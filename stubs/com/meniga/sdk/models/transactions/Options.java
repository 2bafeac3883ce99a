// Stand-in for the Meniga SDK's series Options (com.meniga.sdk.models.transactions): how transactions are summed into a series.
package com.meniga.sdk.models.transactions;

import com.meniga.sdk.models.transactions.enums.TimeResolution;

public class Options {
    final TimeResolution timeResolution;
    /** True for one value per period, false for a single value over the whole range. */
    final boolean overTime;
    /** Whether periods with no transactions get a zero value. */
    final boolean includeEmptyValues;
    /** Whether split parents are left out of the sums. */
    final boolean excludeSplitParents;

    public Options(TimeResolution timeResolution, boolean overTime, boolean includeEmptyValues, boolean excludeSplitParents) {
        this.timeResolution = timeResolution;
        this.overTime = overTime;
        this.includeEmptyValues = includeEmptyValues;
        this.excludeSplitParents = excludeSplitParents;
    }
}
