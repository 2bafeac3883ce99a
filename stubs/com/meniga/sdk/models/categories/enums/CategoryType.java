// Stand-in for the Meniga SDK's CategoryType (com.meniga.sdk.models.categories.enums): the kind of a category.
package com.meniga.sdk.models.categories.enums;

public enum CategoryType {
    EXPENSES, INCOME
}
