/*
 * Hosts an error screen. On creation it copies every extra of the launching intent into a new
 * ErrorFragment's arguments, places that fragment in the container layout, blanks the title and
 * hides both toolbar action areas. The fragment reads those arguments to decide what it shows and
 * which result it sets before finishing this activity.
 */
package sybevel.posteapp.postelibrary.utils.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.R;
import sybevel.posteapp.postelibrary.utils.errorscreen.ErrorFragment;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;

public class CodeErrorActivity extends BaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(ContextCompat.getColor(this, R.color.primary));
        setCustomTitle("");
        Bundle arguments = new Bundle();
        // The fragment gets its own Bundle, so the keys the caller put in the intent (title,
        // description, image and so on) reach it unchanged.
        arguments.putAll(this.getIntent().getExtras());
        ErrorFragment fragment = new ErrorFragment();
        fragment.setArguments(arguments);
        FragmentNavigator.replaceFragment(this, R.id.container, ErrorFragment.class.getName(), fragment, false, false);
        this.getPosteToolbar().hideLeftActions();
        this.getPosteToolbar().hideRightActions();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_toolbar_container_lib;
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

    @Override
    public void setCustomTitle(String title) {
        this.getPosteToolbar().setTitleText(title);
    }
}
