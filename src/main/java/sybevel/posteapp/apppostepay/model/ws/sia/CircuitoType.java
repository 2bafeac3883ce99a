/*
 * Empty class with no fields or methods, so it carries no data.
 */
package sybevel.posteapp.apppostepay.model.ws.sia;

public class CircuitoType {
}
