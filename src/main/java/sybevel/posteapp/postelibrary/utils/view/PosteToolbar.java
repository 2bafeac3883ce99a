package sybevel.posteapp.postelibrary.utils.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import sybevel.posteapp.postelibrary.utils.R;
import sybevel.posteapp.postelibrary.utils.StatusBarColorHelper;

/**
 * Toolbar that inflates its own layout into itself and runs the left and right actions, the
 * centred title variants and the balance and recipient panels itself. The platform navigation
 * icon, padding and content insets are cleared so the inflated container spans the full width.
 */
public class PosteToolbar extends Toolbar {

	private ConstraintLayout saldoCollapsedView;
	private ConstraintLayout simSaldoCollapsedView;
	private ConstraintLayout destinatarioDispositivaView;
	private CardView cardView;
	private CardView simCardView;
	private ImageView destinatarioImageView;
	private CustomTextView leftTextView;
	private CustomTextView rightTextView;
	private CustomTextView titleView;
	private ImageView titleImageView;
	private CustomTextView leftSplitTitleView;
	private CustomTextView rightSplitTitleView;
	private CustomTextView saldoView;
	private CustomTextView simSaldoView;
	private CustomTextView aliasView;
	private CustomTextView simAliasView;
	private CustomTextView dettaglioView;
	private CustomTextView simDettaglioView;
	private CustomTextView destinatarioNomeView;
	private CustomTextView destinatarioImportoView;
	private View overlayView;
	private CustomImageButton leftButton;
	private CustomImageButton rightButton;
	private CustomImageButton rightSecondButton;
	private RelativeLayout containerView;
	private View dividerView;
	private Context context;
	private ProgressBar progressBar;

	/**
	 * Chains to the two-argument constructor, so initViews runs exactly once per instance.
	 */
	public PosteToolbar(Context context) {
		this(context, null);
	}

	public PosteToolbar(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		// Stored before initViews because setTitleTextAndDescription later applies the text
		// appearance through this context.
		this.context = context;
		initViews();
	}

