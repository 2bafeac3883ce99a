/*
 * Mutable holder with plain getters and setters for one card: its number, its WalletCardFragment,
 * the active filters, the last balance response, an offset and the search text. Nothing is
 * validated or copied: each setter stores the reference or value exactly as passed.
 */
package sybevel.posteapp.apppostepay.ui.fragment.landing;

import java.util.ArrayList;
import java.util.List;

import sybevel.posteapp.apppostepay.model.filter.Filter;
import sybevel.posteapp.apppostepay.model.ws.ricerca_saldoListaMovimenti.SaldoListaBodyResponse;

/**
 * Contiene lo stato di una carta: fragment, filtri, risposta del saldo, offset e testo di ricerca
 */
public class WalletCardState {

    /**
     * Boxed, so it starts as null. This class has no setter for it, so getTotalCount returns null
     * unless the field is assigned elsewhere in the class.
     */
    private Integer totalCount;
    /**
     * Starts as an empty list rather than null. setFilters stores the given list itself, so later
     * changes by the caller show up here, and passing null replaces the empty default.
     */
    private List<Filter> filters = new ArrayList<>();
    private SaldoListaBodyResponse balanceResponse;
    /**
     * Starts at 0; setOffset accepts any int, including negative values.
     */
    private int offset;
    private String cardNumber;
    private WalletCardFragment walletCard;
    /**
     * Starts as an empty string rather than null, so getSearchText returns a non-null value until
     * setSearchText is given null.
     */
    private String searchText = "";

    public WalletCardFragment getWalletCard() {
        return walletCard;
    }

    public void setWalletCard(WalletCardFragment walletCard) {
        this.walletCard = walletCard;
    }

    public List<Filter> getFilters() {
        return filters;
    }

    public void setFilters(List<Filter> filters) {
        this.filters = filters;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public SaldoListaBodyResponse getBalanceResponse() {
        return balanceResponse;
    }

    public void setBalanceResponse(SaldoListaBodyResponse balanceResponse) {
        this.balanceResponse = balanceResponse;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }
}
