/*
 * Plain mutable holder of an int icon, a tipo string and a subtitle, each read and written through
 * its own getter and setter with no validation; unlike StrumentoPagamento it is not Serializable.
 */
package sybevel.posteapp.paymentsengine.model;

public class TipoBollettino {
    private int icon;
    private String tipo;
    private String subtitle;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
