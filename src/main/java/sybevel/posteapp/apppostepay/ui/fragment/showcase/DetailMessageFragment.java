/*
 * Shows one message fetched by the id in the fragment arguments, lets the user delete it, and
 * downloads its attachments. setupScreen reads the id and calls loadDetailMessage. That method's
 * callback passes the returned item to showMessageDetail, which fills the bound views and renders
 * the content as HTML in a WebView. When the item has attachments, showMessageDetail also fills a
 * list, and tapping a row starts DownloadAttachmentTask. The delete request and the load request
 * both use messageId. Each shows the loading dialog before the call and hides it in every callback
 * branch.
 */
package sybevel.posteapp.apppostepay.ui.fragment.showcase;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;

import sybevel.posteapp.apppostepay.AppConstants;
import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.showcase.Attachment;
import sybevel.posteapp.apppostepay.model.ws.showcase.DetailMessageItem;
import sybevel.posteapp.apppostepay.model.ws.showcase.DetailMessageResponse;
import sybevel.posteapp.apppostepay.model.ws.showcase.ShowcaseResponse;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.restclient.PosteCookieManager;
import sybevel.posteapp.apppostepay.restclient.Resolver;
import sybevel.posteapp.apppostepay.ui.activity.showcase.DetailMessageActivity;
import sybevel.posteapp.apppostepay.utils.DateFormats;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.apppostepay.utils.NonScrollListView;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailMessageFragment extends BaseFragment {

    public static final String TAG = DetailMessageFragment.class.getCanonicalName();

    @BindView(R.id.tv_date)
    TextView mDate;
    @BindView(R.id.tv_hour)
    TextView mHour;
    @BindView(R.id.tv_type)
    TextView mType;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.wv_message)
    WebView mMessage;
    @BindView(R.id.tv_epm)
    TextView mEpm;
    @BindView(R.id.ns_lv)
    NonScrollListView mListView;
    @BindView(R.id.ll_attachments)
    LinearLayout mLLAttachments;
    @BindView(R.id.ll_all_detail_fragment)
    LinearLayout ll_all_detail_fragment;

    /**
     * Set in setupScreen before any request; the delete call and the attachment URL both read it.
     */
    String messageId;
    /**
     * Holds the last item returned by a valid load response.
     */
    private DetailMessageItem messageItem;



    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_detail_message;
    }

    @Override
    public boolean onSupportBackPressed(Bundle rootActivityBackHandler) {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before setupScreen, because loadDetailMessage checks
        // ll_all_detail_fragment and the callbacks write into the bound views.
        ButterKnife.bind(this, view);
        this.setupScreen();
    }


    //region init
    public void setupScreen(){

        ((DetailMessageActivity)getActivity()).setCustomTitle("Dettaglio Messaggio");

        // The fragment must be created with an arguments bundle, otherwise this line throws; the
        // id is the value stored under "idMessage".
        messageId = getArguments().getString("idMessage");
        loadDetailMessage();
    }
    //endregion init


