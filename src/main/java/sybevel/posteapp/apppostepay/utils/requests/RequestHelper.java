/*
 * Builds web-service requests for card movements and enablement settings. The two load methods
 * send their requests through DataProvider together with the caller's ResponseCallback.
 * buildVerificaRequest works synchronously, turning the body of an enablement reply into a
 * verification request for the same alias. isContactlessAllowed decides locally, from stub mode
 * and the wallet, whether a card may be used contactless.
 */
package sybevel.posteapp.apppostepay.utils.requests;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import sybevel.posteapp.apppostepay.model.ws.abilitazioni.GruppiMcc;
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.Massimali;
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.recupera.AreaGeografica;
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.recupera.RecuperaAbilitazioniBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.recupera.RecuperaAbilitazioniBodyResponse;
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.recupera.RecuperaAbilitazioniRequest;
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.recupera.RecuperaAbilitazioniResponse;
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.verifica.AreaGeograficaRequest;
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.verifica.GruppiMCCRequest;
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.verifica.MassimaleRequest;
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.verifica.VerificaModificaAbilitazioniRequest;
import sybevel.posteapp.apppostepay.model.ws.ricerca_saldoListaMovimenti.SaldoListaBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.ricerca_saldoListaMovimenti.SaldoListaRequest;
import sybevel.posteapp.apppostepay.model.ws.ricerca_saldoListaMovimenti.SaldoListaResponse;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.callbacks.ResponseCallback;
import sybevel.posteapp.apppostepay.preferences.WalletManager;

public class RequestHelper {

    /**
     * Asynchronous; the result arrives only through the callback. The amount bounds run from "-"
     * Integer.MAX_VALUE to "+" Integer.MAX_VALUE, spanning the whole int range in both signs, and
     * each page holds 40 movements.
     */
    public static void loadMovements(Context context, String alias, ResponseCallback<SaldoListaResponse> callback) {

        SaldoListaBodyRequest bodyRequest = new SaldoListaBodyRequest();
        bodyRequest.setSegnoImportoDa("-");
        bodyRequest.setImportoDa(Integer.MAX_VALUE);
        bodyRequest.setSegnoImportoA("+");
        bodyRequest.setImportoA(Integer.MAX_VALUE);
        bodyRequest.setNumeroMovimentiPagina(40);
        bodyRequest.setAlias(alias);

        SaldoListaRequest request = new SaldoListaRequest();
        request.setBody(bodyRequest);

        DataProvider.getRicercaListaMovimenti(context, request, callback);
    }


    /**
     * Asynchronous fetch of the enablement settings for the card alias; the reply reaches the
     * callback.
     */
    public static void loadEnabledAbilities(Context context, String alias, ResponseCallback<RecuperaAbilitazioniResponse> callback) {

        RecuperaAbilitazioniRequest request = new RecuperaAbilitazioniRequest();
        RecuperaAbilitazioniBodyRequest bodyRequest = new RecuperaAbilitazioniBodyRequest();
        bodyRequest.setAlias(alias);
        request.setBody(bodyRequest);

        DataProvider.recuperaAbilitazioniPostepay(context, request, callback);
    }


    /**
     * Copies the contactless flag, every MCC group with its virtual-terminal flag, and every limit
     * with its code and value. The three lists in bodyResponse must be non-null, because a
     * for-each over null throws NullPointerException.
     */
    public static VerificaModificaAbilitazioniRequest buildVerificaRequest(String alias, RecuperaAbilitazioniBodyResponse bodyResponse) {

        VerificaModificaAbilitazioniRequest verificaRequest = new VerificaModificaAbilitazioniRequest(alias);
        verificaRequest.getBody().setOperativitaContactless(bodyResponse.isOperativitaContactless());
        List<AreaGeograficaRequest> areaGeografiche = new ArrayList<>();
        // Only the first geographic area is carried over
        for (AreaGeografica area : bodyResponse.getAreeGeografiche()) {
            areaGeografiche.add(new AreaGeograficaRequest(area.getCodice(), true));
            break;
        }
        verificaRequest.getBody().setAreeGeografiche(areaGeografiche);
        List<GruppiMCCRequest> mccRequest = new ArrayList<>();
        for (GruppiMcc m : bodyResponse.getGruppiMCC()) {
            mccRequest.add(new GruppiMCCRequest(m.getCodice(), m.isAbilitazioneTerminaliVirtuali()));
        }
        verificaRequest.getBody().setGruppiMCC(mccRequest);
        List<MassimaleRequest> massimaliRequest = new ArrayList<>();
        // Order is preserved: for example, two fetched limits become two MassimaleRequest entries
        // in the same order, with the same values.
        for (Massimali m : bodyResponse.getMassimali()) {
            MassimaleRequest request = new MassimaleRequest(m.getCodice(), m.getValoreMassimale());
            massimaliRequest.add(request);
        }
        verificaRequest.getBody().setMassimali(massimaliRequest);

        return verificaRequest;
    }


    /**
     * In stub mode every card is allowed. Otherwise the wallet must be associated and must hold
     * this PAN, and containsCard is not called when it is not associated.
     */
    public static boolean isContactlessAllowed(Context context, String pan) {
        if (PostePayUtils.isStubMode(context))
            return true;
        return WalletManager.isAssociated() && WalletManager.containsCard(pan);
    }
}
