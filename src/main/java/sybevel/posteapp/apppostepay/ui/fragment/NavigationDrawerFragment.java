/*
 * Builds and drives a side menu hosted in a DrawerLayout. onCreateView fills in the version and
 * display name, and onViewCreated binds the menu containers, wires each MenuItem child to
 * menuCallback and adds one row per AppsPosteProvider entry. The host must then call setUpDrawer
 * to attach the drawer and toolbar toggle; until then, opening, closing and isDrawerOpen do
 * nothing or report closed. Selections of selectable items are kept in menuStack, whose top counts
 * as current. They are forwarded to the MenuItemSelectionListener with a flag telling whether the
 * tap repeats the current item.
 */
package sybevel.posteapp.apppostepay.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.Stack;

import sybevel.posteapp.apppostepay.AppPrefs;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.appconfig.AppsPoste;
import sybevel.posteapp.apppostepay.model.appconfig.AppsPosteProvider;
import sybevel.posteapp.apppostepay.ui.activity.ProfileActivity;
import sybevel.posteapp.apppostepay.ui.custom.MenuItem;
import sybevel.posteapp.apppostepay.ui.custom.MenuItemListener;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.postelibrary.utils.AppLauncher;
import sybevel.posteapp.postelibrary.utils.KeyboardUtils;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class NavigationDrawerFragment extends Fragment {

  /**
   * This shared preference tracks whether the user has opened the drawer manually.
   */
  private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";

  /**
   * Bundle key under which selectedPosition is written in onSaveInstanceState and read back in
   * onCreate.
   */
  private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

  /**
   * A pointer to the current callbacks instance (the Activity).
   */
  private NavigationDrawerCallbacks callbacks;

  /**
   * Helper component that ties the action bar to the navigation drawer.
   */
  private ActionBarDrawerToggle drawerToggle;

  @BindView(R.id.ll_menu_container)
  protected LinearLayout mMenuContainer;

  @BindView(R.id.ll_apps_poste)
  protected LinearLayout llAppsPoste;

  /**
   * drawerLayout and drawerView are set only by setUpDrawer; while they are null, openDrawer and
   * closeDrawer do nothing and isDrawerOpen returns false.
   */
  private DrawerLayout drawerLayout;
  private View drawerView;
  private View rootView;
  /**
   * True when onCreate received saved state; together with drawerLearned it decides in setUpDrawer
   * whether the drawer is forced closed.
   */
  private boolean restoredState;
  /**
   * Cached copy of PREF_USER_LEARNED_DRAWER, loaded in onCreate and set to true the first time the
   * drawer opens.
   */
  private boolean drawerLearned;

  /**
   * Shared click handler for the MenuItem children of mMenuContainer. A selectable item is pushed
   * unless its id equals the id of the current top of menuStack, and the listener learns whether
   * the tap was a repeat. A non-selectable item is just forwarded with alreadySelected false,
   * leaving the stack and highlights alone. In every case the drawer is closed afterwards.
   */
  protected MenuItemListener menuCallback = new MenuItemListener() {

    @Override
    public void onMenuItemSelected(MenuItem selectedItem) {

      if (selectedItem.isSelectable()) {

        // Example: with my_cards on top after setupMenu, tapping my_cards again reports
        // alreadySelected true and pushes nothing. Tapping another selectable item pushes it and
        // reports false.
        if (menuStack.size() > 0) {

          if (menuStack.peek().getId() != selectedItem.getId()) {

            menuStack.push(selectedItem);

            if (menuListener != null) {
              menuListener.onMenuItemSelected(selectedItem, false);
            }

          } else {

            if (menuListener != null) {
              menuListener.onMenuItemSelected(selectedItem, true);
            }
          }

        } else {

          menuStack.push(selectedItem);
          if (menuListener != null) {
            menuListener.onMenuItemSelected(selectedItem, false);
          }
        }

        // Only selectable items clear the highlight of the other menu entries.
        deselectOthers(selectedItem);

      } else {
        if (menuListener != null) {
          menuListener.onMenuItemSelected(selectedItem, false);
        }
      }

      closeDrawer();
    }
  };

  /**
   * Calls deselect on every MenuItem child whose id differs from the given item's id, so the given
   * item and any child sharing its id keep their state. Does nothing while mMenuContainer is not
   * bound.
   */
  private void deselectOthers(MenuItem selectedItem) {
    if (mMenuContainer != null) {

      for (int i = 0; i < mMenuContainer.getChildCount(); i++) {
        if (mMenuContainer.getChildAt(i) != null
            && mMenuContainer.getChildAt(i) instanceof MenuItem) {

            MenuItem item = (MenuItem) mMenuContainer.getChildAt(i);

            if (selectedItem.getId() != item.getId()) {
              item.deselect();
            }
          }
      }
    }
  }

  /**
   * History of selected items with the most recent on top; only the top is compared against new
   * selections. setupMenu and selectMyCards each replace it with a stack holding just the my_cards
   * item.
   */
  private Stack<MenuItem> menuStack = new Stack<>();

  /**
   * Starts at -1 and is carried through the saved-state bundle under STATE_SELECTED_POSITION.
   */
  private int selectedPosition = -1;

  /**
   * Receiver of menu selections; each notification is skipped while it is null.
   */
  MenuItemSelectionListener menuListener;

  public void setMenuListener(MenuItemSelectionListener menuListener) {

    this.menuListener = menuListener;
  }

  public NavigationDrawerFragment() {

  }

  /**
   * alreadySelected is true only when a selectable item with the same id as the top of menuStack
   * is tapped again.
   */
  public interface MenuItemSelectionListener {

    void onMenuItemSelected(MenuItem menuItem, boolean alreadySelected);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

    super.onViewCreated(view, savedInstanceState);

    // Binding must come before setupMenu, which reads mMenuContainer and llAppsPoste.
    ButterKnife.bind(this, view);

    setupMenu();
  }

  /**
   * Wires the static menu and rebuilds the app list. When the my_cards child is reached, menuStack
   * is replaced by a new stack holding only that item, making it the starting current item. App
   * rows get their own click listener rather than menuCallback. Tapping one launches its package
   * through AppLauncher without touching menuStack or closing the drawer.
   */
  protected void setupMenu() {

    for (int i = 0; i < mMenuContainer.getChildCount(); i++) {

      if (mMenuContainer.getChildAt(i) instanceof MenuItem) {

        MenuItem item = (MenuItem) mMenuContainer.getChildAt(i);
        if (mMenuContainer.getChildAt(i).getId() == R.id.my_cards) {
          if (menuStack != null) {
            menuStack = new Stack<>();
          }
          menuStack.add(item);
        }

        item.setOnClickCallback(menuCallback);
      }
    }


    // Clearing first means a repeated call replaces the app rows instead of adding a second set.
    llAppsPoste.removeAllViews();
    for (final AppsPoste appsPoste : AppsPosteProvider.get()) {
      MenuItem menuItem = new MenuItem(getContext());
      menuItem.getTextView().setText(appsPoste.getTitolo());

      menuItem.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
         AppLauncher.launchApp(getActivity(), appsPoste.getPackageName());
        }
      });

      llAppsPoste.addView(menuItem);

      // The icon is fetched from its URL and cropped to a circle, filling in after the row has
      // already been added.
      Glide.with(getContext())
          .load(appsPoste.getUrlIcona())
          .apply(new RequestOptions().transforms(new com.bumptech.glide.load.resource.bitmap.CircleCrop()))
          .into(menuItem.getIconView());
    }
  }

  /**
   * Besides opening the drawer, this also hides the soft keyboard.
   */
  public void openDrawer() {
    if (drawerLayout != null) {
      drawerLayout.openDrawer(drawerView);
      KeyboardUtils.hideKeyboard(getActivity(), getView());
    }
  }

  public void toggleDrawer() {

    if (isDrawerOpen()) {
      closeDrawer();
    } else {
      openDrawer();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Read here, before any view exists, so setUpDrawer can use it.
    drawerLearned = PreferenceManager.getDefaultSharedPreferences(getActivity())
        .getBoolean(PREF_USER_LEARNED_DRAWER, false);

    // Restore the last selected position.
    if (savedInstanceState != null) {
      selectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
      restoredState = true;
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Indicate that this fragment would like to influence the set of actions in the action bar.
    setHasOptionsMenu(true);

    // The settings icon opens ProfileActivity with request code 111, which onActivityResult
    // matches; the drawer is closed first, so it is shut when the user returns.
    getView().findViewById(R.id.iv_settings).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        closeDrawer();
        Intent intent = new Intent(new Intent(getActivity(), ProfileActivity.class));
        startActivityForResult(intent, 111);
      }
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // After a successful return from the profile screen, a throwaway MenuItem carrying the
    // my_cards id is sent to the listener as a fresh selection. menuStack and the highlighted
    // items stay as they were.
    if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
      MenuItem tempMenuItem = new MenuItem(getActivity());
      tempMenuItem.setId(R.id.my_cards);
      if (menuListener != null) {
        menuListener.onMenuItemSelected(tempMenuItem, false);
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);

    TextView tvVersionDrawer = (TextView) rootView.findViewById(R.id.tv_version);

    TextView messageTv = (TextView) rootView.findViewById(R.id.tv_poste_itliane);
    TextView tv_username_nav = (TextView) rootView.findViewById(R.id.tv_username_nav);

    Spannable spannable_poste_italiane = PostePayUtils.buildFontSpannable(getActivity(),
        getString(R.string.applicazione_ufficiale) + " ",
        "",
        R.color.blue_poste,
        0);
    messageTv.setText(spannable_poste_italiane);

    // set build version
    tvVersionDrawer.setText(getString(R.string.app_version, "3.15.69"));

    // Turns a dotted login into a display name. The part before the first dot and everything after
    // it are each capitalized, with the rest lower-cased, and the surname is cut at its first
    // hyphen. Example: jane.doe-smith gives Jane and Doe-smith, so the label shows Jane Doe. A
    // login without a dot leaves the label as the layout set it. Both parts must be non-empty,
    // since substring(0, 1) throws on an empty string. With no logged user, a fixed placeholder
    // name is shown instead.
    if (AppPrefs.getInstance(getContext()).getLoggedUsername() != null) {

      int positionPunto = AppPrefs.getInstance(getContext()).getLoggedUsername().indexOf(".");
      if (positionPunto != -1) {
        String successivoE = AppPrefs.getInstance(getContext()).getLoggedUsername().substring(0, positionPunto);
        String nome = successivoE.substring(0, 1).toUpperCase() + successivoE.substring(1).toLowerCase();

        String successivoE1 = AppPrefs.getInstance(getContext()).getLoggedUsername().substring(positionPunto + 1, AppPrefs.getInstance(getContext()).getLoggedUsername().length());
        String cognome = successivoE1.substring(0, 1).toUpperCase() + successivoE1.substring(1).toLowerCase();

        if (cognome.contains("-")) {
          tv_username_nav.setText(nome + " " + cognome.substring(0, cognome.indexOf("-")));
        } else {
          tv_username_nav.setText(nome + " " + cognome);
        }
      }
    } else {
      tv_username_nav.setText("Giulio Neri");
    }

    return rootView;
  }

  /**
   * False until setUpDrawer has supplied the DrawerLayout.
   */
  public boolean isDrawerOpen() {
    return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
  }

  public void closeDrawer() {
    if (drawerLayout != null) {
      drawerLayout.closeDrawer(drawerView);
    }
  }

  /**
   * Users of this fragment must call this method to set up the navigation drawers interactive
   * state.
   *
   * @param fragmentId The android:id of this fragment in its activity's layout.
   * @param drawerLayout The DrawerLayout containing this fragment's UI.
   */
  public void setUpDrawer(int fragmentId,
      DrawerLayout drawerLayout,
      Toolbar toolbar) {

    // Must run once the activity's layout is in place, since the drawer view is looked up in the
    // activity by fragmentId; toolbar receives the toggle's navigation button.
    drawerView = getActivity().findViewById(fragmentId);
    this.drawerLayout = drawerLayout;

    drawerToggle = new ActionBarDrawerToggle(
        getActivity(),                    /* host Activity */
        this.drawerLayout,                    /* DrawerLayout object */
        toolbar,
        R.string.navigation_drawer_open,  /* "open drawer" description for accessibility */
        R.string.navigation_drawer_close  /* "close drawer" description for accessibility */
    ) {
      // Both drawer callbacks return early once the fragment is no longer added, because
      // getActivity would then return null.
      @Override
      public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        if (!isAdded()) {
          return;
        }

        getActivity().invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
      }

      @Override
      public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        if (!isAdded()) {
          return;
        }

        // The flag is persisted only once; later openings find drawerLearned already true and skip
        // the write.
        if (!drawerLearned) {
          // The user manually opened the drawer; store this flag.
          drawerLearned = true;
          PreferenceManager.getDefaultSharedPreferences(getActivity())
              .edit()
              .putBoolean(PREF_USER_LEARNED_DRAWER, true)
              .apply();
        }

        getActivity().invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
      }
    };

    // With the built-in indicator off, the toggle shows ic_menu and routes toolbar navigation
    // clicks to the listener below. That listener opens or closes the drawer at the start edge
    // rather than using drawerView.
    drawerToggle.setDrawerIndicatorEnabled(false);

    Drawable menuDrawable = ResourcesCompat.getDrawable(getResources(),
        R.drawable.ic_menu,
        getActivity().getTheme());
    drawerToggle.setHomeAsUpIndicator(menuDrawable);
    drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (NavigationDrawerFragment.this.drawerLayout.isDrawerVisible(GravityCompat.START)) {
          NavigationDrawerFragment.this.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
          NavigationDrawerFragment.this.drawerLayout.openDrawer(GravityCompat.START);
        }
      }
    });

    // If the user hasn't 'learned' about the drawer and no state was restored, keep it closed.
    if (!drawerLearned && !restoredState) {
      drawerLayout.closeDrawer(drawerView);
    }

    // Defer code dependent on restoration of previous instance state.
    drawerLayout.post(new Runnable() {
      @Override
      public void run() {
        // Running after the pending layout pass lets syncState read the drawer's actual open or
        // closed state.
        drawerToggle.syncState();
      }
    });

    // Registering the toggle is what makes the onDrawerOpened and onDrawerClosed overrides above
    // run; setDrawerListener replaces any listener set earlier.
    drawerLayout.setDrawerListener(drawerToggle);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // NavigationDrawerCallbacks declares no methods, so this only checks that the host activity
    // implements it, failing at attach time with a clearer message.
    try {
      callbacks = (NavigationDrawerCallbacks) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    callbacks = null;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt(STATE_SELECTED_POSITION, selectedPosition);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    // Requires setUpDrawer to have run, since drawerToggle is created there.
    super.onConfigurationChanged(newConfig);
    // Forward the new configuration the drawer toggle component.
    drawerToggle.onConfigurationChanged(newConfig);
  }

  /**
   * Highlights the my_cards item, resets menuStack to hold only it and clears the other
   * highlights, without notifying the listener or closing the drawer. The container must include a
   * my_cards MenuItem, because deselectOthers reads the id of the item found here.
   */
  public void selectMyCards() {

    MenuItem myCards = null;
    for (int i = 0; i < mMenuContainer.getChildCount(); i++) {

      if (mMenuContainer.getChildAt(i) instanceof MenuItem) {

        MenuItem item = (MenuItem) mMenuContainer.getChildAt(i);
        if (item.getId() == R.id.my_cards) {

          item.select();
          myCards = item;
        }
      }
    }

    menuStack = new Stack<>();
    menuStack.push(myCards);
    deselectOthers(myCards);
  }

  /**
   * Callbacks interface that all activities using this fragment must implement.
   */
  public interface NavigationDrawerCallbacks {

  }

  /**
   * Sets the badge count on the showcase item only. Does nothing while mMenuContainer is not bound
   * or when no child has that id.
   */
  public void setShowcaseBadge(int number) {

    if (mMenuContainer != null) {

      for (int i = 0; i < mMenuContainer.getChildCount(); i++) {
        if (mMenuContainer.getChildAt(i) instanceof MenuItem) {

          MenuItem item = (MenuItem) mMenuContainer.getChildAt(i);
          if (item.getId() == R.id.showcase) {
            item.setBadgeNumber(number);
          }
        }
      }
    }
  }
}
