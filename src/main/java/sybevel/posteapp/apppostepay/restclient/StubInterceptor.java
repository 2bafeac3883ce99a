/*
 * An OkHttp interceptor that either fakes every web-service reply from bundled assets or sends
 * calls to the network with logging and repeats of in-progress replies. When the settings resolve
 * the web-service list to STUB, intercept never calls chain.proceed: it picks a reply body by
 * matching fragments of the request URL, may add fixed cookie or key headers, and builds a 200
 * response locally. Otherwise it forwards the request, logs request and reply, and posts the call
 * again while the reply header status is INPROGRESS. The reply body is read to a string and then
 * rebuilt, so later consumers still get a readable body. bodyToString and splitLongLog serve the
 * logging and the repeated posts.
 */
package sybevel.posteapp.apppostepay.restclient;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.URI;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import sybevel.posteapp.SettingsActivity;
import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.paymentsengine.model.BaseRequestJOD;
import sybevel.posteapp.postelibrary.login.utils.ConstantsLogin;
import sybevel.posteapp.postelibrary.utils.SessionLogger;

/**
 * Holds only the context given at construction, which it uses on each call to read settings, asset
 * files and the asset listing.
 */
public class StubInterceptor implements Interceptor {
    private static final String TAG = "StubInterceptor";
    private Context mContext;

    public StubInterceptor(Context context) {
        mContext = context;
    }

