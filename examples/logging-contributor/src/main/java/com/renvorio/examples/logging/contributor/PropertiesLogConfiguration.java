/*
 * Holds one log profile contributed as an Eclipse executable extension. The platform calls
 * setInitializationData with the contributing element, which supplies the id, name and priority
 * attributes and, as the element's text, log4j properties. applyConfiguration parses that text,
 * hands it to log4j's PropertyConfigurator and logs the applied profile id.
 */
package com.renvorio.examples.logging.contributor;

import java.io.IOException;
import java.io.StringReader;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;

import com.renvorio.hap.osgi.logging.IBasicLogConfiguration;

/**
 * A log profile as the host program's plug-ins contribute them: id, name and priority come from
 * the plugin.xml element, the configuration (log4j properties) from its text.
 */
public class PropertiesLogConfiguration implements IBasicLogConfiguration, IExecutableExtension {

    private String id;

    private String name;

    private int priority;

    private String configuration;

    public void setInitializationData(IConfigurationElement element, String propertyName, Object data) {
        id = element.getAttribute("id");
        name = element.getAttribute("name");
        // A missing or non-numeric priority attribute makes Integer.parseInt throw
        // NumberFormatException.
        priority = Integer.parseInt(element.getAttribute("priority"));
        configuration = element.getValue();
    }

    public String getProfileName() {
        return name;
    }

    public String getProfileId() {
        return id;
    }

    public String getConfiguration() {
        return configuration;
    }

    /**
     * Replaces the text that the next applyConfiguration uses; it does not reapply.
     */
    public void setConfiguration(String configuration) {
        this.configuration = configuration;
    }

    public void applyConfiguration() {
        Properties properties = new Properties();
        try {
            // A null configuration makes the StringReader constructor throw NullPointerException;
            // the IOException declared by Properties.load is rethrown unchecked.
            properties.load(new StringReader(configuration));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        PropertyConfigurator.configure(properties);
        Logger.getLogger(getClass()).info("Applied profile " + id);
    }

    public int getPriority() {
        return priority;
    }
}
