/*
 * Wraps one operator string in a public field set by the constructor.
 */
package sybevel.posteapp.apppostepay.model.ws.sconti;

public class ScontiSearchOperator  {

    public String operator;

    public ScontiSearchOperator(String op){
        operator=op;
    }
}
