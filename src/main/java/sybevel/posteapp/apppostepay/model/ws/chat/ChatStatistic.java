/*
 * Wraps a list of Value entries, stored by reference and null until set.
 */
package sybevel.posteapp.apppostepay.model.ws.chat;

import java.util.List;

public class ChatStatistic {
    private List<Value> value;

    public List<Value> getValue() {
        return value;
    }

    public void setValue(List<Value> value) {
        this.value = value;
    }
}
