/*
 * Holds three string constants, each prefixed with sso:, and nothing else.
 */
package sybevel.posteapp.apppostepay.restclient;

public class AuthorizationToken {

    public static final String MENIGA = "sso:https://www.meniga.com";
    public static final String NSR = "sso:Neosurance";
    public static final String POSTEMOBILE = "sso:https://mvne.telco.example/connect";

}
