/*
 * Wraps the chat web-service calls. Each public method builds an OkHttp POST through a matching
 * private builder, logs it and hands it to the shared HttpClient with the DTO class Gson should
 * parse the reply into. Endpoints come from Resolver.getListURL with the context given to the
 * constructor. The statistic, click-to-chat and recall requests also carry an X-KEY header from
 * DataProvider, while the session calls fill a URL template with the caller's splittedUrl or
 * subscription ID. Results arrive asynchronously through the ClientCallback, on the main thread.
 */
package sybevel.posteapp.apppostepay.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import sybevel.posteapp.apppostepay.model.ws.chat.ChatClickDTO;
import sybevel.posteapp.apppostepay.model.ws.chat.ChatDTO;
import sybevel.posteapp.apppostepay.model.ws.chat.ChatStatistic;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.restclient.IListURL;
import sybevel.posteapp.apppostepay.restclient.Resolver;

public class ChatClient {

    private static final String TAG = ChatClient.class.getSimpleName();
    private Handler mHandler;
    private Context mContext;
    /**
     * Created once per ChatClient with the trustAllHosts flag; every request goes through it.
     */
    private HttpClient client;

    public ChatClient(Context context,boolean trustAllHosts) {
        client = new HttpClient(trustAllHosts);
        mHandler = new Handler(Looper.getMainLooper());
        mContext = context;
    }

    /**
     * Sends a POST with an empty body; the reply is parsed as ChatStatistic.
     */
    public void ChatStatistic( Context context, final ClientCallback<ChatStatistic> callback) {
        Request request = createRequestStatistic(context);
        Log.d(TAG, request.toString());
        client.execute(request, ChatStatistic.class, callback);
    }

    /**
     * mobile is sent twice, as both _customer_number and usr_mobile.
     */
    public void ClickToChat(Context context, String subject, String displayName, String firstName, String lastName, String wallet, String mobile, String servizio, final ClientCallback<ChatClickDTO> callback) {
        Request request = createRequestClickToChat(context, subject, displayName, firstName, lastName, wallet, mobile, servizio);
        Log.d(TAG, request.toString());
        client.execute(request, ChatClickDTO.class, callback);
    }

    /**
     * Requests a scheduled callback; both the callback type and the callback state are fixed to
     * "scheduled" by the builder.
     */
    public void ChatRecall(Context context, String name, String surname, String from, String number, String servizio, final ClientCallback<ChatDTO> callback) {
        Request request = createRequestRecall(context, name, surname, from, number, servizio);
        Log.d(TAG, "Request: " + request.toString());
        client.execute(request, ChatDTO.class, callback);
    }

    /**
     * Opens a chat session; splittedUrl is inserted into the chat URL template.
     */
    public void Chat( String splittedUrl, String subject, final ClientCallback<ChatDTO> callback) {
        Request request = createRequestChat(splittedUrl, subject);
        Log.d(TAG, "Request: " + request.toString());
        client.execute(request, ChatDTO.class, callback);
    }

    /**
     * Sends secureKey, userId and transcriptPosition as given, with _verbose set to true.
     */
    public void ChatRefresh(String splittedUrl, String secureKey, String userId, String transcriptPosition, final ClientCallback<ChatDTO> callback) {
        Request request = createRequestRefresh(splittedUrl, secureKey, userId, transcriptPosition);
        Log.d(TAG, "Request: " + request.toString());
        client.execute(request, ChatDTO.class, callback);
    }

    public void ChatStartTyping(String normalHostUrl, String subscriptionID, final ClientCallback<ChatDTO> callback) {
        Request request = createRequestStartTyping(normalHostUrl, subscriptionID);
        Log.d(TAG, "Request: " + request.toString());
        client.execute(request, ChatDTO.class, callback);
    }

    /**
     * tag is attached to the OkHttp Request, so the callback can recognise the call through
     * call.request().tag().
     */
    public void ChatSend(String splittedUrl, String secureKey, String userID, String message, Object tag, final ClientCallback<ChatDTO> callback) {
        Request request = createRequestSend(splittedUrl, secureKey, userID, message, tag);
        Log.d(TAG, "Request: " + request.toString());
        client.execute(request, ChatDTO.class, callback);
    }

    public void ChatDisconnect( String subscriptionID, final ClientCallback<ChatDTO> callback) {
        Request request = createRequestDisconnect(subscriptionID);
        Log.d(TAG, "Request: " + request.toString());
        client.execute(request, ChatDTO.class, callback);
    }

    private IListURL getUrls(){
        // Resolved again from mContext on every request rather than cached.
        return Resolver.getListURL(mContext);
    }

    private Request createRequestStatistic(Context context){
        Log.d(TAG, "Statistic");
        // Uses an empty X-KEY when DataProvider returns null; the body is an empty string with the
        // media type parsed from an empty string.
        return new Request.Builder()
                .url(getUrls().getChatStatisticUrl())
                .header("X-KEY", DataProvider.getXKey(context) != null ? DataProvider.getXKey(context) : "")
                .method("POST", RequestBody.create(MediaType.parse(""), ""))
                .build();
    }

