/*
 * Shows the bill-payment tutorial screen and sends the user either to the barcode scanner or to
 * the manual bill-type picker, closing the hosting activity in both cases. Both buttons first mark
 * the tutorial as seen in SecurePrefs. The scan path checks the camera permission and, if it is
 * missing, requests it with code 11. onRequestPermissionsResult then opens the scanner on a grant
 * or falls back to the manual picker on a denial. A screen-view report is sent each time the view
 * is created.
 */
package sybevel.posteapp.apppostepay.ui.fragment.bollettino;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.SecurePrefs;
import sybevel.posteapp.apppostepay.ui.activity.bollettino.TipoBollettinoActivity;
import sybevel.posteapp.apppostepay.ui.activity.bollettino.TutorialBollettinoActivity;
import sybevel.posteapp.apppostepay.ui.barcode.BarcodeReaderActivity;
import sybevel.posteapp.apppostepay.ui.custom.CustomButton;
import sybevel.posteapp.postelibrary.utils.view.CustomDrawMeButton;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

public class BollettinoTutorialFragment extends BaseFragment {

    private final String logTag = BollettinoTutorialFragment.class.getName();
    private CustomDrawMeButton scanButton;
    private CustomButton manualButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The right toolbar action cancels the whole flow by finishing the activity rather than
        // popping a fragment.
        getPosteToolbar().setRightAction(R.string.annulla, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        ((TutorialBollettinoActivity)getActivity()).getPosteToolbar().setTitleText(getString(R.string.paga_bollettino));

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();

        scanButton = (CustomDrawMeButton) view.findViewById(R.id.bt_scannerizza);
        manualButton = (CustomButton) view.findViewById(R.id.bt_compila_mano);

        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tutorial flag is stored before the permission check, so it stays set even if
                // the user then denies the camera and never reaches the scanner.
                SecurePrefs.getInstance(getActivity()).setTutorialBollettino(true);
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    openBarcodeReader();
                } else {
                    // The fragment's own requestPermissions is used so the answer comes back to
                    // this fragment's onRequestPermissionsResult, which matches on the same code
                    // 11.
                    requestPermissions(new String[]{Manifest.permission.CAMERA},11);
                }
            }
        });

        manualButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SecurePrefs.getInstance(getActivity()).setTutorialBollettino(true);
                Intent intent = new Intent(getActivity(), TipoBollettinoActivity.class);
                // With activity_result set to false, TipoBollettinoFragment opens the compile form
                // directly instead of returning the chosen type as a result.
                intent.putExtra("activity_result",false);
                startActivity(intent);
                getActivity().finish();
            }
        });

        ReportController.sendReport("home_paga/Paga_bollettino.app", "Paga Bollettino", ReportController.ReportAction.SCREEN_VIEW,
                new KeyValuePair("DCSext.appversion", "3.15.69"),
                new KeyValuePair("WT.si_n","bollettino"),
                new KeyValuePair("WT.si_x","1"),
                new KeyValuePair("WT.cg_n","Paga"));

    }

    /**
     * The host is finished before BarcodeReaderActivity starts, so backing out of the scanner does
     * not return to this tutorial.
     */
    private void openBarcodeReader() {
        getActivity().finish();
        Intent intent = new Intent(getActivity(), BarcodeReaderActivity.class);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results that carry any other request code are ignored.
        if(requestCode == 11) {
            // An empty grantResults array, which the platform delivers when the request is
            // interrupted, is handled the same way as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openBarcodeReader();
            } else {
                // On a denial the user is sent to the manual bill-type picker with the same extra
                // the manual button uses.
                Intent intent = new Intent(getActivity(), TipoBollettinoActivity.class);
                intent.putExtra("activity_result",false);
                startActivity(intent);
                getActivity().finish();
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_bollettino_tutorial;
    }

    @Override
    public boolean onSupportBackPressed(Bundle savedInstanceState) {
        return false;
    }
}
