// Stand-in for android.arch.navigation 1.0 (androidx.navigation) on support-library fragments: the
// served 2.x hosts only AndroidX fragments. Finds the NavController of a NavHostFragment's view.
package androidx.navigation;

import android.app.Activity;
import android.view.View;
import android.view.ViewParent;

/**
 * Only the two lookups are present; the library's Navigation also offers
 * createNavigateOnClickListener and setViewNavController.
 */
public final class Navigation {

    private Navigation() {
    }

    public static NavController findNavController(Activity activity, int viewId) {
        View view = activity.findViewById(viewId);
        if (view == null) {
            throw new IllegalArgumentException("No view " + viewId + " in " + activity);
        }
        return findNavController(view);
    }

    public static NavController findNavController(View view) {
        View current = view;
        while (current != null) {
            Object tag = current.getTag(R.id.nav_controller_view_tag);
            if (tag instanceof NavController) {
                return (NavController) tag;
            }
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        throw new IllegalStateException("View " + view + " does not have a NavController set");
    }
}
