/*
 * Opens the purchase page for an instant insurance offer tied to the push payload held by
 * NeosuranceManager. onCreate sends a screen-view report. If a current activity with a push
 * exists, it takes the product name from the push "title" and calls loadPurchaseUrl; otherwise it
 * finishes at once. loadPurchaseUrl sends the push payload to the recuperaURLDiAcquisto service.
 * On success it sets up the toolbar, stores the returned URL and shows InstantInsuranceFragment.
 * On rejection or network failure it shows a dialog and finishes. productName and url are static,
 * so all instances share them and each keeps its last assigned value.
 */
package sybevel.posteapp.apppostepay.ui.activity.instantinsurance;

import android.os.Bundle;
import android.view.View;

import org.json.JSONException;

import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.nsr.RecuperaURLDiAcquistoBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.nsr.RecuperaURLDiAcquistoRequest;
import sybevel.posteapp.apppostepay.model.ws.nsr.RecuperaURLDiAcquistoResponse;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.ui.fragment.instantinsurance.InstantInsuranceFragment;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.NeosuranceManager;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.postepay.ResponseCallback;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;

import retrofit2.Call;
import retrofit2.Response;

public class InstantInsuranceActivity extends BaseActivity {

    /**
     * These defaults are overwritten at runtime: productName from the push title and url from the
     * service response.
     */
    public static String productName = "NOME PRODOTTO";
    public static String url = "http://www.google.com";
    public static String urlExtraKey = "urlExtra";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReportController.sendReport(AnalyticsPageNames.INSTANT_INSURANCE_OFFER_URL, AnalyticsPageNames.INSTANT_INSURANCE_OFFER_NAME, ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", "Paga"));

        // The push must be non-null here because loadPurchaseUrl sends it as the request payload.
        if (NeosuranceManager.getInstance().getCurrentActivity(this) != null && NeosuranceManager.getInstance().getCurrentActivity(this).getPush() != null) {
            try {
                // If the push has no "title", the JSONException is only logged and productName
                // keeps its previous value, either the default or one from an earlier instance.
                InstantInsuranceActivity.productName = NeosuranceManager.getInstance().getCurrentActivity(this).getPush().getString("title");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loadPurchaseUrl();
        } else {
            finish();
        }
    }

    private void loadPurchaseUrl() {

        // The loading dialog stays up until one of the three callbacks hides it.
        DialogUtils.showLoading(this);
        RecuperaURLDiAcquistoRequest recuperaURLDiAcquistoRequest = new RecuperaURLDiAcquistoRequest();
        RecuperaURLDiAcquistoBodyRequest recuperaURLDiAcquistoBodyRequest = new RecuperaURLDiAcquistoBodyRequest();
        recuperaURLDiAcquistoBodyRequest.setPayloadData(NeosuranceManager.getInstance().getCurrentActivity(this).getPush());
        recuperaURLDiAcquistoRequest.setBody(recuperaURLDiAcquistoBodyRequest);

        // Exactly one callback runs: onSuccess for an accepted response, onRejected for a response
        // the service refused, and onFailure for a call that never completed.
        DataProvider.recuperaURLDiAcquisto(this, recuperaURLDiAcquistoRequest, new ResponseCallback<RecuperaURLDiAcquistoResponse>() {
            @Override
            public void onSuccess(Response<RecuperaURLDiAcquistoResponse> response) {
                DialogUtils.hideLoading();
                // The toolbar is set up only after success, so its title uses the productName read
                // in onCreate.
                setupToolbar();
                url = response.body().getBody().getUrl();

                Bundle status = new Bundle();
                status.putString(url, getIntent().getStringExtra(url));
                status.putString(productName, getIntent().getStringExtra(productName));
                InstantInsuranceFragment instantInsuranceFragment = new InstantInsuranceFragment();
                instantInsuranceFragment.setArguments(status);
                FragmentNavigator.replaceFragmentAnimated(InstantInsuranceActivity.this, R.id.container, InstantInsuranceFragment.class.getName(), instantInsuranceFragment, false);
            }

            @Override
            public void onRejected(Response<RecuperaURLDiAcquistoResponse> response) {
                // Both steps are wrapped so that a missing body or header, or a dialog that cannot
                // be shown, still reaches finish().
                try {
                    DialogUtils.hideLoading();
                    DialogUtils.showDialogWithButton(InstantInsuranceActivity.this, getString(R.string.avviso), response.body().getHeaderResponse().getCommandResultDetails(), getString(R.string.close), null);
                } catch (Exception e) {
                    //handled error
                }
                finish();
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // Any exception while hiding the loader or showing the connection error is
                // swallowed, so the activity always finishes.
                try {
                    DialogUtils.hideLoading();
                    DialogUtils.showConnectionError(InstantInsuranceActivity.this, null);
                } catch (Exception e) {
                    //handled error
                }
                finish();
            }
        });
    }

    private void setupToolbar() {
        getPosteToolbar().setTitleText(productName);
        // The right action finishes the activity immediately, without going through onBackPressed.
        getPosteToolbar().setBGColor(R.color.white);

        getPosteToolbar().setRightAction(R.string.close, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_dispositive;
    }

    @Override
    protected int getToolbarId() {
        return 0;
    }

    @Override
    protected int getPosteToolbarId() {
        return R.id.toolbar;
    }

    @Override
    protected int getToolbarShadowId() {
        return 0;
    }
}
