package sybevel.posteapp.apppostepay.ui.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.appcheck.FunzionalitaNew;
import sybevel.posteapp.apppostepay.ui.custom.SendReceive;

/**
 * Adapter per una lista di azioni a disposizione dell'utente.
 */

public class ActionCardAdapter extends RecyclerView.Adapter
{
    //Lista di azioni disponibili
    private List<FunzionalitaNew> actions = new LinkedList<>();
    //Listener per gestire l'interazione con l'utente sulle azioni
    private SendReceive.DispositionCallback listener;
    //Parametro per attivare/disattivare la lista di azioni
    private boolean enabled = true;

    /**
     * This is the only holder type created, which is what makes the cast in onBindViewHolder hold.
     */
    @NonNull
    @Override
    public ActionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return new ActionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_action_invia_ricevi, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        final FunzionalitaNew funzionalita = actions.get(position);
        final ActionViewHolder actionViewHolder = (ActionViewHolder) holder;
        actionViewHolder.scopriView.setVisibility(funzionalita.scopri ? View.VISIBLE : View.INVISIBLE);
        actionViewHolder.titleView.setText(funzionalita.titleResId);
        actionViewHolder.iconView.setImageResource(funzionalita.imageResId);

        // The divider is hidden only on the last row. With 4 actions, positions 0 to 2 show it and
        // position 3 does not.
        actionViewHolder.dividerView.setVisibility(position < actions.size() - 1 ? View.VISIBLE : View.GONE);

        // Only the two transfer actions dim to half alpha when disabled. The others are reset to 1
        // explicitly because holders are recycled across action types.
        switch (funzionalita.type)
        {
            case INVIABONIFICO:
            case POSTAGIRO:
                // Only the appearance changes. The click below is still delivered, so the callback
                // sees clicks on dimmed actions too.
                actionViewHolder.titleView.setAlpha(enabled ? 1f : 0.5f);
                actionViewHolder.iconView.setAlpha(enabled ? 1f : 0.5f);
                break;
            default:
                actionViewHolder.titleView.setAlpha(1f);
                actionViewHolder.iconView.setAlpha(1f);
                break;
        }

        actionViewHolder.rootView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Clicks are ignored until setListener has been called.
                if (listener != null)
                    listener.onFunctionalityClick(funzionalita.type, funzionalita.send, funzionalita.scopri);
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return actions.size();
    }

    /**
     * Metodo per assegnare un callback di gestione interazione con i dati
     *
     * @param callback che implementa le necessità di gestione dati
     */

    public void setListener(SendReceive.DispositionCallback callback)
    {
        listener = callback;
    }

    /**
     * Set per assegnare lista di azioni all'interno dell'adapter
     *
     * @param actions lista delle funzionalità da mostrare
     */

    public void setActions(List<FunzionalitaNew> actions)
    {
        // The list is kept by reference. Later changes to it show only after another notify.
        this.actions = actions;
        notifyDataSetChanged();
    }

    /**
     * Metodo per disabilitare le funzionalità dell'adapter sotto certe condizioni.
     *
     * @param enabled true per mostrare le azioni di invio come attive
     */

    public void setEnabled(boolean enabled)
    {
        // The rows are bound again so the new alpha appears at once.
        this.enabled = enabled;
        notifyDataSetChanged();
    }

    /**
     * ViewHolder che rappresenta un'azione utente
     */

    public static class ActionViewHolder extends RecyclerView.ViewHolder
    {
        View rootView;
        //Icona
        ImageView iconView;
        //Titolo
        TextView titleView;
        //Scopri
        TextView scopriView;
        //Linea divisoria
        View dividerView;

        public ActionViewHolder(View itemView)
        {
            super(itemView);
            this.rootView = itemView;
            this.iconView = itemView.findViewById(R.id.action_image);
            this.titleView = itemView.findViewById(R.id.action_title);
            this.scopriView = itemView.findViewById(R.id.action_scopri);
            this.dividerView = itemView.findViewById(R.id.action_divider);
        }
    }
}
