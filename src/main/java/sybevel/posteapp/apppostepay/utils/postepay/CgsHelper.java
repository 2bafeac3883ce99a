/*
 * Loads and saves the user's CGS list through the backend and opens the screen that shows them.
 * Each network call shows the shared loading dialog and hides it again before telling the optional
 * callback the outcome. hasCgs lets the caller decide from a load result whether a list is there
 * to show, and openCgsActivity starts that screen for a result.
 */
package sybevel.posteapp.apppostepay.utils.postepay;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import sybevel.posteapp.apppostepay.model.ws.cgs.CGS;
import sybevel.posteapp.apppostepay.model.ws.cgs.RecCGSRequest;
import sybevel.posteapp.apppostepay.model.ws.cgs.RecCGSResponse;
import sybevel.posteapp.apppostepay.model.ws.cgs.SalvaCGSBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.cgs.SalvaCGSRequest;
import sybevel.posteapp.apppostepay.model.ws.cgs.SalvaCGSResponse;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.ui.activity.cgs.CGSActivity;
import sybevel.posteapp.apppostepay.utils.DialogUtils;

import retrofit2.Call;
import retrofit2.Response;

public class CgsHelper {

    /**
     * If the activity is null or finishing, this returns without showing a dialog or calling the
     * callback, so the caller must not wait for a result in that case.
     */
    public static void loadCgsIfActive(Activity context, CgsLoadCallback callback) {
        if (context == null || context.isFinishing())
            return;

        loadCgs(context, callback);
    }

    /**
     * The first callback argument is true only for a success. A rejection still passes whatever
     * body came back, and a transport failure passes null.
     */
    public static void loadCgs(Activity context, CgsLoadCallback callback) {
        DialogUtils.showLoading(context);
        DataProvider.recuperaCGS(context, new RecCGSRequest(), new ResponseCallback<RecCGSResponse>() {
            @Override
            public void onSuccess(Response<RecCGSResponse> response) {
                RecCGSResponse responseBean = response.body();
                DialogUtils.hideLoading();
                if (callback != null)
                    callback.onResult(true, responseBean);
            }

            @Override
            public void onFailure(Call<RecCGSResponse> call, Throwable t) {
                DialogUtils.hideLoading();
                if (callback != null)
                    callback.onResult(false, null);
            }

            @Override
            public void onRejected(Response<RecCGSResponse> response){
                RecCGSResponse responseBean = response.body();
                DialogUtils.hideLoading();
                if (callback != null)
                    callback.onResult(false, responseBean);
            }
        });
    }

    /**
     * True only when the body holds a non-null list with at least one entry. A null response, null
     * body, null list or empty list all give false.
     */
    public static boolean hasCgs(RecCGSResponse responseBean) {
        return (responseBean != null &&
                responseBean.getBody() != null &&
                responseBean.getBody().getCgsList() != null &&
                responseBean.getBody().getCgsList().size() > 0);
    }

    /**
     * The list is copied into an ArrayList so it is stored as a Serializable extra, which means
     * every CGS element must serialize too. The caller's onActivityResult has to match request
     * code 9000.
     */
    public static void openCgsActivity(FragmentActivity context, List<CGS> cgsList) {
        Intent intent = new Intent(context, CGSActivity.class);
        intent.putExtra("cgs_list", new ArrayList<>(cgsList));
        context.startActivityForResult(intent, 9000);
    }

    /**
     * The given list becomes the body of the save request. The callback follows the same rules as
     * loadCgs: true only on success, the rejected body on rejection, and null on failure.
     */
    public static void saveCgs(FragmentActivity context, List<CGS> cgsList, CgsSaveCallback callback) {
        DialogUtils.showLoading(context);
        SalvaCGSRequest request = new SalvaCGSRequest();
        SalvaCGSBodyRequest body = new SalvaCGSBodyRequest();
        body.setCgsList(cgsList);
        request.setBody(body);
        DataProvider.salvaCGS(context, request, new ResponseCallback<SalvaCGSResponse>() {
            @Override
            public void onSuccess(Response<SalvaCGSResponse> response) {
                DialogUtils.hideLoading();
                SalvaCGSResponse responseBean = response.body();
                if (callback != null)
                    callback.onResult(true, responseBean);
            }

            @Override
            public void onFailure(Call<SalvaCGSResponse> call, Throwable t) {
                DialogUtils.hideLoading();
                if (callback != null)
                    callback.onResult(false, null);
            }

            @Override
            public void onRejected(Response<SalvaCGSResponse> response){
                DialogUtils.hideLoading();
                SalvaCGSResponse responseBean = response.body();
                if (callback != null)
                    callback.onResult(false, responseBean);
            }
        });
    }

    /**
     * newCgs reflects only whether the load call succeeded, not whether any entries came back. Use
     * hasCgs on the response for that.
     */
    public interface CgsLoadCallback {
        void onResult(boolean newCgs, RecCGSResponse responseCgs);
    }

    public interface CgsSaveCallback {
        void onResult(boolean result, SalvaCGSResponse response);
    }
}
