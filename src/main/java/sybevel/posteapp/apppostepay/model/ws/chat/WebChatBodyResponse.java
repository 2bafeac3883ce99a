/*
 * Empty Serializable body type for web chat responses; it has no fields.
 */
package sybevel.posteapp.apppostepay.model.ws.chat;

import java.io.Serializable;

public class WebChatBodyResponse implements Serializable{
}
