// Stand-in for the Meniga SDK's MenigaAccountMetaData (com.meniga.sdk.models.accounts): a named value of an account.
package com.meniga.sdk.models.accounts;

public class MenigaAccountMetaData {
    private final String name;
    private final String value;

    public MenigaAccountMetaData(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() { return name; }

    public String getValue() { return value; }
}
