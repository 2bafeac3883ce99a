/*
 * Tests the terms-acceptance screen, which is fed a serializable list of terms under the
 * "cgs_list" extra. The next button is enabled only while every term row's box is ticked, and the
 * left toolbar control closes the screen. A rejected save answered after the screen is destroyed
 * must raise no dialog. The last test installs ShadowDataProvider so that the test itself delivers
 * the server response through the shadow's static handler.
 */
package sybevel.posteapp.apppostepay.ui.activity.cgs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import retrofit2.Response;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ShadowDataProvider;
import sybevel.posteapp.apppostepay.model.ws.cgs.CGS;
import sybevel.posteapp.apppostepay.model.ws.cgs.SalvaCGSResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

@RunWith(RobolectricTestRunner.class)
public class CGSActivityTest {

    /**
     * Builds one term with the given title and an empty body; titles are what tell the rows apart
     * in these tests.
     */
    private static CGS cgs(String title) {
        CGS c = new CGS();
        c.setTitle(title);
        c.setBody("");
        return c;
    }

    @Test
    public void goesOnOnlyWhenEveryBoxIsTicked() {
        ArrayList<CGS> list = new ArrayList<>();
        list.add(cgs("Condizioni generali"));
        list.add(cgs("Privacy"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CGSActivity.class).putExtra("cgs_list", list);
        CGSActivity activity = Robolectric.buildActivity(CGSActivity.class, intent).setup().get();

        ViewGroup rows = activity.findViewById(R.id.list);
        View next = activity.findViewById(R.id.bt_next);
        // the terms stand one under another
        assertTrue(rows.getChildAt(1).getTop() >= rows.getChildAt(0).getBottom());
        assertFalse(next.isEnabled());
        // With two rows, ticking the first leaves the button off and ticking the second turns it
        // on. Unticking the second turns it off again, so the button follows the current ticks
        // rather than latching once every row has been ticked.
        tick(rows.getChildAt(0));
        assertFalse(next.isEnabled());
        tick(rows.getChildAt(1));
        assertTrue(next.isEnabled());
        tick(rows.getChildAt(1));
        assertFalse(next.isEnabled());
    }

    @Test
    public void chiudiClosesTheScreen() {
        CGSActivity activity = Robolectric.buildActivity(CGSActivity.class, intentWith(cgs("Privacy"))).setup().get();
        activity.findViewById(R.id.tv_left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(shadows = ShadowDataProvider.class)
    @SuppressWarnings("unchecked")
    public void aSaveRejectedAfterTheScreenIsGoneShowsNothing() {
        // setup() runs create, start and resume, so the screen is live when the box is ticked and
        // next is pressed, which issues the save whose callback the shadow keeps.
        ActivityController<CGSActivity> controller = Robolectric.buildActivity(CGSActivity.class, intentWith(cgs("Privacy"))).setup();
        tick(((ViewGroup) controller.get().findViewById(R.id.list)).getChildAt(0));
        controller.get().findViewById(R.id.bt_next).performClick();
        // The screen is torn down before any response arrives. ShadowDialog.reset() then forgets
        // every dialog shown so far, so the null check at the end can only see a dialog raised by
        // the late response.
        controller.pause().stop().destroy();
        ShadowDialog.reset();

        Header header = new Header();
        header.setStatus("ABORTED");
        header.setCommandResultDetails("Servizio momentaneamente non disponibile");
        SalvaCGSResponse rejected = new SalvaCGSResponse();
        rejected.setHeaderResponse(header);
        // Delivers an HTTP success whose body header reports ABORTED with a detail message; the
        // call argument is passed as null.
        ShadowDataProvider.handler.onResponse(null, Response.success(rejected));
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Wraps one term in the list extra the screen reads at start; the explicit component aims the
     * intent at CGSActivity.
     */
    private static Intent intentWith(CGS cgs) {
        ArrayList<CGS> list = new ArrayList<>();
        list.add(cgs);
        return new Intent(RuntimeEnvironment.getApplication(), CGSActivity.class).putExtra("cgs_list", list);
    }

    /**
     * Clicks the first child of the row's checkbox container, the control that toggles that row's
     * tick.
     */
    private static void tick(View row) {
        ((ViewGroup) row.findViewById(R.id.container_checkbox)).getChildAt(0).performClick();
    }
}
