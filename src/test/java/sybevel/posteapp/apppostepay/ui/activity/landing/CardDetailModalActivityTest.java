/*
 * Opens the limit-choice modal with MIN 100, MAX 500, step (FASE) 100 and current VALUE "300". It
 * checks the list of steps, the single marked row and the hidden header.
 */
package sybevel.posteapp.apppostepay.ui.activity.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.CategoryItem;
import sybevel.posteapp.apppostepay.ui.adapters.CategoryAdapter;

@RunWith(RobolectricTestRunner.class)
public class CardDetailModalActivityTest {

    @Test
    public void listsTheLimitStepsAndMarksTheCurrentOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardDetailModalActivity.class)
                .putExtra("type", 0).putExtra("ALIAS", "CARTA1")
                .putExtra("MIN", 100).putExtra("MAX", 500).putExtra("FASE", 100).putExtra("VALUE", "300");
        CardDetailModalActivity activity = Robolectric.buildActivity(CardDetailModalActivity.class, intent).setup().get();

        ListView list = activity.findViewById(R.id.list);
        CategoryAdapter adapter = (CategoryAdapter) list.getAdapter();
        // From 100 to 500 in steps of 100 gives 100, 200, 300, 400, 500: five rows, the last
        // reading "500".
        assertEquals(5, adapter.getCount());
        assertEquals("500", ((CategoryItem) adapter.getItem(4)).getDescription());
        assertEquals(1, adapter.getSelectedItems().size());
        // "300" is at index 2 of that list, so that index is the only selected key.
        assertTrue(adapter.getSelectedItems().containsKey(2));
        // With type 0 the header must be GONE, not just invisible.
        assertEquals(View.GONE, activity.findViewById(R.id.header).getVisibility());
    }
}
