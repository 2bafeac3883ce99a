/*
 * Shows an HTML page bundled in the app's assets inside a WebView, under the PosteID activity's
 * title and toolbar. onViewCreated binds the view, sets up the back arrow, loads the page through
 * loadGuide and records a screen view; onDestroy releases the WebView.
 */
package sybevel.posteapp.apppostepay.posteID.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.posteID.activities.PosteIDActivity;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.ReportController.ReportAction;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class ScopriPosteIDFragment extends BaseFragment {

    @BindView(R.id.webView)
    protected WebView webView;

    private final String tag = ScopriPosteIDFragment.class.getSimpleName();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before loadGuide, which dereferences webView.
        ButterKnife.bind(this, view);
        getPosteToolbar().setLeftIconAction(R.drawable.ic_arrow_back,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().onBackPressed();
                    }
                }, R.string.acs_toolbar_back);

        // Keeps the window from resizing or panning when the soft keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        loadGuide();
        ReportController.sendReport(AnalyticsPageNames.postepayIdDiscoverUrl, AnalyticsPageNames.postepayIdDiscoverName, ReportAction.SCREEN_VIEW,
                new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", AnalyticsPageNames.postepayIdManageLabel));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.pid_activity_security_scopri_posteid;
    }

    @Override
    public boolean onSupportBackPressed(Bundle bundle) {
        return false;
    }

    /**
     * Shows the page with JavaScript off and pinch zoom on but no on-screen zoom buttons. It uses
     * a wide viewport at 100 percent initial scale and a single-column layout that fits content to
     * the view's width.
     */
    public void loadGuide() {
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setInitialScale(100);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // The file URL reads from the app's assets folder, so no network access is needed to show
        // the guide.
        webView.loadUrl("file:///android_asset/GuidaPosteID/scopriPosteID.html");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // webView is set only once the view has been bound, hence the null check before destroy.
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public void onResume() {
        // The host is cast to PosteIDActivity, so this fragment can run only inside that activity.
        super.onResume();
        ((PosteIDActivity) getActivity()).setCustomTitle(getString(R.string.poste_id_scopri_title));
    }
}
