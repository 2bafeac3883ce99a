/*
 * Shows a full-screen error built from its argument Bundle and then ends the host activity with a
 * result. After the view is created, bindViews looks up the views, fills in the image, title and
 * description, and wires both buttons to finishWithResult. In one argument combination, the
 * primary button is rewired to open a dialog with two phone numbers that launches the dialer. The
 * same combination also adds an extra to the result intent. The shared toolbar is hidden while
 * this fragment is alive and shown again in onDestroy.
 */
package sybevel.posteapp.postelibrary.utils.errorscreen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import sybevel.posteapp.postelibrary.login.utils.ScaUtils;
import sybevel.posteapp.postelibrary.utils.R;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.CustomDrawMeButton;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

public class ErrorFragment extends BaseFragment {
    /**
     * Argument keys, assigned in the static block at the end of the class; callers store values
     * under these keys in the Bundle this fragment reads.
     */
    public static String ARG_IMAGE_ID;
    public static String ARG_TITLE;
    public static String ARG_DESCRIPTION;
    public static String ARG_BUTTON_TEXT;
    public static String ARG_BUTTON_1_COLOR;
    public static String ARG_BUTTON_2_COLOR;
    public static String ARG_CODE_EXTRA;
    public static int EXTRA_CODE_MARKER;
    public static String ARG_ERROR_TYPE;
    private static final String PACKAGE_CLASS_NAME = "sybevel.posteapp.postelibrary.utils.b.a";
    ImageView imageView;
    CustomTextView headerText;
    CustomTextView descriptionText;
    CustomTextView assistanceText;
    CustomDrawMeButton primaryButton;
    CustomDrawMeButton secondaryButton;

    public ErrorFragment() {
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_errorcode;
    }

    @Override
    public boolean onSupportBackPressed(Bundle bundle) {
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.bindViews();
        // Hides the host's shared toolbar so only the error layout is visible; onDestroy reverses
        // this.
        this.getPosteToolbar().setVisibility(View.GONE);
    }