//region click
    @OnClick(R.id.bt_delete)
    public void onDeleteClick(){

        DialogUtils.showLoading((Activity)baseContext);
        DataProvider.deleteMessage(getContext(), messageId, new Callback<ShowcaseResponse>() {
            @Override
            public void onResponse(Call<ShowcaseResponse> call, Response<ShowcaseResponse> response) {
                DialogUtils.hideLoading();
                // A non-200 code, a missing body and a body whose valid flag is false all count as
                // failure; only a valid 200 sets RESULT_OK and finishes the host activity.
                // MessagesFragment starts the detail screen with request 1609 and reloads its list
                // on RESULT_OK.
                if (!(response.code() == 200) || response.body() == null || (!response.body().getValid())) {
                    DialogUtils.showConnectionError(baseContext, null);
                } else {
                    //set result
                    ((Activity)baseContext).setResult(Activity.RESULT_OK);
                    ((Activity)baseContext).finish();
                }
            }

            @Override
            public void onFailure(Call<ShowcaseResponse> call, Throwable t) {
                DialogUtils.hideLoading();
                // A network failure is logged and then shown with the same connection-error dialog
                // as an invalid response.
                LogKt.error("sybevel.posteapp.apppostepay", t.getLocalizedMessage(), t);
                DialogUtils.showConnectionError(baseContext, null);
            }
        });

    }


    private void loadDetailMessage(){

        // If the container view is not bound, the activity is closed instead of touching views.
        if(ll_all_detail_fragment == null){
            ((Activity)baseContext).finish();
            return;
        }else {
            // The content stays hidden until a response arrives, so the empty layout is not shown
            // while loading.
            ll_all_detail_fragment.setVisibility(View.GONE);
        }
        DialogUtils.showLoading((Activity)baseContext);
        DataProvider.loadDetailMessage(baseContext, messageId, new Callback<DetailMessageResponse>() {

            @Override
            public void onResponse(Call<DetailMessageResponse> call, Response<DetailMessageResponse> response) {
                DialogUtils.hideLoading();

                // Uses the same validity rule as the delete callback; on failure the content stays
                // hidden.
                if (!(response.code() == 200) || response.body() == null || (!response.body().getValid())) {
                    DialogUtils.showConnectionError(baseContext, null);
                } else{
                    messageItem = response.body().getReturnedObject();
                    showMessageDetail(messageItem);
                }
            }

            @Override
            public void onFailure(Call<DetailMessageResponse> call, Throwable t) {
                DialogUtils.hideLoading();
                LogKt.error("sybevel.posteapp.apppostepay", t.getLocalizedMessage(), t);
                DialogUtils.showConnectionError(baseContext, null);
            }
        });
    }


    private void showMessageDetail(DetailMessageItem messageItem){

        // Uses the same guard as loadDetailMessage, then reveals the content that was hidden
        // during the load.
        if(ll_all_detail_fragment == null){
            ((Activity)baseContext).finish();
            return;
        }else {
            ll_all_detail_fragment.setVisibility(View.VISIBLE);
        }

        //format html text
        String html =
                "<html><head><style type=\"text/css\">@font-face \n" +
                        "{font-family: MyFont;src: url(\"file:///android_asset/fonts/Latinotype-Texta-Book.otf\")}" +
                        "body {font-family: MyFont;margin:0;padding:0;font-size:" +(int)(PostePayApplication.getInstance().getResources().getDimension(R.dimen.font_15_sp)/ PostePayApplication.getInstance().getResources().getDisplayMetrics().density)+"px}" +
                        "img {max-width: 100%;height: auto;}" +
                        "</style></head><body>"+messageItem.getContent().replace("&#60; ","&#60;").replace(" &#62;","&#62;")+"</body></html>";

        // The page uses an asset font, zero margins and images scaled to the view width. Its font
        // size is the dimension divided by screen density; for example, a 45 px dimension on a
        // density-3.0 screen gives font-size:15px. Before wrapping, a space after each encoded "<"
        // and before each encoded ">" is removed from the content.
        mMessage.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

        // A transparent background lets the parent layout show behind the HTML.
        mMessage.setBackgroundColor(Color.TRANSPARENT);

        // Both labels come from the same received-date string, parsed with
        // DATE_TIME_SECONDS_FORMAT; it is written out once as a time and once as a long date.
        mHour.setText(PostePayUtils.reformatDate(messageItem.getReceivedDateLocaleString(), DateFormats.DATE_TIME_SECONDS_FORMAT, DateFormats.TIME_FORMAT));
        mDate.setText(PostePayUtils.reformatDate(messageItem.getReceivedDateLocaleString(), DateFormats.DATE_TIME_SECONDS_FORMAT, DateFormats.LONG_DATE_FORMAT));

        mTitle.setText(messageItem.getSubject());


        mType.setText(messageItem.getServiceName());

        // Without an epcm object the field is set to empty text, so it never shows a stale value.
        if (messageItem.getEpcm() != null) {
            mEpm.setText(messageItem.getEpcm().transactionKey);
        } else {
            mEpm.setText("");
        }

        // An empty attachment list hides the whole attachments section.
        if (messageItem.getAttachments().size() == 0){
            mLLAttachments.setVisibility(View.GONE);
        }else{
            mLLAttachments.setVisibility(View.VISIBLE);
            showAttachments(messageItem.getAttachments());
        }

    }



    //Attachments
    private void showAttachments(final List<Attachment> attachments){

        //attachments
        mListView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // The row count comes from the list captured when the adapter was set.
                return attachments.size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup container) {
                // Each call inflates a new row and ignores convertView; only the display name is
                // filled in.
                View row = LayoutInflater.from(getContext()).inflate(R.layout.row_detail_message, null);
                TextView mDescription = row.findViewById(R.id.tv_text);

                mDescription.setText(attachments.get(position).getDisplayName());
                return row;
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Shows the loading dialog, which onDownloadComplete hides. The URL is built from the
            // showcase base URL with the attachment id, the message id and a fixed dominio value;
            // the display name becomes the local file name.
            private void openAttachment(int position){
                DialogUtils.showLoading(getActivity());

                String url = Resolver.getListURL(getActivity()).getShowcaseURL() + "attachment?attachmentId=" + attachments.get(position).getId() +
                        "&messageId=" + messageId + "&dominio=poste";

                DownloadAttachmentTask downloadAttachmentTask = new DownloadAttachmentTask(getActivity());
                // The String[] becomes the varargs array itself, so doInBackground receives a
                // String[] at runtime and its cast succeeds. Index 0 is the URL and index 1 is the
                // file name.
                downloadAttachmentTask.execute(new String[]{url, attachments.get(position).getDisplayName().toString()});

            }
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // From Android 6 on, write access to storage is checked at runtime. Without it,
                // permission is requested with code 14 and this tap starts no download.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    // Check Permission
                    if (ContextCompat.checkSelfPermission(baseContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        openAttachment(position);
                    } else {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 14);
                    }

                } else {
                    // On older versions the permission is granted at install time, so the download
                    // starts directly.
                    openAttachment(position);
                }

            }
        });

    }

    //download task
    private class DownloadAttachmentTask extends AsyncTask {

        /**
         * Written by downloadFile on the worker thread and read by onDownloadComplete on the UI
         * thread after the download ends.
         */
        File file = null;

        DownloadAttachmentTask(Context context) {
            this.context = context;
        }

        private Context context;
        @Override
        protected Object doInBackground(Object[] params) {

            // Runs on a background thread; the Boolean result goes to onPostExecute.
            return downloadFile((String[])params);
        }

        @Override
        protected void onPostExecute(Object o) {
            // Runs on the UI thread, which is why dialogs and startActivity are reached from here.
            onDownloadComplete((Boolean)o);
        }

        protected Boolean downloadFile(final String... params) {

            // Save into the public Downloads directory
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

            // The file is placed in the public Downloads directory under the attachment's display
            // name.
            file = new File(dir, params[1]);

            try {

                // Names that resolve outside Downloads return false before any network call. For
                // example, "../x" or "a/../../x" fails the prefix test. Adding the separator also
                // rejects a sibling directory such as "Downloads2".
                if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                    return false;
                }

                URL url = new URL(params[0]);
                HttpURLConnection c = (HttpURLConnection) url.openConnection();
                c.setRequestMethod("GET");

                StringBuilder sb = new StringBuilder();
                // Every stored cookie goes into one Cookie header as name=value followed by ";";
                // for example, cookies a=1 and b=2 give "a=1;b=2;".
                List<HttpCookie> cookielist = PosteCookieManager.getCookies();
                for (HttpCookie cookie : cookielist) {
                    sb.append(cookie.getName() + "=" + cookie.getValue() + ";");
                }
                c.setRequestProperty("Cookie", sb.toString());
                c.connect();
                // Any status other than 200 returns false, and no file is created.
                if(c.getResponseCode() != HttpURLConnection.HTTP_OK)
                    return false;


                InputStream inputStream = c.getInputStream();
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    try {
                        c.getContentLength();

                        // Copies in 1 MiB chunks until read returns -1 at the end of the stream.
                        byte[] buffer = new byte[1024 * 1024];
                        int bufferLength = 0;

                        while ((bufferLength = inputStream.read(buffer)) > 0) {
                            fileOutputStream.write(buffer, 0, bufferLength);
                        }
                    } finally {
                        // The output file is closed first; the outer finally then closes the input
                        // stream and disconnects, even when a write throws.
                        fileOutputStream.close();
                    }
                } finally {
                    inputStream.close();
                    c.disconnect();
                }

                return true;
            } catch (final Exception e) {
                // Any exception, such as an I/O error or a malformed URL, is reported as a failed
                // download.
                return false;
            }

        }

        protected void onDownloadComplete(Boolean success) {
            super.onPostExecute(success);
            // Hides the dialog shown in openAttachment, whatever the outcome.
            DialogUtils.hideLoading();

            if(success) {
                // The MIME type is derived from the saved file's path and used as the intent type.
                String mimetype = PostePayUtils.getMimeType(file.getAbsolutePath());

                MaterialDialog.SingleButtonCallback positiveCallback = new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        // Opens the file through a chooser with a content Uri. The read-grant flag
                        // lets the chosen app read the file, and NO_HISTORY keeps the viewer out
                        // of the back stack.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The authority is the package name plus providerSuffix. It must match
                        // the FileProvider declared for the app, or getUriForFile throws.
                        Uri contentUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + AppConstants.providerSuffix, file);

                        intent.setDataAndType(contentUri, mimetype);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Intent destinationIntent = Intent.createChooser(intent, getString(R.string.apri_allegato_con));

                        startActivity(destinationIntent);
                    }
                };

                MaterialDialog.SingleButtonCallback negativeCallback = new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                };
                // Yes runs the open callback; No only closes the dialog.
                DialogUtils.showConfirmDialog(getActivity(), getString(R.string.avviso), getString(R.string.allegato_salvata_in), getString(R.string.si), getString(R.string.no), positiveCallback, negativeCallback);

            }else{
                // Path-check failures, non-200 replies and exceptions all end in the same
                // connection-error dialog.
                DialogUtils.showConnectionError(getActivity(), null);
            }

        }
    }
//endregion click

}
