/*
 * Shows the details of one post office passed in the fragment arguments under the key "mDup".
 * onViewCreated binds the views, then loadOfficeDetails reads the office, fills the text fields
 * and the opening-hours table through showOfficeDetails, sets the activity title and sends a
 * screen-view report. The office is kept in selectedOffice, which both click handlers read: one
 * starts a maps navigation intent to its coordinates, the other shares a text that buildShareText
 * builds from the same fields. The screen and the shared text pick the ATM label with the same
 * three-way test.
 */
package sybevel.posteapp.apppostepay.ui.fragment.searchup;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.model.ws.searchufficipostali.DettaglioUfficioPostale;
import sybevel.posteapp.apppostepay.model.ws.searchufficipostali.Orario;
import sybevel.posteapp.apppostepay.ui.activity.searchup.DettaglioUpActivity;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

/**
 * Class that display the details about a PostOffice
 *
 */
public class SearchUpFragmentDetails extends BaseFragment
{
    public static final String CLASS_NAME = "sybevel.posteapp.apppostepay.ui.fragment.searchup.SearchUpFragmentDetails";

    @BindView(R.id.tv_ufficio_postale)
    TextView mUfficioPostale;

    @BindView(R.id.tv_frazionario)
    TextView mFrazionario;

    @BindView(R.id.tv_indirizzo)
    TextView mIndirizzo;

    @BindView(R.id.tv_cap)
    TextView mCap;

    @BindView(R.id.tv_localita)
    TextView mLocalita;

    @BindView(R.id.tv_provincia)
    TextView mProvincia;

    @BindView(R.id.tv_telefono)
    TextView mTelefono;

    @BindView(R.id.tv_fax)
    TextView mFax;

    @BindView(R.id.tv_santo_patrono)
    TextView mSantoPatrono;

    // Stato ATM
    @BindView(R.id.tv_stato_atm)
    TextView mStatoAtm;

    // Pulsante Invia dettaglio
    @BindView(R.id.dettaglioup_invia_dettaglio_2)
    Button dettaglioup_invia_dettaglio_2;

    // Pulsante Navigazione
    @BindView(R.id.dettaglioup_navigazione_2)
    Button dettaglioup_navigazione_2;

