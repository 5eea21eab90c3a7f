package com.jalnovia.appframe.ext.flyingserver.org.apache.commons.digester.substitution;

/**
 * <p>This interface defines a method for expanding variables in
 * a string.</p>
 */
public interface VariableExpander {

    /**
     * <p>Expands variables in the provided string.</p>
     *
     * @param input The string containing variables to expand
     * @return the string with all variables expanded
     */
    String expand(String input);

}
