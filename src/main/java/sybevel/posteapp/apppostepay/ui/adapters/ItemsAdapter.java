/*
 * Shows a RecyclerView list of ListEntry items, each carrying an int view type and a payload
 * object. The type picks which card view is built in code, and the payload is handed to that card
 * through setOggetto. When the list is null or empty, getItemCount and getItemViewType together
 * produce a single type 0 row holding an EmptyStateCustomView. Taps on card buttons go to up to
 * three listeners, which receive the view type and the entry's payload. The nested Bounds,
 * DateRange, ChartPoint, IntValueItem and TypedItem classes are plain holders that the adapter
 * methods do not use.
 */
package sybevel.posteapp.apppostepay.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

import org.joda.time.DateTime;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.custom.EmptyStateCustomView;
import sybevel.posteapp.apppostepay.ui.custom.cards.CreditBonusCard;
import sybevel.posteapp.apppostepay.ui.custom.cards.CreditCounterCard;
import sybevel.posteapp.apppostepay.ui.custom.cards.GigaBonusCard;
import sybevel.posteapp.apppostepay.ui.custom.cards.GigaCounterCard;
import sybevel.posteapp.apppostepay.ui.custom.cards.RenewalCard;

public class ItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private static final String TAG = "r";
    private LeftClickListener leftClickListener;
    private RightClickListener rightClickListener;
    private DetailsClickListener detailsClickListener;
    private Context context;
    private ViewGroup parentGroup;
    /**
     * Entries are shown in list order. A null list is treated like an empty one.
     */
    private ArrayList<ListEntry> items;

    public ItemsAdapter(Context context, ArrayList<ListEntry> items)
    {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        Context context = parent.getContext();

        this.parentGroup = parent;

        // Each call builds its own params, giving the card the margin_16_dp dimension on left,
        // right and bottom and none on top, so stacked cards are one margin apart.
        final int _margin = context.getResources().getDimensionPixelOffset(R.dimen.margin_16_dp);
        FrameLayout.LayoutParams _margine = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        _margine.setMargins(_margin, 0, _margin, _margin);

        // viewType comes from getItemViewType: 0 is the empty state, 1 CreditBonusCard, 2
        // GigaBonusCard, 3 GigaCounterCard, 4 CreditCounterCard and 5 RenewalCard.
        switch (viewType)
        {

            case 0:


                // The empty state fills the whole list area and takes no card margins.
                EmptyStateCustomView _empty_state = new EmptyStateCustomView(context);
                _empty_state.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                ));

                return new RowViewHolder(_empty_state);

            case 1:

                CreditBonusCard _table_row = new CreditBonusCard(context);
                _table_row.setLayoutParams(_margine);

                return new RowViewHolder(_table_row);

            case 2:

                GigaBonusCard _table_g_row = new GigaBonusCard(context);
                _table_g_row.setLayoutParams(_margine);

                return new RowViewHolder(_table_g_row);

            case 3:

                GigaCounterCard _table_gsb_row = new GigaCounterCard(context);
                _table_gsb_row.setLayoutParams(_margine);

                return new RowViewHolder(_table_gsb_row);

            case 4:

                CreditCounterCard _table_scb_row = new CreditCounterCard(context);
                _table_scb_row.setLayoutParams(_margine);

                return new RowViewHolder(_table_scb_row);

            case 5:

                RenewalCard _table_r_row = new RenewalCard(context);
                _table_r_row.setLayoutParams(_margine);

                return new RowViewHolder(_table_r_row);

            default:

                return null;

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        // The type is captured by the click listeners below, so each callback reports which kind
        // of card was tapped.
        final int viewType = getItemViewType(position);
        switch (viewType)
        {
            case 0:
                // The empty state's image and texts are fixed resources. Its button reports type 0
                // with a null payload.
                EmptyStateCustomView emptyStateCustomView = (EmptyStateCustomView) holder.itemView;
                emptyStateCustomView.setImage(R.drawable.ic_no_librettismart);
                emptyStateCustomView.setHeaderText(context.getString(R.string.connect_sospesa_title));
                emptyStateCustomView.setHeaderVisible(true);
                emptyStateCustomView.setDescriptionText(context.getString(R.string.connect_sospesa_description));
                emptyStateCustomView.setDescriptionVisible(true);
                emptyStateCustomView.setButtonVisible(true);
                emptyStateCustomView.setButtonActionText(context.getString(R.string.chiudi));
                // detailsClickListener is called without a null check, so it must be set before
                // this button can be tapped.
                emptyStateCustomView.setButtonActionListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        detailsClickListener.onDetailsClick(viewType, null);
                    }
                });

                break;
            case 1:

                CreditBonusCard _row = ((CreditBonusCard) holder.itemView);
                _row.setOggetto(items.get(position).getPayload());
                // Listeners capture the bound position and fetch the payload from items when
                // tapped, so they read whatever entry sits at that position at click time.
                _row.setRightClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        rightClickListener.onRightClick(viewType, items.get(position).getPayload());
                    }
                });

                break;

            case 2:

                GigaBonusCard _row_g = ((GigaBonusCard) holder.itemView);
                _row_g.setOggetto(items.get(position).getPayload());
                _row_g.setRightClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        rightClickListener.onRightClick(viewType, items.get(position).getPayload());
                    }
                });

                break;

            case 3:

                GigaCounterCard _row_gsb = ((GigaCounterCard) holder.itemView);
                _row_gsb.setOggetto(items.get(position).getPayload());
                // GigaCounterCard is the only card wired to all three listeners. Types 1, 2 and 4
                // forward only right taps, and type 5 forwards only details taps.
                _row_gsb.setLeftClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        leftClickListener.onLeftClick(viewType, items.get(position).getPayload());
                    }
                });
                _row_gsb.setRightClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        rightClickListener.onRightClick(viewType, items.get(position).getPayload());
                    }
                });

                _row_gsb.setDettagliClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        detailsClickListener.onDetailsClick(viewType, items.get(position).getPayload());
                    }
                });
                break;

            case 4:

                CreditCounterCard _row_scb = ((CreditCounterCard) holder.itemView);
                _row_scb.setOggetto(items.get(position).getPayload());
                _row_scb.setRightClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        rightClickListener.onRightClick(viewType, items.get(position).getPayload());
                    }
                });
                break;

            case 5:

                RenewalCard _row_r = ((RenewalCard) holder.itemView);
                _row_r.setOggetto(items.get(position).getPayload());
                _row_r.setDettagliClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        detailsClickListener.onDetailsClick(viewType, items.get(position).getPayload());
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount()
    {
        // An empty or null list still reports one row so the empty state is shown. getItemViewType
        // returns 0 in exactly the same case, and the two must stay in step.
        if (items == null || items.size() == 0)
        {
            return 1;
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        if (items == null || items.size() == 0)
        {
            return 0;
        }
        // Callers choose the card through the entry. For example, new ListEntry(5, x) yields a
        // RenewalCard bound to x.
        return items.get(position).getViewType();
    }

    /**
     * None of these listeners is null-checked when invoked, so each must be set before the cards
     * it serves can be tapped.
     */
    public void setLeftClickListener(LeftClickListener _l)
    {
        this.leftClickListener = _l;
    }

    public void setRightClickListener(RightClickListener _r)
    {
        this.rightClickListener = _r;
    }

    public void setDetailsClickListener(DetailsClickListener _d)
    {
        this.detailsClickListener = _d;
    }

    public class RowViewHolder extends RecyclerView.ViewHolder
    {
        RowViewHolder(View view)
        {
            super(view);
        }
    }

    /**
     * Pairs a view type with the object its card displays. The payload is passed unchanged to
     * setOggetto and to the listeners.
     */
    public static class ListEntry
    {

        private int viewType;
        Object payload;

        public ListEntry(int viewType, Object payload)
        {
            this.viewType = viewType;
            this.payload = payload;
        }

        public int getViewType()
        {
            return viewType;
        }

        public Object getPayload()
        {
            return payload;
        }
    }

    public static class IntValueItem
    {
        private int value;

        public int getValue()
        {
            return value;
        }
    }

    /**
     * Four integer edges, set only by the constructor and read back through getters.
     */
    public static class Bounds
    {
        private int left, top, right, bottom;

        public Bounds(int left, int top, int right, int bottom)
        {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        public int getRight()
        {
            return right;
        }

        public int getBottom()
        {
            return bottom;
        }

        public int getLeft()
        {
            return left;
        }

        public int getTop()
        {
            return top;
        }
    }

    /**
     * Start and end instants set only by the constructor. Joda DateTime values are immutable, so a
     * range does not change after it is created.
     */
    public static class DateRange
    {
        private DateTime start, end;

        public DateRange(DateTime start, DateTime end)
        {
            this.start = start;
            this.end = end;
        }

        public DateTime getStart()
        {
            return start;
        }

        public DateTime getEnd()
        {
            return end;
        }
    }

    public static class TypedItem
    {
        private int value;

        public int getValue()
        {
            return value;
        }
    }

    /**
     * Start value, end value, step and count, set only by the constructor and exposed through
     * getters.
     */
    public static class ChartPoint
    {
        private double startValue, endValue, step;
        private int count;

        public ChartPoint(double startValue, double endValue, double step, int count)
        {
            this.startValue = startValue;
            this.endValue = endValue;
            this.step = step;
            this.count = count;
        }

        public int getCount()
        {
            return count;
        }

        public double getStep()
        {
            return step;
        }

        public double getStartValue()
        {
            return startValue;
        }

        public double getEndValue()
        {
            return endValue;
        }
    }

    /**
     * Receives the type and payload of a card whose left action was tapped; only type 3 cards call
     * it.
     */
    public interface LeftClickListener
    {
        void onLeftClick(int type, Object element);
    }

    /**
     * Called by card types 1, 2, 3 and 4.
     */
    public interface RightClickListener
    {
        void onRightClick(int type, Object element);
    }

    /**
     * Called by card types 3 and 5 with their payload, and by the empty-state button with type 0
     * and a null element.
     */
    public interface DetailsClickListener
    {
        void onDetailsClick(int type, Object element);
    }
}
