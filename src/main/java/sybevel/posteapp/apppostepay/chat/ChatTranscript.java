/*
 * Represents one transcript entry as a list of strings in fixed slots: action, source name,
 * message, position, source and timestamp at indexes 0 to 5. Getters read through getElementAt,
 * which returns an empty string for any slot past the end, so short entries read as blank instead
 * of throwing. Numeric reads parse the position slot and yield -1 when it is not an integer. The
 * predicates test the action by exact match or prefix, and compare the upper-cased source with
 * AGENT and CLIENT.
 */
package sybevel.posteapp.apppostepay.chat;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class ChatTranscript extends ArrayList<String> {

    public static final String SOURCE_AGENT = "AGENT";
    public static final String SOURCE_CLIENT = "CLIENT";

    /**
     * Creates an empty entry; every getter then returns "" and getId returns -1.
     */
    public ChatTranscript(){

    }

    public ChatTranscript(String action, String sourceName, String message, String position, String source, String timestamp){
        this.add(0, action);
        this.add(1, sourceName);
        this.add(2, message);
        this.add(3, position);
        this.add(4, source);
        this.add(5, timestamp);
    }

    public String getAction() {
        return getElementAt(0);
    }

    public String getSourceName() {
        return getElementAt(1);
    }

    public String getMessage() {
        return getElementAt(2);
    }

    /**
     * Same value as getPositionInt, since both parse slot 3: "12" gives 12, while "" or "abc"
     * gives -1.
     */
    public int getId(){
        try {
            return Integer.parseInt(getElementAt(3));
        }
        catch (Exception e)
        {
            return -1;
        }
    }

    public boolean isActionMessage(){
        return getAction().equals("Message.Text");
    }

    public boolean isActionNoticeJoined(){
        return getAction().equals("Notice.Joined");
    }

    /**
     * This is a prefix test, so Notice.Joined and the typing notices also count as notices.
     */
    public boolean isActionNotice(){
        return getAction().startsWith("Notice");
    }

    public  boolean isActionNoticeTypingStarted(){
        return getAction().startsWith("Notice.TypingStarted");
    }

    public boolean isActionNoticeTypingStopped(){
        return getAction().startsWith("Notice.TypingStopped");
    }

    public boolean isSourceAgent(){
        return getSource().toUpperCase().equals(SOURCE_AGENT);
    }

    public boolean isSourceClient(){
        return getSource().toUpperCase().equals(SOURCE_CLIENT);
    }

    private String getElementAt(int index){
        // Only the upper bound is checked; the callers pass the fixed indexes 0 to 4.
        if (index >= size())
            return "";

        return get(index);
    }

    public String getSource(){
        return getElementAt(4);
    }

    public String getPosition(){
        return getElementAt(3);
    }

    public int getPositionInt(){
        try {
            return Integer.parseInt(getPosition());
        }
        catch (Exception e)
        {
            return -1;
        }
    }
}
