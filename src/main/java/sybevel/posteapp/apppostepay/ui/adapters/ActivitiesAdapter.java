/*
 * Shows the user's activity list in a RecyclerView, with swipe-to-delete rows, a separate row
 * style for activities that carry an SCA push, and an empty-state row. The full list is kept in
 * activities and the rows actually shown in filteredActivities. getItemCount and getItemViewType
 * both read filteredActivities, and bindViewHolder switches on the same view type to pick what to
 * fill. filterActivities rebuilds filteredActivities from a space-separated search string and
 * turns on the filter-specific empty state. Clicks and deletes go to an optional ActivityListener.
 */
package sybevel.posteapp.apppostepay.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import sybevel.posteapp.SettingsActivity;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.listaAttivita.Attivita;
import sybevel.posteapp.apppostepay.ui.custom.EmptyStateCustomView;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.postelibrary.login.utils.ConstantsLogin;
import sybevel.posteapp.postelibrary.utils.MoneyFormatter;

public class ActivitiesAdapter extends RecyclerView.Adapter {

    /**
     * Unfiltered source list; filterActivities and getNonScaActivities always read from it, so a
     * search never loses items.
     */
    private List<Attivita> activities;
    /**
     * Rows currently displayed. It shares the same list reference as activities until
     * filterActivities replaces it with a new ArrayList.
     */
    private List<Attivita> filteredActivities;
    private Context context;
    private ActivityListener listener;
    /**
     * Picks which empty state is shown: true gives the "no search result" view (type 1), false
     * gives the "no activities" view (type 2). Only filterActivities turns it on inside this
     * class.
     */
    private boolean emptyStateEnabled;

    public ActivitiesAdapter(Context context, List<Attivita> activities) {
        this.context = context;
        this.activities = activities;
        this.filteredActivities = activities;
    }

    /**
     * Resets both lists to the new data, which also drops any active filter. It does not notify
     * the RecyclerView, so the caller must trigger the refresh.
     */
    public void setActivities(List<Attivita> activities) {
        this.activities = activities;
        this.filteredActivities = activities;
    }

    public void setEmptyStateEnabled(boolean emptyStateEnabled) {
        this.emptyStateEnabled = emptyStateEnabled;
    }

    public void setListener(ActivityListener listener) {
        this.listener = listener;
    }

