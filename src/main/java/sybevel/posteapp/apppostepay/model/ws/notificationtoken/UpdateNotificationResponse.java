/*
 * Adds no members to BaseResponse, so an instance carries only what BaseResponse itself declares.
 */
package sybevel.posteapp.apppostepay.model.ws.notificationtoken;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class UpdateNotificationResponse extends BaseResponse {
}
