// Stand-in for the Meniga SDK's TransactionSortField (com.meniga.sdk.models.transactions.enums): what a transaction list is sorted by.
package com.meniga.sdk.models.transactions.enums;

public enum TransactionSortField {
    ORIGINAL_DATE, IS_UNCLEARED
}
