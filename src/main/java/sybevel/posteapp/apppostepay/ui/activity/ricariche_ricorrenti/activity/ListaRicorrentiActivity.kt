/*
 * Reads an optional "alias" string from the launching intent and passes it to a new
 * ListaRicorrentiFragment as its "alias" argument, placing the fragment in R.id.container. The
 * other overrides give BaseActivity its layout and toolbar ids, with 0 for the toolbar and shadow
 * ids.
 */
package sybevel.posteapp.apppostepay.ui.activity.ricariche_ricorrenti.activity

import android.os.Bundle
import sybevel.posteapp.apppostepay.R
import sybevel.posteapp.apppostepay.ui.activity.ricariche_ricorrenti.fragment.ListaRicorrentiFragment
import sybevel.posteapp.postelibrary.utils.FragmentNavigator
import sybevel.posteapp.postelibrary.utils.view.BaseActivity

class ListaRicorrentiActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This key must match the one ListaRicorrentiFragment reads in onViewCreated; if the extra
        // is missing, alias stays null and is passed on as null.
        val EXTRA_ALIAS = "alias"
        var alias: String? = null
        if (intent != null) {
            alias = intent.extras?.getString(EXTRA_ALIAS)
        }
        FragmentNavigator.replaceOrAddFragment(this, R.id.container, ListaRicorrentiFragment::class.java.name, ListaRicorrentiFragment().also {
            it.arguments = Bundle().also { bundle ->
                bundle.putString(EXTRA_ALIAS,alias)
            }
        },false,false)
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_dispositive
    }

    override fun getPosteToolbarId(): Int {
        return R.id.toolbar
    }

    override fun getToolbarId(): Int {
        return 0
    }

    override fun getToolbarShadowId(): Int {
        return 0
    }
}
