/*
 * Lists messages in a RecyclerView, with a search box, a filter screen, pull-to-refresh and extra
 * pages loaded while scrolling. Search typing, filter results, refreshes and scrolling to the end
 * are all turned into ShowcasePresenter calls. Results come back through showMessages, which sets
 * the filter flag and the items on MessageListAdapter; hideLoading stops the spinner. Tapping a
 * message opens DetailMessageActivity with request 1609, and RESULT_OK from it triggers a refresh;
 * the filter screen returns its list under request 1001.
 */
package sybevel.posteapp.apppostepay.ui.fragment.showcase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.grantland.widget.AutofitTextView;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.filter.Filter;
import sybevel.posteapp.apppostepay.model.ws.showcase.MessageItem;
import sybevel.posteapp.apppostepay.ui.activity.MainActivity;
import sybevel.posteapp.apppostepay.ui.activity.showcase.DetailMessageActivity;
import sybevel.posteapp.apppostepay.ui.activity.showcase.ShowcaseFilterActivity;
import sybevel.posteapp.apppostepay.ui.adapters.MessageListAdapter;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

/**
 * Message list with search, filters, pull-to-refresh and load-more, driven by ShowcasePresenter
 * through the ShowcaseView2 callbacks.
 */
public class MessagesFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ShowcaseView2 {
    public static final String TAG = MessagesFragment.class.getCanonicalName();

    @BindView(R.id.swipe_to_load_layout)
    protected SwipeRefreshLayout mSwipeToLoadLayout;
    @BindView(R.id.header_2)
    protected ConstraintLayout header;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;


    /**
     * -1 means no keystroke has yet taken the text past two characters; the first such keystroke
     * only records the time.
     */
    private long lastTypingTime = -1;

    public boolean loading = false;

    private MessageListAdapter adapter;

    private EditText searchEditText;
    private AutofitTextView filterCounter;

