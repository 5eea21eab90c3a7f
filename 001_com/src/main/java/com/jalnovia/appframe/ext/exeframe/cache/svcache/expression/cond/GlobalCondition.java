package com.jalnovia.appframe.ext.exeframe.cache.svcache.expression.cond;

/**
 * A condition on the current call that every result cache must meet, set from the text after
 * "on;" in the main switch node.
 */
public interface GlobalCondition {

    /**
     * Sets the condition from its text; a blank text turns it off.
     */
    void updateCondition(String condition);

    /**
     * Whether a condition is set.
     */
    boolean isEnable();

    /**
     * Whether the current call meets the condition.
     */
    Boolean matched();
}
