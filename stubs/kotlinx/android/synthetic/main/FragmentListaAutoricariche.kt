// Stand-in for the kotlin-android-extensions compiler plugin's synthetic views of
// layout fragment_lista_autoricariche: each property looks its view up by id in the fragment's view.
package kotlinx.android.synthetic.main.fragment_lista_autoricariche

import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.TextView
import sybevel.posteapp.apppostepay.R

val Fragment.bt_ricarica get() = view!!.findViewById<Button>(R.id.bt_ricarica)!!
val Fragment.container_title get() = view!!.findViewById<View>(R.id.container_title)!!
val Fragment.swipeToLoadLayout get() = view!!.findViewById<SwipeRefreshLayout>(R.id.swipeToLoadLayout)!!
val Fragment.swipe_target get() = view!!.findViewById<RecyclerView>(R.id.swipe_target)!!
val Fragment.tv_title get() = view!!.findViewById<TextView>(R.id.tv_title)!!
