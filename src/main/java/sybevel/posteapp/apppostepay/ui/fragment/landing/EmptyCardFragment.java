/*
 * Shows the screen for when there is no card yet. Its button opens AddAnonymousCardActivity, and a
 * disclaimer text fades in each time the fragment resumes. onViewCreated looks up both views.
 * showDisclaimer relies on that lookup having happened, which holds because Android calls
 * onViewCreated before onResume.
 */
package sybevel.posteapp.apppostepay.ui.fragment.landing;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.activity.landing.AddAnonymousCardActivity;
import sybevel.posteapp.apppostepay.utils.ViewAnimations;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class EmptyCardFragment extends BaseFragment {

    private Button newCardButton;
    private TextView disclaimerView;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_empty_card;
    }

    @Override
    public boolean onSupportBackPressed(Bundle savedInstanceState) {
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Inside onViewCreated, getView() already returns the root view passed in as the
        // parameter, so the lookups here find the inflated widgets.
        newCardButton = (Button) getView().findViewById(R.id.bt_new_card);
        newCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap starts a new AddAnonymousCardActivity on top of the current one; no
                // result is requested back from it.
                Intent intent = new Intent(getActivity(), AddAnonymousCardActivity.class);
                startActivity(intent);
            }
        });
        // Stored in a field because showDisclaimer, called from onResume, animates this view
        // later.
        disclaimerView = (TextView) getView().findViewById(R.id.tv_anonymous_card_desclaimer);
    }

    public void showDisclaimer(){
        // Fades the disclaimer in over 500 ms. Visibility is switched to VISIBLE only when the
        // animation starts, so a disclaimer hidden by the layout appears together with the fade
        // rather than before it.
        ViewAnimations.animate(getActivity(), disclaimerView, R.anim.animation_fade_in, 500L, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                disclaimerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the fade replays each time the user comes back to this screen,
        // not only the first time.
        showDisclaimer();
    }
}
