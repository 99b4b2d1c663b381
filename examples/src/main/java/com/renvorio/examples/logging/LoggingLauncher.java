package com.renvorio.examples.logging;

import com.renvorio.examples.logging.contributor.PropertiesLogConfiguration;
import com.renvorio.hap.osgi.logging.IBasicLogConfiguration;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.content.IContentTypeManager;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.equinox.app.IApplication;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.osgi.framework.wiring.FrameworkWiring;
import org.osgi.service.prefs.Preferences;
import org.slf4j.LoggerFactory;
import org.slf4j.bridge.SLF4JBridgeHandler;
import org.slf4j.impl.Log4jLoggerAdapter;

/**
 * Starts Equinox with the logging bundle (004_logging), the bundles it needs and the example
 * contributor bundle, prints what the bundle logs and the path of the logConfig.xml it wrote, then
 * stops. Each bundle is installed from the jar on this program's classpath that holds the class named.
 * Argument: the instance area (osgi.instance.area); a new temporary folder when none is given.
 */
public class LoggingLauncher {

    /** Installed so that the logging bundle resolves; only the registry is started besides it. */
    private static final List<Class<?>> NEEDED_BUNDLES = List.of(Platform.class, IStatus.class, Job.class,
            IEclipsePreferences.class, Preferences.class, IContentTypeManager.class, IApplication.class,
            Logger.class, LoggerFactory.class, Log4jLoggerAdapter.class, SLF4JBridgeHandler.class);

    public static void main(String[] args) throws Exception {
        // A temporary folder made here is left in place after the run.
        Path instanceArea = args.length > 0 ? Path.of(args[0]) : Files.createTempDirectory("logging-instance");
        Framework framework = start(instanceArea, true);
        Path configFile = configFile(instanceArea);
        System.out.println("logConfig.xml written: " + configFile);
        // Throws if the bundle did not write the file while it started.
        System.out.print(Files.readString(configFile));
        stop(framework);
    }

    /**
     * Starts the logging bundle in a new Equinox, with or without the contributor bundle, and waits
     * until its "Log Configuration" thread is done.
     */
    public static Framework start(Path instanceArea, boolean withContributor) throws Exception {
        // Controller reads the instance area as a Java system property
        System.setProperty("osgi.instance.area", instanceArea.toUri().toString());
        // Uses the first FrameworkFactory on the classpath; next() throws when there is none.
        // Bundle storage goes under the instance area and is wiped on first init.
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(Map.of(
                Constants.FRAMEWORK_STORAGE, instanceArea.resolve("osgi").toString(),
                Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT));
        framework.start();
        // Only available once the framework has been started.
        BundleContext context = framework.getBundleContext();
        // NEEDED_BUNDLES comes from List.of and cannot be changed, so the contributor is added to
        // a copy.
        List<Class<?>> bundles = new ArrayList<>(NEEDED_BUNDLES);
        if (withContributor) {
            bundles.add(PropertiesLogConfiguration.class);
        }
        for (Class<?> c : bundles) {
            install(context, c);
        }
        // Installed last and kept, because only these two are started. The others are only
        // resolved.
        Bundle registry = install(context, IExtensionRegistry.class);
        Bundle logging = install(context, IBasicLogConfiguration.class);
        // contributors must be resolved before the logging bundle looks for their extensions
        framework.adapt(FrameworkWiring.class).resolveBundles(null);
        // The registry is started before the logging bundle.
        registry.start();
        logging.start();
        // Only threads alive at this moment are found. join returns at once for a thread that has
        // already ended.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals("Log Configuration")) {
                t.join();
            }
        }
        return framework;
    }

    public static void stop(Framework framework) throws Exception {
        framework.stop();
        // Returns after at most 30 seconds whether or not the framework has stopped.
        framework.waitForStop(30000);
    }

    /** Where the logging bundle keeps the profiles' configurations. */
    public static Path configFile(Path instanceArea) {
        return instanceArea.resolve(".logging").resolve("logConfig.xml");
    }

    private static Bundle install(BundleContext context, Class<?> c) throws Exception {
        // "reference:" makes Equinox use the jar where it lies rather than copying it into
        // storage.
        return context.installBundle("reference:" + c.getProtectionDomain().getCodeSource().getLocation());
    }
}
