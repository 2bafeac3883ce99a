package au.com.melmeren.domain.model.fence;

import au.com.melmeren.domain.model.rule.Rule;

/**
 * A geofence with the rule that says when it is active.
 */
public class Fence {
    private final String id;
    private final Rule rule;

    public Fence(String id, Rule rule) {
        this.id = id;
        this.rule = rule;
    }

    public Rule getRule() {
        return rule;
    }
}
