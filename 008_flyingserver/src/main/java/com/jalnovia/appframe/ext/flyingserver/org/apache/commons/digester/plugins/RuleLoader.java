package com.jalnovia.appframe.ext.flyingserver.org.apache.commons.digester.plugins;

import org.apache.commons.digester.plugins.PluginException;

import org.apache.commons.digester.Digester;

/**
 * Implementations of this class know how to add rules to a Digester.
 * A RuleLoader is returned by a RuleFinder.
 */

public abstract class RuleLoader {

    /**
     * Adds rules into the given Digester.
     *
     * @param digester Digester object initialized for parsing.
     * @param namespacePrefix The pattern prefix under which the rules are added.
     * @throws PluginException if anything goes wrong.
     */
    public abstract void addRules(Digester digester, String namespacePrefix) throws PluginException;

}
