/*
 * Feeds a RecyclerView with recurring top-up subscriptions, grouped by the paying card.
 * setSubscriptions sorts the list by strumentoOrdinante and can keep only one card's entries.
 * buildItems then flattens it into ListItem entries, each tagged as a card header or a
 * subscription row. The RecyclerView callbacks read that flat list: getItemViewType picks the
 * layout, onCreateViewHolder inflates it, and onBindViewHolder fills headers from the card found
 * by alias and rows from the subscription. An empty list is shown as a single placeholder view.
 * The registered OnRicorrentiListener hears row taps, delete taps and whether the empty state is
 * showing.
 */
package sybevel.posteapp.apppostepay.ui.activity.ricariche_ricorrenti.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import org.joda.time.DateTime

import sybevel.posteapp.apppostepay.PostePayApplication
import sybevel.posteapp.apppostepay.R
import sybevel.posteapp.apppostepay.model.sottoscrizioni.Sottoscrizioni
import sybevel.posteapp.apppostepay.ui.custom.EmptyStateCustomView
import sybevel.posteapp.postelibrary.utils.MoneyFormatter
import sybevel.posteapp.postelibrary.utils.view.CustomTextView

class RicorrentiAdapter(mContext: Context, private val aliasCard: String?, mList: MutableList<RicorrentiAdapter.ListItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val context: Context = mContext
    /**
     * Only read inside onCreateViewHolder, where it holds the view built during the current call.
     */
    private var currentView: View? = null

    private var listener: OnRicorrentiListener? = null
    private var items: MutableList<ListItem> = mList

    /**
     * Rebuilds items from raw subscriptions. When aliasCard is set, only entries whose
     * strumentoOrdinante equals it are kept; for example, aliases [A, B, A] with aliasCard A leave
     * two rows.
     */
    fun setSubscriptions(lista: MutableList<Sottoscrizioni>) {

        items.clear()

        if (aliasCard == null) {

            items = buildItems(lista, null)
        } else {

            val filtered = lista.filter { it.strumentoOrdinante == aliasCard }.toMutableList()
            items = buildItems(filtered, aliasCard)
        }
    }

    /**
     * Sorts list in place by strumentoOrdinante so that equal aliases sit together. It then adds a
     * header before each subscription whose alias differs from the previous one (or from s, when s
     * is given), followed by that subscription's row. Example with s null and aliases [B, A, A]:
     * the list is sorted to [A, A, B], giving header A, row A, row A, header B, row B.
     */
    private fun buildItems(list: MutableList<Sottoscrizioni>, s: String?) : MutableList<RicorrentiAdapter.ListItem>{

        val list1 = mutableListOf<ListItem>()

        if (list.size > 1)
             list.sortWith(StrumentoOrdinanteComparator())

        for (i in 0 until list.size) {

            // Without a fixed alias, a new group is detected by comparing with the previous
            // element, which only works because of the sort above.
            if (s == null) {

                if (i == 0) {

                    list1.add(ListItem(list[i], VIEW_TYPE_HEADER))
                    list1.add(ListItem(list[i], VIEW_TYPE_ROW))
                } else {

                    val strumentoOrdinante = list[i].strumentoOrdinante
                    val strumentoOrdinante1 = list[i - 1].strumentoOrdinante

                    if (!strumentoOrdinante.contentEquals(strumentoOrdinante1)) {

                        list1.add(ListItem(list[i], VIEW_TYPE_HEADER))
                        list1.add(ListItem(list[i], VIEW_TYPE_ROW))
                    } else {
                        list1.add(ListItem(list[i], VIEW_TYPE_ROW))
                    }
                }
            } else {

                // The caller has already filtered the list to alias s, so in practice this branch
                // adds only rows and no headers.
                val strumentoOrdinante = list[i].strumentoOrdinante

                if (!strumentoOrdinante.contentEquals(s)) {

                    list1.add(ListItem(list[i], VIEW_TYPE_HEADER))
                    list1.add(ListItem(list[i], VIEW_TYPE_ROW))
                } else {
                    list1.add(ListItem(list[i], VIEW_TYPE_ROW))
                }
            }
        }

        return list1
    }

    fun setListener(onRicorrentiListener: OnRicorrentiListener) {
        this.listener = onRicorrentiListener
    }


    interface OnRicorrentiListener {

        //SubscriptionRow
        fun onSubscriptionClicked(subscription: Sottoscrizioni)

        //EmptyState
        fun onEmptyStateChanged(empty: Boolean)

        //Deleting subscription
        fun onSubscriptionDeleted(subscription: Sottoscrizioni)
    }


    /**
     * Rows and headers are full width with wrap-content height, while the empty view fills the
     * parent. Creating a row holder reports the list as non-empty, and creating the empty view
     * reports it as empty.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutParams: FrameLayout.LayoutParams
        var mRowViewHolder: RowViewHolder

        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(0, 0, 0, 0)

        if (viewType == VIEW_TYPE_ROW) {

            currentView = LayoutInflater.from(parent.context).inflate(R.layout.row_ricorrenti, parent, false)
            currentView?.layoutParams = layoutParams
            listener?.onEmptyStateChanged(false)
            mRowViewHolder = RowViewHolder(currentView)
        } else if (viewType == VIEW_TYPE_HEADER) {
            currentView = LayoutInflater.from(parent.context).inflate(R.layout.row_header_ricorrenti, parent, false)
            currentView?.layoutParams = layoutParams
            mRowViewHolder = RowViewHolder(currentView)
        } else if (viewType == VIEW_TYPE_EMPTY) {
            currentView = EmptyStateCustomView(parent.context)
            currentView?.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            if (listener != null) {
                listener!!.onEmptyStateChanged(true)
            }
            mRowViewHolder = RowViewHolder(currentView)
        } else //Unknown view type: reuse the last created view
            mRowViewHolder = RowViewHolder(currentView)

        // Holders are marked non-recyclable, so RecyclerView does not reuse them for other
        // positions.
        mRowViewHolder.setIsRecyclable(false)

        return mRowViewHolder
    }

    /**
     * With no items, getItemCount reports 1, and position 0 maps to the empty placeholder type.
     */
    override fun getItemViewType(position: Int): Int {
        if (items.size == 0) {
            return VIEW_TYPE_EMPTY
        } else {
            val item = items[position]
            return item.viewType
        }
    }

    /**
     * Uses the same type as getItemViewType, so each holder is bound to match the layout created
     * for it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val viewType = getItemViewType(position)
        if (viewType == VIEW_TYPE_ROW) {
            bindSubscriptionRow(holder as RowViewHolder, position)
        } else if (viewType == VIEW_TYPE_HEADER) {

            bindCardRow(holder as RowViewHolder, position)
        } else if (viewType == VIEW_TYPE_EMPTY) {

            bindEmptyState(holder as RowViewHolder)
        }
    }

    private fun bindEmptyState(holder: RowViewHolder) {

        val view = holder.itemView as EmptyStateCustomView
        view.setImage(R.drawable.ic_abilita_carta_tut)
        view.setHeaderText(context.getString(R.string.empty_header_ricarica_automaica))
        view.setDescriptionText(context.getString(R.string.empty_desc_ricarica_automaica))
        view.setContentVisible(true)
    }

    /**
     * Fills the title, the schedule subtitle and the amount, which is shown with a leading minus.
     * Tapping the row reports the subscription, and tapping iv_delete asks for its deletion.
     */
    private fun bindSubscriptionRow(holder: RowViewHolder, position: Int) {

        val b = items[position].subscription
        val view: View? = holder.itemView
        if (b != null && view != null) {

            view.findViewById<CustomTextView>(R.id.tv_title)?.text = b.causaleRicarica
            view.findViewById<CustomTextView>(R.id.tv_subtitle)?.text = buildSubtitle(b)
            view.findViewById<CustomTextView>(R.id.tv_money)?.text = "- " + MoneyFormatter.formatEuroMoney(context, b.importoRicarica.toLong())
            view.setOnClickListener { listener?.onSubscriptionClicked(b) }
            view.findViewById<LinearLayout>(R.id.iv_delete)?.setOnClickListener { listener?.onSubscriptionDeleted(b) }
        }
    }

    /**
     * Looks up the paying card by alias through the application. The two tipologia codes listed
     * below get the black icon and the Evolution label; any other value gets the yellow icon and
     * the plain Postepay label. Both cases show the masked PAN after four asterisks.
     */
    private fun bindCardRow(holder: RowViewHolder, position: Int) {

        val sottoscrizioni = items[position].subscription

        val view: View? = holder.itemView

        if (sottoscrizioni != null && view != null) {

            val pay = PostePayApplication.getInstance().findCardByAlias(sottoscrizioni.strumentoOrdinante)

            when (pay.tipologia) {

                "89", "86" -> {

                    view.findViewById<ImageView>(R.id.iv_icon)?.setImageResource(R.drawable.ic_paga_postamat_black)
                    view.findViewById<CustomTextView>(R.id.tv_tipo)?.text = context.getString(R.string.postepay_evolution)
                    view.findViewById<CustomTextView>(R.id.tv_dettaglio_tipo)?.text = "**** " + pay.maskedPan
                }
                else -> {

                    view.findViewById<ImageView>(R.id.iv_icon)?.setImageResource(R.drawable.ic_paga_postamat_yellow)
                    view.findViewById<CustomTextView>(R.id.tv_tipo)?.text = context.getString(R.string.postepay)
                    view.findViewById<CustomTextView>(R.id.tv_dettaglio_tipo)?.text = "**** " + pay.maskedPan
                }
            }
        }
    }

    /**
     * A subscription of type T is periodic and reads as every N days since the subscription date,
     * formatted dd/MM/yyyy. Any other type is described by the balance threshold that triggers the
     * top-up.
     */
    private fun buildSubtitle(sottoscrizioni: Sottoscrizioni): CharSequence {

        return if (sottoscrizioni.tipoSottoscrizione.contentEquals("T")) {
            "Ogni " + sottoscrizioni.frequenzaRicarica + " giorni, dal " + DateTime(sottoscrizioni.dataSottoscrizione).toString("dd/MM/yyyy")
        } else {
            "Soglia con saldo inferiore a  " + MoneyFormatter.formatEuroMoney(context, sottoscrizioni.sogliaRicarica.toLong())
        }
    }

    /**
     * Returns 1 for an empty list so that the placeholder gets a slot.
     */
    override fun getItemCount(): Int {
        return if (items.size == 0) {
            1
        } else {
            items.size
        }
    }

    inner class RowViewHolder(private val rowView: View?) : RecyclerView.ViewHolder(rowView!!)

    /**
     * Pairs a subscription with the view type it renders as. A header entry carries the first
     * subscription of its card group so the card can be looked up by alias.
     */
    inner class ListItem(sottoscrizioniC: Sottoscrizioni, val viewType: Int) {

        var subscription: Sottoscrizioni? = sottoscrizioniC
            private set
    }

    companion object {

        /**
         * View type ids returned by getItemViewType and matched in onCreateViewHolder and
         * onBindViewHolder.
         */
        private val VIEW_TYPE_ROW = 0
        private val VIEW_TYPE_HEADER = 1
        private val VIEW_TYPE_EMPTY = 2
    }

}
