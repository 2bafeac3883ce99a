package sybevel.posteapp.postelibrary.SecureHolder.model;

import java.io.Serializable;

/**
 * One of the operations of a multiple transaction.
 */
public class Operation_SCA implements Serializable {

    private String beneficiary;

    public String getBeneficiary() {
        return beneficiary;
    }
}
