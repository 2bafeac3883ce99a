/*
 * Declares no fields or methods, so an instance carries no data of its own.
 */
package sybevel.posteapp.apppostepay.model.ws.otp_retry;

public class OtpRetryBodyRequest {
}
