/*
 * Drives the chat screen while its local clock reads three in the morning, so each test starts
 * from the closed state. It reaches into the chat fragment by reflection to swap its client, set
 * its chat id and feed answers straight to its chat callback. The default time zone is changed for
 * this and put back after every test.
 */
package sybevel.posteapp.apppostepay.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.TimeZone;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.chat.ChatDTO;
import sybevel.posteapp.apppostepay.utils.ItalianHolidays;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /**
     * Captured when the test instance is built, before closedChat changes the default, so
     * restoreZone can put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Starts the chat in a zone where it is now three in the morning: closed whatever the day. */
    private static ChatActivity closedChat() {
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Picks a whole-hour zone where the local hour is 3. With UTC hour 20, floorMod(-17, 24)
        // is 7, giving GMT+07:00. With UTC hour 14 it is 13, folded to -11, giving GMT-11:00.
        // Folding keeps offsets between -11 and +12, and %+03d writes them as a signed two-digit
        // hour.
        int offset = Math.floorMod(3 - utcHour, 24);
        if (offset > 12) offset -= 24;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
        // Confirms the shift really closed the chat before the screen starts, so the tests can
        // count on the closed notice.
        assertFalse(new ItalianHolidays().isOpenNow());

        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Field field(String name) throws Exception {
        Field field = NativeChatFragment.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theServersUserAndKeyGoWithTheNextSend() throws Exception {
        ChatActivity activity = closedChat();
        final String[] sent = new String[2];
        // Replaces the fragment's client with one that records the user id and secure key of a
        // send instead of sending anything.
        field("mClient").set(activity.chat, new ChatClient(activity, false) {
            @Override
            public void ChatSend(String chatId, String secureKey, String userId, String message, Object tag, ClientCallback<ChatDTO> callback) {
                sent[0] = userId;
                sent[1] = secureKey;
            }
        });
        // the chat id comes from the click-to-chat answer; its chat answer (untagged, as the app sends it) names user and key
        field("mChatId").set(activity.chat, "chat-1");
        // A CONNECTED answer naming user and key is delivered through the fragment's own callback.
        // The Call is only built, never executed, and the response argument is null.
        ChatDTO answer = new ChatDTO();
        answer.chatIxnState = "CONNECTED";
        answer.userId = "user-7";
        answer.secureKey = "key-9";
        ((ClientCallback<ChatDTO>) field("mChatCallback").get(activity.chat))
                .onResponse(new OkHttpClient().newCall(new Request.Builder().url("http://localhost/").build()), null, answer);

        ((TextView) activity.findViewById(R.id.tv_chat_text)).setText("Ciao");
        // A lone touch-down on the arrow container is enough for the send to be made, and it
        // carries the values from that answer.
        activity.findViewById(R.id.container_arrow).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("user-7", sent[0]);
        assertEquals("key-9", sent[1]);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aPollThatRepeatsShownMessagesAddsOnlyTheNewOne() throws Exception {
        ChatActivity activity = closedChat();
        ClientCallback<ChatDTO> callback = (ClientCallback<ChatDTO>) field("mChatCallback").get(activity.chat);
        ChatTranscript first = new ChatTranscript("Message.Text", "Operatore", "Buongiorno", "1", "AGENT", "0");
        ChatTranscript second = new ChatTranscript("Message.Text", "Operatore", "Come posso aiutarla?", "2", "AGENT", "0");
        ChatDTO answer = new ChatDTO();
        answer.chatIxnState = "TRANSCRIPT";
        answer.transcripts = new ChatTranscript[] {first};
        okhttp3.Call poll = new OkHttpClient().newCall(new Request.Builder().url("http://localhost/").build());
        callback.onResponse(poll, null, answer);
        // The second answer repeats the first transcript and adds one; the count below shows the
        // repeat is not added again.
        answer.transcripts = new ChatTranscript[] {first, second};
        callback.onResponse(poll, null, answer);

        // the closed notice, then each transcript once
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.recycler_chat)).getAdapter().getItemCount());
    }

    @Test
    public void outsideOpeningHoursTheChatOnlyShowsTheNotice() {
        ChatActivity activity = closedChat();

        RecyclerView list = activity.findViewById(R.id.recycler_chat);
        assertEquals(1, list.getAdapter().getItemCount());
        // Creates and binds the only item directly, outside layout, to read the text it shows.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(holder, 0);
        assertEquals(activity.getString(R.string.native_chat_out_of_service_time_messaage),
                ((TextView) holder.itemView.findViewById(R.id.tv_chat_message)).getText().toString());
    }

    @Test
    public void backAsksBeforeLeavingTheChat() {
        ChatActivity activity = closedChat();
        // Back does not finish the activity, which is how the test observes that leaving is asked
        // about first.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }
}
