/*
 * Shows the assistant payment screen. onCreate titles the Poste toolbar and places a new
 * AlexaPaymentFragment into the container, tagged with its simple class name. onResume attaches a
 * close action that finishes the activity.
 */
package sybevel.posteapp.apppostepay.ui.activity.p2p;

import android.os.Bundle;
import android.view.View;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.fragment.p2p.AlexaPaymentFragment;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;

public class AssistantP2PActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setup view
        getPosteToolbar().setTitleText("Paga");

        FragmentNavigator.replaceFragment(this, R.id.container, AlexaPaymentFragment.class.getSimpleName(), new AlexaPaymentFragment(), false, false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The close action is set again on each resume rather than once in onCreate; tapping it
        // only finishes the activity and passes no result back.
        getPosteToolbar().setRightAction(R.string.chiudi, view -> closeActivity(view));
    }

    private void closeActivity(View view) {
        finish();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_assistant_p2p;
    }

    @Override
    protected int getPosteToolbarId() {
        return R.id.toolbar;
    }

    @Override
    protected int getToolbarId() {
        return 0;
    }

    @Override
    protected int getToolbarShadowId() {
        return 0;
    }
}
