/*
 * A checked exception that adds no state beyond what Exception provides.
 */
package com.swrve.sdk.exceptions;

public class NoUserIdSwrveException extends Exception {
    private static final long serialVersionUID = 1L;
}
