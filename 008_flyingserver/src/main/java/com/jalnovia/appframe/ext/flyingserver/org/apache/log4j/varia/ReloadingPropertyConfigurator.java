/*
 * Implements the log4j Configurator interface. The constructor creates a PropertyConfigurator and
 * keeps it in the package-visible delegate field.
 */
package com.jalnovia.appframe.ext.flyingserver.org.apache.log4j.varia;

import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.spi.Configurator;
import org.apache.log4j.spi.LoggerRepository;

import java.net.URL;

public class ReloadingPropertyConfigurator implements Configurator {

	PropertyConfigurator delegate;
	
	public ReloadingPropertyConfigurator() {
		 delegate = new PropertyConfigurator();

	}
	
	public void doConfigure(URL configURL, LoggerRepository loggerRepository) {
	}
	
}
