// Stand-in for the Meniga SDK's TimeResolution (com.meniga.sdk.models.transactions.enums): the period a series value covers.
package com.meniga.sdk.models.transactions.enums;

public enum TimeResolution {
    MONTH
}
