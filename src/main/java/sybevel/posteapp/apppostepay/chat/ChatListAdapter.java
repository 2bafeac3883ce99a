/*
 * Feeds an adapter-backed list from a list of ChatTranscript entries, one row per entry. The list
 * is held by reference, so changes its owner makes show once the adapter is notified. Each row
 * uses the client or agent layout depending on the entry's source, shows the message text and
 * plays a fade-in animation.
 */
package sybevel.posteapp.apppostepay.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import sybevel.posteapp.apppostepay.R;

public class ChatListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    private ArrayList<ChatTranscript> mDataSource;

    public ChatListAdapter(Context context, ArrayList<ChatTranscript> items) {
        mContext = context;
        mDataSource = items;
        mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mDataSource.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an entry's id changes if entries are inserted before
        // it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatTranscript currentItem = (ChatTranscript)getItem(position);

        View rowView;

        int id;
        // The source is upper-cased before comparison, so "client" selects the client layout; any
        // other value, including the empty string returned for a short entry, selects the agent
        // layout.
        if (ChatTranscript.SOURCE_CLIENT.equals(currentItem.getSource().toUpperCase())) {
            id = R.layout.row_chat_client;
        }
        else {
            id =  R.layout.row_chat_agent;
        }

        // convertView is not reused: every call inflates a new row, and the fade-in replays each
        // time a row is rebuilt, for example while scrolling.
        rowView = mInflater.inflate(id, parent, false);
        // Get title element
        TextView titleTextView = (TextView) rowView.findViewById(R.id.tv_chat_message);
        titleTextView.setText(currentItem.getMessage());

        rowView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.animation_fade_in));

        return rowView;
    }
}
