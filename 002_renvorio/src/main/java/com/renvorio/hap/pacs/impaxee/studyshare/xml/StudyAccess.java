/*
 * Builds one study-share record from the XML nodes of a Study Sharing reply. The first node
 * supplies the shared fields: access code, birth date, permission and expiration time. Every node,
 * the first included, must then repeat those exact values and carry an id and a study UID, and the
 * ids are collected in node order. Any failed check logs a warning and makes parseNodes return
 * null, so callers never get a partly filled object. The getters expose the collected ids and the
 * access code split into four dash-separated blocks.
 */
package com.renvorio.hap.pacs.impaxee.studyshare.xml;

import com.renvorio.hap.pacs.impaxee.studyshare.IStudyShareData;
import com.renvorio.hap.pacs.impaxee.studyshare.StudySharePermission;
import com.renvorio.hap.pacs.impaxee.studyshare.StudyShareSettings;
import com.renvorio.hap.pacs.impaxee.util.XMLUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Node;

/**
 * A class representing a studyaccess entry returned by the Study Sharing web
 * service.
 * 
 */
public class StudyAccess extends StudyShareSettings implements IStudyShareData {
	/**
	 * Node name for use in XPath queries.
	 */
	public static final String NODE_NAME = "studyaccess";

	private static final Logger LOGGER = LoggerFactory.getLogger(StudyAccess.class);

	private static final String ACCESS_CODE_ATTRIBUTE_NAME = "access_code";
	private static final String BIRTH_DATE_ATTRIBUTE_NAME = "birthdate";
	private static final String PERMISSION_ATTRIBUTE_NAME = "permission";
	private static final String EXPIRATION_DATE_ATTRIBUTE_NAME = "expiration_time";
	private static final String ID_ATTRIBUTE_NAME = "id";
	private static final String STUDY_UID_ATTRIBUTE_NAME = "study_iuid";

	// The access code is shown as a number of dash-separated blocks of fixed
	// length.
	private static final int ACCESS_CODE_PART_COUNT = 4;
	/**
	 * The minimum valid access code length is 4 * 4 = 16 characters; getAccessCode reads exactly
	 * the first 16, so any longer code loses its extra characters when formatted.
	 */
	private static final int ACCESS_CODE_PART_LENGTH = 4;

	private final String sessionCookie;
	private final String accessCode;
	private final String birthDate;
	/**
	 * Filled only by addStudyData during parseNodes, after the shared fields have passed
	 * validation.
	 */
	private final List<String> ids;

	private StudyAccess(Node baseData, String sessionCookie) {
		// The super call must come first, so permission and expiration are read by static helpers
		// straight from the node; a missing or unreadable value arrives as null.
		super(parsePermission(baseData), parseExpirationDate(baseData));

		this.sessionCookie = sessionCookie;
		this.accessCode = parseAccessCode(baseData);
		this.birthDate = parseBirthDate(baseData);
		// Starts empty; even the first node's id is added later, in the parseNodes loop.
		this.ids = new ArrayList<>();
	}

	/**
	 * Gets a <code>StudyAccess</code> object from the given XML nodes.
	 * 
	 * @param nodes
	 *            the nodes (must not be <code>null</code> or empty)
	 * @return the parsed <code>StudyAccess</code> object, or <code>null</code>
	 *         on error
	 */
	public static StudyAccess parseNodes(List<Node> nodes, String sessionCookie) {
		if (nodes == null || nodes.isEmpty()) {
			LOGGER.warn("No XML nodes given.");
			return null;
		}

		Node firstNode = nodes.get(0);

		StudyAccess result = new StudyAccess(firstNode, sessionCookie);
		if (!result.isValid()) {
			List<String> missingAttributes = new ArrayList<>(3);
			if (result.getPatientBirthDate() == null)
				missingAttributes.add(BIRTH_DATE_ATTRIBUTE_NAME);
			if (result.getPermission() == null)
				missingAttributes.add(PERMISSION_ATTRIBUTE_NAME);
			if (result.getExpirationDate() == null)
				missingAttributes.add(EXPIRATION_DATE_ATTRIBUTE_NAME);
			if (!missingAttributes.isEmpty()) {
				LOGGER.warn(getMissingAttributesWarning(firstNode, missingAttributes));
			}

			// Only a present but too short code is reported here; for example, a 15-character code
			// fails the 16-character minimum.
			if (result.accessCode != null
					&& !result.isAccessCodeValid()) {
				LOGGER.warn("Invalid access code given for {}: {}", firstNode, result.accessCode);
			}

			return null;
		}

		// The first node is checked again here; it matches itself and contributes its id, so on
		// success getStudyCount equals nodes.size(). One inconsistent node discards the whole
		// result.
		for (Node node : nodes) {
			if (!result.add(node)) {
				LOGGER.warn("Inconsistent result node: {}", node);
				return null;
			}
		}

		return result;
	}

