/*
 * Starts and stops an OSGi framework through LoggingLauncher in a temporary instance area and
 * checks the log text caught from the standard streams. Before each test, standard out and err are
 * swapped for in-memory streams, and afterwards they are restored and the log4j and instance-area
 * system properties that tests set are cleared, so nothing leaks into the next test. The
 * assertions match exact layout fragments such as the level, the thread name in brackets and the
 * logger, so a change to the profile patterns breaks them. Bundle classes are not visible to the
 * test class loader, so the log platform is reached by reflection through call and ids.
 */
package com.renvorio.examples.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.LogManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.launch.Framework;

/**
 * The jobs of the logging bundle, each run in an Equinox started by LoggingLauncher. What the
 * bundle prints and logs (log4j console appenders) is caught from System.out and System.err.
 */
class LoggingLauncherTest {

    /**
     * The logger under which the contributor reports each profile it applies.
     */
    private static final String PROFILE_LOGGER = "com.renvorio.examples.logging.contributor.PropertiesLogConfiguration";

    /**
     * A fresh directory for each test, so a logConfig.xml is only found when a test starts twice
     * on purpose.
     */
    @TempDir
    Path instanceArea;

    /**
     * Taken at construction, before catchStreams replaces them, so restore can put them back.
     */
    private final PrintStream originalOut = System.out;
    private final PrintStream originalErr = System.err;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final ByteArrayOutputStream err = new ByteArrayOutputStream();
    private final PrintStream caughtOut = new PrintStream(out, true);
    private final PrintStream caughtErr = new PrintStream(err, true);
    /**
     * The test thread's name, which is expected in the log when a profile is applied on the thread
     * that calls start rather than on the Log Configuration thread.
     */
    private final String thread = Thread.currentThread().getName();

    @BeforeEach
    void catchStreams() {
        System.setOut(caughtOut);
        System.setErr(caughtErr);
    }

    @AfterEach
    void restore() {
        System.setOut(originalOut);
        System.setErr(originalErr);
        // Tests set these properties; clearing them keeps one test's setting from changing how the
        // next start configures logging.
        for (String p : List.of("log4j.useResource", "log4j.useResourceBundle", "log4j.redirectStdOutErr",
                "log4j.configuration", "osgi.instance.area")) {
            System.clearProperty(p);
        }
    }

    @Test
    void startAppliesTheFirstProfileAtOnceAndTheOthersInTheConfigurationThread() throws Exception {
        // Passing true includes the profile bundles; the framework is stopped at once because
        // every assertion reads the output and the saved file.
        LoggingLauncher.stop(LoggingLauncher.start(instanceArea, true));
        String log = out.toString();
        // The first profile is applied on the calling thread, so its line carries the test
        // thread's name.
        assertTrue(log.contains("INFO  [" + thread + "] " + PROFILE_LOGGER + " - Applied profile example.console"), log);
        for (String id : List.of("example.levels", "example.escalation", "example.instrumentation")) {
            // The remaining profiles are applied later on the thread named Log Configuration.
            assertTrue(log.contains("[Log Configuration] " + PROFILE_LOGGER + " - Applied profile " + id), log);
        }
        assertTrue(log.contains("[Log Configuration] com.renvorio.hap.osgi.logging - Log system is up and running."), log);
        // plugin.xml lists example.levels (priority 20) before example.console (priority 10)
        String xml = Files.readString(LoggingLauncher.configFile(instanceArea));
        assertTrue(xml.indexOf("<configuration id=\"example.console\">") < xml.indexOf("<configuration id=\"example.levels\">"), xml);
        assertTrue(xml.contains("<escalation id=\"example.escalation\"><![CDATA[log4j.logger.System.err=ERROR]]></escalation>"), xml);
        assertTrue(xml.contains("<instrumentation id=\"example.instrumentation\">"), xml);
    }

