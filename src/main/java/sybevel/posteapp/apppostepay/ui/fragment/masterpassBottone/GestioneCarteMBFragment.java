/*
 * Lets the user pick one card for a payment from the application's card list. The cards are split
 * into an enabled list, holding those whose alias WalletManager contains, and a not-enabled list,
 * optionally filtered by accepted circuits passed in the arguments. onViewCreated binds the views,
 * reads three flags and calls refreshCards, and onResume calls refreshCards again. refreshCards
 * sets selectedCard, noCards and instrumentId, and salvaModifiche reads them to return either the
 * chosen card as a Strumento or a rejection result.
 */
package sybevel.posteapp.apppostepay.ui.fragment.masterpassBottone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.HashSet;

import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.listaCarte.CartaPostePay;
import sybevel.posteapp.apppostepay.model.ws.sia.Strumento;
import sybevel.posteapp.apppostepay.preferences.WalletManager;
import sybevel.posteapp.apppostepay.ui.activity.masterpassBottone.GestioneCarteMBActivity;
import sybevel.posteapp.apppostepay.ui.adapters.CardsAdapter;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.NonScrollListView;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.postepay.PaymentAuthorizer;
import sybevel.posteapp.apppostepay.utils.postepay.PostePayDataLoader;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class GestioneCarteMBFragment extends BaseFragment {

  /**
   * Rebuilt on every refreshCards, so references held elsewhere go stale after a refresh.
   */
  private ArrayList<CartaPostePay> activeCards;
  private ArrayList<CartaPostePay> inactiveCards;
  private ArrayList<String> acceptedCircuits;
  /**
   * Set by the default selection in refreshCards or by a tap on an enabled card, and
   * salvaModifiche accepts it only while it is in activeCards.
   */
  private CartaPostePay selectedCard;

  private CardsAdapter activeCardsAdapter;
  private CardsAdapter inactiveCardsAdapter;

  /**
   * Read from argument "id_strumento", which defaults to -1, and used both to preselect a card and
   * as the id passed to executeMasterpassRequest.
   */
  private long instrumentId;
  /**
   * These three flags come from the arguments and choose the analytics page, the logo and whether
   * not-enabled cards can be acted on; masterpassButton takes priority over merchantPayment.
   */
  protected boolean masterpassButton;
  protected boolean postepayButton;
  protected boolean merchantPayment;
  @BindView(R.id.ll_title_carte_abilitate)
  LinearLayout mll_title_carte_abilitate;
  @BindView(R.id.im_loghi)
  ImageView imLoghi;
  @BindView(R.id.ll_title_carte_non_abilitate)
  LinearLayout mll_title_carte_non_abilitate;
  @BindView(R.id.lv_carte_attive_masterpass)
  NonScrollListView mlvListaCarte;
  @BindView(R.id.lv_carte_non_attive_masterpass)
  NonScrollListView mlvCarteNonAttiveMasterpass;
  @BindView(R.id.ll_tutte_le_carte)
  LinearLayout mllTutteLecarte;
  @BindView(R.id.rl_empty_view)
  RelativeLayout mrlEmpty;
  @BindView(R.id.bt_masterpass_carte_conferma)
  Button mbtMasterpassCarteConferma;

  private static String cardKey = "carta";
  /**
   * Set to true when refreshCards finds no cards in either list, which turns the confirm button
   * into a plain close.
   */
  private boolean noCards = false;

  private Strumento selectedInstrument;

  /**
   * Binding must come before readArguments because refreshCards writes to the bound views at once.
   */
  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    readArguments();
  }

  /**
   * Missing keys read as false, which selects the default analytics branch and the non-masterpass
   * logo.
   */
  private void readArguments() {
    postepayButton = getArguments().getBoolean("PULSANTEPOSTEPAY");
    merchantPayment = getArguments().getBoolean("PAGAMENTO_MERCHANT");
    masterpassButton = getArguments().getBoolean("PULSANTEMASTERPASS");

    refreshCards();
  }

  @Override protected int getLayoutResource() {
    return R.layout.fragment_carte_masterpass;
  }

  /**
   * Takes one of three paths: return the selected enabled card, close with a rejection when there
   * are no cards, or ask the user to choose again or reject. The last path runs when no enabled
   * card is selected, for example when only not-enabled cards exist and selectedCard is still
   * null.
   */
  @OnClick(R.id.bt_masterpass_carte_conferma)
  public void salvaModifiche() {
    if (!noCards && activeCards.contains(selectedCard)) {
      // The card is looked up again by alias in the application's list, so the returned data uses
      // the latest loaded values rather than the adapter's copy.
      CartaPostePay appCard = PostePayApplication.getInstance()
          .findCardByAlias(activeCards.get(activeCardsAdapter.getSelectedPosition()).getAlias());
      if (appCard.getIdStrumento() == 0L) {
        // the card has no instrument id yet: reload the data before returning it
        DialogUtils.showLoading(getActivity());
        // After reloading, the card is looked up again because the reload can replace the card
        // objects. The flow stops with a connection error if the reload failed, the alias is gone,
        // or the id is still 0.
        PostePayDataLoader.loadWalletAndBalances(getActivity(), new PostePayDataLoader.BaseResponseCallback<BaseResponse>() {
          @Override
          public void onResult(boolean success, BaseResponse baseResponse) {
            DialogUtils.hideLoading();
            CartaPostePay reloadedCard = PostePayApplication.getInstance()
                .findCardByAlias(activeCards.get(activeCardsAdapter.getSelectedPosition()).getAlias());
            if (!success || reloadedCard == null || reloadedCard.getIdStrumento() == 0L) {
              DialogUtils.showConnectionError(getActivity(), null);
              return;
            }
            returnSelectedCard(reloadedCard);
          }
        });
      }else {
        returnSelectedCard(appCard);
      }
    } else {
      if (noCards) {
        closeWithResult();
      } else {
        // The first callback only cancels the dialog and leaves the user on the list, and the
        // second rejects the request through closeWithResult.
        DialogUtils.showConfirmDialog(getActivity(), getString(R.string.avviso),
            getString(R.string.avviso_masterpass_devi_selezionare),
            getString(R.string.avviso_masterpass_scegli_altra),
            getString(R.string.avviso_masterpass_rifiuta_transazione),
            new MaterialDialog.SingleButtonCallback() {
              @Override public void onClick(@NonNull MaterialDialog dialog,
                  @NonNull DialogAction which) {
                dialog.cancel();
              }
            }, new MaterialDialog.SingleButtonCallback() {
              @Override public void onClick(@NonNull MaterialDialog dialog,
                  @NonNull DialogAction which) {
                closeWithResult();
              }
            });
      }
    }
  }

  /**
   * Copies the card's fields into a Strumento marked active, takes its preferred flag from
   * WalletManager, and finishes the activity with RESULT_OK and extra "carta_selezionata".
   */
  private void returnSelectedCard(CartaPostePay appCard) {
    selectedInstrument = new Strumento();
    selectedInstrument.setAttiva(true);
    selectedInstrument.setAlias(appCard.getAlias());
    selectedInstrument.setCircuito(appCard.getCircuito());
    selectedInstrument.setId(appCard.getIdStrumento());
    selectedInstrument.setPan(appCard.getMaskedPan());
    selectedInstrument.setSaldo(appCard.getSaldo());
    selectedInstrument.setNickName(appCard.getNickname());
    selectedInstrument.setPreferito(WalletManager.isPreferredCard(appCard.getAlias()));
    selectedInstrument.setTipoCarta(appCard.getTipologia());

    Intent returnIntent = new Intent();
    returnIntent.putExtra("carta_selezionata", selectedInstrument);
    getActivity().setResult(Activity.RESULT_OK, returnIntent);
    getActivity().finish();
  }

  /**
   * The request is started with instrumentId, and the activity finishes straight away; the
   * listener only hides the loading dialog when the answer arrives.
   */
  private void closeWithResult() {
    DialogUtils.showLoading(getActivity());

    PaymentAuthorizer.executeMasterpassRequest(getActivity(), instrumentId, 0L, null, true,
        new PaymentAuthorizer.BooleanResultListener() {
          @Override public void onResult(boolean success) {
            DialogUtils.hideLoading();
          }
        });

    if (masterpassButton) {
      ReportController.sendReport(AnalyticsPageNames.masterPassSummaryUrl,
          AnalyticsPageNames.tapRejectMasterPass, ReportController.ReportAction.BUTTON_CLICK,
          new KeyValuePair("DCSext.appversion", "3.15.69"));
    } else if (merchantPayment) {
      ReportController.sendReport(AnalyticsPageNames.vasPayRequestUrl,
          AnalyticsPageNames.tapRejectMasterPass, ReportController.ReportAction.BUTTON_CLICK,
          new KeyValuePair("DCSext.appversion", "3.15.69"));
    } else {
      ReportController.sendReport(AnalyticsPageNames.payWithPostepayRequestUrl,
          AnalyticsPageNames.tapPayReject, ReportController.ReportAction.BUTTON_CLICK,
          new KeyValuePair("DCSext.appversion", "3.15.69"));
    }

    // The "close_activity" extra lets the caller tell a rejection apart from a card returned under
    // "carta_selezionata".
    Intent returnIntent = new Intent();
    returnIntent.putExtra("close_activity", true);
    getActivity().setResult(Activity.RESULT_OK, returnIntent);
    getActivity().finish();
  }

  /**
   * Rebuilds both lists and adapters from scratch, so it can be called again on resume.
   */
  public void refreshCards() {
    imLoghi.setImageDrawable(ContextCompat.getDrawable(getActivity(),
      masterpassButton ? R.drawable.ic_loghi_pp_mp : R.drawable.ic_paga_postepay));
    activeCards = new ArrayList<>();
    inactiveCards = new ArrayList<>();

    Bundle b = getArguments();
    if (b != null) {
      // Reread on every refresh, and -1 when the key is missing, which matches no card and falls
      // through to the first enabled card.
      instrumentId = b.getLong("id_strumento", -1L);
      acceptedCircuits = (ArrayList) b.getSerializable("circuiti_accettati");
    }

    if (masterpassButton) {
      ReportController.sendReport(AnalyticsPageNames.masterPassCardSelectUrl,
          AnalyticsPageNames.masterPassCardSelectName, ReportController.ReportAction.SCREEN_VIEW,
          new KeyValuePair("DCSext.appversion", "3.15.69"),
          new KeyValuePair("WT.cg_n", AnalyticsPageNames.masterPassLabel));
    } else if (merchantPayment) {
      ReportController.sendReport(AnalyticsPageNames.vasPayCardSelectUrl,
          AnalyticsPageNames.vasPayCardSelectName, ReportController.ReportAction.SCREEN_VIEW,
          new KeyValuePair("DCSext.appversion", "3.15.69"),
          new KeyValuePair("WT.cg_n", AnalyticsPageNames.vasPayLabel));
    } else {
      ReportController.sendReport(AnalyticsPageNames.payCardSelectUrl,
          AnalyticsPageNames.payCardSelectName, ReportController.ReportAction.SCREEN_VIEW,
          new KeyValuePair("DCSext.appversion", "3.15.69"),
          new KeyValuePair("WT.cg_n",
              AnalyticsPageNames.payWithPostepayButton));
    }

    // Without a loaded card list there is nothing to choose from, so the screen closes.
    if (PostePayApplication.getInstance().getCards() == null) {
      getActivity().finish();
      return;
    }

    if (acceptedCircuits != null && acceptedCircuits.size() > 0) {
      // drop duplicate circuits before matching the cards
      HashSet<String> hs = new HashSet<String>();
      hs.addAll(acceptedCircuits);
      acceptedCircuits.clear();
      acceptedCircuits.addAll(hs);
      for (CartaPostePay card : PostePayApplication.getInstance().getCards()) {
        for (int i = 0; i < acceptedCircuits.size(); i++) {
          // Only an exact circuit match counts, so a card whose circuit is not accepted goes into
          // neither list.
          if (card.getCircuito().contentEquals(acceptedCircuits.get(i))) {
            if (WalletManager.containsCard(card.getAlias())) {
              activeCards.add(card);
            } else {
              inactiveCards.add(card);
            }
          }
        }
      }
    } else {

      // A null or empty circuit list applies no filter, and every card is sorted by whether
      // WalletManager contains its alias.
      for (CartaPostePay card : PostePayApplication.getInstance().getCards()) {
        if (WalletManager.containsCard(card.getAlias())) {
          activeCards.add(card);
        } else {
          inactiveCards.add(card);
        }
      }
    }

    // Each section title is hidden when its list is empty, so no header appears above an empty
    // list.
    if (activeCards.size() == 0) {
      mll_title_carte_abilitate.setVisibility(View.GONE);
    } else {
      mll_title_carte_abilitate.setVisibility(View.VISIBLE);
    }

    if (inactiveCards.size() == 0) {
      mll_title_carte_non_abilitate.setVisibility(View.GONE);
    }

    if (activeCards.size() > 0 || inactiveCards.size() > 0) {

      activeCardsAdapter = new CardsAdapter(getActivity(), R.layout.carte_list_item, activeCards, true);
      inactiveCardsAdapter =
          new CardsAdapter(getActivity(), R.layout.carte_list_item, inactiveCards, false);

      // Stores the tapped card and the adapter position together, so selectedCard and the position
      // salvaModifiche reads stay the same card.
      activeCardsAdapter.setSelectClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          selectedCard = activeCardsAdapter.getCard(mlvListaCarte.getPositionForView(v));
          activeCardsAdapter.setSelectedPosition(mlvListaCarte.getPositionForView(v));
          activeCardsAdapter.notifyDataSetChanged();
        }
      });

      // Without masterpassButton or merchantPayment, tapping a not-enabled card only shows a
      // notice. Otherwise the tap is reported, and the card alias goes to
      // WalletManager.handleCardAction.
      inactiveCardsAdapter.setSelectClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (!masterpassButton && !merchantPayment) {
            DialogUtils.showDialogAndReport(getActivity(), getString(R.string.avviso),
                getString(R.string.avviso_checkout), false, "", AnalyticsPageNames.masterPassSummaryUrl);
          } else {
            ReportController.sendReport(merchantPayment ? AnalyticsPageNames.vasPayCardSelectUrl
                    : AnalyticsPageNames.masterPassCardSelectUrl,
                AnalyticsPageNames.tapInactiveCardFlag, ReportController.ReportAction.BUTTON_CLICK,
                new KeyValuePair("DCSext.appversion", "3.15.69"));
            CartaPostePay card =
                inactiveCardsAdapter.getCard(mlvCarteNonAttiveMasterpass.getPositionForView(v));
            WalletManager.handleCardAction(getActivity(), card.getAlias(), 10);
          }
        }
      });

      // A tap on the row follows the same rules as the select control, but sends no report.
      mlvCarteNonAttiveMasterpass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
          if (!masterpassButton && !merchantPayment) {
            DialogUtils.showDialogAndReport(getActivity(), getString(R.string.avviso),
                getString(R.string.avviso_checkout), false, "", AnalyticsPageNames.masterPassSummaryUrl);
          } else {
            CartaPostePay card =
                inactiveCardsAdapter.getCard(mlvCarteNonAttiveMasterpass.getPositionForView(view));
            WalletManager.handleCardAction(getActivity(), card.getAlias(), 10);
          }
        }
      });

      // Preselection example: with instrumentId 42 and enabled ids [7, 42], position 1 is chosen.
      // The loop does not stop at a match, so the last matching card wins. With no match, such as
      // with the default -1, the first enabled card is used.
      boolean done = false;

      for (int i = 0; i < activeCards.size(); i++) {
        if (activeCards.get(i).getIdStrumento() == instrumentId) {
          activeCardsAdapter.setSelectedPosition(i);
          selectedCard = activeCardsAdapter.getCard(i);
          done = true;
        }
      }

      if (!done) {
        if (activeCards.size() > 0) {
          activeCardsAdapter.setSelectedPosition(0);
          selectedCard = activeCardsAdapter.getCard(0);
        }
      }

      // Adapters are attached after the selection is set, so the first draw already shows the
      // chosen card.
      mlvListaCarte.setAdapter(activeCardsAdapter);
      activeCardsAdapter.notifyDataSetChanged();

      mlvCarteNonAttiveMasterpass.setAdapter(inactiveCardsAdapter);
      inactiveCardsAdapter.notifyDataSetChanged();
    } else {
      // Empty case: the lists are hidden, the button text becomes R.string.chiudi, and the toolbar
      // back arrow calls onBackPressed.
      noCards = true;
      mllTutteLecarte.setVisibility(View.GONE);
      mbtMasterpassCarteConferma.setText(R.string.chiudi);
      mrlEmpty.setVisibility(View.VISIBLE);
      getPosteToolbar().setLeftIconAction(R.drawable.ic_arrow_back, new View.OnClickListener() {
        @Override public void onClick(View v) {
          getActivity().onBackPressed();
        }
      }, R.string.acs_toolbar_back);
    }
  }

  @Override public boolean onSupportBackPressed(Bundle extras) {
    return false;
  }

  /**
   * The cast requires the host to be a GestioneCarteMBActivity. The lists are rebuilt on each
   * resume, so changes made to WalletManager while the fragment was away show up.
   */
  @Override
  public void onResume() {
    super.onResume();
    ((GestioneCarteMBActivity)getActivity()).setCustomTitle(getString(R.string.masterpass_gestione_carte));
    refreshCards();
  }

}
