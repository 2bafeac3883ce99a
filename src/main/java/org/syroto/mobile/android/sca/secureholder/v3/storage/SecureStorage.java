/*
 * Declares a named store that maps string keys to string values, with boolean-returning writes,
 * lookups, takeValue and a long counter.
 */
package org.syroto.mobile.android.sca.secureholder.v3.storage;

/*
 * SecureStorage interface
 * ====================
 */
public interface SecureStorage {
  public boolean putValue(String key, String value);

  public boolean containsKey(String key);

  public String getValue(String key);

  public String takeValue(String key);

  public long getCounter();

  public abstract boolean putIfAbsent(String key, String value);

  public String getName();
}
