/*
 * Describes one post office from the search reply, filled by Simple XML from its child elements.
 * Only id, indirizzo, localita and nome are required. Every other element is optional: an absent
 * boolean reads as false, and an absent string or object reads as null. Because the class is
 * Serializable, Java serialization fails if the Orario or Point it holds is not serializable too.
 */
package sybevel.posteapp.apppostepay.model.ws.searchufficipostali;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class UfficioPostale implements Serializable {
    @Element(name = "areaProdottiFinanziari", required = false)
    private boolean areaProdottiFinanziari;
    @Element(name = "atm-disp", required = false)
    private boolean atmDisp;
    @Element(name = "atm-pres", required = false)
    private String atmPres;
    @Element(name = "atm-pres-code", required = false)
    private String atmPressCode;
    @Element(name = "cap", required = false)
    private String cap;
    @Element(name = "chiuso", required = false)
    private String chiuso;
    @Element(name = "distanza", required = false)
    private String distanza;
    @Element(name = "frazionario", required = false)
    private String frazionario;
    @Element(name = "gestione-code", required = false)
    private String gestioneCode;
    @Element(name = "id")
    private long id;
    @Element(name = "indirizzo")
    private String indirizzo;
    @Element(name = "localita")
    private String localita;
    @Element(name = "nome")
    private String nome;
    @Element(name = "orario", required = false)
    private Orario orario;
    @Element(name = "point", required = false)
    private Point point;
    @Element(name = "posteshop", required = false)
    private boolean posteshop;
    @Element(name = "sportelloAmico", required = false)
    private boolean sportelloAmico;
    @Element(name = "wifi", required = false)
    private String wifi;

    public String getAtmPressCode() {
        return this.atmPressCode;
    }

    public String getDistanza() {
        return this.distanza;
    }

    public String getCap() {
        return this.cap;
    }

    public boolean isAreaProdottiFinanziari() {
        return this.areaProdottiFinanziari;
    }

    public String getAtmPres() {
        return this.atmPres;
    }

    public String getChiuso() {
        return this.chiuso;
    }

    public boolean isAtmDisp() {
        return this.atmDisp;
    }

    public String getGestioneCode() {
        return this.gestioneCode;
    }

    public String getFrazionario() {
        return this.frazionario;
    }

    public long getId() {
        return this.id;
    }

    public String getIndirizzo() {
        return this.indirizzo;
    }

    public String getLocalita() {
        return this.localita;
    }

    public String getNome() {
        return this.nome;
    }

    public Orario getOrario() {
        return this.orario;
    }

    public Point getPoint() {
        return this.point;
    }

    public boolean isPosteshop() {
        return this.posteshop;
    }

    public boolean isSportelloAmico() {
        return this.sportelloAmico;
    }

    public String getWifi() {
        return this.wifi;
    }

    /**
     * The only setter, letting code overwrite the distance read from the reply, for example after
     * computing it locally.
     */
    public void setDistanza(String distanza) {
        this.distanza = distanza;
    }
}
