/*
 * Checks under Robolectric that an AnagraficaModel holding a captured Bitmap survives a round
 * trip: it is stored in a Bundle as a Serializable, written to a Parcel, and read back with its
 * nome intact.
 */
package sybevel.posteapp.postelibrary.e2e.model;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnagraficaModelTest {

    @Test
    public void aModelWithItsCapturedImageTravelsInABundle() {
        AnagraficaModel model = new AnagraficaModel();
        model.nome = "Mario";
        model.bitmapAcquisita = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Bundle bundle = new Bundle();
        bundle.putSerializable("anagrafica", model);

        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        // Writing leaves the parcel positioned at the end of the data, so it must be rewound to 0
        // before readBundle can read anything.
        parcel.setDataPosition(0);
        Bundle read = parcel.readBundle(AnagraficaModel.class.getClassLoader());
        assertEquals("Mario", ((AnagraficaModel) read.getSerializable("anagrafica")).nome);
    }
}
