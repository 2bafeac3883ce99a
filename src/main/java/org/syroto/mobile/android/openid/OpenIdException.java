/*
 * Checked exception holding a wrapped exception; its constructor is private.
 */
package org.syroto.mobile.android.openid;

public final class OpenIdException extends Exception{

    protected Exception cause;

    private OpenIdException(Exception ex){
        cause=ex;
    }
}
