/*
 * Empty abstract base that subclasses extend to act as Android broadcast receivers.
 */
package org.androidannotations.api.support.content;

import android.content.BroadcastReceiver;

public abstract class AbstractBroadcastReceiver extends BroadcastReceiver {

}
