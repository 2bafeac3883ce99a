/*
 * Gson data holder for a chat session. It carries server host, port and load-balancer details, the
 * session id, user id and secure key, the chat-interaction API URLs, and the transcript entries to
 * show with their position. Every field is public, and all are Strings except the ChatTranscript
 * array. Numeric and flag values therefore arrive as text and must be parsed by the caller, as
 * getPositionInt does for the position.
 */
package sybevel.posteapp.apppostepay.model.ws.chat;

import com.google.gson.annotations.SerializedName;

import sybevel.posteapp.apppostepay.chat.ChatTranscript;

public class ChatDTO {

    @SerializedName("_chatIxnAPI_REFRESH_FROM_START_URL")
    public String apiRefreshFromStartUrl;
    @SerializedName("chatSessionId")
    public String chatSessionId;
    @SerializedName("chatServerLoadBalancerAlias")
    public String loadBalancerAlias;
    @SerializedName("_chatIxnAPI_SEND_CUSTOM_URL")
    public String apiSendCustomUrl;
    @SerializedName("userId")
    public String userId;
    @SerializedName("_chatIxnAPI_DISCONNECT_URL")
    public String apiDisconnectUrl;
    @SerializedName("chatServiceMessage")
    public String serviceMessage;
    @SerializedName("_chatIxnAPI_SEND_URL")
    public String apiSendUrl;
    @SerializedName("chatServerHost")
    public String host;
    @SerializedName("_chatIxnAPI_REFRESH_URL")
    public String apiRefreshUrl;
    @SerializedName("secureKey")
    public String secureKey;
    /**
     * Kept as text; use getPositionInt when an int is needed.
     */
    @SerializedName("transcriptPosition")
    public String position;
    @SerializedName("transcriptToShow")
    public ChatTranscript[] transcripts;
    @SerializedName("clientTimeZoneOffset")
    public String clientTimeZoneOffset;
    /**
     * Arrives as a string, not a boolean, so callers must compare the text themselves.
     */
    @SerializedName("isTLSrequired")
    public String isTLSrequired;
    @SerializedName("_chatIxnAPI_STOP_TYPING_URL")
    public String apiStopTypingUrl;
    @SerializedName("chatWebApiPort")
    public String port;
    @SerializedName("chatIxnState")
    public String chatIxnState;
    @SerializedName("_chatIxnAPI_START_TYPING_URL")
    public String apiStartTypingUrl;
    @SerializedName("checkChatServiceLoadBalancerPath")
    public String loadBalancerPath;

    /**
     * Parses position as a decimal int, so "12" gives 12. A null, empty or non-numeric value such
     * as "abc" throws NumberFormatException, which callers must handle.
     */
    public int getPositionInt() throws NumberFormatException{
        return Integer.parseInt(position);
    }

}
