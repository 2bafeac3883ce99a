/*
 * Shows a help screen with contact buttons, social links, a list of other apps and FAQ category
 * cards. onViewCreated binds the views with ButterKnife, then reloadAll fills the app list from
 * AppsPosteProvider and the FAQ cards from ConfigData.getFaq(); onDestroyView releases the
 * binding. FAQ categories, and the questions of each category, are sorted by their order value and
 * copied into the static lists faqCategories and faqs. A click on a card line calls openDettaglio
 * with the category's index in the sorted list and either a question index or -1.
 */
package sybevel.posteapp.apppostepay.ui.fragment.assistenza;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.chat.ChatActivity;
import sybevel.posteapp.apppostepay.model.appconfig.AppsPoste;
import sybevel.posteapp.apppostepay.model.appconfig.AppsPosteProvider;
import sybevel.posteapp.apppostepay.model.appconfig.ConfigData;
import sybevel.posteapp.apppostepay.model.assistenza.AssistenzaFaq;
import sybevel.posteapp.apppostepay.model.assistenza.Faq;
import sybevel.posteapp.apppostepay.model.assistenza.FaqCategory;
import sybevel.posteapp.apppostepay.ui.activity.assistenza.NumeriUtiliActivity;
import sybevel.posteapp.apppostepay.ui.custom.MenuItem;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.postelibrary.utils.AppLauncher;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class AssistenzaFragment extends BaseFragment {
  private final String tag = AssistenzaFragment.class.getSimpleName();

  private Unbinder unbinder;

  @BindView(R.id.btn_chiama)
  protected Button btn_chiama;

  @BindView(R.id.btn_chiama_2)
  protected Button btn_chiama_2;

  @BindView(R.id.ll_apps_poste)
  protected LinearLayout llAppsPoste;

  @BindView(R.id.assistenza_pinterest)
  protected ImageView assistenza_pinterest;

  @BindView(R.id.assistenza_twitter)
  protected ImageView assistenza_twitter;

  @BindView(R.id.assistenza_facebook)
  protected ImageView assistenza_facebook;

  @BindView(R.id.ll_inizio_domande)
  protected LinearLayout ll_inizio_domande;

  /**
   * Static, so every instance shares it. Each populateFaqCategories call clears and refills it,
   * and the category indexes passed to openDettaglio point into this sorted order.
   */
  public static List<FaqCategory> faqCategories = new ArrayList<FaqCategory>();

  /**
   * Reused for each card, so when populateFaqCategories ends it holds only the questions of the
   * last category handled.
   */
  public static List<Faq> faqs = new ArrayList<Faq>();

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Sent from onCreate, so there is one screen-view report per fragment creation, not one per
    // resume.
    ReportController.sendReport(AnalyticsPageNames.assistanceUrl, AnalyticsPageNames.assistanceTitle, ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", AnalyticsPageNames.assistanceLabel));

  }

  @OnClick(R.id.btn_chiama) @SuppressWarnings("UnusedDeclaration")
  void btn_chiama() {

    startActivity(new Intent(getActivity(),NumeriUtiliActivity.class));
  }

  @OnClick(R.id.btn_chiama_2) @SuppressWarnings("UnusedDeclaration")
  void btn_chiama_2() {
    startActivity(new Intent(getActivity(), ChatActivity.class));
  }

  /**
   * This button has no bound field, only a click; like btn_chiama it opens NumeriUtiliActivity.
   */
  @OnClick(R.id.btn_chiama_3) @SuppressWarnings("UnusedDeclaration")
  void btn_chiama_3() {
    startActivity(new Intent(getActivity(),NumeriUtiliActivity.class));
  }

  @OnClick(R.id.assistenza_pinterest) @SuppressWarnings("UnusedDeclaration")
  void assistenza_pinterest() {
    try {
      // startActivity sits inside the try, so a failure either to build the app intent or to start
      // it falls back to the web page.
      Intent pinterestIntent = new Intent(PostePayUtils.pinterestIntent(getActivity().getPackageManager(), "examplecorp").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
      startActivity(pinterestIntent);
    } catch (Exception e) {
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://it.pinterest.com/examplecorp/")));
    }
  }

  @OnClick(R.id.assistenza_twitter) @SuppressWarnings("UnusedDeclaration")
  void assistenza_twitter() {
    try {
      // Same fallback as for Pinterest: any exception opens the browser URL instead.
      Intent twitterIntent = new Intent(PostePayUtils.twitterIntent(getActivity().getPackageManager(), "000000000").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
      startActivity(twitterIntent);
    } catch (Exception e) {
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/examplecorpnews?lang=it")));
    }
  }

  @OnClick(R.id.assistenza_facebook) @SuppressWarnings("UnusedDeclaration")
  void assistenza_facebook() {
    PostePayUtils.openFacebookLink((Context) getActivity(), "https://www.facebook.com/examplecorp");
  }

  /**
   * "Tipo" carries the category index and "Selezionata" carries the question index or -1.
   */
  void openDettaglio(int posCat, int pos) {

    Bundle arguments = new Bundle();
    arguments.putInt("Selezionata", pos);
    arguments.putInt("Tipo", posCat);

    DettaglioAssistenzaFragment fragment = new DettaglioAssistenzaFragment();
    fragment.setArguments(arguments);
    FragmentNavigator.replaceFragment(getActivity(), R.id.container, DettaglioAssistenzaFragment.class.getName(), fragment, true, true);
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Must come before reloadAll, which writes into llAppsPoste and ll_inizio_domande.
    unbinder = ButterKnife.bind(this, view);
    reloadAll();

  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Setting the field to null after unbinding stops a later onDestroyView from calling unbind
    // again, which would throw.
    if (unbinder != null) {
      unbinder.unbind();
      unbinder = null;
    }
  }

  public void reloadAll() {
    populateFaqCategories();
    populateAppsPoste();
  }

  protected void populateAppsPoste() {
    // Cleared first so a repeated reloadAll does not append a second copy of the app list.
    llAppsPoste.removeAllViews();
    List<AppsPoste> itemAppsPoste = AppsPosteProvider.get();
    int i = 0;
    for (final AppsPoste appsPoste : itemAppsPoste) {
      MenuItem menuItem = new MenuItem(getContext());

      menuItem.getTextView().setText(appsPoste.getTitolo());

      menuItem.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          AppLauncher.launch(getActivity(), appsPoste.getPackageName());
        }
      });
      llAppsPoste.addView(menuItem);

      // Divider between entries, not after the last one
      if (i < itemAppsPoste.size() - 1) {
        // With three apps, i runs from 0 to 2 and dividers follow i = 0 and i = 1, giving app,
        // divider, app, divider, app.
        llAppsPoste.addView(LayoutInflater.from(getContext()).inflate(R.layout.assistenza_divider_poste_app, null));
      }
      i++;

      // Glide loads the icon asynchronously and crops it to a circle; the item is already in the
      // list, so the icon appears once loading ends.
      Glide
          .with(getContext())
          .load(appsPoste.getUrlIcona())
          .apply(new RequestOptions().transforms(new Transformation[] { new com.bumptech.glide.load.resource.bitmap.CircleCrop() }))
          .into(menuItem.getIconView());
    }
  }

  private void populateFaqCategories() {

    // The config is stored in the static AssistenzaFaq.item, which the question loop below reads
    // again.
    AssistenzaFaq.item = ConfigData.getFaq();
    if (faqCategories == null) return;
    faqCategories.clear();
    for (FaqCategory fq : AssistenzaFaq.item.getFaqCategories()) {
      // Only order, icon and title are copied; each card later looks up its questions by title in
      // AssistenzaFaq.item.
      FaqCategory faqCategory = new FaqCategory(fq.getOrder(), fq.getIcon(), fq.getTitle());
      faqCategories.add(faqCategory);
    }

    // Ascending by getOrder() via compareTo.
    Collections.sort(faqCategories, new FaqCategoryComparator());

    for (int i = 0; i < faqCategories.size(); i++) {
      // A card is added for every category but is filled in only when both icon and title are
      // non-null; otherwise it keeps the layout's contents.
      View faqCategoryView = getActivity().getLayoutInflater().inflate(R.layout.assistenza_cat_domande, null);
      ll_inizio_domande.addView(faqCategoryView);

      if (faqCategories.get(i).getIcon() != null && faqCategories.get(i).getTitle() != null) {
        TextView assistenza_cat = (TextView) faqCategoryView.findViewById(R.id.assistenza_cat);
        ImageView assistenzaCatIcon = (ImageView) faqCategoryView.findViewById(R.id.assistenza_cat_icon);
        TextView assistenzaStep1 = (TextView) faqCategoryView.findViewById(R.id.assistenza_step_1);
        TextView assistenzaStep2 = (TextView) faqCategoryView.findViewById(R.id.assistenza_step_2);
        TextView assistenzaStep3 = (TextView) faqCategoryView.findViewById(R.id.assistenza_step_3);
        TextView assistenzaStep4 = (TextView) faqCategoryView.findViewById(R.id.assistenza_step_4);

        assistenza_cat.setText(faqCategories.get(i).getTitle());

        // Icons are either remote URLs or files bundled in the assets
        String iconFaq = faqCategories.get(i).getIcon();
        if (iconFaq.contentEquals("")) {
          assistenzaCatIcon.setVisibility(View.GONE);
        } else if (!iconFaq.startsWith("http")) {
          if (!TextUtils.isEmpty(iconFaq)) {
            Glide.with(this).load(Uri.parse("file:///android_asset/res/" + iconFaq)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(assistenzaCatIcon);
          } else {
            assistenzaCatIcon.setVisibility(View.GONE);
          }
        } else {
          Glide.with(this).load(Uri.parse(iconFaq)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(assistenzaCatIcon);
        }
        if (faqs == null) return;
        // Cleared for each card, so a card shows only its own category's questions.
        faqs.clear();
        for (FaqCategory fQ : AssistenzaFaq.item.getFaqCategories()) {
          // Questions are collected from the category with exactly this title, as the detail
          // screen does, so a title that is a substring of another's gets only its own.
          if (fQ.getTitle().equals(faqCategories.get(i).getTitle())) {
            for (Faq f : fQ.getFaq()) {
              Faq faq = new Faq(f.getOrder(), f.getQuestion(), f.getAnswer(), f.getLink(), f.getLinkText());
              faqs.add(faq);
            }
          }
        }

        // Sorted by order, so the lines show the lowest-order questions first.
        Collections.sort(faqs, new FaqComparator());
        // With no questions, the first line keeps its layout text and gets no listener.
        if (!faqs.isEmpty() && faqs.get(0) != null) {
          assistenzaStep1.setText(faqs.get(0).getQuestion());
          // i is copied into a final local because the listener, which runs later, needs this
          // card's index.
          final int tmp = i;
          assistenzaStep1.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              openDettaglio(tmp, 0);
            }
          });

        }
        if (faqs.size() > 1 && faqs.get(1) != null) {
          assistenzaStep2.setText(faqs.get(1).getQuestion());
          final int tmp = i;
          assistenzaStep2.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

              openDettaglio(tmp, 1);
            }
          });

        } else {
          // With fewer than two questions, the second line shows the assistenza_step_4 text and
          // opens the detail with -1 instead of a question index.
          assistenzaStep2.setText(getString(R.string.assistenza_step_4));
          final int tmp = i;
          assistenzaStep2.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              openDettaglio(tmp, -1);
            }
          });
        }
        if (faqs.size() > 2 && faqs.get(2) != null) {
          assistenzaStep3.setText(faqs.get(2).getQuestion());
          final int tmp = i;
          assistenzaStep3.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
              openDettaglio(tmp, 2);
            }
          });
        } else {

          // The third line is hidden when there are fewer than three questions.
          assistenzaStep3.setVisibility(View.GONE);
        }

        // With exactly three questions the fourth entry is hidden
        int tmp = i;
        // Otherwise the fourth line opens the detail with -1. For example, two questions give q0,
        // q1, no third line and a -1 fourth line, while five questions give q0 to q2 and a -1
        // fourth line.
        if (faqs.size() == 3) assistenzaStep4.setVisibility(View.GONE);
        else
          assistenzaStep4.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              openDettaglio(tmp, -1);
            }
          });
      }
    }
  }

  @Override public void onResume() {
    super.onResume();
    // Set on every resume, so the title and close action come back after returning from the detail
    // screen.
    getPosteToolbar().setTitleText(getString(R.string.assistenza_title));
    getPosteToolbar().setRightAction(R.string.chiudi, new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Closing finishes the whole hosting activity, not just this fragment.
        getActivity().finish();
      }
    });
  }

  @Override public boolean onSupportBackPressed(Bundle bundle) {
    return false;
  }

  @Override protected int getLayoutResource() {
    return R.layout.fragment_assistenza;
  }

  /**
   * A raw Comparator that casts each element to Faq, so the list must hold only Faq objects; it
   * orders them ascending by getOrder().
   */
  public class FaqComparator implements Comparator {

    @Override public int compare(Object o, Object o2) {
      return compareByOrder((Faq) o, (Faq) o2);
    }

    public int compareByOrder(Faq o, Faq o2) {
      return o.getOrder().compareTo(o2.getOrder());
    }
  }

  /**
   * Works like FaqComparator, but for FaqCategory elements.
   */
  public class FaqCategoryComparator implements Comparator {

    @Override public int compare(Object o, Object o2) {
      return compareByOrder((FaqCategory) o, (FaqCategory) o2);
    }

    public int compareByOrder(FaqCategory o, FaqCategory o2) {
      return o.getOrder().compareTo(o2.getOrder());
    }
  }
}
