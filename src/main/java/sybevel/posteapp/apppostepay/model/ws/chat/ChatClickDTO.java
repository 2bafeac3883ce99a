/*
 * Public-field data holder for a chat click, with its URLs, dialog and jump ids and chat
 * parameters. Gson @SerializedName annotations map the underscore-prefixed JSON keys onto the
 * fields.
 */
package sybevel.posteapp.apppostepay.model.ws.chat;

import com.google.gson.annotations.SerializedName;

import java.util.Dictionary;

public class ChatClickDTO {

    @SerializedName("_label")
    public String Label;
    @SerializedName("_user_header")
    public String userHeader;
    @SerializedName("_comet_url")
    public String cometUrl;
    @SerializedName("_action")
    public String action;
    @SerializedName("_dialog_id")
    public String dialogId;
    @SerializedName("_start_chat_url")
    public String starChatUrl;
    @SerializedName("_id_to_jump_before")
    public String idToJumpBefore;
    /**
     * Gson fills this field only when the JSON key matches "_chat_paramters" exactly as written
     * here.
     */
    @SerializedName("_chat_paramters")
    public Dictionary<String,String> chatParamaters;
    @SerializedName("_id")
    public String id;


}
