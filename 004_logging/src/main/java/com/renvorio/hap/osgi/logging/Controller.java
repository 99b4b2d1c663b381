/*
 * Discovers log configuration plugins from three extension points and matches each one by profile
 * id against settings stored in .logging/logConfig.xml under the OSGi instance area. It then
 * applies the plugins and writes the file back when any plugin had no stored entry. start handles
 * the configuration plugin with the lowest priority number on the caller's thread. The remaining
 * configuration plugins and all escalation and instrumentation plugins run on a background thread,
 * which may then fall back to a basic log4j setup and redirect System.out and System.err. The
 * three plugin lists are discovered lazily, cached until stop clears them, and shared with
 * LogPlatform callers.
 */
package com.renvorio.hap.osgi.logging;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.xml.DOMConfigurator;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.bridge.SLF4JBridgeHandler;

/**
 * Utility used to search for log configuration plug-ins as well as persist log
 * configurations.
 * 
 */
public class Controller {
	private static final Controller INSTANCE = new Controller();
	private static final Logger logger = LoggerFactory.getLogger("com.renvorio.hap.osgi.logging");

	static final String XML_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
	static final String XML_CONFIGURATIONS_TAG = "configurations";
	static final String XML_CONFIGURATION_TAG = "configuration";
	static final String XML_ESCALATION_TAG = "escalation";
	static final String XML_INSTRUMENTATION_TAG = "instrumentation";	
	static final String XML_ID_ATTR = "id";
	
	/**
	 * Cached discovery results; each is null until its find method first runs, and again after
	 * stop.
	 */
	private List<IBasicLogConfiguration> logConfigurations = null;
	
	private List<IBasicLogConfiguration> logEscalations = null;

	private List<IBasicLogConfiguration> logInstrumentations = null;

	
	/**
	 * The original standard streams, saved only when redirection happens so that stop can restore
	 * them.
	 */
	private PrintStream out = null;
	private PrintStream err = null;

	/**
	 * This controller should be used as a singleton.
	 */
	private Controller() {
		super();
	}

	public static Controller getInstance() {
		return INSTANCE;
	}

	protected void manualConfiguration(URL url) {
		System.out.println("Explicitly applying log configuration.");
		// Called by Activator before start, so a bundle-supplied log4j.xml is already in force
		// when the plugins are loaded.
		DOMConfigurator.configure(url);
	}

	/**
	 * Starts the log infrastructure
	 */
	protected void start() {				
		// Routes java.util.logging records to SLF4J; stop uninstalls the handler again.
		SLF4JBridgeHandler.install();

		try {
			final ConfigurationXMLHandler handler = new ConfigurationXMLHandler(getConfigurationFile());
			// Plugins come back sorted by ascending getPriority(), so index 0 is the one
			// initialized synchronously before start returns. When a log4j.xml override is in
			// effect, applying is skipped, but stored settings are still copied into the plugins.
			final List<IBasicLogConfiguration> logConfigurationPlugins = findLogConfigurationPlugins();

			// Load the first configuration synchronously
			final boolean initialSaveNeeded = logConfigurationPlugins.size() > 0 && initialize(handler.getConfiguration(), Arrays.asList(logConfigurationPlugins.get(0)), !Activator.getInstance().isConfigurationOverriden());

			// ... perform an asynchronous configuration for all the other possible configurators
			new Thread("Log Configuration") {
				@Override
				public void run() {
					// Carries over whether the synchronous step found a plugin missing from the
					// file, so one save covers both phases.
					boolean saveNeeded = initialSaveNeeded;
					if (logConfigurationPlugins.size() > 1) {
						saveNeeded |= initialize(handler.getConfiguration(), logConfigurationPlugins.subList(1, logConfigurationPlugins.size()), !Activator.getInstance().isConfigurationOverriden());
					}
					// Escalation and instrumentation plugins are always applied, even when a
					// configuration file overrides the configuration.
					saveNeeded |= initialize(handler.getEscalation(), findLogEscalationPlugins(), true);
					saveNeeded |= initialize(handler.getInstrumentation(), findLogInstrumentationPlugins(), true);

					// For example, with no configuration plugins and no log4j.configuration
					// property, a console-only BasicConfigurator setup is used.
					if ( logConfigurationPlugins.size() == 0 && !Activator.getInstance().isConfigurationOverriden()) {
						System.out.println("No plugins available and the log configuration is not overriden by a configuration file... using a minimal log configuration.");
						BasicConfigurator.configure();
					}
					
					// The save writes every plugin's current configuration, so plugins without a
					// stored entry get their present values recorded.
					if (saveNeeded) {
						saveLogConfigurations();
					}
				
					if ( Activator.getInstance().redirectStdOut() ) {
						System.out.println("Redirecting stdout and stderr");
						// Saved before being replaced so that stop can put them back. The stdout
						// redirector logs at INFO and the stderr one at ERROR.
						out = System.out;
						err = System.err;
						System.setOut(new SystemOutRedirector("System.out", Level.INFO));
						System.setErr(new SystemOutRedirector("System.err", Level.ERROR));
												
					}
					
					logger.info("Log system is up and running.");

				}
			}.start();
		} catch (Exception e) {
			// Any exception from reading the stored file, from discovery or from the synchronous
			// step lands here before the worker thread starts, so none of the asynchronous steps
			// run.
			logger.error("Could not read log configuration from " + getConfigurationFile(), e);
		}
	}

