/*
 * Shows the FAQs of one help category in an animated expandable list, with a footer holding social
 * icons, two call buttons and a row of launchable apps. On view creation, setupFooter reads the
 * starting category and group from the arguments, sends a screen-view report and builds the
 * footer. It then loads the FAQ config, builds the category title rows, shows the starting
 * category and fills the apps row, in that order. buildCategoryTitles must run before
 * showCategory, because showCategory and loadFaqs index the sorted static categories list and read
 * categoryLayout, which buildCategoryTitles assigns. The static categories, faqs and Faq.listFaq
 * lists are shared state that is rebuilt on each category switch.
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
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.model.appconfig.AppsPoste;
import sybevel.posteapp.apppostepay.model.appconfig.AppsPosteProvider;
import sybevel.posteapp.apppostepay.model.appconfig.ConfigData;
import sybevel.posteapp.apppostepay.model.assistenza.AssistenzaFaq;
import sybevel.posteapp.apppostepay.model.assistenza.Faq;
import sybevel.posteapp.apppostepay.model.assistenza.FaqCategory;
import sybevel.posteapp.apppostepay.ui.adapters.AssistenzaExpandableAdapter;
import sybevel.posteapp.apppostepay.ui.activity.assistenza.AssistenzaActivity;
import sybevel.posteapp.apppostepay.ui.activity.assistenza.NumeriUtiliActivity;
import sybevel.posteapp.apppostepay.ui.custom.AnimatedExpandableListview;
import sybevel.posteapp.apppostepay.ui.custom.MenuItem;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.postelibrary.utils.AppLauncher;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class DettaglioAssistenzaFragment extends BaseFragment {
    protected ImageView pinterestIcon, twitterIcon, facebookIcon;
    protected Button callButton, callButton2;
    AssistenzaExpandableAdapter adapter;


    @BindView(R.id.el_faq)
    protected AnimatedExpandableListview el_faq;

    /**
     * Index into the sorted categories of the category shown first, read from the "Tipo" argument
     * with a default of 0; being static, one value is shared by every instance.
     */
    public static int tipo;

    /**
     * Rebuilds the apps row from AppsPosteProvider: one MenuItem per entry launches that entry's
     * package when tapped, and Glide loads its icon from the entry's URL. Clearing the row first
     * keeps repeated calls from duplicating entries. This needs appsLayout, which setupFooter
     * assigns before calling this method.
     */
    protected void populateApps() {
        appsLayout.removeAllViews();
        List<AppsPoste> l = AppsPosteProvider.get();
        int i = 0;
        for (final AppsPoste a : l) {
            MenuItem item = new MenuItem(getContext());
            item.getTextView().setText(a.getTitolo());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppLauncher.launchApp(getActivity(), a.getPackageName());
                }
            });
            appsLayout.addView(item);
            // i counts the items already added, so with three apps a divider follows items 0 and 1
            // but not the last one.
            if (i < l.size() - 1) {
                appsLayout.addView(LayoutInflater.from(getContext()).inflate(R.layout.assistenza_divider_poste_app, null));
            }
            i++;
            com.bumptech.glide.Glide.with(getContext())
                    .load(a.getUrlIcona()).into(item.getIconView());
        }
    }


    private View footer;
    private LinearLayout appsLayout;
    private LinearLayout categoryLayout;
    /**
     * Group opened by the last tap or by the initial selection, or -1 for none; the group click
     * listener collapses it before opening another.
     */
    private int lastExpandedGroup = -1;
    /**
     * Group to open when a category is first shown, from the "Selezionata" argument; -1 opens
     * none, and a tap on a category resets it to -1.
     */
    private int selectedGroup = -1;
    private final String tag = DettaglioAssistenzaFragment.class.getSimpleName();


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding fills el_faq, which setupFooter uses at once, so it has to come first.
        ButterKnife.bind(this, view);

        setupFooter();
    }

    /**
     * Sorted copies of the configured categories; their order defines the indices used by tipo, by
     * the title rows and by loadFaqs.
     */
    public static List<FaqCategory> categories = new ArrayList<>();
    public static List<Faq> faqs = new ArrayList<>();

    /**
     * Performs the whole screen setup, not only the footer. With no arguments, selectedGroup stays
     * -1 and tipo keeps whatever static value it already had.
     */
    public void setupFooter(){
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            selectedGroup = bundle.getInt("Selezionata", -1);
            tipo = bundle.getInt("Tipo", 0);
        }

        ReportController.sendReport(AnalyticsPageNames.faqUrl, AnalyticsPageNames.faqPageUrl, ReportController.ReportAction.SCREEN_VIEW,
                new KeyValuePair("DCSext.appversion", "3.15.69"),
                new KeyValuePair("WT.cg_n", AnalyticsPageNames.assistanceLabel));


        footer = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.assistenza_fragment_altro_footer, null, false);

        // The footer is added as a list footer so it scrolls below the FAQ groups, and it is added
        // before showCategory sets the adapter.
        el_faq.addFooterView(footer);

        pinterestIcon = (ImageView) footer.findViewById(R.id.altro_pinterest);
        twitterIcon = (ImageView) footer.findViewById(R.id.altro_twitter);
        facebookIcon = (ImageView) footer.findViewById(R.id.altro_facebook);
        callButton = (Button) footer.findViewById(R.id.btn_chiama_altro);
        callButton2 = (Button) footer.findViewById(R.id.btn_chiama_altro_2);
        appsLayout = (LinearLayout) footer.findViewById(R.id.ll_apps_poste_altro);

        pinterestIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Tries the app intent built by PostePayUtils first; any exception while
                    // building or starting it falls back to opening the web profile in a browser.
                    startActivity(new Intent(PostePayUtils.pinterestIntent(getActivity().getPackageManager(), "exampleorg")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (Exception e) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://it.pinterest.com/exampleorg/"));
                    startActivity(intent);
                }
            }
        });

        twitterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Same app-first, web-fallback pattern as the first icon.
                    startActivity(new Intent(PostePayUtils.twitterIntent(getActivity().getPackageManager(), "TWITTER_USER_ID")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (Exception e) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/exampleorg?lang=it"));
                    startActivity(intent);
                }
            }
        });

        facebookIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Same app-first, web-fallback pattern as the first icon.
                    startActivity(new Intent(PostePayUtils.facebookIntent(getActivity().getPackageManager(), "ExampleOrg")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (Exception e) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleOrg/?ref=ts&fref=ts"));
                    startActivity(intent);
                }
            }
        });

        // Both call buttons open the same NumeriUtiliActivity screen.
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent utiliActivity = new Intent(getActivity(), NumeriUtiliActivity.class);
                startActivity(utiliActivity);
            }
        });

        callButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent utiliActivity = new Intent(getActivity(), NumeriUtiliActivity.class);
                startActivity(utiliActivity);
            }
        });



        // Stores the FAQ config in the static AssistenzaFaq.item, which buildCategoryTitles and
        // loadFaqs both read, so it must be set before they run.
        AssistenzaFaq.item = ConfigData.getFaq();
        buildCategoryTitles();
        showCategory(tipo);
        populateApps();
    }


    /**
     * Hides the title row of the chosen category, sets the activity title, loads that category's
     * FAQs into Faq.listFaq and sets a new adapter over them. If selectedGroup is set, that group
     * is expanded and selected; otherwise the groups are collapsed. The host must be an
     * AssistenzaActivity, because getActivity() is cast to it.
     */
    private void showCategory(final int index) {

        categoryLayout.getChildAt(index).setVisibility(LinearLayout.GONE);
        ((AssistenzaActivity) getActivity()).setCustomTitle(categories.get(index).getTitle());

        loadFaqs(index);

        // A new adapter on each call replaces the previous category's list with the list that
        // loadFaqs has just rebuilt.
        adapter = new AssistenzaExpandableAdapter(getActivity());
        adapter.setItems(Faq.listFaq);
        el_faq.setAdapter(adapter);

        int group = selectedGroup;
        if(group != -1) {
            for (int i = 0; i < (el_faq.getCount()-1); i++) {
                el_faq.collapseGroup(i);
            }
            // Expands without animation, so the preselected group is open at once;
            // lastExpandedGroup records it, so the first tap on another group collapses it.
            el_faq.expandGroup(group);
            el_faq.setSelectedGroup(group);
            lastExpandedGroup = group;
        }
        else{
            for (int i = 0; i < (el_faq.getCount()-1); i++) {
                el_faq.collapseGroup(i);
            }
        }

        // Only one group stays expanded at a time
        el_faq.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView elv, View v, int ii, long l) {
                // Example: with group 2 open, tapping 5 collapses 2, expands 5 and sets
                // lastExpandedGroup to 5. Tapping 5 again collapses it but leaves
                // lastExpandedGroup at 5, so a later tap on another group also calls collapse on
                // 5.
                if (lastExpandedGroup != -1 && ii != lastExpandedGroup) {
                    el_faq.collapseGroupWithAnimation(lastExpandedGroup);
                }
                if (el_faq.isGroupExpanded(ii)) {
                    el_faq.collapseGroupWithAnimation(ii);
                } else {
                    el_faq.expandGroupWithAnimation(ii);
                    lastExpandedGroup = ii;
                }
                // Returning true marks the click as handled, so the list's own toggle does not run
                // on top of the animated change.
                return true;
            }
        });
    }

    /**
     * Orders categories by ascending getOrder() through compareTo; as a raw Comparator it casts
     * its arguments and throws ClassCastException for anything that isn't a FaqCategory.
     */
    public class FaqCategoryComparator implements Comparator{

        @Override
        public int compare(Object o1, Object o2) {
            return compareByOrder((FaqCategory) o1, (FaqCategory) o2);
        }

        public int compareByOrder(FaqCategory faqCategory1, FaqCategory faqCategory2) {
            return faqCategory1.getOrder().compareTo(faqCategory2.getOrder());
        }
    }

    /**
     * The same ascending order by getOrder(), applied to Faq items when sorting the faqs list.
     */
    public class FaqComparator implements Comparator{

        @Override
        public int compare(Object o1, Object o2) {
            return compareByOrder((Faq) o1, (Faq) o2);
        }

        public int compareByOrder(Faq faq1, Faq faq2) {
            return faq1.getOrder().compareTo(faq2.getOrder());
        }
    }

    /**
     * Copies each configured category into the static categories list, sorts it by order and adds
     * one title row per category to the activity's ll_altro layout. An empty icon name hides the
     * icon, a name not starting with "http" is loaded from the app's assets under res/, and any
     * other name is loaded as a URL.
     */
    private void buildCategoryTitles() {
        if (categories == null) return;

        // Clearing before refilling keeps a second call from appending duplicates to the static
        // list.
        categories.clear();

        for(FaqCategory f : AssistenzaFaq.item.getFaqCategories()){
            categories.add(new FaqCategory(f.getOrder(), f.getIcon(), f.getTitle()));
        }

        Collections.sort(categories, new FaqCategoryComparator());

        categoryLayout = (LinearLayout) getActivity().findViewById(R.id.ll_altro);
        for (int i = 0; i < categories.size(); i++) {
            final View categoryView = getActivity().getLayoutInflater().inflate(R.layout.assistenza_cat_title, null);
            // The row is added before the null check, so row i stays aligned with categories[i],
            // as showCategory relies on; a row whose category lacks an icon or a title gets no
            // text, icon or click handler.
            categoryLayout.addView(categoryView);

            if (categories.get(i).getIcon() == null || categories.get(i).getTitle() == null) continue;

            TextView about = (TextView) categoryView.findViewById(R.id.assistenza_cat_title);
            ImageView aboutIcon = (ImageView) categoryView.findViewById(R.id.assistenza_cat_title_icon);
            about.setText(categories.get(i).getTitle());

            String drawName = categories.get(i).getIcon();
            if(drawName.contentEquals("")){
               aboutIcon.setVisibility(View.GONE);
            }else{
                if(!drawName.startsWith("http")){
                    if (!TextUtils.isEmpty(drawName)) {
                        // Local icons are bundled under the assets folder
                        com.bumptech.glide.Glide.with(this)
                                .load(Uri.parse("file:///android_asset/res/" + drawName))
                                .apply(new RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC))
                                .into(aboutIcon);
                    }else{
                        aboutIcon.setVisibility(View.GONE);
                    }
                }else {
                    com.bumptech.glide.Glide.with(this)
                            .load(Uri.parse(drawName))
                            .apply(new RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC))
                            .into(aboutIcon);
                }
            }

            // Final copy of i for the listener to capture.
            final int index = i;
            about.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows the tapped category with its groups collapsed, then makes every row
                    // visible again and hides only the tapped one, undoing the row hidden for the
                    // previous category.
                    selectedGroup = -1;
                    showCategory(index);
                    for (int i = 0; i < categoryLayout.getChildCount(); i++) {
                        categoryLayout.getChildAt(i).setVisibility(LinearLayout.VISIBLE);
                    }
                    categoryView.setVisibility(LinearLayout.GONE);
                    ((AssistenzaActivity) getActivity()).setCustomTitle(categories.get(index).getTitle());
                }
            });
        }
    }

    /**
     * Refills the static faqs list from every configured category whose title equals the selected
     * one, sorts it by order, and adds one QuestionItem per FAQ, holding an AnswerItem with text,
     * link and link text, to a new Faq.listFaq. Configured categories that share a title are
     * merged: two "Carte" entries with 3 and 2 FAQs give 5 items.
     */
    private void loadFaqs(int category) {
        Faq.listFaq = new ArrayList<>();
        Faq.listFaq.clear();

        if (faqs == null) return;

        faqs.clear();

        for (FaqCategory f : AssistenzaFaq.item.getFaqCategories()){
            // Titles must match exactly. A selected title "Carte" does not pull in the FAQs of a
            // category titled "Carte prepagate".
            if(f.getTitle().equals(categories.get(category).getTitle())) {
                for(Faq faq : f.getFaq()){
                    faqs.add(new Faq(faq.getOrder(), faq.getQuestion(), faq.getAnswer(), faq.getLink(), faq.getLinkText()));
                }
            }
        }


        // Sorting after collecting puts FAQs merged from several categories into one ordered
        // sequence.
        Collections.sort(faqs, new FaqComparator());

        for(int i=0; i<faqs.size(); i++){
            AssistenzaExpandableAdapter.QuestionItem question = new AssistenzaExpandableAdapter.QuestionItem();
            AssistenzaExpandableAdapter.AnswerItem a = new AssistenzaExpandableAdapter.AnswerItem();
            question.question = faqs.get(i).getQuestion();
            a.text = faqs.get(i).getAnswer();
            a.link = faqs.get(i).getLink();
            a.linkText = faqs.get(i).getLinkText();
            question.answer = a;
            Faq.listFaq.add(question);
        }
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_assistenza_altro;
    }

    @Override
    public boolean onSupportBackPressed(Bundle data) {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the toolbar back arrow on each resume; tapping it passes to the activity's back
        // handling.
        getPosteToolbar().setLeftIconAction(R.drawable.ic_arrow_back, this::onBackClicked, R.string.acs_toolbar_back);
    }

    private void onBackClicked(View v) {
        getActivity().onBackPressed();
    }
}
