package au.com.melmeren.domain.model.rule;

/**
 * A rule as the server describes it, before it is bound to fences.
 */
public class RuleDescriptor {
}
