package au.com.melmeren.application.model.zone.rule;

/**
 * The rules of a zone as downloaded with the rule update.
 */
public class RuleSet {
}
