// Stand-in for CA Arcot AID's DeviceLock (com.arcot.aid.lib.store): the key that binds stored accounts to this device.
package com.arcot.aid.lib.store;

public abstract class DeviceLock {
    public abstract String getKey();
}
