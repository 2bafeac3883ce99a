/*
 * Hosts the native chat screen: onCreate sets up the toolbar, puts a NativeChatFragment into
 * R.id.container and keeps a reference to it in chat. The toolbar's right action opens a confirm
 * dialog. Confirming sends a screen-view report and then finishes the activity, while the negative
 * button does nothing. Back presses go first to the fragment in the container, and the default
 * back handling runs only when that fragment does not consume them. finish() empties the decor
 * view before the superclass finishes.
 */
package sybevel.posteapp.apppostepay.chat;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.PosteDialogs;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;

public class ChatActivity extends BaseActivity {

    /**
     * Set once in onCreate; the same instance is handed to FragmentNavigator.
     */
    NativeChatFragment chat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBarColor(ContextCompat.getColor(this, R.color.primary));

        // The right-hand toolbar action never ends the chat directly; it only opens the confirm
        // dialog.
        getPosteToolbar().setRightAction(R.string.termina, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mostraDialogEsci();
            }
        });

        setStatusBarColor(ContextCompat.getColor(this, R.color.white));

        this.chat = new NativeChatFragment();
        // Replaces whatever R.id.container holds with the new fragment, tagged with the fragment's
        // class name.
        FragmentNavigator.replaceFragment(this, R.id.container, NativeChatFragment.class.getName(), this.chat, false, false);
    }

    private void mostraDialogEsci() {

        // Positive action reports and then finishes; the negative callback is empty, so that
        // button only closes the dialog.
        PosteDialogs.showConfirmDialog(this, getString(R.string.chat_content), null, getString(R.string.dialog_action_esci), getString(R.string.dialog_action_no), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                // Sent before finish(), so the exit is recorded only when the user confirms.
                ReportController.sendReport(
                        "Postechat/vuoi_uscire.app",
                        "Postechat/vuoi_uscire.app",
                        ReportController.ReportAction.SCREEN_VIEW,
                        new KeyValuePair("DCSext.appversion", "1.0"),
                        new KeyValuePair("WT.cg_n", AnalyticsPageNames.assistanceLabel)
                        );

                ChatActivity.this.finish();

            }
        }, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_dispositive;
    }

    @Override
    protected int getToolbarId() {
        // Returns 0 here and for the shadow id, while getPosteToolbarId supplies R.id.toolbar;
        // setCustomTitle and the right action both work on that Poste toolbar.
        return 0;
    }

    @Override
    protected int getToolbarShadowId() {
        return 0;
    }

    @Override
    protected int getPosteToolbarId() {
        return R.id.toolbar;
    }

    @Override
    public void setCustomTitle(String title) {
        // Called by hosted fragments, for example ChatFragment in its onResume, to set the toolbar
        // title.
        getPosteToolbar().setTitleText(title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu stays empty.
        return true;
    }

    @Override
    public void finish() {
        // Removes every view from the window's decor view before the normal finish, whether finish
        // comes from the dialog or from anywhere else.
        final ViewGroup root = (ViewGroup) getWindow().getDecorView();
        root.removeAllViews();
        super.finish();
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null) {
            // The press is consumed only when the container holds a BaseFragment whose
            // onSupportBackPressed returns true; an empty container, another fragment type or a
            // false return all reach super.onBackPressed.
            if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof BaseFragment && ((BaseFragment) getSupportFragmentManager().findFragmentById(R.id.container)).onSupportBackPressed(null))
                return;
        }
        super.onBackPressed();
    }
}
