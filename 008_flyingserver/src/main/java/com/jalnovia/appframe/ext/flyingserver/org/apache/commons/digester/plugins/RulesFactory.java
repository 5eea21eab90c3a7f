package com.jalnovia.appframe.ext.flyingserver.org.apache.commons.digester.plugins;

import org.apache.commons.digester.plugins.PluginException;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.Rules;

/**
 * A RulesFactory creates a new Rules object to be used to parse
 * the specified class.
 */
public abstract class RulesFactory {

    /**
     * Create new Rules instance assocated with the specified
     * class.
     *
     * @param digester Digester object initialized for parsing.
     * @param pluginClass The class being initialized.
     * @return Rules object for instances of this class.
     * @throws PluginException if anything goes wrong.
     */
    public abstract Rules newRules(Digester digester, Class pluginClass) throws PluginException ;

}
