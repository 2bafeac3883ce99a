package au.com.melmeren.point;

import au.com.melmeren.point.net.engine.BDError;
import au.com.melmeren.point.net.engine.ZoneInfo;

import java.util.List;

/**
 * Told when the point service starts, stops, fails or gets new rules.
 */
public interface ServiceStatusListener {
    void onBlueDotPointServiceStartedSuccess();

    void onBlueDotPointServiceStop();

    void onBlueDotPointServiceError(BDError error);

    void onRuleUpdate(List<ZoneInfo> zones);
}
