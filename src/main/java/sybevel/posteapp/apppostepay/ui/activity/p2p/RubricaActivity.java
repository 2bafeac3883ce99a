/*
 * Hosts RubricaFragment and passes it the intent's "alias" and a "type" code. The same code picks
 * the toolbar title: 0 (the default), 1 and 2 each set a title, and any other value leaves the
 * title unchanged. The toolbar's left action goes back through onBackPressed.
 */
package sybevel.posteapp.apppostepay.ui.activity.p2p;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.fragment.p2p.rubrica.RubricaFragment;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;

public class RubricaActivity extends BaseActivity {

	private RubricaFragment rubricaFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A missing extra gives 0, which selects the toolbar_title_ricarica_postepay title.
		int type = getIntent().getIntExtra("type", 0);

		switch (type) {
		case 0:
			setCustomTitle(getString(R.string.toolbar_title_ricarica_postepay));
			break;
		case 1:
			setCustomTitle(getString(R.string.toolbar_postagiro_title));
			break;
		case 2:
			setCustomTitle(getString(R.string.toolbar_bonifico_sepa_title));
			break;

		default:
			break;
		}

		// Pass the intent to the fragment
		Bundle bundle = new Bundle();
		bundle.putString("alias", getIntent().getStringExtra("alias"));
		// The fragment gets the same type that chose the title, so the two always match.
		bundle.putInt("type", type);

		rubricaFragment = new RubricaFragment();
		rubricaFragment.setArguments(bundle);

		FragmentNavigator.replaceFragment(this, R.id.container, RubricaFragment.class.getName(), rubricaFragment, false, false);
        setStatusBarColor(ContextCompat.getColor(this, R.color.primary));
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Set again on each resume; cancel behaves exactly like the system back button.
		getPosteToolbar().setLeftAction(R.string.annulla, view -> onCancelClick(view));
	}

	private void onCancelClick(View view) {
		onBackPressed();
	}

	@Override
	public void setCustomTitle(String customTitle) {
		getPosteToolbar().setTitleText(customTitle);
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_dispositive;
	}

	@Override
	protected int getPosteToolbarId() {
		return R.id.toolbar;
	}

	@Override
	protected int getToolbarId() {
		return 0;
	}

	@Override
	protected int getToolbarShadowId() {
		return 0;
	}
}
