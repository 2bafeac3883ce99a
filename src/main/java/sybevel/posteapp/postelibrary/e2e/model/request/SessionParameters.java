/*
 * Serializable class with no fields, so instances carry no data of their own.
 */
package sybevel.posteapp.postelibrary.e2e.model.request;

import java.io.Serializable;

public class SessionParameters implements Serializable {
}
