// Stand-in for the Meniga SDK's ParsedData (com.meniga.sdk.models.transactions): a key and value read from a transaction's text.
package com.meniga.sdk.models.transactions;

public class ParsedData {
    private final String key;
    private final String value;

    public ParsedData(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() { return key; }

    public String getValue() { return value; }
}
