/*
 * Collects the spatial objects, rule descriptors and fences of one geofence, each in a set created
 * on first add so duplicates are stored once, alongside a RuleSet and an expected flag. clear
 * nulls only the three sets and leaves ruleSet and expectedFlag as they were.
 */
package au.com.melmeren.point.net.engine;

import au.com.melmeren.application.model.zone.rule.RuleSet;
import au.com.melmeren.domain.model.fence.Fence;
import au.com.melmeren.domain.model.rule.RuleDescriptor;
import au.com.melmeren.model.geo.ISpatialObject;

import java.util.HashSet;
import java.util.Set;

class GeofenceState {

    private Set<ISpatialObject> spatialObjects;
    private Set<RuleDescriptor> rules;
    private Set<Fence> fences;
    private RuleSet ruleSet;
    private boolean expectedFlag = false;

    Set<ISpatialObject> getSpatialObjects() {
        // Returns null, not an empty set, until something has been added or after clear.
        return spatialObjects;
    }

    public void setRuleSet(RuleSet ruleSet) {
        this.ruleSet = ruleSet;
    }

    void addRule(RuleDescriptor rule) {
        if (rules == null) {
            rules = new HashSet<>();
        }
        rules.add(rule);
    }

    void addFence(Fence fence) {
        if (fences == null) {
            fences = new HashSet<>();
        }
        fences.add(fence);
    }

    void addSpatialObject(ISpatialObject spatialObject) {
        if (spatialObjects == null) {
            spatialObjects = new HashSet<>();
        }
        spatialObjects.add(spatialObject);
    }

    public void setExpectedFlag(boolean expectedFlag) {
        this.expectedFlag = expectedFlag;
    }

    Set<RuleDescriptor> getRules() {
        return rules;
    }

    Set<Fence> getFences() {
        return fences;
    }

    public RuleSet getRuleSet() {
        return ruleSet;
    }

    public void clear() {
        spatialObjects = null;
        rules = null;
        fences = null;
    }

    public boolean hasAllParts() {        
        // True only when all three sets exist and hold at least one element; each null check comes
        // before its size call, so a missing set yields false rather than an exception.
        return  (spatialObjects != null) && (spatialObjects.size() > 0) &
                (rules != null) && (rules.size() > 0) &
                (fences != null) && (fences.size() > 0);  
    }
}
