/*
 * Drives a settings screen for the login mode and two fingerprint switches, one for login and one
 * for payment. It reads state from SecurePrefs and WalletManager and reports choices to the host
 * activity through LoginModeListener. Views are bound in onViewCreated, loadUI wires the switch
 * listeners for each new view, and onResume calls updateUI to re-sync the radio buttons and
 * switches from stored preferences. When the wallet is not associated, a chosen option is kept in
 * pendingAccessMode and an AbilitaInfoFragment is shown in R.id.container;
 * notifyOnboardingCompleted later replays that choice. Two boolean flags let the code set switch
 * states itself without running the listeners' logic.
 */
package sybevel.posteapp.apppostepay.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import sybevel.posteapp.SettingsActivity;
import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.SecurePrefs;
import sybevel.posteapp.apppostepay.preferences.WalletManager;
import sybevel.posteapp.apppostepay.ui.activity.ModalitaAccessoActivity;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.listeners.LoginModeListener;
import sybevel.posteapp.apppostepay.utils.listeners.LoginModeListener.LoginMode;
import sybevel.posteapp.postelibrary.login.utils.ConstantsLogin;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.PosteDialogs;

public class ModalitaAccessoFragment extends BaseFragment {

  private static final String logTag = "ModalitaAccessoFragment";
  // This needed cause the onCheckedChanged is fired when we need to disable the switch
  private boolean ignoreFingerprintChange = false;
  /**
   * Works in the opposite sense to ignoreFingerprintChange: the payment switch listener returns
   * early while this is true.
   */
  private boolean ignorePagaChange;
  /**
   * Mode the user asked for, recorded by the click and switch handlers and read back by
   * notifyOnboardingCompleted after onboarding.
   */
  private LoginMode pendingAccessMode;