    /**
     * Shared with the adapter when it is created; an empty list is made if none exists.
     */
    private List<MessageItem> messages;
    private ShowcasePresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);

        return view;

    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_messages;
    }

    @Override
    public boolean onSupportBackPressed(Bundle rootActivityBackHandler) {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        this.initScreen();
    }

    //region init
    void initScreen(){

        // ADJUST_NOTHING stops the keyboard from resizing or panning the window.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // Sends a screen-view analytics event each time the screen is set up.
        ReportController.sendReport(AnalyticsPageNames.SIDE_MENU_MESSAGES_URL, AnalyticsPageNames.SIDE_MENU_MESSAGES_NAME, ReportController.ReportAction.SCREEN_VIEW,
                new KeyValuePair("DCSext.appversion", "3.15.69"),
                new KeyValuePair("WT.cg_n", AnalyticsPageNames.sideMenuLabel));



        // setupFilters only installs listeners that reach the presenter later. The presenter must
        // exist before setupList, which ends by calling presenter.reload(false).
        setupFilters();
        this.presenter = new ShowcasePresenter(getActivity(), this);
        setupList();

    }

    //endregion


    // region list


    private void setupList(){
        mSwipeToLoadLayout.setOnRefreshListener(this);

        if(messages == null){
            messages = new ArrayList<MessageItem>();
        }

        adapter = new MessageListAdapter(getActivity(), messages);
        adapter.setListener(new MessageListAdapter.MessageActionListener() {
            @Override
            public void onOpen(MessageItem item) {
                // Marks the item read locally; the notifyDataSetChanged in onResume redraws it
                // after returning.
                item.setReaded(true);
                Intent i = new Intent(getActivity(), DetailMessageActivity.class);
                i.putExtra("idMessage", item.getIdMessage());
                startActivityForResult(i, 1609);
            }

            @Override
            public void onDelete(MessageItem item) {
                presenter.loadMessage(item);
            }
        });


        // A grid with a span count of 1 lays the items out as a single column.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Triggers when the last item is fully visible. With 20 items the threshold is 18,
                // so position 19 scrolls to itself and calls loadMore.
                if (layoutManager.findLastCompletelyVisibleItemPosition() > (adapter.getItemCount() - 2)) {
                    recyclerView.scrollToPosition(layoutManager.findLastCompletelyVisibleItemPosition());
                    presenter.loadMore();
                }

            }
        });
        // First load when the list is set up; onRefresh uses reload(true) instead.
        presenter.reload(false);
    }

    //endregion

    //region header setup



    private void setupFilters(){
        // These views are found from the fragment root instead of being bound; getView is non-null
        // because this runs from onViewCreated.
        filterCounter = (AutofitTextView)getView().findViewById(R.id.tv_filter_counter);
        searchEditText = (EditText)getView().findViewById(R.id.search_filter_text);
        searchEditText.setHint(getString(R.string.search_filter_message_text_hint));

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {

                // Past two characters, the first change only stamps lastTypingTime and later
                // changes call search. For example, typing "abc" searches nothing and "abcd"
                // searches.
                if (searchEditText.getText().length() > 2) {

                    long currentTime = Calendar.getInstance().getTimeInMillis();
                    if (lastTypingTime == -1)
                        lastTypingTime = currentTime;
                    else {
                        lastTypingTime = currentTime;
                        presenter.search(true, s.toString());
                    }
                } else if (count == 0) {
                    presenter.search(true, s.toString());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //handle search button
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search key hides the keyboard and searches with false, while typing
                // uses true.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    PostePayUtils.hideKeyboard(getContext(), searchEditText);
                    presenter.search(false, searchEditText.getText().toString());
                    return true;
                }
                return false;
            }
        });

        getView().findViewById(R.id.container_number_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), ShowcaseFilterActivity.class);
                // The current filters are passed to the filter screen only when the presenter has
                // some.
                if(presenter.getFilters() != null){
                    i.putExtra("showcase_filters",  (Serializable)presenter.getFilters());
                }
                startActivityForResult(i, 1001);
            }
        });

    }

    //endregion

    //region Refresh
    @Override
    public void onRefresh() {
        presenter.reload(true);
    }
    //endregion


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The count is the number of active filters in the returned list; for example, 2 active
        // out of 5 shows "2". A null list shows "0". The search then runs again with the current
        // text.
        if(requestCode == 1001 && resultCode == Activity.RESULT_OK){
            presenter.setFilters((List<Filter>) data.getSerializableExtra("showcase_filters"));
            List<Filter> filters = presenter.getFilters();

            int numberOfSelectedFilters = 0;
            if (filters != null) {
                for (Filter filter : filters) {
                    if (filter.isActive()) {
                        numberOfSelectedFilters++;
                    }
                }
            }


            filterCounter.setText(String.valueOf(numberOfSelectedFilters));

            presenter.search(false, searchEditText.getText().toString());

        }
        // 1609 is the detail screen, which returns RESULT_OK after a delete; the list reloads as
        // if pulled.
        if(requestCode == 1609 && resultCode == Activity.RESULT_OK){
            //esempio caso delete
            this.onRefresh();
        }

    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Hides any loading dialog still shown when the fragment is destroyed.
        DialogUtils.hideLoading();
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Redraws rows so changes made while away, such as the read flag from onOpen, become
        // visible.
        adapter.notifyDataSetChanged();
        ((MainActivity)getActivity()).refreshUnreadCount();
    }

    //region presenter

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        // Only the swipe spinner is stopped; showLoading does nothing.
        mSwipeToLoadLayout.setRefreshing(false);
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showMessages(List<MessageItem> items) {

        // The adapter is told whether any filter is active before it receives the items.
        List<Filter> filters = presenter.getFilters();
        boolean oneOrMoreActive = false;
        if (filters != null) {
            for (Filter filter : filters) {
                if (filter.isActive())
                    oneOrMoreActive = true;

            }
        }
        adapter.setFilterActive(oneOrMoreActive);
        adapter.setMessages(items);
    }

    //endregion
}
