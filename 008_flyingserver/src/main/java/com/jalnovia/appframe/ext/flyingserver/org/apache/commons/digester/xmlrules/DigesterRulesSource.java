package com.jalnovia.appframe.ext.flyingserver.org.apache.commons.digester.xmlrules;

import org.apache.commons.digester.Digester;

/**
 * <p>This is an interface to allow clients to define rules
 * when loading rules.</p>
 */

public interface DigesterRulesSource {

    /**
     * This method adds rules to the given digester instance.
     *
     * @param digester Digester instance to add rules to
     */
    void getRules(Digester digester);

}