  @BindView(R.id.rl_codice_posteid) RelativeLayout mContainerTvPosteId;
  @BindView(R.id.rb_credenziali_poste) AppCompatRadioButton mRbCredenzialiPoste;
  @BindView(R.id.rb_login_posteid) AppCompatRadioButton mRbLoginPosteID;
  @BindView(R.id.ll_section_fingerprint) LinearLayout mLlSectionFingerprint;
  @BindView(R.id.switch_fingerprint) SwitchCompat mSwitchFingerprint;
  @BindView(R.id.switch_fingerprint_paga) SwitchCompat mSwitchFingerprintPaga;
  @BindView(R.id.modalita_accesso) LinearLayout modalita_accesso;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
          Bundle savedInstanceState) {
    LogKt.info(logTag, "onCreateView");
    // The inherited view field is returned; the value returned by the super call is not used.
    super.onCreateView(inflater, container, savedInstanceState);
    return view;
  }

  @Override
  public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding must come before loadUI, which reads and changes the bound layouts and switches.
    ButterKnife.bind(this, view);
    loadUI();
  }

  public void loadUI() {
    LogKt.info(logTag, "loadUI");
    notifyParentActivity();
    setupSwitches();
  }

  @Override
  public void onResume() {
    LogKt.info(logTag, "onResume");
    super.onResume();
    // Runs on every resume so the controls match preferences that may have changed while the
    // fragment was paused.
    updateUI();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
          @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // 222 is the same request code that requestFingerprintPermission passes when asking for
    // USE_FINGERPRINT.
    if (requestCode == 222) {
      for (int i = 0; i < permissions.length; i++) {
        String permission = permissions[i];
        int grantResult = grantResults[i];

        permission.equals("android.permission.USE_FINGERPRINT");
      }
    }
  }

  /**
   * Reports credential login straight to the host with no association check; the host activity
   * must implement LoginModeListener or the cast throws.
   */
  @OnClick void clickCredenzialiPoste(View view) {
    ((LoginModeListener) getActivity()).onLoginModeChanged(LoginMode.CREDENZIALI_POSTE);
  }

  /**
   * Handler for the tv_posteid view. With an associated wallet it does nothing; otherwise it
   * records LOGIN_POSTE_ID, unchecks the radio button and opens AbilitaInfoFragment with 3 when
   * there are no cards, else 2.
   */
  @OnClick void clickPosteID() {
    if (!WalletManager.isAssociated()) {
      pendingAccessMode = LoginMode.LOGIN_POSTE_ID;
      mRbLoginPosteID.setChecked(false);
      AbilitaInfoFragment fragmentPosteId = AbilitaInfoFragment.newInstance(
              hasNoCards() ? 3 : 2);
      FragmentNavigator.replaceOrAddFragment(getActivity(), R.id.container,
              AbilitaInfoFragment.class.getName(), fragmentPosteId, false, true);
    }
  }

  /**
   * Acts only when PosteID is not already the stored mode. An associated wallet switches mode at
   * once; otherwise the radio button is unchecked after the info fragment is added, so the
   * selection reverts until onboarding completes.
   */
  @OnClick void clickRbLoginPosteID(View view) {
    if (!SecurePrefs.getInstance(getContext()).isPosteId()) {
      pendingAccessMode = LoginMode.LOGIN_POSTE_ID;
      if (WalletManager.isAssociated()) { // Already associated: set POSTEID
        ((LoginModeListener) getActivity()).onLoginModeChanged(LoginMode.LOGIN_POSTE_ID);
      } else {
        AbilitaInfoFragment fragmentPosteId = AbilitaInfoFragment.newInstance(
                hasNoCards() ? 3 : 2);
        FragmentNavigator.replaceOrAddFragment(getActivity(), R.id.container,
                AbilitaInfoFragment.class.getName(), fragmentPosteId, false, true);
        mRbLoginPosteID.setChecked(false);
      }
    }
  }

  /**
   * Only a ModalitaAccessoActivity host gets the back toolbar; other hosts are left as they are.
   */
  private void notifyParentActivity() {
    if (getActivity() != null && getActivity() instanceof ModalitaAccessoActivity) {
      ((ModalitaAccessoActivity) getActivity()).setupBackToolbar();
    }
  }

  private void setupSwitches() {
    // The whole login-mode block is hidden when isNewPosteId is set.
    modalita_accesso.setVisibility(SecurePrefs.getInstance(getActivity()).isNewPosteId() ? View.GONE : View.VISIBLE) ;

    // Kept false while the initial states are set; it becomes true only after the fingerprint
    // listener has been attached.
    ignoreFingerprintChange = false;
    // Without fingerprint hardware the section keeps its layout visibility and the switches keep
    // their default state, though both listeners are still attached below.
    if (PostePayUtils.hasFingerprintHardware(getActivity())) {
      mLlSectionFingerprint.setVisibility(View.VISIBLE);
      mSwitchFingerprint.setChecked(SecurePrefs.getInstance(getActivity()).isFingerprint());
      mSwitchFingerprintPaga.setChecked(SecurePrefs.getInstance(getActivity()).isPayWithFingerprint());
    }

    mSwitchFingerprint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LogKt.debug(logTag, "mSwitchFingerprint " + isChecked);
        // The handler continues only while the flag is true; code that changes this switch itself
        // sets the flag false around setChecked to skip it.
        if (!ignoreFingerprintChange) return;
        // Without an associated wallet the toggle is turned back off, the request is kept in
        // pendingAccessMode and onboarding is shown with 3 when there are no cards, else 0.
        if (!WalletManager.isAssociated()) { // not associated
          pendingAccessMode = LoginMode.LOGIN_FINGERPRINT;
          mSwitchFingerprint.setChecked(false);
          AbilitaInfoFragment fragmentPosteId = AbilitaInfoFragment.newInstance(
                  hasNoCards() ? 3 : 0);
          FragmentNavigator.replaceOrAddFragment(getActivity(), R.id.container,
                  AbilitaInfoFragment.class.getName(), fragmentPosteId, false, true);
          return;
        }

        // Turning on needs the permission and at least one enrolled fingerprint; turning off goes
        // to navigateToFingerprintSetup, which reports LOGIN_FINGERPRINT when associated.
        if (isChecked) {
          boolean hasFingerprintPermission = PostePayUtils.hasFingerprintPermission(getActivity());
          if (hasFingerprintPermission) {
            boolean hasEnrolledFingerprint = PostePayUtils.hasEnrolledFingerprint(getActivity());

            if (!hasEnrolledFingerprint) {
              // The flag is cleared around the revert so this handler ignores its own setChecked
              // call.
              ignoreFingerprintChange = false;
              mSwitchFingerprint.setChecked(false);
              ignoreFingerprintChange = true;

              AbilitaInfoFragment fragmentPosteId = AbilitaInfoFragment.newInstance(1);
              FragmentNavigator.replaceOrAddFragment(getActivity(), R.id.container,
                      AbilitaInfoFragment.class.getName(), fragmentPosteId, false, true);
            } else {
              // A PosteID user skips the confirmation dialog and goes straight to setup.
              if (SecurePrefs.getInstance(getContext()).isPosteId()) {
                navigateToFingerprintSetup();
                return;
              }
              MaterialDialog.SingleButtonCallback confirm = new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog,
                        @NonNull DialogAction which) {
                  navigateToFingerprintSetup();
                }
              };
              MaterialDialog.SingleButtonCallback cancel = new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog,
                        @NonNull DialogAction which) {
                  // Cancelling turns the switch back off without running this handler's logic.
                  ignoreFingerprintChange = false;
                  mSwitchFingerprint.setChecked(false);
                  ignoreFingerprintChange = true;
                }
              };
              PosteDialogs.showConfirmDialog(getActivity(),
                      getString(R.string.fingerprint_register_alert_title),
                      getString(R.string.fingerprint_enable_alert_desc), getString(R.string.abilita),
                      getString(R.string.annulla), confirm, cancel);
            }
          } else {
            // The switch is reverted before asking for permission, so the user must toggle again
            // after granting it.
            ignoreFingerprintChange = false;
            mSwitchFingerprint.setChecked(false);
            ignoreFingerprintChange = true;
            requestFingerprintPermission();
          }
        } else {
          navigateToFingerprintSetup();
        }
      }
    });
    // From here on, toggles of the fingerprint switch run the handler above.
    ignoreFingerprintChange = true;

    mSwitchFingerprintPaga.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LogKt.debug(logTag, "mSwitchFingerprintPaga " + isChecked);
        // Returns early while the flag is true, so code that changes this switch sets it true
        // around setChecked.
        if (ignorePagaChange) return;
        if (!WalletManager.isAssociated()) { // not associated
          pendingAccessMode = LoginMode.PAY_WITH_FINGERPRINT;
          mSwitchFingerprintPaga.setChecked(false);
          AbilitaInfoFragment fragmentPosteId = AbilitaInfoFragment.newInstance(
                  hasNoCards() ? 3 : 0);
          FragmentNavigator.replaceOrAddFragment(getActivity(), R.id.container,
                  AbilitaInfoFragment.class.getName(), fragmentPosteId, false, true);
          return;
        }

        if (isChecked) {
          boolean hasFingerprintPermission = PostePayUtils.hasFingerprintPermission(getActivity());
          if (hasFingerprintPermission) {
            boolean hasEnrolledFingerprint = PostePayUtils.hasEnrolledFingerprint(getActivity());

            if (!hasEnrolledFingerprint) {
              // Reverts the switch without re-entering this handler, then shows the info fragment
              // with argument 1.
              ignorePagaChange = true;
              mSwitchFingerprintPaga.setChecked(false);
              ignorePagaChange = false;

              AbilitaInfoFragment fragmentPosteId = AbilitaInfoFragment.newInstance(1);
              FragmentNavigator.replaceOrAddFragment(getActivity(), R.id.container,
                      AbilitaInfoFragment.class.getName(), fragmentPosteId, false, true);

            } else {
              ((LoginModeListener) getActivity()).onLoginModeChanged(LoginMode.PAY_WITH_FINGERPRINT);
              // The switch is turned back off after the mode is reported; updateUI re-reads
              // isPayWithFingerprint on the next resume.
              ignorePagaChange = true;
              mSwitchFingerprintPaga.setChecked(false);
              ignorePagaChange = false;
            }
          } else {
            // Reverted before asking for permission, the same as the login switch.
            ignorePagaChange = true;
            mSwitchFingerprintPaga.setChecked(false);
            ignorePagaChange = false;
            requestFingerprintPermission();
          }
        } else {
          ((LoginModeListener) getActivity()).onLoginModeChanged(LoginMode.PAY_WITH_FINGERPRINT);
        }
      }
    });
  }

  /**
   * Re-syncs every control from stored state with both listeners suppressed, and restores both
   * flags on each of its two exit paths.
   */
  public void updateUI() {
    LogKt.info(logTag, "updateUI");
    ignoreFingerprintChange = false;
    ignorePagaChange = true;
    // With the STUB web-service list, the screen is forced to credentials with both switches off
    // and no preferences are read.
    if (SettingsActivity.resolveWsList(getContext()) == ConstantsLogin.WS_LIST.STUB) {
      mContainerTvPosteId.setAlpha(1.0f);
      PostePayUtils.setEnabledRecursive(true, mContainerTvPosteId);
      mRbCredenzialiPoste.setChecked(true);
      mSwitchFingerprint.setChecked(false);
      mSwitchFingerprintPaga.setChecked(false);
      ignoreFingerprintChange=true;
      ignorePagaChange = false;
      return;
    }
    if (WalletManager.isAssociated()) {
      mContainerTvPosteId.setAlpha(1.0f);
      PostePayUtils.setEnabledRecursive(true, mContainerTvPosteId);
      // Makes logged and PosteId exclusive, with logged winning. Example: logged=true and
      // posteId=true leaves posteId=false, so the next check finds nothing to clear.
      if (SecurePrefs.getInstance(getActivity()).isLogged()) SecurePrefs.getInstance(getActivity()).setPosteId(false);
      if (SecurePrefs.getInstance(getActivity()).isPosteId()) SecurePrefs.getInstance(getActivity()).setLogged(false);
      mRbLoginPosteID.setChecked(SecurePrefs.getInstance(getContext()).isPosteId());
      // Credentials is checked only when neither flag is set, so a logged-in state leaves both
      // radio buttons unchecked.
      mRbCredenzialiPoste.setChecked((!SecurePrefs.getInstance(getContext()).isPosteId()) && (!SecurePrefs.getInstance(getActivity()).isLogged()));
    } else {
      mRbCredenzialiPoste.setChecked(true);
      mRbLoginPosteID.setChecked(false);
    }
    mSwitchFingerprint.setChecked(SecurePrefs.getInstance(getActivity()).isFingerprint());
    mSwitchFingerprintPaga.setChecked(SecurePrefs.getInstance(getActivity()).isPayWithFingerprint());
    ignoreFingerprintChange = true;
    ignorePagaChange = false;
  }

  /**
   * When the platform says a rationale is due, a dialog comes first and cancelling it requests
   * nothing; both paths use request code 222.
   */
  private void requestFingerprintPermission() {
    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
            "android.permission.USE_FINGERPRINT")) {
      MaterialDialog.SingleButtonCallback confirm = new MaterialDialog.SingleButtonCallback() {
        @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
          ActivityCompat.requestPermissions(getActivity(),
                  new String[] { "android.permission.USE_FINGERPRINT" },
                  222);
        }
      };
      MaterialDialog.SingleButtonCallback cancel = new MaterialDialog.SingleButtonCallback() {
        @Override
        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        }
      };
      PosteDialogs.showConfirmDialog(getActivity(), getString(R.string.avviso), "",
              getString(R.string.ok), getString(R.string.annulla), confirm, cancel);
    } else {
      ActivityCompat.requestPermissions(getActivity(), new String[] { "android.permission.USE_FINGERPRINT" },
              222);
    }
  }

  /**
   * Reports LOGIN_FINGERPRINT when associated; otherwise turns the switch off and shows onboarding
   * with 3 when there are no cards, else 0.
   */
  private void navigateToFingerprintSetup() {
    if (WalletManager.isAssociated()) {
      ((LoginModeListener) getActivity()).onLoginModeChanged(LoginMode.LOGIN_FINGERPRINT);
    } else {
      mSwitchFingerprint.setChecked(false);
      AbilitaInfoFragment fragmentPosteId = AbilitaInfoFragment.newInstance(
              hasNoCards() ? 3 : 0);
      FragmentNavigator.replaceOrAddFragment(getActivity(), R.id.container,
              AbilitaInfoFragment.class.getName(), fragmentPosteId, false, true);
    }
  }

  /**
   * Replays the pending choice after onboarding. PosteID is reported only if the wallet is now
   * associated; the fingerprint modes check their switch so its listener runs the normal enable
   * path.
   */
  public void notifyOnboardingCompleted() {
    LogKt.info(logTag, "notifyOnboardingCompleted: " + pendingAccessMode);
    switch (pendingAccessMode) {
      case LOGIN_POSTE_ID:
        if (WalletManager.isAssociated()) {
          ((LoginModeListener) getActivity()).onLoginModeChanged(LoginMode.LOGIN_POSTE_ID);
        }
        break;
      case LOGIN_FINGERPRINT:
        mSwitchFingerprint.setChecked(true);
        break;
      case PAY_WITH_FINGERPRINT:
        mSwitchFingerprintPaga.setChecked(true);
        break;
      default:
        break;
    }
  }

  /**
   * True when the card list is null or empty. It picks 3 instead of 2 or 0 as the
   * AbilitaInfoFragment argument.
   */
  private boolean hasNoCards() {
    return PostePayApplication.getInstance().getCards() == null || PostePayApplication.getInstance()
            .getCards()
            .size() == 0;
  }

  @Override
  protected int getLayoutResource() {
    return R.layout.fragment_modalitaaccesso;
  }

  @Override
  public boolean onSupportBackPressed(Bundle savedInstance) {
    // Returns false, unlike the PosteID entry fragment, which returns true after notifying its
    // host.
    return false;
  }
}
