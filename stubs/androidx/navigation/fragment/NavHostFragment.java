// Stand-in for android.arch.navigation 1.0's NavHostFragment on support-library fragments: a
// container whose NavController shows the graph's destinations as child fragments.
package androidx.navigation.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.navigation.NavController;
import androidx.navigation.R;

public class NavHostFragment extends Fragment {

    private NavController navController;
    private int graphId;

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NavHostFragment);
        graphId = a.getResourceId(R.styleable.NavHostFragment_navGraph, 0);
        a.recycle();
    }

    /**
     * Sets itself as the primary navigation fragment every time, while the library does so only
     * when app:defaultNavHost is true.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // back presses pop the destinations before the activity
        requireFragmentManager().beginTransaction().setPrimaryNavigationFragment(this).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setId(getId() != 0 && getId() != View.NO_ID ? getId() : View.generateViewId());
        return frame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        navController = new NavController(requireContext(), getChildFragmentManager(), view.getId());
        view.setTag(R.id.nav_controller_view_tag, navController);
        if (graphId != 0) {
            navController.setGraph(graphId, getArguments());
        }
    }

    public NavController getNavController() {
        return navController;
    }
}
