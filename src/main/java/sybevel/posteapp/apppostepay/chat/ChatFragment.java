/*
 * Shows the web version of the chat in a WebView. Once the view exists it binds the view, hides
 * the toolbar actions, lets the window resize for the keyboard and loads the chat page. The page
 * address is the configured web-chat URL followed by query parameters built from the activity. The
 * fragment expects ChatActivity as its host, sets the title on resume and destroys the WebView in
 * onDestroy.
 */
package sybevel.posteapp.apppostepay.chat;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.appconfig.ConfigData;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class ChatFragment extends BaseFragment {

    private final String TAG = ChatFragment.class.getSimpleName();

    @BindView(R.id.chat_webview)
    protected WebView webView;

    @Override
    protected int getLayoutResource() {
        return R.layout.pid_activity_security_scopri_posteid;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come before initUI, which dereferences webView.
        ButterKnife.bind(this, view);
        getPosteToolbar().hideLeftActions();
        getPosteToolbar().hideRightActions();
        // ADJUST_RESIZE shrinks the window when the soft keyboard opens instead of letting the
        // keyboard cover the page.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        this.initUI();
    }

    //region Initialization



    public void initUI()
    {


        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        // Starts at 100 percent scale on a wide viewport; zooming is by gesture only, since the
        // on-screen zoom buttons are hidden.
        webView.setInitialScale(100);

        // Whatever buildQueryParams returns is appended directly to the base URL, with no
        // separator added here.
        String url = ConfigData.get().geturlWebChat() + PostePayUtils.buildQueryParams(getActivity());

        LogKt.debug(TAG, "url webchat = " + url);

        webView.loadUrl(url);
    }


    //endregion

    @Override
    public boolean onSupportBackPressed(Bundle savedInstanceState) {
        // Returning false lets the host activity run its default back handling.
        return false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before the view was ever bound.
        if (webView != null)
            webView.destroy();
    }

    @Override
    public void onResume() {
        // The cast below throws ClassCastException if any activity other than ChatActivity hosts
        // this fragment.
        super.onResume();
        ((ChatActivity) getActivity()).setCustomTitle(getString(R.string.web_chat));
    }
}
