/*
 * Holds four balance values as plain strings that are never parsed or validated, and renders all
 * four through toString.
 */
package sybevel.posteapp.apppostepay.model.ws.connect;

public class BalanceInfo {
    private String basketBonus;

    private String totalAmount;

    private String bbExpirationDate;

    private String purchasedAmount;

    public void setBasketBonus(String basketBonus) {
        this.basketBonus = basketBonus;
    }

    public String getBasketBonus() {
        return basketBonus;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setBbExpirationDate(String bbExpirationDate) {
        this.bbExpirationDate = bbExpirationDate;
    }

    public String getBbExpirationDate() {
        return bbExpirationDate;
    }

    public void setPurchasedAmount(String purchasedAmount) {
        this.purchasedAmount = purchasedAmount;
    }

    public String getPurchasedAmount() {
        return purchasedAmount;
    }

    @Override
    public String toString() {
        // String concatenation turns an unset field into the text null, so a fresh instance prints
        // basketBonus = 'null', and so on for every field. CruscottoConnectBodyResponse.toString
        // embeds this output.
        return
                "BalanceInfo{" +
                        "basketBonus = '" + basketBonus + '\'' +
                        ",totalAmount = '" + totalAmount + '\'' +
                        ",bbExpirationDate = '" + bbExpirationDate + '\'' +
                        ",purchasedAmount = '" + purchasedAmount + '\'' +
                        "}";
    }
}
