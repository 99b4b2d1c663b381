package com.renvorio.hap.pacs.impaxee.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Small DOM helpers for reading the XML answers of the study share server.
 */
public class XMLUtils {

	private XMLUtils() {
	}

	/**
	 * Parses the stream and returns the document element.
	 */
	public static Node createDocumentRoot(InputStream in) throws XMLException {
		try {
			// The default factory is not namespace-aware, so the node names compared below are
			// qualified names, prefix included.
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
		} catch (ParserConfigurationException | SAXException | IOException e) {
			throw new XMLException(e);
		}
	}

	/**
	 * Returns the text of the node and its descendants; empty for an empty element.
	 */
	public static String getNodeValue(Node node) {
		return node.getTextContent();
	}

	/**
	 * Returns the text of the first element with the given name (the node itself or below it),
	 * or null if there is none.
	 */
	public static String findNodeValue(Node node, String name) {
		List<Node> nodes = findAllNodes(node, name);
		return nodes.isEmpty() ? null : getNodeValue(nodes.get(0));
	}

	/**
	 * Returns all elements with the given name, the node itself included, in document order.
	 */
	public static List<Node> findAllNodes(Node node, String name) {
		List<Node> result = new ArrayList<>();
		collect(node, name, result);
		return result;
	}

	private static void collect(Node node, String name, List<Node> result) {
		// Checks the node before its children (preorder), which gives document order. The
		// recursion depth follows the nesting depth.
		if (node.getNodeType() == Node.ELEMENT_NODE && name.equals(node.getNodeName())) {
			result.add(node);
		}
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			collect(children.item(i), name, result);
		}
	}

	/**
	 * Returns the value of the attribute, or null if the node lacks it.
	 */
	public static String getAttribute(Node node, String name) {
		// DOM returns null attributes for nodes that are not elements, for example text nodes.
		if (node.getAttributes() == null) {
			return null;
		}
		Node attribute = node.getAttributes().getNamedItem(name);
		return attribute == null ? null : attribute.getNodeValue();
	}

	/**
	 * Returns the attribute as a number, or null if it is missing or not a number.
	 */
	public static Integer getIntegerAttribute(Node node, String name) {
		String value = getAttribute(node, name);
		if (value == null) {
			return null;
		}
		try {
			// Trimmed, so " 12 " still parses. Values outside the int range also throw and give
			// null.
			return Integer.valueOf(value.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