    public void bindViews() {
        this.imageView = (ImageView)this.view.findViewById(R.id.imageView);
        this.primaryButton = (CustomDrawMeButton)this.view.findViewById(R.id.button_y);
        this.secondaryButton = (CustomDrawMeButton)this.view.findViewById(R.id.button_sb);
        this.headerText = (CustomTextView)this.view.findViewById(R.id.tv_error_header);
        this.descriptionText = (CustomTextView)this.view.findViewById(R.id.tv_error_description);
        this.assistanceText = (CustomTextView)this.view.findViewById(R.id.tv_transaction_assistenza);
        if (this.getArguments() != null) {
            // Falls back to R.drawable.crono when the caller gave no image id.
            this.imageView.setBackgroundResource(this.getArguments().getInt(ARG_IMAGE_ID, R.drawable.crono));
            // A missing or empty description hides the view instead of leaving a blank gap; the
            // title below is handled the same way.
            if (TextUtils.isEmpty(this.getArguments().getString(ARG_DESCRIPTION))) {
                this.descriptionText.setVisibility(View.GONE);
            } else {
                this.descriptionText.setText(this.getArguments().getString(ARG_DESCRIPTION));
            }

            if (TextUtils.isEmpty(this.getArguments().getString(ARG_TITLE))) {
                this.headerText.setVisibility(View.GONE);
            } else {
                this.headerText.setText(this.getArguments().getString(ARG_TITLE));
            }

            // Custom button text goes only to the secondary button, and only when the first-button
            // colour is the transparent style and a text was supplied; an absent colour key reads
            // as -1.
            if (this.getArguments().getInt(ARG_BUTTON_1_COLOR, -1) == ScaUtils.BOTTONE_TRANSAPARENT && !TextUtils.isEmpty(this.getArguments().getString(ARG_BUTTON_TEXT))) {
                this.secondaryButton.setText(this.getArguments().getString(ARG_BUTTON_TEXT));
            }

            // Both buttons finish the activity by default; the block below may rebind the primary
            // one.
            this.secondaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ErrorFragment.this.finishWithResult();
                }
            });
            this.primaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ErrorFragment.this.finishWithResult();
                }
            });
        }

        // When the extra code equals EXTRA_CODE_MARKER and the second-button colour is the yellow
        // style, the primary button becomes a visible "chiama" button that opens the call dialog,
        // and the assistance text is hidden. Because this listener is set later, it replaces the
        // earlier one.
        if (this.getArguments().getInt(ARG_CODE_EXTRA, -1) == EXTRA_CODE_MARKER && this.getArguments().getInt(ARG_BUTTON_2_COLOR, -1) == ScaUtils.BOTTONE_YELLOW) {
            this.assistanceText.setVisibility(View.GONE);
            this.primaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ErrorFragment.this.showCallDialog();
                }
            });
            this.primaryButton.setVisibility(View.VISIBLE);
            this.primaryButton.setText(this.getString(R.string.chiama));
        }

    }

    /**
     * Sets the host activity's result and finishes it, so a caller that used
     * startActivityForResult receives this result code and intent.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        // This is the same condition as in bindViews; in that case, pressing the secondary button
        // returns ScaUtils.SBLOCCA under ScaUtils.EXTRA_CODE.
        if (this.getArguments().getInt(ARG_CODE_EXTRA, -1) == EXTRA_CODE_MARKER && this.getArguments().getInt(ARG_BUTTON_2_COLOR, -1) == ScaUtils.BOTTONE_YELLOW) {
            intent.putExtra(ScaUtils.EXTRA_CODE, ScaUtils.SBLOCCA);
        }

        // -1000 is the default that marks an absent error type. For example, errortype 3 gives
        // result code 3, while no errortype gives -1, which is Activity.RESULT_OK.
        if (this.getArguments().getInt(ARG_ERROR_TYPE, -1000) != -1000) {
            this.getActivity().setResult(this.getArguments().getInt(ARG_ERROR_TYPE), intent);
        } else {
            this.getActivity().setResult(-1, intent);
        }

        this.getActivity().finish();
    }

    /**
     * Lists the two numbers labelled "(Italia)" and "(Estero)". Picking one opens the dialer
     * prefilled with that number rather than placing the call, and the annulla button just closes
     * the dialog.
     */
    private void showCallDialog() {
        List numbers = new ArrayList();
        numbers.add(this.getString(R.string.numero_chiama_bancoposta) + " (Italia)");
        numbers.add(this.getString(R.string.numero_chiama_bancoposta_estero) + " (Estero)");
        (new MaterialDialog.Builder(this.getActivity())).items(numbers).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                // The position is mapped back to the string resource instead of using the tapped
                // text, so the " (Italia)" or " (Estero)" suffix never reaches the tel: URI.
                String numero = position == 0 ? ErrorFragment.this.getString(R.string.numero_chiama_bancoposta) : ErrorFragment.this.getString(R.string.numero_chiama_bancoposta_estero);
                Intent intent = new Intent("android.intent.action.DIAL");
                intent.setData(Uri.parse("tel:" + numero));
                ErrorFragment.this.startActivity(intent);
                dialog.dismiss();
            }
        }).negativeText(R.string.annulla).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the toolbar hidden in onViewCreated, because the toolbar belongs to the host
        // and outlives this fragment.
        this.getPosteToolbar().setVisibility(View.VISIBLE);
    }

    static {
        ARG_IMAGE_ID = "imageID";
        ARG_TITLE = "title";
        ARG_DESCRIPTION = "description";
        ARG_BUTTON_TEXT = "button_text";
        ARG_BUTTON_1_COLOR = "button_1_color";
        ARG_BUTTON_2_COLOR = "button_2_color";
        ARG_CODE_EXTRA = "codice_extra";
        ARG_ERROR_TYPE = "errortype";
    }
}
