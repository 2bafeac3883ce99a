/*
 * Wraps support-library fragment transactions for a host activity. The transaction methods first
 * check that the activity exists, has a fragment manager and is not finishing, and otherwise
 * return silently. They then build one transaction, optionally record it on the back stack under
 * the given tag, and commit it. The variants differ only in three ways: whether slide animations
 * are set, whether the fragment is replaced or added, and whether another fragment is hidden. The
 * back-stack helpers pop entries either in one loop or after the current main-thread message, and
 * cancel finishes the activity.
 */
package sybevel.posteapp.postelibrary.utils;

import android.arch.lifecycle.Lifecycle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentNavigator {

    public static void replaceFragment(FragmentActivity fragmentActivity, int containerId, String tag,
                                       Fragment fragment, boolean animation, boolean addToBackStack) {
        if (fragmentActivity == null ||
                fragmentActivity.getSupportFragmentManager() == null ||
                fragmentActivity.isFinishing()) {
            return;
        }

        FragmentTransaction transaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
        // Lets the manager reorder and collapse this transaction's operations with other pending
        // ones, skipping redundant intermediate fragment states.
        transaction.setAllowOptimization(true);
        // The entry is named by tag, so popping it reverses this replace and brings back the
        // previous fragments.
        if (addToBackStack)
            transaction.addToBackStack(tag);
        transaction.replace(containerId, fragment);
        // Commits asynchronously and does not throw if the activity state is already saved; in
        // that case the change can be lost when the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    public static void replaceFragmentAnimated(FragmentActivity fragmentActivity, int containerId, String tag,
                                               Fragment fragment, boolean addToBackStack) {
        if (fragmentActivity == null ||
                fragmentActivity.getSupportFragmentManager() == null ||
                fragmentActivity.isFinishing()) {
            return;
        }

        FragmentTransaction transaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
        transaction.setAllowOptimization(true);
        // The arguments are enter, exit, pop-enter and pop-exit. Going forward, the new fragment
        // slides in from the right and the old one out to the left; a back pop plays the mirror
        // image.
        transaction.setCustomAnimations(R.anim.animation_slide_in_right,
                R.anim.animation_slide_out_left,
                R.anim.animation_slide_in_left,
                R.anim.animation_slide_out_right);

        if (addToBackStack)
            transaction.addToBackStack(tag);
        transaction.replace(containerId, fragment);
        transaction.commitAllowingStateLoss();
    }

    public static void replaceOrAddFragment(FragmentActivity fragmentActivity, int containerId, String tag,
                                            Fragment fragment, boolean animation, boolean addToBackStack) {
        if (fragmentActivity == null ||
                fragmentActivity.getSupportFragmentManager() == null ||
                fragmentActivity.isFinishing()) {
            return;
        }

        FragmentTransaction transaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
        transaction.setAllowOptimization(true);
        if (addToBackStack)
            transaction.addToBackStack(tag);

        // An already added fragment is replaced into the container, which removes the others
        // there. One not yet added is placed on top of the container's current fragments, which
        // stay attached.
        if (fragment.isAdded())
            transaction.replace(containerId, fragment);
        else
            transaction.add(containerId, fragment);

        transaction.commitAllowingStateLoss();
    }

    public static void replaceOrAddFragmentAnimated(FragmentActivity fragmentActivity, int containerId, String tag,
                                                    Fragment fragment, boolean addToBackStack) {
        if (fragmentActivity == null ||
                fragmentActivity.getSupportFragmentManager() == null ||
                fragmentActivity.isFinishing()) {
            return;
        }

        FragmentTransaction transaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
        transaction.setAllowOptimization(true);
        transaction.setCustomAnimations(R.anim.animation_slide_in_right,
                R.anim.animation_slide_out_left,
                R.anim.animation_slide_in_left,
                R.anim.animation_slide_out_right);


        if (addToBackStack)
            transaction.addToBackStack(tag);

        if (fragment.isAdded())
            transaction.replace(containerId, fragment);
        else
            transaction.add(containerId, fragment);

        transaction.commitAllowingStateLoss();
    }

    public static void swapFragments(FragmentActivity fragmentActivity, Fragment fragmentToHide,
                                     int containerId, String tag, Fragment fragment, boolean addToBackStack) {
        if (fragmentActivity == null ||
                fragmentActivity.getSupportFragmentManager() == null ||
                fragmentActivity.isFinishing()) {
            return;
        }

        FragmentTransaction transaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
        transaction.setReorderingAllowed(true);
        transaction.setCustomAnimations(R.anim.animation_slide_in_right,
                R.anim.animation_slide_out_left,
                R.anim.animation_slide_in_left,
                R.anim.animation_slide_out_right);

        if (addToBackStack)
            transaction.addToBackStack(tag);

        // Hiding keeps fragmentToHide attached with its view state and only makes it invisible;
        // with addToBackStack, a pop shows it again.
        if (fragmentToHide != null) {
            transaction.hide(fragmentToHide);
        }

        if (fragment.isAdded())
            transaction.replace(containerId, fragment);
        else
            transaction.add(containerId, fragment);

        transaction.commitAllowingStateLoss();
    }

    public static void removeFragment(FragmentActivity fragmentActivity, Fragment fragment) {
        if (fragmentActivity == null ||
                fragmentActivity.getSupportFragmentManager() == null ||
                fragmentActivity.isFinishing()) {
            return;
        }

        FragmentTransaction transaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
        if (fragment != null && fragment.isAdded())
            transaction.remove(fragment);
        // commitNow runs the removal before returning and, unlike the other methods, does not
        // allow state loss. When fragment is null or not added, an empty transaction is committed.
        transaction.commitNow();
    }

    public static void clearBackStack(FragmentActivity fragmentActivity) {
        if (fragmentActivity == null)
            return;
        FragmentManager manager = fragmentActivity.getSupportFragmentManager();
        // popBackStack only enqueues a pop, so the count does not change during the loop. One pop
        // is queued per entry present at the start: three entries give three pops, run later on
        // the main thread.
        for (int i = 0; i < manager.getBackStackEntryCount(); i++)
            manager.popBackStack();
    }

    public static void popBackStackDeferred(FragmentActivity activity) {
        // The Handler binds to the calling thread's Looper, so the caller needs one, and the pop
        // runs only after the current message finishes.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (activity != null) {
                        FragmentManager fm = activity.getSupportFragmentManager();
                        // A resumed activity gets the asynchronous pop; otherwise
                        // popBackStackImmediate pops at once. Any exception, such as the
                        // IllegalStateException raised after state is saved, is caught and
                        // dropped.
                        if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                            fm.popBackStack();
                        } else
                            fm.popBackStackImmediate();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Leaves the flow the fragments are part of: the activity that hosts it is closed.
     */
    public static void cancel(FragmentActivity fragmentActivity) {
        if (fragmentActivity != null) {
            fragmentActivity.finish();
        }
    }
}
