// Stand-in for android.arch.navigation 1.0's NavController: reads a navigation graph (res/xml, since
// aapt v1 has no navigation type) and swaps the destination fragments in its NavHostFragment.
package androidx.navigation;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;
import org.xmlpull.v1.XmlPullParser;

public class NavController {

    /** One fragment destination of the graph with its actions. */
    static final class Destination {
        final int id;
        final String className;
        final SparseArray<Action> actions = new SparseArray<>();

        Destination(int id, String className) {
            this.id = id;
            this.className = className;
        }
    }

    /** An action: where it goes, and what it pops first. */
    static final class Action {
        int destination;
        int popUpTo;
        boolean popUpToInclusive;
    }

    private final Context context;
    private final FragmentManager fragmentManager;
    private final int containerId;
    private final SparseArray<Destination> destinations = new SparseArray<>();
    private final SparseArray<Action> globalActions = new SparseArray<>();
    private int startDestination;

    /**
     * The library's NavController is built from a Context alone and reaches fragments through its
     * navigators, whereas this stub needs the fragment manager and the container id directly.
     */
    public NavController(Context context, FragmentManager fragmentManager, int containerId) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    public void setGraph(int graphResId) {
        setGraph(graphResId, null);
    }

    public void setGraph(int graphResId, Bundle startArgs) {
        destinations.clear();
        globalActions.clear();
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        parse(graphResId);
        show(destinations.get(startDestination), startArgs, false);
    }

    public void navigate(int resId) {
        navigate(resId, null);
    }

    public void navigate(int resId, Bundle args) {
        Destination current = getCurrentDestination();
        Action action = current != null ? current.actions.get(resId) : null;
        if (action == null) {
            action = globalActions.get(resId);
        }
        int target = action != null ? action.destination : resId;
        if (action != null && action.popUpTo != 0) {
            popTo(action.popUpTo, action.popUpToInclusive);
        }
        Destination destination = destinations.get(target);
        if (destination == null) {
            throw new IllegalArgumentException("navigation destination "
                    + context.getResources().getResourceName(resId) + " is unknown to this NavController");
        }
        show(destination, args, true);
    }

    /** Goes back one destination; false when the start destination is showing. */
    public boolean popBackStack() {
        if (fragmentManager.getBackStackEntryCount() == 0) {
            return false;
        }
        fragmentManager.popBackStackImmediate();
        return true;
    }

    public boolean navigateUp() {
        return popBackStack();
    }

    /** The destination showing: the top of the fragment back stack, else the start destination. */
    public Destination getCurrentDestination() {
        // Returns this stub's own Destination type, not the library's NavDestination.
        int count = fragmentManager.getBackStackEntryCount();
        return destinations.get(count == 0 ? startDestination
                : Integer.parseInt(fragmentManager.getBackStackEntryAt(count - 1).getName()));
    }

    private void popTo(int destinationId, boolean inclusive) {
        if (destinationId == startDestination) {
            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            fragmentManager.popBackStackImmediate(String.valueOf(destinationId),
                    inclusive ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
        }
    }

    private void show(Destination destination, Bundle args, boolean addToBackStack) {
        Fragment fragment = Fragment.instantiate(context, destination.className, args);
        android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction()
                .replace(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(String.valueOf(destination.id));
        }
        transaction.commit();
        fragmentManager.executePendingTransactions();
    }

    private void parse(int graphResId) {
        try (XmlResourceParser parser = context.getResources().getXml(graphResId)) {
            Destination destination = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.END_TAG && "fragment".equals(parser.getName())) {
                    destination = null;
                }
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                switch (parser.getName()) {
                    // A nested navigation element overwrites startDestination here, and its
                    // fragments join the same flat map, whereas the library builds a nested graph.
                    case "navigation":
                        startDestination = attribute(parser, "startDestination");
                        break;
                    case "fragment":
                        destination = new Destination(attribute(parser, "id"),
                                parser.getAttributeValue("http://schemas.android.com/apk/res/android", "name"));
                        destinations.put(destination.id, destination);
                        break;
                    case "action":
                        Action action = new Action();
                        action.destination = attribute(parser, "destination");
                        action.popUpTo = attribute(parser, "popUpTo");
                        action.popUpToInclusive = "true".equals(attributeText(parser, "popUpToInclusive"));
                        (destination != null ? destination.actions : globalActions).put(attribute(parser, "id"), action);
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read navigation graph " + graphResId, e);
        }
    }

    private static int attribute(XmlResourceParser parser, String name) {
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            if (name.equals(parser.getAttributeName(i))) {
                return parser.getAttributeResourceValue(i, 0);
            }
        }
        return 0;
    }

    private static String attributeText(XmlResourceParser parser, String name) {
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            if (name.equals(parser.getAttributeName(i))) {
                return parser.getAttributeValue(i);
            }
        }
        return null;
    }
}
