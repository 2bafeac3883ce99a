/*
 * Holds one message of the chat screen: its type (bot, agent, client or bot with action), an id,
 * the creation time, a header line and the text, plus optional action-button text and phone
 * number. The static factories stamp the current time and fill in the header. Agent and client
 * messages get a prefix plus the time formatted with DateFormats.TIME_FORMAT, while bot messages
 * get an empty header and id -1.
 */
package sybevel.posteapp.apppostepay.chat;

import java.util.Date;

import sybevel.posteapp.apppostepay.utils.DateFormats;

public class ChatMessage {
    /**
     * Type codes stored in mType; each factory picks one per message kind.
     */
    public final static int MESSAGE_TYPE_BOT = 0;
    public final static int MESSAGE_TYPE_AGENT = 1;
    public final static int MESSAGE_TYPE_CLIENT = 2;
    public final static int MESSAGE_TYPE_BOT_ACTION = 3;

    private int mId;
    private int mType;
    private Date mDate;
    private String mHeader;
    private String mMessage;
    private String mActionButtonText;
    /**
     * Filled only through setNumTel; no constructor or factory sets it.
     */
    private String mNumTel;

    /**
     * Leaves every field at its default: type 0 (the bot code), id 0, and null date and strings.
     */
    public ChatMessage(){

    }

    private ChatMessage (int type, int id, Date date, String header, String message){
        setType(type);
        setId(id);
        setDate(date);
        setHeader(header);
        setMessage(message);
    }

    private ChatMessage (int type, int id, Date date, String header, String message, String actionButtonText){
        // Chains to the five-argument constructor, then adds only the button text.
        this(type, id, date, header, message);
        setActionButtonText(actionButtonText);
    }

    public static ChatMessage newBot(String message){
        Date date = new Date();
        return new ChatMessage(MESSAGE_TYPE_BOT, -1, date, "", message);
    }

    public static ChatMessage newBotWithAction(String message, String actionButtonText){
        Date date = new Date();
        return new ChatMessage(MESSAGE_TYPE_BOT_ACTION, -1, date, "", message, actionButtonText);
    }

    public static ChatMessage newAgent(String message, int id){
        Date date = new Date();
        // One Date feeds both mDate and the header, so both show the same instant; if TIME_FORMAT
        // renders it as 14:05, the header reads "Operatore - 14:05".
        return new ChatMessage(MESSAGE_TYPE_AGENT, id, date, "Operatore - "+ DateFormats.TIME_FORMAT.format(date), message);
    }

    public static ChatMessage newClient(String message, int id){
        Date date = new Date();
        // Client headers use the prefix "Io - " in the same way.
        return new ChatMessage(MESSAGE_TYPE_CLIENT, id, date,"Io - "+DateFormats.TIME_FORMAT.format(date), message);
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public Date getDate() {
        return mDate;
    }

    public void setDate(Date date) {
        mDate = date;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getHeader() {
        return mHeader;
    }

    public void setHeader(String header) {
        mHeader = header;
    }

    public String getActionButtonText() {
        return mActionButtonText;
    }

    public void setActionButtonText(String actionButtonText) {
        mActionButtonText = actionButtonText;
    }

    public String getNumTel() {
        return mNumTel;
    }

    public void setNumTel(String numTel) {
        mNumTel = numTel;
    }
}
