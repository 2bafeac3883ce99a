package sybevel.posteapp.apppostepay.ui.barcode;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.vision.barcode.Barcode;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.activity.bollettino.CompilaBollettinoActivity;
import sybevel.posteapp.apppostepay.ui.activity.p2p.QrReaderActivity;
import sybevel.posteapp.paymentsengine.utils.BollettinoParser;
import sybevel.posteapp.paymentsengine.model.Product;

/**
 * Reads the code of a bollettino with the camera. BollettinoParser turns the code into the bill;
 * a code it does not know is skipped. Started for a result, the bill goes back under "barcode";
 * otherwise the bill form opens on it ("bollettinoScan", with the caller's "alias").
 */
public class BarcodeReaderActivity extends QrReaderActivity {

    @Override
    protected void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.toolbar_scansione_codice));
    }

    @Override
    public void onBarcodeDetected(Barcode barcode) {
        Product product = BollettinoParser.parse(barcode.rawValue);
        if (product == null) return;
        if (getCallingActivity() != null) {
            setResult(Activity.RESULT_OK, new Intent().putExtra("barcode", product));
        } else {
            Intent intent = new Intent(this, CompilaBollettinoActivity.class);
            intent.putExtra("bollettinoScan", product);
            intent.putExtra("alias", getIntent().getStringExtra("alias"));
            startActivity(intent);
        }
        finish();
    }
}
