package sybevel.posteapp.apppostepay.pfmLite.filtri;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.meniga.sdk.models.accounts.MenigaAccount;
import com.meniga.sdk.models.accounts.MenigaAccountMetaData;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;

@RunWith(RobolectricTestRunner.class)
public class MainFiltriCatHashActivityTest {

    @Test
    public void theHomeScreensCallOpensTheScreenOnItsAccount() {
        PostePayApplication.getInstance().setCards(new ArrayList<>());
        // the intent LandingPageFragment.onClickBtDaContabilizzare starts, carried in a parcel as startActivity does
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainFiltriCatHashActivity.class);
        intent.putExtra("nomefiltro_da_visualizzare", "NOMEFILTRO");
        intent.putExtra("categoria_o_hashtag", 4);
        intent.putExtra("MENIGA_ACCOUNT", (Parcelable) new MenigaAccount(77, "Postepay Evolution", "5333",
                Collections.singletonList(new MenigaAccountMetaData("Pan", "****1234"))));
        intent.putExtra("EXTRA_ISCONTO", false);
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        MainFiltriCatHashActivity activity = Robolectric.buildActivity(MainFiltriCatHashActivity.class, delivered).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        MainFiltriCatHashFragment fragment = (MainFiltriCatHashFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(fragment.createFilter(4, 0).toString(), fragment.createFilter(4, 0).toString().contains("accountId=77"));
    }
}