    /**
     * View types match getItemViewType: 0 is a normal row, 1 and 2 are full-size empty-state
     * views, and 3 is the SCA row layout. Rows use match-parent width, wrap-content height and
     * zero margins.
     */
    @NonNull
    @Override
    public ActivityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        Context context = parent.getContext();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);

        switch (viewType) {
            case 0:
                View view0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_activities, parent, false);
                view0.setLayoutParams(params);
                return new ActivityViewHolder(view0);
            // Types 1 and 2 build the same EmptyStateCustomView. Its image and texts differ only
            // in bindViewHolder.
            case 1: {
                EmptyStateCustomView emptyStateCustomView = new EmptyStateCustomView(context);
                emptyStateCustomView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return new ActivityViewHolder(emptyStateCustomView);
            }
            case 2: {
                EmptyStateCustomView emptyStateCustomView2 = new EmptyStateCustomView(context);
                emptyStateCustomView2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return new ActivityViewHolder(emptyStateCustomView2);
            }

            case 3: {
                View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_activities_sca, parent, false);
                view3.setLayoutParams(params);
                return new ActivityViewHolder(view3);
            }

        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ActivityViewHolder) holder, position);
    }


    /**
     * Re-reads the view type for the position instead of trusting the holder's creation type, so
     * that each branch casts and fills the views its layout actually has.
     */
    public void bindViewHolder(@NonNull ActivityViewHolder holder, int position) {

        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0: {
                bindActivityRow(holder, position);

                break;
            }
            case 1: {
                EmptyStateCustomView emptyStateCustomView = (EmptyStateCustomView) holder.itemView;
                emptyStateCustomView.setImage(R.drawable.ic_support_bacheca_no_actvity_filter);
                emptyStateCustomView.setHeaderText(context.getString(R.string.no_result));
                emptyStateCustomView.setDescriptionVisible(true);
                emptyStateCustomView.setDescriptionText(context.getString(R.string.no_result_2));
                emptyStateCustomView.setImageVisible(true);

                break;
            }
            case 2: {

                EmptyStateCustomView emptyStateCustomView2 = (EmptyStateCustomView) holder.itemView;
                emptyStateCustomView2.setImage(R.drawable.ic_support_bacheca_no_activity);
                emptyStateCustomView2.setHeaderText(context.getString(R.string.no_activities));
                emptyStateCustomView2.setImageVisible(true);

                break;
            }

            // SCA rows first run bindActivityRow, which skips the title, date and amount for them
            // because getPushSCA is non-null and only attaches the row click. This branch then
            // writes type, date and amount directly from the activity.
            case 3:
                bindActivityRow(holder, position);

                if (filteredActivities.get(position).getTipo() != null) {

                    TextView operationText = holder.itemView.findViewById(R.id.tv_operazione);

                    operationText.setText(filteredActivities.get(position).getTipo());

                }

                // Uses the execution date as dd/MM/yyyy when it is present. Otherwise it shows
                // today's date.
                if (!TextUtils.isEmpty(filteredActivities.get(position).getDataEsecuzione())) {

                    //  if data esecuzione -> stampa
                    TextView dateText = holder.itemView.findViewById(R.id.tv_date);
                    dateText.setText(PostePayUtils.formatDate(filteredActivities.get(position).getDataEsecuzione(), new SimpleDateFormat("dd/MM/yyyy")));

                } else {
                    // senno stampa la data corrente
                    TextView dateText = holder.itemView.findViewById(R.id.tv_date);
                    Locale locale = Locale.ITALIAN;
                    // Italian locale with "LLL" gives the abbreviated stand-alone month name. The
                    // three-letter year pattern still prints the full year.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd LLL yyy", locale);
                    String data = simpleDateFormat.format(Calendar.getInstance().getTime());

                    dateText.setText(data);
                }

                // With both currency and SCA amount the text is "<valuta> <importoSCA>". With only
                // the amount it falls back to a euro sign prefix. Otherwise the text is cleared so
                // a recycled view shows no stale amount.
                if (!TextUtils.isEmpty(filteredActivities.get(position).getValuta()) && !TextUtils.isEmpty(filteredActivities.get(position).getImportoSCA())) {
                    TextView amountText = holder.itemView.findViewById(R.id.tv_importo);
                    amountText.setText(filteredActivities.get(position).getValuta() + " " + filteredActivities.get(position).getImportoSCA());
                } else if (!TextUtils.isEmpty(filteredActivities.get(position).getImportoSCA())) {
                    TextView amountText = holder.itemView.findViewById(R.id.tv_importo);
                    amountText.setText("€ " + filteredActivities.get(position).getImportoSCA());
                } else {
                    TextView amountText = holder.itemView.findViewById(R.id.tv_importo);
                    amountText.setText("");
                }

                break;
        }
    }

    /**
     * Fills a normal row and wires its click handlers. Shared by types 0 and 3.
     */
    private void bindActivityRow(@NonNull ActivityViewHolder holder, int position) {

        final Attivita activity = filteredActivities.get(position);

        // Title, subtitle, date and amount are filled only when the web-service list is not STUB
        // and the activity has no SCA push. In every other case only the itemView click below is
        // set.
        if (SettingsActivity.resolveWsList(context) != ConstantsLogin.WS_LIST.STUB && activity != null && activity.getPushSCA() == null) {

            String text = getActivityText(activity);
            holder.titleText.setText(text);
            holder.subtitleText.setText(activity.getSottotitolo());

            // Activities without a push get date and amount. Those with a push have both cleared.
            if (activity.getPush() == null) {


                // Falls back to the creation date when there is no execution date, in dd/MM/yyyy
                // HH:mm:ss form.
                if (TextUtils.isEmpty(activity.getDataEsecuzione())) {
                    holder.dateText.setText(PostePayUtils.formatDate(activity.getDataCreazione(),
                            new SimpleDateFormat("dd/MM/yyyy HH:mm:ss")));
                } else {

                    holder.dateText.setText(PostePayUtils.formatDate(activity.getDataEsecuzione(),
                            new SimpleDateFormat("dd/MM/yyyy HH:mm:ss")));
                }

                // SYNC_WALLET rows hide the amount but keep its space. Other types show it only
                // when the amount is positive.
                if (!activity.getTipo().equals("SYNC_WALLET")) {

                    if (activity.getImporto() > 0) {
                        holder.amountText.setVisibility(View.VISIBLE);
                        if (activity.getValuta() != null && !activity.getValuta().isEmpty()) {
                            // A non-empty currency code is used as the amount prefix; without one
                            // the amount is formatted as euro.
                            holder.amountText.setText(MoneyFormatter.formatPrefixedAmount(context, activity.getValuta(), (long) activity.getImporto()));
                        } else {
                            holder.amountText.setText(MoneyFormatter.formatEuroMoney(context, (long) activity.getImporto()));
                        }
                    } else {
                        holder.amountText.setText("");
                    }

                } else if (activity.getTipo().equals("SYNC_WALLET")) {

                    holder.amountText.setVisibility(View.INVISIBLE);
                }

            } else {
                holder.dateText.setText("");
                holder.amountText.setText("");
            }

            // Delete and container clicks are wired only when a listener exists. Each handler
            // captures this row's activity, not its position.
            if (listener != null) {
                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        listener.onActivityDelete(activity);


                    }

                });

                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        listener.onActivityClick(activity);


                    }

                });

            }
        }
        // Also makes the whole row clickable. SCA rows reach onActivityClick only through this
        // handler.
        if (listener != null && activity != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onActivityClick(activity);
                }
            });
        }
    }

    /**
     * Maps the activity type to the row title. P2P types also depend on whether the user sent or
     * requested. NSR and SYNC_WALLET use the server title, and any unlisted type yields an empty
     * string. A null type is not guarded here.
     */
    private String getActivityText(Attivita attivita) {
        String text = "";
        switch (attivita.getTipo()) {
            case "INVIO_P2P":
                text = attivita.isOrdinanteInvioP2P() ? context.getString(R.string.invio_p2p) : context.getString(R.string.ricezione_p2p);
                break;
            case "RICHIESTA_P2P":
                text = attivita.isRichiedenteRichiestaP2P() ? context.getString(R.string.richiesta_p2p_inviata) : context.getString(R.string.richiesta_p2p_ricevuta);
                break;
            case "PULSANTEMASTERPASS":
            case "AUTORIZZAZIONE_MASTERPASS":
                text = context.getString(R.string.autorizzazione_masterpass);
                break;
            case "PULSANTEPOSTEPAY":
            case "AUTORIZZAZIONE_POSTEPAY":
                text = context.getString(R.string.autorizzazione_postepay);
                break;
            case "NSR":
                text = attivita.getTitolo();
                break;
            case "SYNC_WALLET":
                text = attivita.getTitolo();
                break;
        }

        return text;
    }

    /**
     * Enables the filter empty state first, so an empty result shows the "no result" view instead
     * of "no activities".
     */
    public void filterActivities(String value) {
        setEmptyStateEnabled(true);

        // Lower-cases and splits on whitespace, e.g. "Invio 10" becomes ["invio", "10"]. An empty
        // string splits to [""], and since every text contains "", all activities are kept.
        String[] words = value.toLowerCase().split("\\s+");
        filteredActivities = new ArrayList<>();
        for (Attivita activity : activities) {
            // Uses the same date choice and format as the row itself, so a search matches the date
            // text the user sees.
            String activityDate = TextUtils.isEmpty(activity.getDataEsecuzione()) ?
                    PostePayUtils.formatDate(activity.getDataCreazione(),
                            new SimpleDateFormat("dd/MM/yyyy HH:mm:ss")) :
                    PostePayUtils.formatDate(activity.getDataEsecuzione(),
                            new SimpleDateFormat("dd/MM/yyyy HH:mm:ss"));

            // Searchable text joins title, causale, date and euro-formatted amount. The amount is
            // always formatted as euro here, whatever currency the row displays.
            String activityInfo = getActivityText(activity)
                    + " "
                    + activity.getCausale()
                    + " "
                    + activityDate
                    + " "
                    + MoneyFormatter.formatEuroMoney(context, (long) activity.getImporto());

            activityInfo = activityInfo.toLowerCase();

            // Counts down one per matched word and stops at the first miss. The activity is added
            // only when the count reaches 0, i.e. every word is found somewhere in the text, in
            // any order.
            int matchCount = words.length;

            // the activity is kept only if it contains every searched word
            for (String word : words) {
                if (activityInfo.contains(word)) {
                    matchCount--;
                } else {
                    break;
                }

                if (matchCount == 0) {
                    filteredActivities.add(activity);
                }
            }


        }
        // A full refresh is needed because both the item count and view types may have changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An empty or null list still reports one item, so the empty-state row has a position to
        // bind.
        return (this.filteredActivities == null || this.filteredActivities.size() == 0) ? 1 : this.filteredActivities.size();
    }

    @Override
    public int getItemViewType(int position) {

        // With no rows, position 0 becomes an empty-state view. Otherwise an SCA push selects type
        // 3, and everything else is type 0.
        if (this.filteredActivities == null || this.filteredActivities.size() == 0) {
            return this.emptyStateEnabled ? 1 : 2;
        } else {
            return filteredActivities.get(position).getPushSCA() != null ? 3 : 0;
        }
    }

    /**
     * Looks up every row view once. For the empty-state views these lookups find nothing, and
     * those branches use only itemView.
     */
    class ActivityViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        TextView subtitleText;
        TextView dateText;
        TextView amountText;
        SwipeLayout swipeLayout;
        View deleteButton;
        RelativeLayout container;

        ActivityViewHolder(View itemView) {
            super(itemView);
            this.titleText = itemView.findViewById(R.id.tv_title_movement);
            this.subtitleText = itemView.findViewById(R.id.tv_text_movement);
            this.dateText = itemView.findViewById(R.id.tv_date);
            this.amountText = itemView.findViewById(R.id.tv_importo);
            this.swipeLayout = itemView.findViewById(R.id.swipe);
            this.deleteButton = itemView.findViewById(R.id.buttonDelete);
            this.container = itemView.findViewById(R.id.container_row);
        }
    }

    public interface ActivityListener {
        void onActivityClick(Attivita activity);

        void onActivityDelete(Attivita activity);

    }

    /**
     * Builds a new list from the unfiltered activities, leaving out those with an SCA push. It
     * returns an empty list when activities is null.
     */
    public List<Attivita> getNonScaActivities() {
        List<Attivita> nonScaActivities = new LinkedList<>();
        if (this.activities != null) {
            for (Attivita attivita : this.activities) {
                if (attivita.getPushSCA() == null) {
                    nonScaActivities.add(attivita);
                }
            }
        }
        return nonScaActivities;
    }

}
