/*
 * Empty Serializable type with no fields or methods of its own.
 */
package sybevel.posteapp.apppostepay.model;

import java.io.Serializable;

public class User implements Serializable {
}
