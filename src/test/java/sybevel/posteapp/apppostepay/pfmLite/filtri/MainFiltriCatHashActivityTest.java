/*
 * Opens the filter screen with the intent built in open and checks two things. Its filter must
 * name the account from that intent. With the server call shadowed to return an empty page, it
 * must show the empty title for a card and for an account.
 */
package sybevel.posteapp.apppostepay.pfmLite.filtri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.TextView;

import com.meniga.sdk.helpers.Result;
import com.meniga.sdk.models.accounts.MenigaAccount;
import com.meniga.sdk.models.accounts.MenigaAccountMetaData;
import com.meniga.sdk.models.transactions.MenigaTransaction;
import com.meniga.sdk.models.transactions.MenigaTransactionPage;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;

@RunWith(RobolectricTestRunner.class)
public class MainFiltriCatHashActivityTest {

    /** Starts the screen with the intent LandingPageFragment.onClickBtDaContabilizzare starts, carried in a parcel as startActivity does. */
    private static MainFiltriCatHashActivity open(boolean isConto) {
        // Empties the application's card list so the screen starts with no cards.
        PostePayApplication.getInstance().setCards(new ArrayList<>());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainFiltriCatHashActivity.class);
        intent.putExtra("nomefiltro_da_visualizzare", "NOMEFILTRO");
        intent.putExtra("categoria_o_hashtag", 4);
        // The cast selects the Parcelable overload of putExtra, so the account travels as a
        // Parcelable.
        intent.putExtra("MENIGA_ACCOUNT", (Parcelable) new MenigaAccount(77, "Postepay Evolution", "5333",
                Collections.singletonList(new MenigaAccountMetaData("Pan", "****1234"))));
        intent.putExtra("EXTRA_ISCONTO", isConto);
        // The screen receives unparcelled copies of the extras rather than the objects put in
        // here, so the account has to survive its own parceling.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds to the start so createFromParcel reads back what was just written.
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        MainFiltriCatHashActivity activity = Robolectric.buildActivity(MainFiltriCatHashActivity.class, delivered).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theHomeScreensCallOpensTheScreenOnItsAccount() {
        MainFiltriCatHashActivity activity = open(false);

        assertFalse(activity.isFinishing());
        MainFiltriCatHashFragment fragment = (MainFiltriCatHashFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // 77 is the account id given in open and 4 the value passed as categoria_o_hashtag. The
        // filter's text doubles as the failure message.
        assertTrue(fragment.createFilter(4, 0).toString(), fragment.createFilter(4, 0).toString().contains("accountId=77"));
    }

    /** The Meniga server finds no transactions for any request. */
    @Implements(Result.class)
    public static class ShadowNoTransactions {
        /**
         * Replaces every server call made through Result with an empty transaction list.
         */
        @Implementation
        protected static Object callServer(String request) {
            return new MenigaTransactionPage(Collections.<MenigaTransaction>emptyList(), 0);
        }
    }

    @Test
    @Config(shadows = ShadowNoTransactions.class)
    public void withNoTransactionsTheScreenSaysSoForTheCardOrTheAccount() throws Exception {
        // Both variants run in one test, each on a fresh activity from open.
        for (boolean isConto : new boolean[] {false, true}) {
            MainFiltriCatHashActivity activity = open(isConto);
            TextView message = activity.findViewById(R.id.tv_data_from);
            // the transactions and then the series come back on background tasks
            for (int i = 0; i < 100 && message.getText().length() == 0; i++) {
                // Waits at most 100 rounds of 20 ms, about two seconds. Sleeping lets the
                // background tasks finish and idling lets what they posted reach the text view.
                // The loop stops as soon as the text is non-empty.
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(activity.getString(isConto ? R.string.pfm_mainfiltridacontabilizzare_emptyconto_title
                    : R.string.pfm_mainfiltridacontabilizzare_emptycarta_title), message.getText().toString());
        }
    }
}
