/*
 * Shows chat messages in a RecyclerView. Each message's type selects both the layout (agent or
 * client bubble) and whether a phone-number section is shown. Messages are appended through
 * addMessage, which notifies only the new position, or wiped with clearMessages. Phone input typed
 * in a type-3 row is written straight back into that row's ChatMessage through a TextWatcher owned
 * by the holder.
 */
package sybevel.posteapp.apppostepay.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.chat.ChatMessage;
import sybevel.posteapp.postelibrary.utils.view.CustomDrawMeButton;

public class ChatAdapter extends RecyclerView.Adapter {

    private ArrayList<ChatMessage> messages;

    public ChatAdapter() {
        this.messages = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createChatViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ChatViewHolder) holder, position);
    }

    public ArrayList<ChatMessage> getMessages() {
        // Returns the live list. Changes made through it bypass the adapter's notifications.
        return this.messages;
    }

    /**
     * Returns null when there are no messages.
     */
    public ChatMessage getLastMessage() {
        if (this.messages == null || this.messages.isEmpty())
            return null;

        return this.messages.get(this.messages.size() - 1);
    }

    public void addMessage(ChatMessage message) {
        this.messages.add(message);
        notifyItemInserted(this.messages.size() - 1);
    }

    public void clearMessages() {
        this.messages.clear();
        notifyDataSetChanged();
    }

    public ChatViewHolder createChatViewHolder(ViewGroup parent, int viewType) {

        int layoutId = 0;

        // Types 0, 1 and 3 use the agent bubble, and type 2 uses the client bubble. The view type
        // is the message type itself, via getItemViewType.
        switch (viewType) {
            case 0:
            case 1:
            case 3:
                layoutId = R.layout.row_chat_agent;
                break;
            case 2:
                layoutId = R.layout.row_chat_client;
                break;
        }

        View v = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);

        return new ChatViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        return this.messages.get(position).getType();
    }

    public void bindViewHolder(ChatViewHolder holder, int position) {

        final ChatMessage message = this.messages.get(position);

        holder.messageText.setText(message.getMessage());

        // manage header
        holder.headerText.setText(message.getHeader());

        // An empty header hides the header view entirely (GONE), so the bubble takes no extra
        // space.
        if (TextUtils.isEmpty(message.getHeader())) {
            holder.headerText.setVisibility(View.GONE);
        } else {
            holder.headerText.setText(message.getHeader());
            holder.headerText.setVisibility(View.VISIBLE);
        }

        // Type 3 is the only type that shows the phone section and action button.
        if (message.getType() == 3) {
            holder.numberSection.setVisibility(View.VISIBLE);

            holder.actionButton.setText(message.getActionButtonText());

            // The previous watcher must be removed before setText. Otherwise setting this
            // message's number would fire the old watcher and overwrite the number of the message
            // the recycled holder last showed.
            if (holder.phoneWatcher != null) {
                holder.phoneEdit.removeTextChangedListener(holder.phoneWatcher);
            }
            holder.phoneEdit.setText(message.getNumTel());

            // Each keystroke updates the bound message, so the typed number survives scrolling and
            // rebinding.
            holder.phoneWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    message.setNumTel(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            holder.phoneEdit.addTextChangedListener(holder.phoneWatcher);


        } else if (message.getType() != 2) {
            holder.numberSection.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return this.messages == null ? 0 : this.messages.size();
    }

    class ChatViewHolder extends RecyclerView.ViewHolder {

        TextView messageText;
        TextView headerText;
        EditText phoneEdit;
        CustomDrawMeButton actionButton;
        ViewGroup numberSection;
        /**
         * Watcher currently attached to phoneEdit, kept so the next bind can detach it.
         */
        TextWatcher phoneWatcher;

        ChatViewHolder(View itemView) {

            super(itemView);

            this.messageText = itemView.findViewById(R.id.tv_chat_message);
            this.headerText = itemView.findViewById(R.id.tv_chat_header);
            this.phoneEdit = itemView.findViewById(R.id.et_chat_telefono);
            this.actionButton = itemView.findViewById(R.id.bt_chat_action);
            this.numberSection = itemView.findViewById(R.id.ll_chat_number_section);
        }
    }
}
