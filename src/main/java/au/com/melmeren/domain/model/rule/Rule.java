package au.com.melmeren.domain.model.rule;

/**
 * A condition that decides when a fence is active.
 */
public interface Rule {
}