	/**
	 * Stops the log infrastructure
	 */ 
	protected void stop() {				
		SLF4JBridgeHandler.uninstall();
		
		// Clearing the caches forces rediscovery on the next start.
		logConfigurations = null;
		logEscalations = null;
		logInstrumentations = null;

		// Restores only when start() redirected; if stop() runs before the thread reaches the
		// redirect, out and err are still null and the streams are left as they are.
		if ( Activator.getInstance().redirectStdOut() && out != null ) {
			System.out.println("Restoring redirected stdout and stderr");
			System.setOut(out);
			System.setErr(err);
		}
	}

	public List<IBasicLogConfiguration> findLogConfigurationPlugins() {
		// Each element's class attribute is instantiated. Objects that do not implement
		// IBasicLogConfiguration are skipped, and a failing element is logged and skipped without
		// stopping the scan.
		if (logConfigurations == null) {
			logConfigurations = new ArrayList<IBasicLogConfiguration>();
			IConfigurationElement[] extensions = Platform.getExtensionRegistry()
					.getConfigurationElementsFor("com.renvorio.hap.osgi.logging.configuration");
			for ( int i=0; i<extensions.length; i++ ) {
				IConfigurationElement element = extensions[i];
				try {
					Object o = element.createExecutableExtension("class");
					if (o != null && o instanceof IBasicLogConfiguration) {
						logConfigurations.add((IBasicLogConfiguration) o);
					}
				} catch (CoreException e) {
					logger.warn("Unable to retrieve log configuration extension point.", e);
				}
			}			
			// Sorts by ascending priority number; for example, priorities 5, 1, 3 come out as 1,
			// 3, 5.
			Collections.sort(logConfigurations, new LogConfigurationComparator());
		}
		return logConfigurations;
	}
	
	/**
	 * Reloads stored settings into the already discovered plugins without applying or saving them.
	 * Plugins without a stored entry keep their current configuration.
	 */
	public void resetConfiguration() {
		try {
			final ConfigurationXMLHandler handler = new ConfigurationXMLHandler(getConfigurationFile());
			reset(handler.getConfiguration(), findLogConfigurationPlugins());
			reset(handler.getEscalation(), findLogEscalationPlugins());
			reset(handler.getInstrumentation(), findLogInstrumentationPlugins());
		} catch (Exception e) {
			logger.error("Could not read log configuration from " + getConfigurationFile(), e);
		}
		
	}

	/**
	 * Uses the same lazy discovery and priority sort as findLogConfigurationPlugins, for the
	 * escalation extension point.
	 */
	public List<IBasicLogConfiguration> findLogEscalationPlugins() {
		if ( logEscalations == null ) {
			logEscalations = new ArrayList<IBasicLogConfiguration>();
			IConfigurationElement[] extensions = Platform.getExtensionRegistry().getConfigurationElementsFor("com.renvorio.hap.osgi.logging.escalation");
			for ( int i=0; i<extensions.length; i++ ) {
				IConfigurationElement element = extensions[i]; 
				try {
					Object o = element.createExecutableExtension("class");
					if ( o != null && o instanceof IBasicLogConfiguration ) {
						logEscalations.add((IBasicLogConfiguration)o);
					}
				} catch (CoreException e) {
					logger.warn("Unable to retrieve log escalation extension point.", e );
				}
			}
			Collections.sort(logEscalations, new LogConfigurationComparator());
		}
		return logEscalations;
		
	}

	/**
	 * Uses the same lazy discovery and priority sort as findLogConfigurationPlugins, for the
	 * instrumentation extension point.
	 */
	public List<IBasicLogConfiguration> findLogInstrumentationPlugins() {
		if ( logInstrumentations == null ) {
			logInstrumentations = new ArrayList<IBasicLogConfiguration>();
			IConfigurationElement[] extensions = Platform.getExtensionRegistry().getConfigurationElementsFor("com.renvorio.hap.osgi.logging.instrumentation");
			for ( int i=0; i<extensions.length; i++ ) {
				IConfigurationElement element = extensions[i]; 
				try {
					Object o = element.createExecutableExtension("class");
					if ( o != null && o instanceof IBasicLogConfiguration ) {
						logInstrumentations.add((IBasicLogConfiguration)o);
					}
				} catch (CoreException e) {
					logger.warn("Unable to retrieve log instrumentation extension point.", e );
				}
			}
			Collections.sort(logInstrumentations, new LogConfigurationComparator());
		}
		return logInstrumentations;
	}


