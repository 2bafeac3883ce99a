// Stand-in for the kotlin-android-extensions compiler plugin's synthetic views of
// layout pid_fragment_reset_posteid: the property looks its view up by id in the fragment's view.
package kotlinx.android.synthetic.main.pid_fragment_reset_posteid

import android.support.v4.app.Fragment
import android.widget.Button
import sybevel.posteapp.apppostepay.R

val Fragment.btnContinue get() = view!!.findViewById<Button>(R.id.btnContinue)!!
