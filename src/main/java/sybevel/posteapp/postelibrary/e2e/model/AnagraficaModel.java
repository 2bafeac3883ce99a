package sybevel.posteapp.postelibrary.e2e.model;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.Date;

/**
 * String fields start as empty strings, never null; the three dates and the bitmap start null.
 * The bitmap is not serialized.
 */
public class AnagraficaModel implements Serializable {
    public String nome = new String();
    public String cognome = new String();
    public Date dataNascita;
    public String codiceFiscale = new String();
    public String numeroDocumento = new String();
    public Date dataScadenza;
    public Date dataEmissione;
    public transient Bitmap bitmapAcquisita;

    public AnagraficaModel() {
    }
}
