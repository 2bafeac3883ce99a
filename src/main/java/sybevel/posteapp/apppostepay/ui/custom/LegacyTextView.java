/*
 * Deprecated AppCompat text view subclass with no behaviour beyond its protected no-argument
 * constructor.
 */
package sybevel.posteapp.apppostepay.ui.custom;

import android.support.v7.widget.AppCompatTextView;

@Deprecated
public class LegacyTextView extends AppCompatTextView {

    private static final String TAG = "sybevel.posteapp.apppostepay.ui.custom.d";

    protected LegacyTextView() {
        super(null);
    }
}
