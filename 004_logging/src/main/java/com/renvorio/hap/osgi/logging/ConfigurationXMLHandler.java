/*
 * Collects log profile texts from an XML file with a SAX parser that the constructor runs at once.
 * When a configuration, escalation or instrumentation element opens, startElement picks the
 * matching map and its id. characters gathers the element's text, and endElement stores the text
 * under that id; every other element is ignored.
 */
package com.renvorio.hap.osgi.logging;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the logConfig.xml written by Controller.saveLogConfigurations() into one map of profile
 * id to configuration text per kind of plug-in. A missing file gives empty maps.
 */
public class ConfigurationXMLHandler extends DefaultHandler {

	private final Map<String, String> configuration = new HashMap<String, String>();

	private final Map<String, String> escalation = new HashMap<String, String>();

	private final Map<String, String> instrumentation = new HashMap<String, String>();

	// The map and id of the entry being read; null between entries.
	private Map<String, String> current = null;

	private String currentId = null;

	/**
	 * Text of the entry being read; cleared each time an entry opens.
	 */
	private final StringBuilder text = new StringBuilder();

	public ConfigurationXMLHandler(File file) throws ParserConfigurationException, SAXException, IOException {
		super();
		// A missing file leaves all three maps empty; parse and read errors propagate from the
		// constructor.
		if (file.exists()) {
			SAXParserFactory.newInstance().newSAXParser().parse(file, this);
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (Controller.XML_CONFIGURATION_TAG.equals(qName)) {
			current = configuration;
		} else if (Controller.XML_ESCALATION_TAG.equals(qName)) {
			current = escalation;
		} else if (Controller.XML_INSTRUMENTATION_TAG.equals(qName)) {
			current = instrumentation;
		} else {
			return;
		}
		// An entry without the id attribute is stored under the null key, which HashMap allows; a
		// repeated id keeps the later text.
		currentId = attributes.getValue(Controller.XML_ID_ATTR);
		text.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		if (current != null) {
			// SAX may deliver one text in several chunks, so they are appended until the element
			// ends.
			text.append(ch, start, length);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// Resetting current after storing means text outside an entry is not collected.
		if (current != null) {
			current.put(currentId, text.toString());
			current = null;
		}
	}

	public Map<String, String> getConfiguration() {
		return configuration;
	}

	public Map<String, String> getEscalation() {
		return escalation;
	}

	public Map<String, String> getInstrumentation() {
		return instrumentation;
	}
}
