/*
 * Public facade that exposes the Controller's cached plugin lists, its save and reset operations,
 * and the Activator's override flag and bundle context to other code.
 */
package com.renvorio.hap.osgi.logging;

import java.util.List;

import org.osgi.framework.BundleContext;

public final class LogPlatform {

	private static final LogPlatform INSTANCE = new LogPlatform();
	
	private LogPlatform() {
		super();
	}
	
	public static LogPlatform getInstance() {
		return INSTANCE;
	}
	
	public List<IBasicLogConfiguration> getLogConfigurators() {
		return Controller.getInstance().findLogConfigurationPlugins();
	}
	
	public List<IBasicLogConfiguration> getLogEscalators() {
		return Controller.getInstance().findLogEscalationPlugins();
	}

	public List<IBasicLogConfiguration> getLogInstrumentators() {
		return Controller.getInstance().findLogInstrumentationPlugins();
	}

	public void saveLogConfiguration() {
		Controller.getInstance().saveLogConfigurations();
	}
	
	public void resetConfiguration() {
		Controller.getInstance().resetConfiguration();
	}
	
	/**
	 * Valid only between Activator start and stop, because the shared Activator is null outside
	 * that window.
	 */
	public boolean isConfigurationOverriden() {
		return Activator.getInstance().isConfigurationOverriden();
	}
	
	public BundleContext getBundleContext() {
		return Activator.getInstance().getContext();
	}
	
}
