package sybevel.posteapp.apppostepay.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.utils.ItalianHolidays;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void outsideOpeningHoursTheChatOnlyShowsTheNotice() {
        // a zone where it is now three in the morning: the chat is closed whatever the day
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        int offset = Math.floorMod(3 - utcHour, 24);
        if (offset > 12) offset -= 24;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
        assertFalse(new ItalianHolidays().isOpenNow());

        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.recycler_chat);
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(holder, 0);
        assertEquals(activity.getString(R.string.native_chat_out_of_service_time_messaage),
                ((TextView) holder.itemView.findViewById(R.id.tv_chat_message)).getText().toString());
    }
}
