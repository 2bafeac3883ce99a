package sybevel.posteapp.apppostepay.ui.custom;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.appcheck.CustomData;
import sybevel.posteapp.apppostepay.model.appcheck.FunzionalitaNew;
import sybevel.posteapp.apppostepay.model.ws.listaCarte.CartaPostePay;
import sybevel.posteapp.apppostepay.ui.adapters.ActionCardAdapter;

/**
 * Pay and receive bar of the home screen. Each of its two buttons opens, under the bar, the list
 * of the actions of that side (FunzionalitaNew.Helper) and asks the PopupCallback for the overlay;
 * a second tap or collapse() closes it. A tapped action goes to the DispositionCallback. Transfers need an Evolution card: on other card
 * types they are shown dimmed.
 */
public class SendReceive extends LinearLayout {

    public interface DispositionCallback {
        void onFunctionalityClick(CustomData.FunzionalitaType which, boolean isPreferred, boolean isLocked);
    }

    /** Told when the list opens over the page and when it closes. */
    public interface PopupCallback {
        void showOverlay();

        void hideOverlay();
    }

    private final ActionCardAdapter adapter = new ActionCardAdapter();
    private final RecyclerView list;
    private int cardType = CartaPostePay.POSTE_PAY;
    private Boolean sendOpen;
    private PopupCallback popupCallback;

    public SendReceive(Context context) {
        this(context, null);
    }

    public SendReceive(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        Button send = new Button(context);
        send.setText(R.string.send_receive_pay);
        Button receive = new Button(context);
        receive.setText(R.string.send_receive_receive);
        bar.addView(send, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(receive, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        list.setVisibility(GONE);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(true);
            }
        });
        receive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(false);
            }
        });
    }

    private boolean isEvolution() {
        return cardType == CartaPostePay.POSTE_PAY_EVOLUTION || cardType == CartaPostePay.POSTE_PAY_EVOLUTION_BUSINESS;
    }

    private void toggle(boolean send) {
        if (sendOpen != null && sendOpen == send) {
            collapse();
            return;
        }
        sendOpen = send;
        adapter.setEnabled(isEvolution());
        adapter.setActions(send ? FunzionalitaNew.Helper.getFunzioniPaga(isEvolution())
                : FunzionalitaNew.Helper.getFunzioniRicevi(false, false, false));
        list.setVisibility(VISIBLE);
        if (popupCallback != null) popupCallback.showOverlay();
    }

    public void collapse() {
        boolean wasOpen = sendOpen != null;
        sendOpen = null;
        list.setVisibility(GONE);
        if (wasOpen && popupCallback != null) popupCallback.hideOverlay();
    }

    /** Closes the list and forgets the card type, as on a new start. */
    public void reset() {
        collapse();
        setCardType(CartaPostePay.POSTE_PAY);
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
        adapter.setEnabled(isEvolution());
    }

    public void setDispositionCallback(DispositionCallback callback) {
        adapter.setListener(callback);
    }

    public void setPopupCallback(PopupCallback callback) {
        popupCallback = callback;
    }
}