	public PosteToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initViews();
	}

	/**
	 * Restituisce l'activity corrente.
	 *
	 * @return Activity
	 */
	private Activity getActivity() {
		// Walks the ContextWrapper chain until an Activity is found. Returns null when the chain
		// ends without one, for example with an application context.
		Context context = getContext();
		while (context instanceof ContextWrapper) {
			if (context instanceof Activity) {
				return (Activity) context;
			}
			context = ((ContextWrapper) context).getBaseContext();
		}
		return null;
	}

	/**
	 * Inizializza i componenti interni alla toolbar.
	 */
	public void initViews() {
		setPopupTheme(R.style.Toolbar_Menu);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot true, inflate returns this toolbar itself, so the lookups below search
		// the whole toolbar.
		View v = inflater.inflate(R.layout.poste_toolbar, this, true);
		containerView = (RelativeLayout) v.findViewById(R.id.container_toolbar);
		leftTextView = (CustomTextView) v.findViewById(R.id.tv_left);
		rightTextView = (CustomTextView) v.findViewById(R.id.tv_right);
		dividerView = v.findViewById(R.id.divider_toolbar);
		leftSplitTitleView = (CustomTextView) v.findViewById(R.id.tv_title_split_left);
		rightSplitTitleView = (CustomTextView) v.findViewById(R.id.tv_title_split_right);
		titleView = (CustomTextView) v.findViewById(R.id.tv_title);
		leftButton = (CustomImageButton) v.findViewById(R.id.ib_left);
		rightButton = (CustomImageButton) v.findViewById(R.id.ib_right);
		rightSecondButton = (CustomImageButton) v.findViewById(R.id.ib_right_second);
		overlayView = v.findViewById(R.id.overlay);
		titleImageView = (ImageView) v.findViewById(R.id.iv_title);
		saldoCollapsedView = (ConstraintLayout) v.findViewById(R.id.saldo_collapsed_view);
		cardView = (CardView) v.findViewById(R.id.toolbar_card);
		saldoView = (CustomTextView) v.findViewById(R.id.toolbar_saldo);
		aliasView = (CustomTextView) v.findViewById(R.id.toolbar_alias);
		dettaglioView = (CustomTextView) v.findViewById(R.id.toolbar_dettaglio);
		progressBar = (ProgressBar) v.findViewById(R.id.toolbarProgressBar);
		destinatarioDispositivaView = (ConstraintLayout) v.findViewById(R.id.toolbar_destinatario_dispositiva);
		destinatarioNomeView = (CustomTextView) v.findViewById(R.id.toolbar_destinatario_nome);
		destinatarioImportoView = (CustomTextView) v.findViewById(R.id.toolbar_destinatario_importo);
		destinatarioImageView = (ImageView) v.findViewById(R.id.toolbar_destinatario_image);
		simCardView = (CardView) v.findViewById(R.id.toolbar_sim_card);
		simSaldoCollapsedView = (ConstraintLayout) v.findViewById(R.id.sim_saldo_collapsed_view);
		simSaldoView = (CustomTextView) v.findViewById(R.id.toolbar_sim_saldo);
		simAliasView = (CustomTextView) v.findViewById(R.id.toolbar_sim_alias);
		simDettaglioView = (CustomTextView) v.findViewById(R.id.toolbar_sim_dettaglio);

		// Without these, the standard Toolbar inset and navigation slot would push the inflated
		// container away from the left edge.
		setNavigationIcon(null);
		setPadding(0, 0, 0, 0);
		setContentInsetsAbsolute(0, 0);

		// Every action starts hidden. Each set*Action method then reveals exactly one view on its
		// side.
		hideLeftActions();
		hideRightActions();
	}

	/**
	 * Imposta il colore di background della toolbar, il divider e lo status bar.
	 *
	 * @param resource id risorsa colore
	 */
	@Override
	@SuppressLint("ResourceType")
	public void setBackgroundColor(@ColorRes int resource) {
		// Despite overriding View.setBackgroundColor, the argument is a colour resource id, not an
		// ARGB value. A packed colour passed here is looked up as a resource id.
		setBackgroundResource(resource);
		// Compared by resource id. Another resource that happens to resolve to white still hides
		// the divider.
		if (resource != R.color.white) {
			dividerView.setVisibility(View.GONE);
		} else {
			dividerView.setVisibility(View.VISIBLE);
		}
		// The host must be a FragmentActivity or this cast throws ClassCastException. When no
		// activity is found, null is passed on.
		StatusBarColorHelper.setStatusBarColor((FragmentActivity) getActivity(), resource);
	}

	/**
	 * Imposta il colore di background della toolbar e lo status bar.
	 *
	 * @param resource id risorsa colore
	 */
	@SuppressLint("ResourceType")
	public void setBGColor(@ColorRes int resource) {
		// Same behaviour as setBackgroundColor under a name that does not override the View
		// method.
		setBackgroundResource(resource);
		if (resource != R.color.white) {
			dividerView.setVisibility(View.GONE);
		} else {
			dividerView.setVisibility(View.VISIBLE);
		}
		StatusBarColorHelper.setStatusBarColor((FragmentActivity) getActivity(), resource);
	}

	/**
	 * Imposta il colore di background della toolbar, il divider e lo status bar.
	 *
	 * @param resource         id risorsa colore
	 * @param showDividerLayer <code>true</code> mostra il divider layer, <code>false</code> lo nasconde
	 */
	@SuppressLint("ResourceType")
	public void setBackgroundColorWithDivider(@ColorRes int resource, boolean showDividerLayer) {
		setBackgroundResource(resource);
		// Divider visibility comes only from the flag, whatever the colour.
		if (!showDividerLayer) {
			dividerView.setVisibility(View.GONE);
		} else {
			dividerView.setVisibility(View.VISIBLE);
		}
		StatusBarColorHelper.setStatusBarColor((FragmentActivity) getActivity(), resource);
	}

	/**
	 * Nasconde dalla toolbar la freccia di navigazione di default e il titolo di default.
	 *
	 * @param activity activity corrente
	 */
	public void hideActionBarDecorations(AppCompatActivity activity) {
		// Requires that the activity has a support action bar installed. Otherwise
		// getSupportActionBar returns null and these calls throw.
		activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
	}

	/**
	 * Imposta il callback per la TextView di title toolbar.
	 *
	 * @param buttonListener il listener
	 */
	public void setTitleClickable(View.OnClickListener buttonListener) {
		// Only the listener and visibility are set. resetTitleViews clears the clickable flag, so
		// call this again after any set*Title method for clicks to keep working.
		titleView.setVisibility(VISIBLE);
		titleView.setOnClickListener(buttonListener);
	}

	/**
	 * Nasconde dalla toolbar le actions sinistre.
	 */
	public void hideLeftActions() {
		leftSplitTitleView.setVisibility(View.GONE);
		leftTextView.setVisibility(View.GONE);
		leftButton.setVisibility(View.GONE);
	}

	/**
	 * Nasconde dalla toolbar le actions destre.
	 */
	public void hideRightActions() {
		rightSplitTitleView.setVisibility(View.GONE);
		rightTextView.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
		rightSecondButton.setVisibility(View.GONE);
	}

	/**
	 * Imposta la visibilità delle actions sinistre nella toolbar.
	 *
	 * @param visibility {@link View#GONE}, {@link View#VISIBLE}, {@link View#INVISIBLE}
	 */
	public void setLeftActionVisibility(int visibility) {
		// Applies to all left views at once. VISIBLE shows the text, the icon and the split title
		// together, whichever one was configured.
		leftSplitTitleView.setVisibility(visibility);
		leftTextView.setVisibility(visibility);
		leftButton.setVisibility(visibility);
	}

	/**
	 * Imposta la visibilità delle actions destre nella toolbar.
	 *
	 * @param visibility {@link View#GONE}, {@link View#VISIBLE}, {@link View#INVISIBLE}
	 */
	public void setRightActionVisibility(int visibility) {
		// Includes the second right icon, so VISIBLE also shows it even if it was never set.
		rightSplitTitleView.setVisibility(visibility);
		rightTextView.setVisibility(visibility);
		rightButton.setVisibility(visibility);
		rightSecondButton.setVisibility(visibility);
	}

	/**
	 * Imposta il testo nel titolo della toolbar.
	 */
	public void setTitleText(CharSequence text) {
		// A description of 0 makes the title text itself the content description.
		setTitleTextAndDescription(text, 0);
	}

	/**
	 * Imposta il testo nel titolo della toolbar.
	 */
	public void setTitleText(@StringRes int text) {
		setTitleTextAndDescription(getResources().getString(text), 0);
	}

	/**
	 * Imposta il testo nel titolo della toolbar.
	 */
	public void setTitleTextAndDescription(CharSequence text, @StringRes int description) {
		resetTitleViews();
		titleView.setVisibility(VISIBLE);
		titleView.setText(text);
		titleView.setContentDescription(description != 0 ? getResources().getString(description) : text);
		// The default appearance is re-applied on every call. A custom style from
		// setTitleTextAppearance must be set after this to last.
		titleView.setTextAppearance(context, R.style.BP_Text_TextaRegular);
	}

	/**
	 * Imposta lo stile del testo del titolo della toolbar.
	 */
	@Override
	public void setTitleTextAppearance(Context context, @StyleRes int resId) {
		// Styles the custom title view, not the Toolbar's built-in title, using the context passed
		// in rather than the stored one.
		titleView.setTextAppearance(context, resId);
	}

	/**
	 * Imposta la description del titolo
	 */
	public void setTitleContentDescription(@StringRes int description) {
		// A description of 0 falls back to the app name.
		String desc = description == 0 ? getResources().getString(R.string.app_name) : getResources().getString(description);
		titleView.setContentDescription(desc);
	}

	/**
	 * Imposta un titolo splittato tra left e right colorando i due testi in modo diverso.
	 *
	 * @param subtitleLeft  String per la left part
	 * @param leftPartColor colore per left part
	 * @param titleRight    String per la right part
	 * @param finalColor    colore per la right part
	 */
	public void setSplitTitle(CharSequence subtitleLeft, @ColorInt int leftPartColor, CharSequence titleRight, @ColorInt int finalColor) {
		// Starts from a reset, so the plain title and the title image are hidden and the START/END
		// gravities are re-applied.
		resetTitleViews();
		leftSplitTitleView.setVisibility(View.VISIBLE);
		rightSplitTitleView.setVisibility(View.VISIBLE);
		leftSplitTitleView.setTextColor(leftPartColor);
		rightSplitTitleView.setTextColor(finalColor);
		leftSplitTitleView.setText(subtitleLeft);
		rightSplitTitleView.setText(titleRight);
	}

	/**
	 * Resetta le views nel centro della toolbar impostando a {@link View#GONE} titleView, leftSplitTitleView, rightSplitTitleView e titleImageView.
	 */
	private void resetTitleViews() {
		// Called before every title variant so that only one variant is visible at a time.
		titleView.setClickable(false);
		leftSplitTitleView.setGravity(Gravity.START);
		rightSplitTitleView.setGravity(Gravity.END);
		leftSplitTitleView.setVisibility(View.GONE);
		rightSplitTitleView.setVisibility(View.GONE);
		titleView.setVisibility(View.GONE);
		titleImageView.setVisibility(View.GONE);
	}

	/**
	 * Imposta il titolo nella toolbar e il relativo colore del testo.
	 *
	 * @param text  il testo del titolo
	 * @param color il colore del testo
	 */
	public void setTitleTextWithColor(@StringRes int text, @ColorInt int color) {
		// Unlike setTitleTextAndDescription, neither the default appearance nor a content
		// description is applied. The colour stays on the view for later titles.
		resetTitleViews();
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(text);
		titleView.setTextColor(color);
	}

	/**
	 * Imposta il titolo nella toolbar e il relativo colore del testo.
	 *
	 * @param subtitle il testo del titolo
	 * @param color    il colore del testo
	 */
	public void setTitleTextWithColor(String subtitle, @ColorInt int color) {
		resetTitleViews();
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(subtitle);
		titleView.setTextColor(color);
	}

	/**
	 * Imposta nella toolbar l'action di sinistra e il colore del testo.
	 *
	 * @param action   il testo della action
	 * @param listener listener sul click della action
	 * @param color    il colore del testo
	 */
	public void setLeftActionWithColor(@StringRes int action, View.OnClickListener listener, @ColorInt int color) {
		// setLeftAction hides the other left views first; the colour is then applied to the text
		// action it showed.
		setLeftAction(action, listener);
		leftTextView.setTextColor(color);
	}

	/**
	 * Imposta nella toolbar l'action di destra e il colore del testo.
	 *
	 * @param action   il testo della action
	 * @param listener listener sul click della action
	 * @param color    il colore del testo
	 */
	public void setRightActionWithColor(@StringRes int action, View.OnClickListener listener, @ColorInt int color) {
		setRightAction(action, listener);
		rightTextView.setTextColor(color);
	}

	/**
	 * Imposta l'action sinistra nella toolbar ed il relativo click listener
	 *
	 * @param action   testo della action
	 * @param listener la {@link android.view.View.OnClickListener}
	 */
	public void setLeftAction(@StringRes int action, View.OnClickListener listener) {
		// Hiding first makes a text action replace any icon action already on the left.
		hideLeftActions();
		leftTextView.setVisibility(View.VISIBLE);
		leftTextView.setText(action);
		leftTextView.setOnClickListener(listener);
	}

	/**
	 * Imposta l'action destra nella toolbar ed il relativo click listener
	 *
	 * @param action   testo della action
	 * @param listener la {@link android.view.View.OnClickListener}
	 */
	public void setRightAction(int action, View.OnClickListener listener) {
		// Although not annotated @StringRes, the int goes to setText(int) and is resolved as a
		// string resource.
		hideRightActions();
		rightTextView.setVisibility(View.VISIBLE);
		rightTextView.setText(action);
		rightTextView.setOnClickListener(listener);
	}

	/**
	 * Imposta l'action sinistra nella toolbar ed il relativo click listener
	 *
	 * @param action   testo della action
	 * @param listener la {@link android.view.View.OnClickListener}
	 */
	public void setLeftAction(String action, View.OnClickListener listener) {
		hideLeftActions();
		leftTextView.setVisibility(View.VISIBLE);
		leftTextView.setText(action);
		leftTextView.setOnClickListener(listener);
	}

	/**
	 * Imposta l'action destra nella toolbar ed il relativo click listener
	 *
	 * @param action   testo della action
	 * @param listener la {@link android.view.View.OnClickListener}
	 */
	public void setRightAction(String action, View.OnClickListener listener) {
		hideRightActions();
		rightTextView.setVisibility(View.VISIBLE);
		rightTextView.setText(action);
		rightTextView.setOnClickListener(listener);
	}

	/**
	 * Imposta l'icona sinistra nella toolbar ed il relativo click listener
	 *
	 * @param icon     risorsa drawable
	 * @param listener la {@link android.view.View.OnClickListener}
	 */
	public void setLeftIconAction(@DrawableRes int icon, View.OnClickListener listener) {
		// Replaces any text action on the left, since all left views are hidden first.
		hideLeftActions();
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setImageResource(icon);
		leftButton.setOnClickListener(listener);
	}

	public CustomTextView getCenterTextView() {
		return titleView;
	}

	/**
	 * Imposta l'icona sinistra nella toolbar ed il relativo click listener
	 *
	 * @param icon         risorsa drawable
	 * @param listener     la {@link android.view.View.OnClickListener}
	 * @param description  content description dell'icona
	 */
	public void setLeftIconAction(@DrawableRes int icon, View.OnClickListener listener, @StringRes int description) {
		hideLeftActions();
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setImageResource(icon);
		leftButton.setOnClickListener(listener);
		// The description must be a valid string id. 0 makes getString throw
		// Resources.NotFoundException, unlike setRightSecondIconAction.
		leftButton.setContentDescription(getResources().getString(description));
	}

	/**
	 * Imposta l'icona destra nella toolbar ed il relativo click listener
	 *
	 * @param icon     risorsa drawable
	 * @param listener la {@link android.view.View.OnClickListener}
	 */
	public void setRightIconAction(@DrawableRes int icon, View.OnClickListener listener) {
		hideRightActions();
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setImageResource(icon);
		rightButton.setOnClickListener(listener);
	}

	/**
	 * Imposta l'icona destra nella toolbar ed il relativo click listener
	 *
	 * @param icon         risorsa drawable
	 * @param listener     la {@link android.view.View.OnClickListener}
	 * @param description  content description dell'icona
	 */
	public void setRightIconAction(@DrawableRes int icon, View.OnClickListener listener, @StringRes int description) {
		hideRightActions();
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setImageResource(icon);
		rightButton.setOnClickListener(listener);
		rightButton.setContentDescription(getResources().getString(description));
	}

	/**
	 * Imposta la seconda action destra nella toolbar ed il relativo click listener
	 *
	 * @param icon         risorsa drawable
	 * @param listener     la {@link android.view.View.OnClickListener}
	 * @param description  content description dell'icona, 0 per escluderla dall'accessibilità
	 */
	public void setRightSecondIconAction(@DrawableRes int icon, View.OnClickListener listener, @StringRes int description) {
		// Does not hide the other right actions, so it shows next to the first right icon. Any
		// later set*Right* action hides it again.
		rightSecondButton.setVisibility(View.VISIBLE);
		rightSecondButton.setImageResource(icon);
		rightSecondButton.setOnClickListener(listener);
		if (description != 0) {
			rightSecondButton.setContentDescription(getResources().getString(description));
		} else {
			// Once set, this flag stays. A later call with a non-zero description adds the text
			// but does not restore accessibility importance.
			rightSecondButton.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
		}
	}

	/**
	 * Imposta la visibilità della toolbar.
	 *
	 * @param visibility <code>true</code> toolbar visibile, <code>false</code> toolbar nascosta
	 */
	public void setToolbarVisible(boolean visibility) {
		// GONE rather than INVISIBLE, so the toolbar also gives up its layout space.
		setVisibility(visibility ? View.VISIBLE : View.GONE);
	}

	/**
	 * Imposta un'altezza personalizzata per la toolbar.
	 *
	 * @param height height custom
	 */
	public void setCustomHeight(int height) {
		// The parent must be a ConstraintLayout or this cast throws ClassCastException. The height
		// is in pixels.
		ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getLayoutParams();
		layoutParams.height = height;
		setLayoutParams(layoutParams);
	}

	/**
	 * ProgressBar clamps values outside its range to 0..max.
	 */
	public void setProgress(@IntRange(from = 0, to = 100) int value) {
		progressBar.setProgress(value);
	}
}
