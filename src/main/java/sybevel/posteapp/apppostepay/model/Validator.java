package sybevel.posteapp.apppostepay.model;

import java.io.Serializable;

/**
 * Common base of the configuration models read from the app-check and app-config payloads.
 */
public class Validator implements Serializable {
}
