/*
 * Serializable pair of an id and a SessionParameters list, both starting null.
 */
package sybevel.posteapp.postelibrary.e2e.model.request;

import java.io.Serializable;
import java.util.List;

public class SessionInfo implements Serializable {

    public String Id;
    public List<SessionParameters> SessionParameters;
}
