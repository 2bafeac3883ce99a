/*
 * Runs the favourite-device notification settings screen under Robolectric in three cases. With no
 * wallet loaded, the options container is hidden and the button offers to enable the device, yet
 * the option list still has its rows. On the minimum-threshold fragment, a typed amount becomes
 * the base the plus button adds to. On the details fragment, a push switch that is turned on
 * returns to off once the background answers arrive. Each test builds its own activity, puts a
 * fragment into R.id.container with FragmentNavigator, and idles the main looper so the
 * transaction and any posted work finish before views are read.
 */
package sybevel.posteapp.apppostepay.pfmLite.notifiche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import sybevel.posteapp.apppostepay.ButterKnifeClicks;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.pfmLite.model.FilterItem;
import sybevel.posteapp.apppostepay.preferences.WalletManager;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;

@RunWith(RobolectricTestRunner.class)
public class NotifichePreferitoActivityTest {

    @Test
    @SuppressWarnings("unchecked")
    public void notificationSettingsWithoutAWalletOfferToEnableIt() throws Exception {
        // the wallet is held statically: a wallet another test loaded would still be there
        Field wallet = WalletManager.class.getDeclaredField("wallet");
        wallet.setAccessible(true);
        // A static field is set through reflection with null as the target object; clearing it is
        // what sends the screen down its no-wallet branch.
        wallet.set(null, null);
        NotifichePreferitoActivity activity = Robolectric.buildActivity(NotifichePreferitoActivity.class).setup().get();
        // Runs the work that setup posted to the main looper, so the views show their final state
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView options = activity.findViewById(R.id.rv_options);
        assertEquals(View.GONE, activity.findViewById(R.id.container_pfm_options_notifiche).getVisibility());
        assertEquals(activity.getString(R.string.pfm_abilita_e_imposta_device_preferito),
                ((TextView) activity.findViewById(R.id.bt_set_preferito)).getText().toString());

        RecyclerView.Adapter adapter = options.getAdapter();
        // The row is created and bound through the adapter directly, so its text can be read
        // without relying on the RecyclerView having laid out its children.
        assertEquals(2, adapter.getItemCount());
        RecyclerView.ViewHolder row = adapter.createViewHolder(options, adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        assertEquals("Uscite", ((TextView) row.itemView.findViewById(R.id.tv_opzione)).getText().toString());
        assertEquals("No", ((TextView) row.itemView.findViewById(R.id.tv_sino)).getText().toString());
    }

    @Test
    public void aTypedThresholdIsTheBaseOfThePlusStep() {
        ButterKnifeClicks.enable();
        NotifichePreferitoActivity activity = Robolectric.buildActivity(NotifichePreferitoActivity.class).setup().get();
        FilterItem expenses = new FilterItem("Uscite", true, 1);
        // The option starts at 50 and the test then types 300 and expects 350, so plus adds its
        // step to the typed amount, not to the starting 50.
        expenses.setValue(50);
        Bundle args = new Bundle();
        args.putSerializable("ARG_OPZIONE", expenses);
        NotificheSogliaMinimaFragment threshold = new NotificheSogliaMinimaFragment();
        threshold.setArguments(args);
        FragmentNavigator.replaceFragment(activity, R.id.container, NotificheSogliaMinimaFragment.class.getName(), threshold, false, true);
        shadowOf(Looper.getMainLooper()).idle();

        EditText amount = activity.findViewById(R.id.tv_cifra);
        amount.requestFocus();
        amount.setText("300");
        // a tap outside the field ends the typing, then plus adds its step to what was typed
        activity.findViewById(R.id.root).performClick();
        // Lets the focus change and anything it posted finish before plus is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.im_piu).performClick();
        assertEquals("350", amount.getText().toString());
    }

    @Test
    public void aSwitchWithNothingSubscribedGoesBackOff() throws Exception {
        NotifichePreferitoActivity activity = Robolectric.buildActivity(NotifichePreferitoActivity.class).setup().get();
        Bundle args = new Bundle();
        // Same option as the threshold test but with false as its second argument.
        args.putSerializable("ARG_OPZIONE", new FilterItem("Uscite", false, 1));
        NotificheDettagliFragment details = new NotificheDettagliFragment();
        details.setArguments(args);
        FragmentNavigator.replaceFragment(activity, R.id.container, NotificheDettagliFragment.class.getName(), details, false, true);
        shadowOf(Looper.getMainLooper()).idle();

        CompoundButton push = activity.findViewById(R.id.switchCompat);
        push.performClick();
        // the Meniga server has no events of this type (its answers come back on background tasks)
        for (int i = 0; i < 100 && push.isChecked(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(push.isChecked());
    }
}