    private Request createRequestRecall(Context context, String name, String surname, String from, String number, String servizio){
        Log.d(TAG, "Request call Chat");

        // addEncoded sends values as given, without percent-encoding them; with number "123" the
        // _customer_number field becomes "0123".
        RequestBody formBody = new FormBody.Builder()
                .addEncoded("first_name", name)
                .addEncoded("last_name", surname)
                .addEncoded("_customer_number", "0"+number)
                .addEncoded("_callback_type", "scheduled")
                .addEncoded("_callback_state","scheduled")
                .addEncoded("_servizio", servizio)
                .build();

        Request request = new Request.Builder()
                .header("X-KEY", DataProvider.getXKey(context))
                .url(getUrls().getChatRecallUrl())
                .post(formBody)
                .build();

        return request;
    }

    private Request createRequestClickToChat(Context context, String subject, String displayName, String firstName, String lastName, String wallet, String mobile, String servizio){
        Log.d(TAG, "Create Initialize Chat Request");

        // Every field uses addEncoded, so these values are not percent-encoded here. The
        // _provide_code, _call_direction, _media_type and both _wait flags are fixed values.
        RequestBody formBody = new FormBody.Builder()
                .addEncoded("subject", subject)
                .addEncoded("first_name", firstName)
                .addEncoded("last_name", lastName)
                .addEncoded("_customer_number", mobile)
                .addEncoded("usr_wallet", wallet)
                .addEncoded("usr_mobile", mobile)
                .addEncoded("userDisplayName", displayName)
                .addEncoded("_provide_code", "false")
                .addEncoded("_call_direction", "USERORIGINATED")
                .addEncoded("_media_type", "chat")
                .addEncoded("_wait_for_user_confirm", "false")
                .addEncoded("_wait_for_agent", "false")
                .addEncoded("_servizio", servizio)
                .build();


        return new Request.Builder()
                .header("X-KEY", DataProvider.getXKey(context))
                .url(getUrls().getClickToChatUrl())
                .post(formBody)
                .build();
    }

    private Request createRequestChat( String splittedUrl, String subject){
        Log.d(TAG, "Start Chat");

        RequestBody formBody = new FormBody.Builder()
                .addEncoded("subject", subject)
                .addEncoded("_verbose", "true")
                .build();

        // getChatUrl returns a String.format pattern into which splittedUrl is inserted.
        return new Request.Builder()
                .url(String.format(getUrls().getChatUrl(), splittedUrl))
                .post(formBody)
                .build();
    }

    private Request createRequestRefresh(String splittedUrl, String secureKey, String userId, String transcriptPosition){
        Log.d(TAG, "Refresh Chat");

        RequestBody formBody = new FormBody.Builder()
                .addEncoded("secureKey", secureKey)
                .addEncoded("userId", userId)
                .addEncoded("transcriptPosition", transcriptPosition)
                .addEncoded("_verbose", "true")
                .build();

        return new Request.Builder()
                .url(String.format(getUrls().getChatRefreshUrl(), splittedUrl))
                .post(formBody)
                .build();
    }

    private Request createRequestStartTyping(String splittedUrl, String subscriptionID){
        Log.d(TAG, "Refresh Chat");

        // Marks the user as composing in thread subscriptionID; splittedUrl here is the
        // normalHostUrl passed by ChatStartTyping.
        RequestBody formBody = new FormBody.Builder()
                .addEncoded("composing", "true")
                .addEncoded("thread", subscriptionID)
                .build();

        return new Request.Builder()
                .url(String.format(getUrls().getChatStartTypingUrl(), splittedUrl))
                .post(formBody)
                .build();
    }

    private Request createRequestSend(String splittedUrl, String secureKey, String userId, String message, Object tag){
        Log.d(TAG, "Refresh Chat");

        // message is the only field added with add, which percent-encodes it, so free user text
        // with spaces or & keeps its meaning in the form body.
        RequestBody formBody = new FormBody.Builder()
                .addEncoded("secureKey", secureKey)
                .addEncoded("userId", userId)
                .add("message", message)
                .build();


        // Posted to the URL built from the refresh template, with the caller's tag carried on the
        // Request.
        return new Request.Builder()
                .url(String.format(getUrls().getChatRefreshUrl(), splittedUrl))
                .post(formBody)
                .tag(tag)
                .build();
    }

    private Request createRequestDisconnect(String subscriptionID){
        Log.d(TAG, "Disconnect Chat");

        RequestBody formBody = new FormBody.Builder()
                .addEncoded("subscriptionID", subscriptionID)
                .build();


        // subscriptionID is formatted into the disconnect URL and is also sent in the form body.
        return new Request.Builder()
                .url(String.format(getUrls().getChatDisconnectUrl(), subscriptionID))
                .post(formBody)
                .build();
    }

}
