package sybevel.posteapp.postelibrary.e2e.model.eid;

import java.io.Serializable;

/**
*
* Classe che rappresenta la response dell'init EID
* */
public class EIDInitResponse implements Serializable {
}
