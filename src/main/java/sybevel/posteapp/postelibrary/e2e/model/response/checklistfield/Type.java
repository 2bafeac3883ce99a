package sybevel.posteapp.postelibrary.e2e.model.response.checklistfield;

import java.io.Serializable;

/**
 * Part of a checklist step's Data, carried as the server sends it.
 */
public class Type implements Serializable {
}
