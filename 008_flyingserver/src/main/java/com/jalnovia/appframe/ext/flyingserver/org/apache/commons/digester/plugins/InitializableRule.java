package com.jalnovia.appframe.ext.flyingserver.org.apache.commons.digester.plugins;

import org.apache.commons.digester.plugins.PluginConfigurationException;

/**
 * Defines an interface that rules can optionally implement if they need
 * to be initialized after they have been registered.
 */
public interface InitializableRule {

    /**
     * Initialization method that will be called after this rule is added
     * to a Digester.
     *
     * @param id identifier passed in by the caller
     */
    public void postRegisterInit(String id) throws PluginConfigurationException;
}
