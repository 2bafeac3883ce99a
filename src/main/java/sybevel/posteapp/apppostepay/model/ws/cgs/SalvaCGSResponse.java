/*
 * Adds nothing to BaseResponse and serves only as a distinct response type.
 */
package sybevel.posteapp.apppostepay.model.ws.cgs;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class SalvaCGSResponse extends BaseResponse {
}
