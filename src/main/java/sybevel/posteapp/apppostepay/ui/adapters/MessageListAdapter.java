/*
 * Shows message rows in a RecyclerView, or a single full-size empty-state cell when there are no
 * messages. For a null or empty list, getItemCount reports 1, and getItemViewType uses
 * filterActive to choose between the filtered no-result state and the plain empty state.
 * onCreateViewHolder and onBindViewHolder delegate to public helpers that switch on the same three
 * view-type constants. Taps on a row and on its swipe delete action are forwarded to a
 * MessageActionListener along with the bound MessageItem.
 */
package sybevel.posteapp.apppostepay.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.showcase.MessageItem;
import sybevel.posteapp.apppostepay.ui.custom.EmptyStateCustomView;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

/**
 * Adapter della lista dei messaggi.
 * Implementato con RecyclerView, con lo swipe per eliminare il messaggio
 * <p>
 * Nel caso di lista vuota, viene restituito il messaggio di Lista vuota {@value #VIEW_TYPE_EMPTY_LIST}
 */
public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.MessageViewHolder>
{
    /**
     * The three values are distinct RecyclerView view types. A new type needs a case in both
     * createMessageViewHolder and bindHolder.
     */
    private static final int VIEW_TYPE_LIST = 0;
    private static final int VIEW_TYPE_FILTERED_LIST_NO_RESULT = 1;
    private static final int VIEW_TYPE_EMPTY_LIST = 2;

    //Set di messaggi che verranno mostrati nella lista
    private List<MessageItem> messages;
    //Context utilizzato per recuperare stringhe, colori e font degli elementi della lista
    private Context context;
    /**
     * Read at bind time: rows bound before it is set get no click handlers until they are bound
     * again.
     */
    private MessageActionListener listener;
    //Stato del filtro: Attivo oppure no, nel caso filtro attivo e lista vuota si mostra
    //lo stato di nessun risultato
    private boolean filterActive = false;

    public MessageListAdapter(Context context, List<MessageItem> messages)
    {
        this.context = context;
        // The given list is kept as it is; null is allowed and shows the empty state.
        this.messages = messages;
    }

    public void setMessages(List<MessageItem> messages)
    {
        // The messages are copied into a new list, so later changes to the caller's list do not
        // reach the adapter. The argument must not be null, because addAll would throw.
        this.messages = new ArrayList<>();
        this.messages.addAll(messages);
        notifyDataSetChanged();
    }

    public void setFilterActive(boolean filterActive)
    {
        // Does not notify the adapter. Set it before setMessages so that setMessages' refresh
        // shows the matching empty state.
        this.filterActive = filterActive;
    }

    public void setListener(MessageActionListener messageActionListener)
    {
        this.listener = messageActionListener;
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return createMessageViewHolder(parent, viewType);
    }

    /**
     * Crea l'holder con la View corrispondente al viewType: la riga del messaggio
     * oppure la View dello stato vuoto
     */
    @NonNull
    public MessageViewHolder createMessageViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        Context parentContext = parent.getContext();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = 0;
        // With margin at 0 this leaves every margin at zero on the row's layout params.
        layoutParams.setMargins(0, margin, 0, margin);

        View view;
        switch (viewType)
        {
            case VIEW_TYPE_LIST:
                // Create a new view, which defines the UI of the list item
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_messages, parent, false);
                // Replaces the params from inflate with full width and content height.
                view.setLayoutParams(layoutParams);
                return new MessageViewHolder(view);
            case VIEW_TYPE_EMPTY_LIST:
                // Both empty-state cells are built in code and fill the list in both directions,
                // so the single cell covers the whole view.
                EmptyStateCustomView emptyStateCustomView = new EmptyStateCustomView(parentContext);
                ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                emptyStateCustomView.setLayoutParams(layoutParams1);
                return new MessageViewHolder(emptyStateCustomView);
            case VIEW_TYPE_FILTERED_LIST_NO_RESULT:
                EmptyStateCustomView emptyFilterStateCustomView = new EmptyStateCustomView(parentContext);
                layoutParams1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                emptyFilterStateCustomView.setLayoutParams(layoutParams1);
                return new MessageViewHolder(emptyFilterStateCustomView);
        }

        // Only reached for a viewType outside the three constants, and getItemViewType never
        // returns one.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position)
    {
        bindHolder(holder, position);
    }

    /**
     * Associa i dati all'holder in base al viewType della posizione
     */
    public void bindHolder(@NonNull MessageViewHolder holder, int position)
    {
        // Switches on the same getItemViewType used when the holder was created. This guarantees
        // that the itemView is an EmptyStateCustomView in both empty cases, so the casts below
        // hold.
        switch (getItemViewType(position))
        {
            case VIEW_TYPE_LIST:
                bindMessage(holder, position);
                break;
            case VIEW_TYPE_EMPTY_LIST:
                EmptyStateCustomView emptyStateCustomView = (EmptyStateCustomView) holder.itemView;
                emptyStateCustomView.setImage(R.drawable.ic_support_bacheca_no_message);
                emptyStateCustomView.setHeaderText(context.getString(R.string.no_messages));
                emptyStateCustomView.setContentVisible(true);
                break;
            case VIEW_TYPE_FILTERED_LIST_NO_RESULT:
                EmptyStateCustomView emptyFilteredStateCustomView = (EmptyStateCustomView) holder.itemView;
                emptyFilteredStateCustomView.setImage(R.drawable.ic_support_bacheca_no_actvity_filter);
                emptyFilteredStateCustomView.setHeaderText(context.getString(R.string.no_result));
                emptyFilteredStateCustomView.setDescriptionVisible(true);
                emptyFilteredStateCustomView.setDescriptionText(context.getString(R.string.no_result_2));
                emptyFilteredStateCustomView.setContentVisible(true);
                break;

        }
    }

    /**
     * In base al tipo di messaggio(letto o no) vengono impostati colori, font e indicatore di lettura
     */
    private void bindMessage(MessageViewHolder holder, int position)
    {

        // Indexes the messages directly; this path only runs when the list is non-empty.
        final MessageItem messageItem = messages.get(position);

        holder.titleView.setText(messageItem.getServiceName());
        holder.textView.setText(messageItem.getSubject());
        // The received-date string is passed to PostePayUtils.formatDate together with the pattern
        // dd-MM-yyyy HH:mm:ss. A new SimpleDateFormat is built on every bind.
        final String date = PostePayUtils.formatDate(messageItem.getReceivedDateLocaleString(), new SimpleDateFormat("dd-MM-yyyy HH:mm:ss"));
        holder.dateView.setText(date);

        // The read and unread branches each set the colours, font and indicator, so a recycled row
        // never keeps the other state's look.
        if (messageItem.isReaded())
        {
            holder.dateView.setTextColor(this.context.getResources().getColor(R.color.text_color_hint));
            holder.titleView.setTextColor(this.context.getResources().getColor(R.color.text_color_hint));
            holder.textView.setCustomFont(context, "fonts/Latinotype-Texta-Medium.otf");
            // INVISIBLE rather than GONE keeps the icon's space, so read and unread rows stay
            // aligned.
            holder.unreadIcon.setVisibility(View.INVISIBLE);
        }
        else
        {
            holder.dateView.setTextColor(this.context.getResources().getColor(R.color.primary));
            holder.titleView.setTextColor(this.context.getResources().getColor(R.color.primary));
            holder.textView.setCustomFont(context, "fonts/Latinotype-Texta-Bold.otf");
            holder.unreadIcon.setVisibility(View.VISIBLE);
        }

        if (listener != null)
        {
            holder.containerView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Each listener captures the messageItem of this bind, so a tap reports the
                    // item currently shown in the row.
                    listener.onOpen(messageItem);
                }
            });

            holder.swipeAction.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    listener.onDelete(messageItem);
                }
            });
        }
    }

    /**
     * @return {@value #VIEW_TYPE_FILTERED_LIST_NO_RESULT} or {@value #VIEW_TYPE_EMPTY_LIST} or {@value #VIEW_TYPE_LIST}
     */
    @Override
    public int getItemViewType(int position)
    {
        // For example, an empty list with filterActive true gives type 1 (no results), while with
        // filterActive false it gives type 2 (no messages).
        if (messages == null || messages.size() == 0)
        {
            return filterActive ? VIEW_TYPE_FILTERED_LIST_NO_RESULT : VIEW_TYPE_EMPTY_LIST;
        }
        return VIEW_TYPE_LIST;
    }

    /**
     * Nel caso di lista vuota ritorna 1, per mostrare lo stato vuoto
     */
    @Override
    public int getItemCount()
    {
        // Returns 1 so the empty-state cell has a position 0 to be bound at.
        if (messages == null || messages.size() == 0)
            return 1;
        return messages.size();
    }

    /**
     * Receives the tapped MessageItem: onOpen comes from the row container and onDelete from the
     * swipe action.
     */
    public interface MessageActionListener
    {
        void onOpen(MessageItem mi);

        void onDelete(MessageItem mi);
    }

    class MessageViewHolder extends RecyclerView.ViewHolder
    {

        TextView titleView;
        CustomTextView textView;
        TextView dateView;
        ImageView unreadIcon;
        SwipeLayout swipeLayout;
        View swipeAction;
        RelativeLayout containerView;

        MessageViewHolder(View view)
        {
            super(view);
            // These fields are used only for VIEW_TYPE_LIST rows, whose row_messages layout
            // supplies the ids.
            titleView = (TextView) view.findViewById(R.id.tv_title_movement);
            textView = (CustomTextView) view.findViewById(R.id.tv_text_movement);
            dateView = (TextView) view.findViewById(R.id.tv_date);
            unreadIcon = (ImageView) view.findViewById(R.id.iv_readed);
            swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe);
            swipeAction = view.findViewById(R.id.row_messages_eliminate);
            containerView = (RelativeLayout) view.findViewById(R.id.container_row);
        }
    }
}