    /**
     * Intercetta tutte le chiamate e se è impostata la lista STUB allora
     * restituisce i json memorizzati in locale.
     * Se la chiamata è impostata su STUB ma non è prevista un json viene restituita una stringa vuota.
     *
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        // Default body when no stub rule matches is a single space, so an unmatched URL still
        // returns a 200 with a one-character body.
        String jsonBase = " ";
        // The mode is read again on every call, so a change of the setting applies from the next
        // request on.
        if (SettingsActivity.resolveWsList(mContext) == ConstantsLogin.WS_LIST.STUB) {

            SessionLogger.logDebug(TAG, "---- DEBUG --- DEBUG -- DEBUG - DEBUG -- DEBUG --- DEBUG< ----");
            SessionLogger.logDebug(TAG, "----                FAKE SERVER RESPONSES                ----");

            URI uri1 = chain.request().url().uri();
            SessionLogger.logDebug(TAG, "---- Request URL: " + uri1.toString());


            // Matching works on the full URL string, query included, by substring or suffix tests.
            String src = chain.request().url().toString();
            okhttp3.Response.Builder builder = new okhttp3.Response.Builder();

            if(src != null) {
                // Only the login and register stubs add headers, and they leave the body at its
                // default: login hands back two session cookies, register an X-KEY header.
                if (src.contains("basiclogin")) {
                    builder.addHeader("Set-Cookie", "SMSESSION=SESSION_TOKEN_PLACEHOLDER; domain=service.example; path=/;");
                    builder.addHeader("Set-Cookie", "SMAUTHTYPE=SESSION_TOKEN_PLACEHOLDER; domain=service.example; path=/;");
                } else if (src.contains("search")) {
                    jsonBase = PostePayUtils.readAsset("stub/messages.json", mContext);
                } else if (src.contains("register")) {
                    builder.addHeader("X-KEY", "X_KEY_PLACEHOLDER");
                } else if (src.contains("detailMessage")) {
                    jsonBase = PostePayUtils.readAsset("stub/message.json", mContext);
                } else if (src.contains("infoContext")) {
                    jsonBase = PostePayUtils.readAsset("stub/infoContext.json", mContext);
                } else if (src.contains("ufficipostali")) {
                    jsonBase = PostePayUtils.readAsset("stub/search_up.xml", mContext);
                } else if (src.contains("dettaglioufficiopostale")) {
                    jsonBase = PostePayUtils.readAsset("stub/search_up_details.xml", mContext);
                } else if (src.contains("listaCarte")) {
                    jsonBase = PostePayUtils.readAsset("stub/lista_carte.json", mContext);
                } else if (src.contains("saldoListaMovimenti")) {
                    jsonBase = PostePayUtils.readAsset("stub/saldoListaMovimenti_0000000010288223.json", mContext);
                } else if (src.contains("ricercaListaMovimenti")) {
                    // Both the balance and the search of movements serve the same asset file.
                    jsonBase = PostePayUtils.readAsset("stub/saldoListaMovimenti_0000000010288223.json", mContext);
                } else if (src.contains("getChallenge")) {
                    jsonBase = PostePayUtils.readAsset("stub/getChallenge.json", mContext);
                } else if (src.contains("verificaRicaricaPostepay")) {
                    jsonBase = PostePayUtils.readAsset("stub/verificaRicarica.json", mContext);
                } else if (src.contains("eseguiRicaricaPostepay")) {
                    jsonBase = PostePayUtils.readAsset("stub/eseguiRicarica.json", mContext);
                } else if (src.contains("recuperaAbilitazioniPostepay")) {
                    jsonBase = PostePayUtils.readAsset("stub/recuperaAbilitazioniPostepay.json", mContext);
                } else if (src.contains("verificaPostagiro")) {
                    jsonBase = PostePayUtils.readAsset("stub/verificaPostaGiro.json", mContext);
                } else if (src.contains("eseguiPostagiro")) {
                    jsonBase = PostePayUtils.readAsset("stub/eseguiPostagiro.json", mContext);
                } else if (src.contains("listaOperatoriRicaricaSIM")) {
                    jsonBase = PostePayUtils.readAsset("stub/listaOperatori.json", mContext);
                } else if (src.contains("verificaRicaricaSIM")) {
                    jsonBase = PostePayUtils.readAsset("stub/verificaRicaricaSim.json", mContext);
                } else if (src.contains("eseguiRicaricaSIM")) {
                    jsonBase = PostePayUtils.readAsset("stub/eseguiRicaricaSim.json", mContext);
                } else if (src.contains("verificaModificaAbilitazioniPostepay")) {
                    jsonBase = PostePayUtils.readAsset("stub/verificaModificaAbilitazioniPostepay.json", mContext);
                } else if (src.contains("eseguiModificaAbilitazioniPostepay")) {
                    jsonBase = PostePayUtils.readAsset("stub/eseguiModificaAbilitazioniPostepay.json", mContext);
                } else if (src.contains("initCreaWallet")) {
                    jsonBase = PostePayUtils.readAsset("stub/pp_initCreaWallet.json", mContext);
                } else if (src.contains("initAssociaCartaWallet")) {
                    jsonBase = PostePayUtils.readAsset("stub/pp_initAssociaCarta.json", mContext);
                } else if (src.contains("associaCartaWallet")) {
                    jsonBase = PostePayUtils.readAsset("stub/pp_associaCarta.json", mContext);
                } else if (src.contains("creaWallet")) {
                    jsonBase = PostePayUtils.readAsset("stub/pp_creaWallet.json", mContext);
                } else if (src.contains("recuperaDatiWallet")) {
                    jsonBase = PostePayUtils.readAsset("stub/pp_recuperaDatiWallet.json", mContext);
                } else if (src.contains("recuperaAttivita")) {
                    jsonBase = PostePayUtils.readAsset("stub/recuperaAttivita.json", mContext);
                } else if (src.contains("listaAttivita")) {
                    jsonBase = PostePayUtils.readAsset("stub/listaAttivita.json", mContext);
                } else if (src.contains("inviaRichiestaPagamentoP2P")) {
                    jsonBase = PostePayUtils.readAsset("stub/inviaRichiestaPagamentoP2P.json", mContext);
                } else if (src.contains("verificaInvioPagamentoP2P")) {
                    jsonBase = PostePayUtils.readAsset("stub/verificaInvioPagamentoP2P.json", mContext);
                } else if (src.contains("eseguiInvioPagamentoP2P")) {
                    jsonBase = PostePayUtils.readAsset("stub/eseguiInvioPagamentoP2P.json", mContext);
                } else if (src.contains("verificaNumeriP2P")) {
                    jsonBase = PostePayUtils.readAsset("stub/verificaNumeriP2P.json", mContext);
                } else if (src.contains("appcheck")) {
                    // This reads from the asset root, not the stub folder, as does the appconfig
                    // branch below.
                    jsonBase = PostePayUtils.readAsset("appCheck.json", mContext);
                } else if (src.contains("getPosteIDCertificate")) {
                    jsonBase = PostePayUtils.readAsset("stub/getPosteIDCertificate.json", mContext);
                } else if (src.contains("getRubricaBonifici")) {
                    jsonBase = PostePayUtils.readAsset("stub/getRubricaBonifici.json", mContext);
                } else if (src.contains("verificaBonifico")) {
                    jsonBase = PostePayUtils.readAsset("stub/verificaBonifico.json", mContext);
                } else if (src.contains("eseguiBonifico")) {
                    jsonBase = PostePayUtils.readAsset("stub/eseguiBonifico.json", mContext);
                }else if(src.contains("risoluzioneCodiceFiscale")) {
                    jsonBase = PostePayUtils.readAsset("stub/risoluzioneCodiceFiscale.json",mContext);
                } else if (src.contains("nazioni")) {
                    jsonBase = PostePayUtils.readAsset("stub/nazioni.json", mContext);
                } else if (src.contains("province")) {
                    jsonBase = PostePayUtils.readAsset("stub/province.json", mContext);
                } else if (src.contains("comuni")) {
                    jsonBase = PostePayUtils.readAsset("stub/comuni.json", mContext);
                } else if (src.contains("verificaCodiceFiscale")) {
                    jsonBase = PostePayUtils.readAsset("stub/verificaCodiceFiscale.json", mContext);
                } else if (src.contains("verificaPassword")) {
                    jsonBase = PostePayUtils.readAsset("stub/verificaPassword.json", mContext);
                } else if (src.contains("recuperaCGS")) {
                    jsonBase = PostePayUtils.readAsset("stub/recuperaCGS.json", mContext);
                } else if (src.contains("setConsensiPrivacy")) {
                    jsonBase = PostePayUtils.readAsset("stub/setConsensiPrivacy.json", mContext);
                } else if (src.contains("rendicontazione")) {
                    jsonBase = PostePayUtils.readAsset("stub/rendicontazione.json", mContext);
                } else if (src.contains("confermaRegistrazione")) {
                    jsonBase = PostePayUtils.readAsset("stub/confermaRegistrazione.json", mContext);
                } else if (src.contains("appconfig")) {
                    jsonBase = PostePayUtils.readAsset("appConfig.json", mContext);
                } else if (src.contains("appcheck")) {
                    jsonBase = PostePayUtils.readAsset("appCheck.json", mContext);
                } else if (src.contains("recuperaRichiestaAutorizzazionePPayServices")) {
                    jsonBase = PostePayUtils.readAsset("stub/recuperaRichiestaAutorizzazionePPayServices.json", mContext);
                } else if (src.contains("eseguiRichiestaAutorizzazionePPayServices")) {
                    jsonBase = PostePayUtils.readAsset("stub/eseguiRichiestaAutorizzazionePPayServices.json", mContext);
                } else if (src.contains("recuperaRichiestaAutorizzazionePostepay")) {
                    jsonBase = PostePayUtils.readAsset("stub/recuperaRichiestaAutorizzazionePostepay.json", mContext);
                } else if (src.contains("eseguiRichiestaAutorizzazionePostepay")) {
                    jsonBase = PostePayUtils.readAsset("stub/eseguiRichiestaAutorizzazionePostepay.json", mContext);
                } else if (src.contains("recuperaCGS")) {
                    jsonBase = PostePayUtils.readAsset("stub/verificaCGS.json", mContext);
                }
                // These suffix tests run after the first chain and apart from it, so a match here
                // replaces any body chosen above.
                if (src.endsWith("sendOtpEliminaWallet")) {
                    jsonBase = PostePayUtils.readAsset("stub/sendOtpEliminaWallet.json", mContext);
                }
                // This starts a second chain in which the first matching test wins; its final else
                // runs whenever none of these tests matches, even when the first chain already
                // picked a body.
                if (src.endsWith("eliminaWallet")) {
                    jsonBase = PostePayUtils.readAsset("stub/eliminaWallet.json", mContext);


                    //FEED CONNECT
                } else if (src.contains("RetrieveCruscottoSimService")) {
                    jsonBase = PostePayUtils.readAsset("stub/chiamataFeedConnect.json", mContext);

                    //TAGLI FEED
                } else if (src.contains("RetrieveCatalogueService")) {
                    jsonBase = PostePayUtils.readAsset("stub/chiamataTagliConnect.json", mContext);

                    //CONSUMI GB E MINUTI:   RetrieveG2GInfoService
                } else if (src.contains("RetrieveG2GInfoService")) {
                    jsonBase = PostePayUtils.readAsset("stub/chiamataGigaConnect.json", mContext);
                    //GESTIONE GIGA
                } else if (src.contains("OptionManagementService")) {
                    jsonBase = PostePayUtils.readAsset("stub/chiamataGestioneConnect.json", mContext);
                    //RUBRICA (TELEFONA RICERCA)
                } else if (src.contains("G2GRubricaService")) {
                    jsonBase = PostePayUtils.readAsset("stub/chiamataRubricaConnect.json", mContext);
                    //INVIA GB
                } else if (src.contains("TransferGigaService")) {
                    jsonBase = PostePayUtils.readAsset("stub/chiamataTransferGiga.json", mContext);

                } else if (src.endsWith("statistic")) {
                    jsonBase = PostePayUtils.readAsset("stub/statistic.json", mContext);
                } else if (src.endsWith("recuperaDatiAlexa")) {
                    jsonBase = PostePayUtils.readAsset("stub/recuperaDatiAlexa.json", mContext);
                }
                else if (src.endsWith("verificaAlexa")) {
                    jsonBase = PostePayUtils.readAsset("stub/verificaAlexa.json", mContext);
                } else if (src.endsWith("eseguiPagamentoAlexa")) {
                    jsonBase = PostePayUtils.readAsset("stub/eseguiPagamentoAlexa.json", mContext);
                } else if (src.contains("verificaGpayOnboarding")) {
                    jsonBase = PostePayUtils.readAsset("stub/verificaGpayOnboarding.json", mContext);
                }  else if (src.contains("verificaOnboarding")) {
                    jsonBase = PostePayUtils.readAsset("stub/verificaOnboarding.json", mContext);
                } else if (src.contains("listaSottoscrizioni")) {
                    jsonBase = PostePayUtils.readAsset("stub/listaSottoscrizioni.json", mContext);
                }
                else {

                    // Fallback scan: each file name in the stub asset folder, stripped of .json,
                    // is tested as a substring of the URL, and each match reloads the body, so
                    // when several names match the last one in listing order wins. A failing read
                    // is logged and the scan goes on.
                    for (String json : mContext.getAssets().list("stub")) {
                        SessionLogger.logVerbose(TAG, json);
                        try {
                            String file = json.replace(".json", "");
                            if (src.contains(file)) {
                                jsonBase = PostePayUtils.readAsset("stub/" + file + ".json", mContext);
                            }
                        } catch (Exception e) {
                            SessionLogger.logException(TAG, "Missing or broken STUB: " + src, e);
                        }
                    }
                }
            }

            // The reply is built locally with status 200 over HTTP/1.0; the body text also becomes
            // the status message, and the original request is attached because the OkHttp builder
            // requires one.
            Response stringResponse = builder
                    .code(200)
                    .message(jsonBase)
                    .request(chain.request())
                    .protocol(Protocol.HTTP_1_0)
                    .body(ResponseBody.create(MediaType.parse("application/json"), jsonBase.getBytes()))
                    .addHeader("content-type", "application/json")
                    .build();
            SessionLogger.logDebug(TAG, "---- DEBUG --- DEBUG -- DEBUG - DEBUG -- DEBUG --- DEBUG ----");
            return stringResponse;
        }else{
            // Pass-through mode: the request goes to the network and may be posted again below.
            Request request = chain.request();

            Request request2 = request.newBuilder().build();

            // Timestamps are in nanoseconds; the logged duration divides their difference by 1e6,
            // so 152,300,000 ns prints as 152.3ms.
            long t1 = System.nanoTime();
            String msgOut = String.format("Sending request %s on %s%n%s",
                    request.url(), chain.connection(), request.headers());
            // The body is logged only for POST, compared case-insensitively, so other methods log
            // just URL, connection and headers. This and the later logs use the literal tag "TAG",
            // not the TAG constant.
            SessionLogger.logDebug("TAG", "request" + "\n" + ((request.method().compareToIgnoreCase("post") == 0) ? "\n" + msgOut + "\n" + bodyToString(request) : msgOut));

            Response response = chain.proceed(request2);

            long t2 = System.nanoTime();
            String msgCode = "";
            String responseString = "";
            // Reading the body into responseString consumes the original stream, which is why the
            // reply is rebuilt from this string at the end.
            try {
                msgCode = response.code() + "";
                String message = String.format("Received %s\n response for %s in %.1fms%n%s", msgCode, response.request().url(), (t2 - t1) / 1e6d, response.headers());
                responseString = response.body().string();
                SessionLogger.logDebug("TAG", "response" + "\n" + message + "\n" + responseString);
                splitLongLog(responseString);
            }catch (Exception e){
                if(response == null){
                    throw new ResponseNullException(e);
                }
                // An IOException propagates to the caller; any other exception is swallowed,
                // leaving responseString empty, which parses to null below, ends the loop at once
                // and yields a reply with an empty body.
                if (e instanceof IOException) {
                    throw (IOException) e;
                }
            }





            //MANAGE WS CHAINING ERROR
            boolean callChain = true;
            // While the parsed reply carries header status INPROGRESS, the same call is posted
            // again with the request id taken from that reply; the loop stops at any other status,
            // at a body without a header, or at any exception.
            try {
                while (callChain) {
                    BaseResponse baseResponse = new Gson().fromJson(responseString, BaseResponse.class);
                    if (baseResponse != null && baseResponse.getHeaderResponse() != null && "INPROGRESS".equals(baseResponse.getHeaderResponse().getStatus())) {

                        //prepara una nuova chiamata
                        MediaType mediaType = request.body().contentType();
                        // Each repeat starts from the body of the first request, not of the
                        // previous repeat, and changes only the request id in its header; that
                        // body must parse as BaseRequestJOD JSON or the loop ends through the
                        // catch.
                        BaseRequestJOD baseRequestJOD = new Gson().fromJson(bodyToString(request), BaseRequestJOD.class);
                        baseRequestJOD.getHeader().setRequestid(baseResponse.getHeaderResponse().getRequestid());

                       // The X-KEY header is replaced rather than duplicated, with a value fetched
                       // through the application context on each repeat.
                       Request newRequest = request.newBuilder()
                                .post(RequestBody.create(mediaType, new Gson().toJson(baseRequestJOD)))
                                .removeHeader("X-KEY")
                                .addHeader("X-KEY", DataProvider.getXKey(PostePayApplication.getInstance().getApplicationContext()))
                                .build();

                       t1 = System.nanoTime();
                       msgOut = String.format("Sending request %s on %s%n%s",
                                newRequest.url(), chain.connection(), newRequest.headers());
                        SessionLogger.logDebug("TAG", "request" + "\n" + ((newRequest.method().compareToIgnoreCase("post") == 0) ? "\n" + msgOut + "\n" + bodyToString(newRequest) : msgOut));

                        // The newest reply replaces the previous one, so the next pass of the loop
                        // parses this reply's body.
                        response = chain.proceed(newRequest);


                        t2 = System.nanoTime();
                        msgCode = response.code() + "";
                        String msgresp = String.format("Received %s\n response for %s in %.1fms%n%s", msgCode, response.request().url(), (t2 - t1) / 1e6d, response.headers());
                        responseString = response.body().string();
                        SessionLogger.logDebug("TAG", "response" + "\n" + msgresp + "\n" + responseString);
                        splitLongLog(responseString);

                    } else {
                        callChain = false;
                    }
                }
            }catch (Exception e){
                // in caso di errore viene restituita l'ultima risposta ricevuta
            }

            // The consumed body is replaced by one made from responseString, the text last read,
            // with the content type of the reply held in response.
            Response res = response.newBuilder()
                    .body(ResponseBody.create(response.body().contentType(), responseString.getBytes()))
                    .build();

            return res;
        }

    }

    /** Converte il body della request in stringa */
    public static String bodyToString(final Request request) {

        // Copies the request and writes its body into an okio Buffer, then reads that back as
        // UTF-8; on an IOException it returns a fixed text instead of the body.
        try {
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }

    /**
     * Logs a long text in pieces, breaking at each newline and splitting any line longer than 4000
     * characters, since Android log entries are cut near that size.
     */
    private void splitLongLog(String log) {
        if(TextUtils.isEmpty(log))
            return;
        int maxLogSize = 4000;
        // chunkCount is the total length of the text and bounds chunkInit.
        int chunkCount = log.length();
        int chunkInit = 0;

        // For a 9,000-character line with no newline, nl_index is 9,000 and the inner loop logs 0
        // to 4000, 4000 to 8000 and 8000 to 9000; chunkInit then becomes 9,001 and the outer loop
        // ends.
        while(chunkInit < chunkCount) {
            int nl_index = log.indexOf('\n', chunkInit);
            if(nl_index == -1) {
                nl_index = chunkCount;
            }
            // The do-while logs at least once per line, so an empty line between two newlines is
            // logged as an empty entry.
            do {
                int chunkEnd = Math.min(nl_index, chunkInit + maxLogSize);
                SessionLogger.logVerbose(TAG, log.substring(chunkInit, chunkEnd));
                chunkInit = chunkEnd;
            } while((chunkInit < nl_index));
            // Moving one past the newline keeps the newline character itself out of every logged
            // piece.
            chunkInit = nl_index + 1;
        }
    }
}
