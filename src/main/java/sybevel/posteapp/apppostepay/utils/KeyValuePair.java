/*
 * Holds a key string and its value string in public, mutable fields.
 */
package sybevel.posteapp.apppostepay.utils;

public class KeyValuePair {

    public String key;
    public String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