	/**
	 * Rebuilds the whole file from the current state of all three plugin lists and overwrites it.
	 * Each entry looks like <configuration id="main"><![CDATA[...]]></configuration>, with
	 * escalation or instrumentation as the tag for the other two lists.
	 */
	public void saveLogConfigurations() {
		File configFile = getConfigurationFile();
		
		StringBuilder sb = new StringBuilder();
		sb.append(XML_HEADER).append("\n");
		sb.append("<").append(XML_CONFIGURATIONS_TAG).append(">\n");
		for (IBasicLogConfiguration config : findLogConfigurationPlugins()) {
			sb.append("  <").append(XML_CONFIGURATION_TAG).append(" ").append(XML_ID_ATTR).append("=\"").append(config.getProfileId()).append("\">");
			sb.append("<![CDATA[").append(config.getConfiguration()).append("]]>");
			sb.append("</").append(XML_CONFIGURATION_TAG).append(">\n");
		}		
		for (IBasicLogConfiguration config : findLogEscalationPlugins()) {
			sb.append("  <").append(XML_ESCALATION_TAG).append(" ").append(XML_ID_ATTR).append("=\"").append(config.getProfileId()).append("\">");
			sb.append("<![CDATA[").append(config.getConfiguration()).append("]]>");
			sb.append("</").append(XML_ESCALATION_TAG).append(">\n");
		}
				
		for (IBasicLogConfiguration config : findLogInstrumentationPlugins()) {
			sb.append("  <").append(XML_INSTRUMENTATION_TAG).append(" ").append(XML_ID_ATTR).append("=\"").append(config.getProfileId()).append("\">");
			sb.append("<![CDATA[").append(config.getConfiguration()).append("]]>");
			sb.append("</").append(XML_INSTRUMENTATION_TAG).append(">\n");
		}
		sb.append("</").append(XML_CONFIGURATIONS_TAG).append(">\n");
		
		PrintWriter out = null;
		try {
			out = new PrintWriter(new FileWriter(configFile, StandardCharsets.UTF_8));
			out.print(sb.toString());
			out.flush();
		} catch (IOException e) {
			// A write failure is only logged, so callers are not told that the save failed.
			logger.warn("Unable to cache log configuration!", e);
		} finally {
			if (out != null) {
				out.close();
			}
		}
	}

	private File getConfigurationFile() {
		File f = null;
		// For example, file:/srv/ws/ becomes /srv/ws/.logging/logConfig.xml. A plain path is used
		// as it is, and an unset property means the working directory.
		String name = System.getProperty("osgi.instance.area", ".");
		if (name.startsWith("file:")) {
			try {
				URL url = new URL(name);
				// Fall back to the raw path when the URL is not a valid URI
				// (e.g. it contains unescaped spaces)
				try {
					f = new File(url.toURI());
				} catch (URISyntaxException e) {					
					f = new File(url.getPath());
				}
			} catch (Exception e) {
				// Any other failure, such as a malformed URL, falls back to the working directory.
				f = new File(".");
			}
		} else {
			f = new File(name);
		}
		f = new File(f, ".logging");
		// The directory is created on demand so that the later write can create logConfig.xml
		// inside it.
		if (!f.exists()) {
			f.mkdirs();
		}
		return new File(f, "logConfig.xml");
	}

	/**
	 * Returns true if any plugin had no stored entry. For example, stored ids {a} with plugins a
	 * and b sets a from the file, leaves b unchanged and returns true. When applyConfiguration is
	 * set, both plugins are applied either way.
	 */
	private boolean initialize(Map<String, String> configs, List<IBasicLogConfiguration> plugins, boolean applyConfiguration) {
		boolean saveNeeded = false;
		for (IBasicLogConfiguration logConfiguration : plugins) {
			String config = configs.get(logConfiguration.getProfileId());
			if (config != null) {
				logConfiguration.setConfiguration(config);
			} else {
				saveNeeded = true;
			}
			if (applyConfiguration) {
				logConfiguration.applyConfiguration();
			}
		}
		return saveNeeded;
	}

	/**
	 * Unlike initialize, it never applies a configuration and does not report missing entries.
	 */
	private void reset(Map<String, String> configs, List<IBasicLogConfiguration> plugins) {
		for ( IBasicLogConfiguration logConfiguration : plugins ) {
			String config = configs.get(logConfiguration.getProfileId());
			if ( config != null ) {
				logConfiguration.setConfiguration(config);
			}
		}
	}

	
}
