/*
 * Unchecked exception holding another exception. toString shows that exception's message, while
 * getCause stays null because super() receives no cause.
 */
package sybevel.posteapp.apppostepay.restclient;

class ResponseNullException extends RuntimeException {
    Exception id;

    public ResponseNullException(Exception id) {
        super();
        this.id = id;
    }

    @Override
    public String toString() {
        return "Response is Null Exception: " + this.id.getMessage();
    }
}
