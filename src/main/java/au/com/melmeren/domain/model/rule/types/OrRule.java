package au.com.melmeren.domain.model.rule.types;

import au.com.melmeren.domain.model.rule.Rule;

import java.util.List;

/**
 * Holds when any of its rules holds.
 */
public class OrRule implements Rule {
    private final List<Rule> rules;

    public OrRule(List<Rule> rules) {
        this.rules = rules;
    }

    public List<Rule> getRules() {
        return rules;
    }
}
