// Stand-in for the Swrve SDK's ISwrveBase (com.swrve.sdk): what an app tracks through the SDK.
package com.swrve.sdk;

import java.util.Map;

public interface ISwrveBase {
    void event(String name, Map<String, String> payload);

    void userUpdate(Map<String, String> attributes);
}