	private boolean isValid() {
		return birthDate != null && getPermission() != null
				&& hasExpirationDate() && isAccessCodeValid();
	}

	private boolean isAccessCodeValid() {
		return accessCode != null
				&& accessCode.length() >= (ACCESS_CODE_PART_COUNT * ACCESS_CODE_PART_LENGTH);
	}

	private boolean add(Node node) {
		// Short-circuit order matters: addStudyData runs only for a consistent node, so a rejected
		// node adds no id.
		return checkConsistency(node) && addStudyData(node);
	}

	private boolean checkConsistency(Node node) {
		// Objects.equals also treats two nulls as equal, but the fields held here passed
		// validation, so a node missing any of them fails the check.
		return Objects.equals(accessCode, parseAccessCode(node))
				&& Objects.equals(birthDate, parseBirthDate(node))
				&& Objects.equals(getPermission(), parsePermission(node))
				&& Objects.equals(getExpirationDate(), parseExpirationDate(node));
	}

	private static String parseAccessCode(Node node) {
		return XMLUtils.getAttribute(node, ACCESS_CODE_ATTRIBUTE_NAME);
	}

	private static String parseBirthDate(Node node) {
		return XMLUtils.getAttribute(node, BIRTH_DATE_ATTRIBUTE_NAME);
	}

	private static StudySharePermission parsePermission(Node node) {
		Integer code = XMLUtils.getIntegerAttribute(node, PERMISSION_ATTRIBUTE_NAME);
		if (code == null) {
			return null;
		}

		return StudySharePermission.getByCode(code);
	}

	private static Date parseExpirationDate(Node node) {
		String dateString = XMLUtils.getAttribute(node, EXPIRATION_DATE_ATTRIBUTE_NAME);

		try {
			// The attribute is epoch milliseconds as decimal text, so "1000" gives one second
			// after the epoch; a missing attribute or non-numeric text throws
			// NumberFormatException, which becomes null.
			return new Date(Long.parseLong(dateString));
		} catch (Exception ex) {
			return null;
		}
	}

	private boolean addStudyData(Node node) {
		String id = XMLUtils.getAttribute(node, ID_ATTRIBUTE_NAME);
		String studyUID = XMLUtils.getAttribute(node, STUDY_UID_ATTRIBUTE_NAME);
		// Both attributes are checked before warning, so the message names every missing one; the
		// study UID is required but not stored.
		if (id == null || studyUID == null) {
			List<String> missingAttributes = new ArrayList<>(2);
			if (id == null)
				missingAttributes.add(ID_ATTRIBUTE_NAME);
			if (studyUID == null)
				missingAttributes.add(STUDY_UID_ATTRIBUTE_NAME);
			LOGGER.warn(getMissingAttributesWarning(node, missingAttributes));
			return false;
		}

		ids.add(id);
		return true;
	}

	private static String getMissingAttributesWarning(Node node, List<String> missingAttributes) {
		StringBuilder msg = new StringBuilder();
		msg.append("Missing required attribute");
		// Pluralises the message, as in "Missing required attributes for <node>: id, study_iuid".
		if (missingAttributes.size() > 1) {
			msg.append('s');
		}
		msg.append(" for ");
		msg.append(node);
		msg.append(": ");

		boolean isFirst = true;
		for (String attr : missingAttributes) {
			if (!isFirst) {
				msg.append(", ");
			}

			msg.append(attr);
			isFirst = false;
		}

		return msg.toString();
	}

	@Override
	public String getSessionCookie() {
		return sessionCookie;
	}

	@Override
	public String getPatientBirthDate() {
		return birthDate;
	}

	@Override
	public int getStudyCount() {
		// Equals the number of nodes accepted by parseNodes.
		return ids.size();
	}

	@Override
	public String getInternalIDs() {
		StringBuilder joined = new StringBuilder();
		for (String id : ids) {
			joined.append(id);
			joined.append(',');
		}
		// Drops the trailing comma; an empty id list gives "".
		if (joined.length() > 0) {
			joined.deleteCharAt(joined.length() - 1);
		}

		return joined.toString();
	}

	@Override
	public String getAccessCode() {
		StringBuilder formattedCode = new StringBuilder();

		// For the stored code "ABCDEFGHIJKLMNOP" this builds "ABCD-EFGH-IJKL-MNOP-". It relies on
		// the 16-character minimum, which parseNodes checks before returning an object.
		for (int i = 0; i < ACCESS_CODE_PART_COUNT; ++i) {
			formattedCode.append(accessCode.substring(i * ACCESS_CODE_PART_LENGTH,
					(i + 1) * ACCESS_CODE_PART_LENGTH));
			formattedCode.append('-');
		}
		// Removes the dash after the last block.
		formattedCode.deleteCharAt(formattedCode.length() - 1);

		return formattedCode.toString();
	}
}
