/*
 * Checks that a PostePayCardView built by the layout inflater from an activity keeps that exact
 * activity instance in its context field.
 */
package sybevel.posteapp.apppostepay.ui.custom;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PostePayCardViewTest {

    @Test
    public void theInflatedViewKeepsItsActivityAsContext() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The prefix is null, so createView needs the full class name; the empty attribute set
        // imitates inflation from XML with no attributes.
        PostePayCardView view = (PostePayCardView) LayoutInflater.from(activity)
                .createView(PostePayCardView.class.getName(), null, Robolectric.buildAttributeSet().build());

        assertSame(activity, view.context);
    }
}
