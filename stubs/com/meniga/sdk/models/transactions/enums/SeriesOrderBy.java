// Stand-in for the Meniga SDK's SeriesOrderBy (com.meniga.sdk.models.transactions.enums): the order of a filtered list.
package com.meniga.sdk.models.transactions.enums;

public enum SeriesOrderBy {
    BY_AMOUNT
}
