/*
 * Tells the user that camera permission is missing and offers a button that leaves this screen and
 * opens the app's system settings page, where the permission can be enabled. The description text
 * comes from the "permesso_negato_sottotitolo" argument when arguments are present; otherwise the
 * text in the layout is kept. The toolbar's back icon and title are set in onResume, so they are
 * applied again each time the fragment comes back to the foreground.
 */
package sybevel.posteapp.apppostepay.ui.fragment.bollettino;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.CustomDrawMeButton;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

public class PermessoFotocameraFragment extends BaseFragment{

    CustomDrawMeButton settingsButton;
    CustomTextView descriptionText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        settingsButton = (CustomDrawMeButton) getView().findViewById(R.id.bt_impostazioni);
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Asks FragmentNavigator to pop this fragment off the back stack before the
                // settings page starts, so this explanation is not meant to still be showing when
                // the user returns.
                FragmentNavigator.popBackStackDeferred(getActivity());

                // Opens the app's system settings page so the user can grant the permission
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getActivity().getPackageName(), null));
                // NEW_TASK opens the settings page in its own task instead of on top of this app's
                // stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        descriptionText = (CustomTextView) getView().findViewById(R.id.tv_tutorial_fotocamera_desc);
        if(getArguments()!=null) {
            descriptionText.setText(getArguments().getString("permesso_negato_sottotitolo"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        getPosteToolbar().setLeftIconAction(R.drawable.ic_arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check covers a tap that arrives after the fragment has detached from
                // its activity.
                if (getActivity() != null)
                    getActivity().onBackPressed();
            }
        }, R.string.acs_toolbar_back);
        getPosteToolbar().setTitleText(R.string.toolbar_scansione_codice);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_permesso_fotocamera;
    }

    @Override
    public boolean onSupportBackPressed(Bundle savedInstanceState) {
        return false;
    }
}
