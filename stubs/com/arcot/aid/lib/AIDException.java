// Stand-in for CA Arcot AID's AIDException (com.arcot.aid.lib).
package com.arcot.aid.lib;

public class AIDException extends Exception {
    public AIDException(String message) {
        super(message);
    }

    public AIDException(String message, Throwable cause) {
        super(message, cause);
    }
}