    // Current selected Post Office
    private DettaglioUfficioPostale selectedOffice;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before loadOfficeDetails writes to them.
        ButterKnife.bind(this, view);
        loadOfficeDetails();
    }

    // Method for show Post Office's detail
    void loadOfficeDetails ()
    {
        // Preconditions: the arguments exist and hold a DettaglioUfficioPostale under "mDup", and
        // the host activity is a DettaglioUpActivity, whose title becomes the dettaglio_up label
        // plus the office name. Every call below assumes the office is not null.
        Bundle args = getArguments();
        selectedOffice = (DettaglioUfficioPostale) args.getSerializable("mDup");
        showOfficeDetails(selectedOffice);

        ((DettaglioUpActivity) getActivity()).setCustomTitle(getString(R.string.dettaglio_up) + " " + selectedOffice.getNome());

        // The screen-view report carries two extra pairs: the app version under
        // "DCSext.appversion" and the side-menu label under "WT.cg_n".
        ReportController.sendReport(AnalyticsPageNames.postOfficeDetailUrl,
                AnalyticsPageNames.postOfficeDetailName,
                ReportController.ReportAction.SCREEN_VIEW,
                new KeyValuePair("DCSext.appversion",
                        "3.15.69"),
                new KeyValuePair("WT.cg_n",
                        AnalyticsPageNames.sideMenuLabel));
    }

    /**
     * Metodo usato per mostrare i dettagli di un ufficio postale
     *
     * @param dup
     *            {@link sybevel.posteapp.apppostepay.model.ws.searchufficipostali.DettaglioUfficioPostale DettaglioUfficioPostale}
     */
    private void showOfficeDetails(DettaglioUfficioPostale dup)
    {
        // Title
        mUfficioPostale.setText(dup.getNome());

        mFrazionario.setText(dup.getFrazionario());

        mIndirizzo.setText(dup.getIndirizzo());

        mCap.setText(dup.getCap());

        mLocalita.setText(dup.getLocalita());

        mProvincia.setText(dup.getProvincia());

        mTelefono.setText(dup.getTelefono());

        mFax.setText(dup.getFax());

        mSantoPatrono.setText(dup.getSantoPatrono());

        // Stato ATM
        if(dup.getAtmPressCode().contentEquals("H24"))
            mStatoAtm.setText(getString(R.string.dettaglio_atm_esterno_label));
        else if(dup.getAtmPressCode().contentEquals("NONH24"))
            mStatoAtm.setText(getString(R.string.dettaglio_atm_interno_label));
        else
            mStatoAtm.setText(getString(R.string.dettaglio_atm_non_disponibile));

        /** Informazioni relative all'orario di apertura dell'ufficio postale. **/

        if(dup.getOrari() != null) {

            // A null hours list skips this whole block and leaves the table as it was.
            List <Orario> orari = dup.getOrari();

            if(orari != null && orari.size() > 0) {
                TextView giorno;
                TextView apre;
                TextView chiude;
                TextView note;
                // The table is looked up in the activity's view hierarchy, not in this fragment's
                // own view.
                TableLayout table = (TableLayout) getActivity().findViewById(R.id.orariTable);

                // Se è il primo rifresh si dovrebbe avere nella tabella già 1 child.
                // Il successivo rifresh si avrà 1 + il numero di orari da mostrare.
                if((table.getChildCount() == 1) || (table.getChildCount() == (1 + orari.size())) ) {
                    // Child 0 is kept only in two cases: the table holds just that child, or it
                    // holds that child plus exactly one row per entry, as after an earlier fill
                    // with a list of the same size. For 3 entries, 1 or 4 children keep it. With 4
                    // children and a new list of 5 entries, every child is removed, the first
                    // included.
                    View tr = table.getChildAt(0);

                    // Lasciando da parte il primo child che vogliamo tenere.
                    table.removeAllViews();
                    table.addView(tr);
                }
                else table.removeAllViews();

                // Creo il layout a run time perche non conosco ne il numero ne il contenuto che deve riempire
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                for (int i = 0; i < orari.size(); i++) {
                    Orario temp = orari.get(i);
                    // Rows are inflated without a parent and only then added to the table, one per
                    // entry, in list order.
                    TableRow tr = (TableRow) inflater.inflate(R.layout.lista_orari_up, null);

                    // Ogni per 2 la tabella cambia colore
                    if (i % 2 == 0) {
                        // Even indexes get the alpha_primary background, so rows 0, 2 and 4 are
                        // shaded while rows 1, 3 and 5 keep the layout's default.
                        tr.setBackgroundResource(R.color.alpha_primary);
                    }

                    giorno = (TextView) tr.findViewById(R.id.giorno);
                    giorno.setText(temp.giorno);

                    // Before API 23 only the overload taking a Context exists. Both branches apply
                    // the same TextViewBoldPrimary14 style.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        giorno.setTextAppearance(getActivity(), R.style.TextViewBoldPrimary14);
                    }
                    else {
                        giorno.setTextAppearance(R.style.TextViewBoldPrimary14);
                    }

                    apre = (TextView) tr.findViewById(R.id.apre);
                    // A missing or empty opening time, closing time or note shows as "--".
                    if((temp.getApertura() != null) && (!temp.getApertura().isEmpty()))
                        apre.setText(temp.getApertura());
                    else
                        apre.setText("--");

                    chiude = (TextView) tr.findViewById(R.id.chiude);
                    if((temp.getChiusura() != null) && (!temp.getChiusura().isEmpty()))
                        chiude.setText(temp.getChiusura());
                    else
                        chiude.setText("--");

                    note = (TextView) tr.findViewById(R.id.note);
                    if((temp.note != null) && (!temp.note.isEmpty()))
                        note.setText(temp.note);
                    else
                        note.setText("--");

                    // A row with neither time but with a note hides both time cells and shows only
                    // the note, so the note takes the place of the two "--" placeholders.
                    if( ( (temp.getApertura() == null) || (temp.getApertura().isEmpty()) ) &&
                            ( (temp.getChiusura() == null) || (temp.getChiusura().isEmpty()) ) &&
                            ( (temp.note != null) && (!temp.note.isEmpty()) ) ) {
                        ((TextView) tr.findViewById(R.id.apre)).setVisibility(View.GONE);
                        ((TextView) tr.findViewById(R.id.chiude)).setVisibility(View.GONE);
                        ((TextView) tr.findViewById(R.id.note)).setVisibility(View.VISIBLE);
                    }

                    table.addView(tr);
                }
            }
            else {
                // An empty list hides the table and shows tv_orari_nd instead. Both views are
                // looked up in the activity.
                getActivity().findViewById(R.id.orariTable).setVisibility(View.GONE);
                getActivity().findViewById(R.id.tv_orari_nd).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_search_up_details;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /* Click listener */

    @OnClick(R.id.dettaglioup_navigazione_2)
    public void doInziaNavigazione()
    {
        // The handler does nothing until an office has been loaded.
        if(selectedOffice != null)
        {
            try
            {
                // The maps intent is built from the office's coordinates and name,
                // FLAG_ACTIVITY_NEW_TASK is added, and a copy of the intent is started. Any
                // exception thrown while building or starting it is caught and dropped, so the tap
                // then has no visible effect.
                Intent navigationIntent = PostePayUtils.mapsIntent(
                        getActivity().getPackageManager(),
                        selectedOffice.getPoint().getLat(),
                        selectedOffice.getPoint().getLon(),
                        getActivity(),
                        selectedOffice.getNome());

                navigationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(new Intent(navigationIntent));
            }
            catch(Exception e) { }
        }
    }

    @OnClick(R.id.dettaglioup_invia_dettaglio_2)
    public void doInviaDettaglio()
    {
        if(selectedOffice != null)
        {
            // The subject formats the office name into its string resource. The body is the body
            // resource filled in by buildShareText.
            PostePayUtils.shareText(
                    String.format(getString(R.string.ui_message_sharing_detail_up_subject),
                            selectedOffice.getNome()),
                    buildShareText(
                            getString(R.string.ui_message_sharing_detail_up_body),
                            selectedOffice),
                    getActivity());
        }
    }

    /**
     * Create the text bound to the message which will be send to the
     * recipient
     */
    private String buildShareText(String body, DettaglioUfficioPostale selectedOffice)
    {
        // Each hours entry adds one line. With both times it reads "D - G - A - C"; with only a
        // note, "D - G -  - N", where the doubled separator leaves an empty slot; with neither,
        // just "D - G". Here D is data, G is giorno, A the opening time, C the closing time and N
        // the note.
        StringBuilder openingHours = new StringBuilder();

        /** Informazioni relative all'orario di apertura dell'ufficio postale. **/
        if(selectedOffice.getOrari() != null) {

            // A null hours list leaves the block empty, while an empty list puts the
            // dettaglio_orario_ND string in its place.
            List<Orario> orari = selectedOffice.getOrari();

            if(orari != null && orari.size() > 0)
            {
                Orario orario;
                for(int i = 0; i < orari.size(); i ++) {
                    orario = orari.get(i);
                    openingHours.append(orario.data).append(" - ").append(orario.giorno);
                    if((orario.getApertura() != null && !orario.getApertura().isEmpty()) &&
                            (orario.getChiusura() != null && !orario.getChiusura().isEmpty())) {
                        openingHours.append(" - ").append(orario.getApertura()).append(" - ").append(orario.getChiusura());
                    }
                    else if((orario.note != null) && (!orario.note.isEmpty()))  {
                        openingHours.append(" - ").append(" - ").append(orario.note);
                    }
                    openingHours.append("\n");
                }
            }
            else
                openingHours.append(getString(R.string.dettaglio_orario_ND));
        }

        String atmStatus;
        // This is the same choice as on screen: exactly "H24" gives dettaglio_atm_esterno_label,
        // exactly "NONH24" gives dettaglio_atm_interno_label, and anything else gives
        // dettaglio_atm_non_disponibile.
        if(selectedOffice.getAtmPressCode().contentEquals("H24"))
            atmStatus = getString(R.string.dettaglio_atm_esterno_label);
        else if(selectedOffice.getAtmPressCode().contentEquals("NONH24"))
            atmStatus = getString(R.string.dettaglio_atm_interno_label);
        else
            atmStatus = getString(R.string.dettaglio_atm_non_disponibile);

        // The body resource must take eleven arguments in this order, ending with the ATM label
        // and the opening-hours block.
        return String.format(body,
                selectedOffice.getNome(),
                selectedOffice.getFrazionario(),
                selectedOffice.getIndirizzo(),
                selectedOffice.getCap(),
                selectedOffice.getLocalita(),
                selectedOffice.getProvincia(),
                selectedOffice.getTelefono(),
                selectedOffice.getFax(),
                selectedOffice.getSantoPatrono(),
                atmStatus,
                openingHours.toString());
    }

    @Override
    public boolean onSupportBackPressed(Bundle args) {
        return false;
    }
}
