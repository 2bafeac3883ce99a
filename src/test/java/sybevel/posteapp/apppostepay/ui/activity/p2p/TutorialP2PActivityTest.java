/*
 * Checks that the P2P tutorial pager holds four pages and that the last page, once shown, carries
 * the step-3 header string.
 */
package sybevel.posteapp.apppostepay.ui.activity.p2p;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sybevel.posteapp.apppostepay.R;

@RunWith(RobolectricTestRunner.class)
public class TutorialP2PActivityTest {

    @Test
    public void showsItsFourPages() {
        TutorialP2PActivity activity = Robolectric.buildActivity(TutorialP2PActivity.class).setup().get();
        // Idling the main looper runs posted work, such as the pager's fragment transactions,
        // before any view is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.tutorial_p2p_pager);

        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        // Moving to page 3 and idling first means the fragment handed back for that position
        // already has a view to inspect.
        Fragment last = (Fragment) pager.getAdapter().instantiateItem(pager, 3);
        assertEquals(activity.getString(R.string.tutoria_header_step_3),
                ((TextView) last.getView().findViewById(R.id.tv_P2P_header)).getText().toString());
    }
}