    @Test
    void aLaterStartReadsLogConfigXmlIntoTheProfilesBeforeApplyingThem() throws Exception {
        // The first run writes logConfig.xml, and the edit then prefixes the layout, so the second
        // run's output proves that it read the file.
        LoggingLauncher.stop(LoggingLauncher.start(instanceArea, true));
        Path file = LoggingLauncher.configFile(instanceArea);
        Files.writeString(file, Files.readString(file).replace("=%-5p [%t]", "=REREAD %-5p [%t]"));
        // Drops the first run's output so only the second run's lines are checked.
        out.reset();
        LoggingLauncher.stop(LoggingLauncher.start(instanceArea, true));
        assertTrue(out.toString().contains("REREAD INFO  [" + thread + "] " + PROFILE_LOGGER + " - Applied profile example.console"), out.toString());
    }

    @Test
    void withoutProfilesTheMinimalConfigurationIsUsed() throws Exception {
        // Passing false starts the framework without the profile bundles.
        LoggingLauncher.stop(LoggingLauncher.start(instanceArea, false));
        String log = out.toString();
        assertTrue(log.contains("No plugins available and the log configuration is not overriden by a configuration file... using a minimal log configuration."), log);
        assertTrue(log.contains("[Log Configuration] INFO com.renvorio.hap.osgi.logging  - Log system is up and running."), log);
        // nothing to keep, so no logConfig.xml
        assertFalse(Files.exists(LoggingLauncher.configFile(instanceArea)));
    }

    @Test
    void aBundleLog4jXmlOverridesTheConfigurationProfiles() throws Exception {
        System.setProperty("log4j.useResource", "TRUE");
        // Points the resource lookup at the contributor bundle, which provides a log4j.xml.
        System.setProperty("log4j.useResourceBundle", "com.renvorio.examples.logging.contributor");
        LoggingLauncher.stop(LoggingLauncher.start(instanceArea, true));
        String log = out.toString();
        assertTrue(log.contains("Using log4j configuration from bundle com.renvorio.examples.logging.contributor : bundleentry:"), log);
        assertTrue(log.contains("Explicitly applying log configuration."), log);
        // The launcher sets log4j.configuration to the bundle resource URL; restore clears it
        // afterwards.
        assertTrue(System.getProperty("log4j.configuration").endsWith("/log4j.xml"));
        // configuration profiles are read but not applied; escalation and instrumentation still are
        assertFalse(log.contains("Applied profile example.console"), log);
        assertFalse(log.contains("Applied profile example.levels"), log);
        // The log4j.xml layout puts the literal log4j.xml before the level, which sets these lines
        // apart from lines written with the profile layout.
        assertTrue(log.contains("log4j.xml INFO  [Log Configuration] " + PROFILE_LOGGER + " - Applied profile example.escalation"), log);
    }

    @Test
    void withoutABundleLog4jXmlTheProfilesApply() throws Exception {
        System.setProperty("log4j.useResource", "true");
        // This bundle has no log4j.xml, so a warning goes to System.err and the profiles apply as
        // usual; a lower-case true is accepted as well.
        System.setProperty("log4j.useResourceBundle", "org.eclipse.equinox.common");
        LoggingLauncher.stop(LoggingLauncher.start(instanceArea, true));
        assertTrue(err.toString().contains("Unable to find log4j.xml resource, proceeding with default configuration"), err.toString());
        assertTrue(out.toString().contains("INFO  [" + thread + "] " + PROFILE_LOGGER + " - Applied profile example.console"), out.toString());
    }

    @Test
    void redirectSendsStdOutAndErrToLog4jUntilStop() throws Exception {
        System.setProperty("log4j.useResource", "true");
        System.setProperty("log4j.redirectStdOutErr", "true");
        // With redirect on, System.out and System.err are replaced while the framework runs.
        Framework framework = LoggingLauncher.start(instanceArea, true);
        System.out.println("a line on System.out");
        System.err.println("a line on System.err");
        // print(int), a null String and println join into one record, 65null, so the redirect
        // buffers text until the line ends.
        System.out.print(65);
        System.out.print((String) null);
        System.out.println();
        LoggingLauncher.stop(framework);
        // stop puts back exactly the streams that catchStreams installed.
        assertSame(caughtOut, System.out);
        assertSame(caughtErr, System.err);
        String log = out.toString();
        // Redirected lines are logged under System.out at INFO and under System.err at ERROR,
        // followed by the caller's file position.
        assertTrue(log.contains("log4j.xml INFO  [" + thread + "] System.out - a line on System.out (LoggingLauncherTest.java:"), log);
        assertTrue(log.contains("log4j.xml ERROR [" + thread + "] System.err - a line on System.err (LoggingLauncherTest.java:"), log);
        assertTrue(log.contains("System.out - 65null"), log);
        // The System.err line goes to log4j, whose output lands in the caught out buffer, so the
        // caught err buffer never sees it.
        assertFalse(err.toString().contains("a line on System.err"));
    }

