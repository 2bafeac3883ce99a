/*
 * Simple XML model of one office from the detail reply, and Serializable so a parsed office can be
 * passed on whole. Only id, indirizzo, localita and nome are mandatory under Simple XML defaults.
 * Any other element may be missing, which leaves object fields null and booleans false. Opening
 * hours can arrive as a single orario element or as an orari list, and separate getters read each
 * form. Outside code can only read the fields: there are getters and no setters.
 */
package sybevel.posteapp.apppostepay.model.ws.searchufficipostali;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class DettaglioUfficioPostale implements Serializable {

    public boolean isAreaProdottiFinanziari() {
        return areaProdottiFinanziari;
    }

    /**
     * The getter sits above this field. A missing element leaves it false, which cannot be told
     * apart from an explicit false.
     */
    @Element(required = false, name = "areaProdottiFinanziari")
    private boolean areaProdottiFinanziari;

    @Element(required = false, name = "atm-pres")
    private String atmPres;

    @Element(required = false, name = "chiuso")
    private String chiuso;

    @Element(required = false, name = "atm-disp")
    private String atmDisp;

    @Element(required = false, name = "gestione-code")
    private String gestioneCode;

    @Element(required = false, name = "frazionario")
    private String frazionario;

    /**
     * This is a primitive and mandatory, so a reply without id fails to parse instead of yielding
     * zero.
     */
    @Element(name = "id")
    private long id;

    @Element(name = "indirizzo")
    private String indirizzo;

    @Element(name = "localita")
    private String localita;

    @Element(name = "nome")
    private String nome;

    @Element(required = false, name = "orario")
    private Orario orario;


    /**
     * List form of the hours, null when absent; orario holds the single-element form
     * independently.
     */
    @ElementList(required = false, name = "orari")
    private List<Orario> orari;

    @Element(required = false, name = "point")
    private Point point;

    /**
     * Like areaProdottiFinanziari, posteshop and sportelloAmico read false when their element is
     * missing.
     */
    @Element(required = false, name = "posteshop")
    private boolean posteshop;

    @Element(required = false, name = "sportelloAmico")
    private boolean sportelloAmico;

    @Element(required = false, name = "wifi")
    private String wifi;

    @Element(required = false, name = "cap")
    private String cap;

    /**
     * The Java name atmPressCode maps to the atm-pres-code element, which is distinct from
     * atm-pres above.
     */
    @Element(required = false, name = "atm-pres-code")
    private String atmPressCode;

    /**
     * The distance arrives as text, and nothing here converts it to a number.
     */
    @Element(required = false, name = "distanza")
    private String distanza;

    @Element(required = false, name = "fax")
    private String fax;

    @Element(required = false, name = "telefono")
    private String telefono;

    @Element(required = false, name = "provincia")
    private String provincia;

    @Element(required = false, name = "santoPatrono")
    private String santoPatrono;


    public String getAtmPres() {
        return atmPres;
    }

    public String getChiuso() {
        return chiuso;

    }

    /**
     * Returns the atm-disp text as a String, the same field that getAtmDisp reads.
     */
    public String isAtmDisp() {
        return atmDisp;
    }

    public String getGestioneCode() {
        return gestioneCode;
    }

    public String getFrazionario() {
        return frazionario;
    }

    public long getId() {
        return id;
    }

    public String getIndirizzo() {
        return indirizzo;
    }

    public String getLocalita() {
        return localita;
    }

    public String getNome() {
        return nome;
    }

    public Orario getOrario() {
        return orario;
    }


    public Point getPoint() {
        return point;
    }

    public boolean isPosteshop() {
        return posteshop;
    }

    public boolean isSportelloAmico() {
        return sportelloAmico;
    }

    public String getWifi() {
        return wifi;
    }

    public String getCap() {
        return cap;
    }

    public String getAtmPressCode() {
        return atmPressCode;
    }

    public String getDistanza() {
        return distanza;
    }

    public String getFax() {
        return fax;
    }

    public String getTelefono() {
        return telefono;
    }

    public String getProvincia() {
        return provincia;
    }

    public String getSantoPatrono() {
        return santoPatrono;
    }

    public List<Orario> getOrari() {
        return orari;
    }

    public String getAtmDisp() {
        return atmDisp;
    }
}
