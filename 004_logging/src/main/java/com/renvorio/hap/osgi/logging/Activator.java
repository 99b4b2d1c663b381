/*
 * Starts and stops the logging bundle by reading log4j system properties, optionally applying a
 * log4j.xml found at the root of an installed bundle, then handing over to the Controller
 * singleton. The shared instance is published before Controller.start and cleared only after
 * Controller.stop, because the Controller reads isConfigurationOverriden and redirectStdOut during
 * both calls and from its background thread.
 */
package com.renvorio.hap.osgi.logging;

import java.net.URL;

import org.apache.log4j.Logger;
import org.apache.log4j.NDC;
import org.apache.log4j.helpers.LogLog;
import org.apache.log4j.spi.LoggingEvent;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public final class Activator implements BundleActivator  {
			
	private static final String USE_LOG4J_RESOURCE = "log4j.useResource";
	
	private static final String USE_LOG4J_RESOURCE_BUNDLE = "log4j.useResourceBundle";
	
	public static final String DEFAULT_CONFIGURATION_KEY = "log4j.configuration";
	
	public static final String REDIRECT_STD_OUT_ERR = "log4j.redirectStdOutErr";
			
	/**
	 * Properties are read once, when the activator is constructed. A set log4j.configuration
	 * counts as an override, which makes the Controller load plugin settings without applying
	 * them.
	 */
	private boolean configurationViaFile = System.getProperty(DEFAULT_CONFIGURATION_KEY, null) != null;
		
	/**
	 * Only the text true, in any letter case, enables it; any other value or an absent property
	 * leaves it off.
	 */
	private boolean useLog4jResource = "true".equalsIgnoreCase(System.getProperty(USE_LOG4J_RESOURCE, "false"));
	
	/**
	 * Null means every bundle is searched; otherwise only the bundle with this symbolic name is
	 * searched.
	 */
	private String useLog4jResourceBundle = System.getProperty(USE_LOG4J_RESOURCE_BUNDLE);
	
	private boolean redirectStdOutErr = "true".equalsIgnoreCase(System.getProperty(REDIRECT_STD_OUT_ERR, "false"));

	// The shared instance
	private static Activator instance;
	
	// The context
	private BundleContext context;

	/*
	 * (non-Javadoc)
	 * @see org.osgi.framework.BundleActivator#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext ctx) {
		this.context = ctx;
		// preemptivly load org.apache.log4j.Logger so we get to configure logging levels before anything actually starts logging something
		Logger.class.getName();
		LoggingEvent.class.getName();
		NDC.class.getName();
		LogLog.setQuietMode(true);
				
		System.out.println("Starting the logging subsystem (" + USE_LOG4J_RESOURCE + "=" + System.getProperty(USE_LOG4J_RESOURCE, "Not set") + ", " + USE_LOG4J_RESOURCE_BUNDLE + "=" + System.getProperty(USE_LOG4J_RESOURCE_BUNDLE, "Not set") + ", " + DEFAULT_CONFIGURATION_KEY + "=" + System.getProperty(DEFAULT_CONFIGURATION_KEY, "Not set") + ", " + REDIRECT_STD_OUT_ERR + "=" + System.getProperty(REDIRECT_STD_OUT_ERR, "Not set") + ")");
		instance = this;
		
		if ( useLog4jResource) {
			URL url = null;
		
			// Bundles are scanned in the order the framework returns them, and the first matching
			// bundle with a root log4j.xml ends the loop. Recording its URL in log4j.configuration
			// and setting the override flag keeps the Controller from applying plugin settings
			// over it.
			for ( Bundle b : ctx.getBundles() ) {
				if ( useLog4jResourceBundle == null || useLog4jResourceBundle.equals(b.getSymbolicName()) ) {
					url = b.getEntry("log4j.xml");
					if ( url != null) {
						System.out.println("Using log4j configuration from bundle " + b.getSymbolicName() + " : " + url.toString());
						Controller.getInstance().manualConfiguration(url);
						System.setProperty(DEFAULT_CONFIGURATION_KEY, url.toString());
						this.configurationViaFile = true;
						break;
					} 
				}
			}
			// url holds the result of the last lookup, so it stays null only if no matching bundle
			// had the entry, or if no bundle matched the name.
			if ( url == null ) {
				System.err.println("Unable to find log4j.xml resource, proceeding with default configuration");
			}
		}
		
		Controller.getInstance().start();
	}
	
	public boolean redirectStdOut() {
		// Redirection also needs log4j.useResource; for example, log4j.redirectStdOutErr=true on
		// its own returns false.
		return useLog4jResource && redirectStdOutErr;
	}
	
	public boolean isConfigurationOverriden() {
		return configurationViaFile;
	}
	/*
	 * (non-Javadoc)
	 * @see org.osgi.framework.BundleActivator#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) {
		// FATAL is the highest log4j level, so this event passes any threshold configured for the
		// logger.
		Logger.getLogger("flush").fatal("FLUSHING LOGS -- THIS IS NOT AN ERROR MESSAGE");
		System.out.println("Stopping the logging subsystem.");
		Controller.getInstance().stop();		
		instance = null;
		this.context = null;
	}

	public BundleContext getContext() {
		return this.context;
	}
	/**
	 * @return the shared instance
	 */
	public static Activator getInstance() {
		return instance;
	}
}
