/*
 * Shows a checklist of CGS items passed in the arguments and lets the user save them only after
 * every item is ticked. onViewCreated binds the views and then calls setupView. setupView reads
 * the list, resets the selection, wires a Validator, sends a screen-view report and builds one row
 * per item through populateList. Each checkbox click adds its item to selectedCgs or removes it;
 * updateNextButton and btNextClick both read that list. updateNextButton enables the next button
 * only when the selection is complete, and btNextClick saves the selection through
 * CgsHelper.saveCgs, reporting the accepted titles and closing the activity with RESULT_OK on
 * success.
 */
package sybevel.posteapp.apppostepay.ui.fragment.cgs;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;

import java.util.ArrayList;
import java.util.List;

import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.cgs.CGS;
import sybevel.posteapp.apppostepay.model.ws.cgs.SalvaCGSResponse;
import sybevel.posteapp.apppostepay.ui.custom.TickCheckBox;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.postepay.CgsHelper;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class CGSFragment extends BaseFragment {

    private static final String TAG = CGSFragment.class.getName();

    /**
     * Full list read from the "cgs_list" argument; its size is the count selectedCgs must reach
     * before the next button is enabled.
     */
    ArrayList<CGS> cgsList;

    /**
     * Items the user has ticked, in tick order and without duplicates. setupView recreates it
     * empty, and btNextClick sends it to CgsHelper.saveCgs as it is.
     */
    ArrayList<CGS> selectedCgs;

    private Validator validator;

    @BindView(R.id.bt_next)
    protected Button mButtonNext;

    @BindView(R.id.list)
    protected LinearLayout mList;

    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before setupView, because populateList and updateNextButton use mList
        // and mButtonNext.
        ButterKnife.bind(this, view);
        setupView();
    }


    public void setupView() {


        // The arguments must hold a serializable ArrayList of CGS under "cgs_list", because
        // populateList iterates it with no null check.
        cgsList = (ArrayList<CGS>) getArguments().getSerializable("cgs_list");

        // Starting empty matches every row being created unticked, so the button starts disabled
        // unless the list itself is empty.
        selectedCgs = new ArrayList<>();


        validator = new Validator(this);
        // On success the listener goes to openPrivacyList. On failure it marks each failing
        // EditText's enclosing TextInputLayout and focuses that field, then shows an attention
        // dialog.
        validator.setValidationListener(new Validator.ValidationListener() {


            @Override
            public void onValidationSucceeded() {
                openPrivacyList();
            }

            @Override
            public void onValidationFailed(List<ValidationError> errors) {
                String msg = "";
                for (ValidationError error : errors) {
                    if (error.getView() instanceof EditText) {
                        EditText editText = (EditText) error.getView();
                        // Assumes the EditText sits two levels inside a TextInputLayout; any other
                        // nesting makes this cast throw ClassCastException. Setting a single space
                        // turns on the error state without showing text.
                        TextInputLayout textInputLayout = (TextInputLayout) error.getView().getParent().getParent();
                        textInputLayout.setError(" ");
                        editText.requestFocus();
                    }
                    msg = error.getCollatedErrorMessage(getContext()) + " \n";
                }
                DialogUtils.showDialogAndReport(getActivity(), getString(R.string.attention), msg, true, msg, "");
            }
        });


        /**
         * 1 -> Screen View
         */

        ReportController.sendReport(AnalyticsPageNames.newCgsUrl, AnalyticsPageNames.newCgsAcceptanceName, ReportController.ReportAction.SCREEN_VIEW,
                new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", AnalyticsPageNames.cgsLabel)
        );


        populateList();
    }


    private void openPrivacyList() {
        Bundle args = new Bundle();
        args.putSerializable("privacy_list", new ArrayList<>(cgsList));
    }


    private void populateList() {
        // Clearing first keeps a repeat call from stacking a second set of rows.
        mList.removeAllViews();
        for (final CGS cgs : cgsList) {
            View vc = LayoutInflater.from(getActivity()).inflate(R.layout.row_consensi_cgs, null);
            TextView textView = vc.findViewById(R.id.tv_text);
            FrameLayout checkboxContainer = vc.findViewById(R.id.container_checkbox);
            // The checkbox is built in code rather than in the row layout and is added centred
            // into the row's checkbox container.
            final TickCheckBox tickCheckBox = new TickCheckBox(getActivity(), R.drawable.ic_tick);
            tickCheckBox.setSize(20);
            tickCheckBox.setCheckOffset(PostePayUtils.densityToPx(getActivity(), 1));
            tickCheckBox.setDrawBackground(true);
            checkboxContainer.addView(tickCheckBox, PostePayUtils.buildLayoutParams(getActivity(), 20, 20, Gravity.CENTER, 0, 0, 0, 0));
            tickCheckBox.setVisibility(View.VISIBLE);
            // Titles are rendered as HTML. Items that have a body are coloured blue_poste, and
            // only those open a dialog when the text is tapped.
            textView.setText(Html.fromHtml(cgs.getTitle()));
            if (!TextUtils.isEmpty(cgs.getBody())) {
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.blue_poste));
            } else {
                textView.setTextColor(Color.BLACK);
            }

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ////body only if valid
                    if (!TextUtils.isEmpty(cgs.getBody()))
                        DialogUtils.showDialogAndReport(getActivity(), null, cgs.getBody(), false, "", "");
                }
            });

            // Each row starts unticked to match the empty selectedCgs.
            tickCheckBox.setChecked(false, false);
            tickCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ticking adds the item unless it is already present, and unticking removes it
                    // by equals; the button state is then recomputed. For example, with 3 items
                    // and two ticked, the size is 2, so the button stays disabled until the third
                    // is ticked.
                    if (!tickCheckBox.isChecked()) {
                        tickCheckBox.setChecked(true, true);
                        if (!selectedCgs.contains(cgs))
                            selectedCgs.add(cgs);
                    } else {
                        tickCheckBox.setChecked(false, false);
                        selectedCgs.remove(cgs);
                    }
                    updateNextButton();
                }
            });

            mList.addView(vc);
        }
        // Run once after building so the button state is correct before any click; with an empty
        // list 0 equals 0 and the button starts enabled.
        updateNextButton();
    }

    /**
     * Because selectedCgs only holds items from cgsList and never duplicates, equal sizes mean
     * every item is ticked. Otherwise the button is dimmed to half alpha and disabled.
     */
    private void updateNextButton() {
        if (selectedCgs.size() == cgsList.size()) {
            mButtonNext.setAlpha(1.0f);
            mButtonNext.setEnabled(true);
        } else {
            mButtonNext.setAlpha(0.5f);
            mButtonNext.setEnabled(false);
        }
    }

    @OnClick(R.id.bt_next)
    void btNextClick() {
        // The loading indicator is hidden first thing in the callback, whatever the outcome.
        DialogUtils.showLoading(getActivity());
        CgsHelper.saveCgs(getActivity(), selectedCgs, new CgsHelper.CgsSaveCallback() {
            @Override
            public void onResult(boolean result, SalvaCGSResponse response) {
                DialogUtils.hideLoading();
                if (result) {

                    if (selectedCgs != null) {
                        // Joins the ticked titles, each followed by a semicolon; titles "A" and
                        // "B" give "A;B;". That string becomes the accepted value in the
                        // conversion report.
                        StringBuilder acceptedVersions = new StringBuilder();
                        acceptedVersions.append("");
                        for (int i = 0; i < selectedCgs.size(); i++) {
                            acceptedVersions.append(selectedCgs.get(i).getTitle() + ";");

                        }

                        ReportController.sendReport(AnalyticsPageNames.newCgsUrl, AnalyticsPageNames.newCgsAcceptanceName, ReportController.ReportAction.CONVERSION_EVENT,
                                new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.conv", AnalyticsPageNames.newCgsAcceptedLabel),
                                new KeyValuePair(AnalyticsPageNames.newCgsAcceptedLabel, acceptedVersions.toString())
                        );
                    }

                    // The callback can arrive after the fragment has lost its activity; this check
                    // keeps setResult and finish from running then.
                    if (getActivity() != null) {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                } else if (getActivity() != null) {
                    // A failed response carries its detail text in the header. No response at all
                    // is shown as a connection error. Nothing is shown once the screen is gone.
                    if (response != null)
                        DialogUtils.showDialogAndReport(getActivity(), getString(R.string.avviso), response.getHeaderResponse().getCommandResultDetails(),true, response.getHeaderResponse().getCommandResultDetails(), "");
                    else
                        DialogUtils.showConnectionError(getContext(), null);
                }
            }

        });
    }


    @Override
    public boolean onSupportBackPressed( Bundle savedInstanceState) {
        return false;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_cgs;
    }

}