    @Test
    void logPlatformGivesThePluginsAndSavesAndResetsTheirConfigurations() throws Exception {
        Framework framework = LoggingLauncher.start(instanceArea, true);
        try {
            // Finds the logging bundle by symbolic name; get throws if it is not installed.
            Bundle logging = Arrays.stream(framework.getBundleContext().getBundles())
                    .filter(b -> b.getSymbolicName().equals("com.renvorio.hap.osgi.logging")).findFirst().get();
            // getInstance is static, hence the null target.
            Object platform = logging.loadClass("com.renvorio.hap.osgi.logging.LogPlatform").getMethod("getInstance").invoke(null);
            List<?> configurators = (List<?>) call(platform, "getLogConfigurators");
            assertEquals(List.of("example.console", "example.levels"), ids(configurators));
            assertEquals(List.of("example.escalation"), ids((List<?>) call(platform, "getLogEscalators")));
            assertEquals(List.of("example.instrumentation"), ids((List<?>) call(platform, "getLogInstrumentators")));

            Object console = configurators.get(0);
            // Changes the console profile and saves; the saved file must hold the new text as
            // CDATA under that profile's id.
            call(console, "setConfiguration", "log4j.logger.saved=WARN");
            call(platform, "saveLogConfiguration");
            assertTrue(Files.readString(LoggingLauncher.configFile(instanceArea))
                    .contains("<configuration id=\"example.console\"><![CDATA[log4j.logger.saved=WARN]]></configuration>"));
            // resetConfiguration drops the unsaved change and restores the saved text.
            call(console, "setConfiguration", "changed");
            call(platform, "resetConfiguration");
            assertEquals("log4j.logger.saved=WARN", call(console, "getConfiguration"));

            // This test sets no log4j.xml override, so the flag is false.
            assertEquals(false, call(platform, "isConfigurationOverriden"));
            assertSame(logging, ((BundleContext) call(platform, "getBundleContext")).getBundle());
        } finally {
            LoggingLauncher.stop(framework);
        }
    }

    @Test
    void javaUtilLoggingReachesLog4jUntilStop() throws Exception {
        Framework framework = LoggingLauncher.start(instanceArea, true);
        // While the framework runs, java.util.logging records reach log4j and show the test
        // thread's name.
        java.util.logging.Logger.getLogger("example.jul").info("a java.util.logging record");
        LoggingLauncher.stop(framework);
        String log = out.toString();
        assertTrue(log.contains("INFO  [" + thread + "] example.jul - a java.util.logging record"), log);
        // stop flushes the logs and prints this marker line.
        assertTrue(log.contains("flush - FLUSHING LOGS -- THIS IS NOT AN ERROR MESSAGE"), log);
        // After stop, no SLF4J bridge handler is left on the root java.util.logging logger.
        assertFalse(Arrays.stream(LogManager.getLogManager().getLogger("").getHandlers())
                .anyMatch(h -> h.getClass().getName().equals("org.slf4j.bridge.SLF4JBridgeHandler")));
    }

    /** Calls a public method of an object of a bundle's class (not visible to this class loader). */
    private static Object call(Object target, String name, Object... args) throws Exception {
        // The first public method with a matching name and argument count is invoked; argument
        // types are not compared.
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                return m.invoke(target, args);
            }
        }
        // Reached only when no public method matches.
        throw new NoSuchMethodException(name);
    }

    /**
     * Reads each profile's id in list order, which lets the assertions compare order as well as
     * content.
     */
    private static List<Object> ids(List<?> profiles) throws Exception {
        List<Object> ids = new ArrayList<>();
        for (Object p : profiles) {
            ids.add(call(p, "getProfileId"));
        }
        return ids;
    }
}
