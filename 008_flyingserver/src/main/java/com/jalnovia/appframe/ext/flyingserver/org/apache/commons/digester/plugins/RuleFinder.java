package com.jalnovia.appframe.ext.flyingserver.org.apache.commons.digester.plugins;

import org.apache.commons.digester.plugins.PluginException;

import org.apache.commons.digester.Digester;

import java.util.Properties;

/**
 * A RuleFinder fetches {@link RuleLoader}s for specified classes.
 */

public abstract class RuleFinder {

    /**
     * Finds the RuleLoader object to use for instances of the specified
     * class.
     *
     * @param digester Digester object initialized for parsing.
     * @param pluginClass The class for which rules are required.
     * @param crContext Additional context available to this method
     * @return RuleLoader object which knows how to load rules.
     * @throws PluginException if anything goes wrong.
     */
    public abstract RuleLoader findLoader(Digester digester, Class pluginClass, Properties crContext) throws PluginException;


}
