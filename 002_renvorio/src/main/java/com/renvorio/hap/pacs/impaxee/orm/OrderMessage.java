/*
 * Sends an HL7 order message over MLLP once per distinct study seen during an import. prepare
 * reads the on/off switch, template name, target host, port and the user's input lists from a
 * Properties map. process is then called per DICOM object and, for a study not seen yet, fills the
 * template and sends it. cleanup drops the per-import state. process depends on prepare having run
 * with sending enabled, because the set of seen studies exists only then.
 */
package com.renvorio.hap.pacs.impaxee.orm;

import com.renvorio.pacs.data.hl7.AcknowledgementCode;
import com.renvorio.pacs.data.hl7.MLLPSender;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Properties;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Tag;
import org.dcm4che3.data.VR;
import org.dcm4che3.hl7.HL7Message;
import org.dcm4che3.util.UIDUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderMessage {

    private static final Logger log = LoggerFactory.getLogger(OrderMessage.class);

    public static final String SEND_HL7_ORM = "sendHL7ORM";
    public static final String HL7_ORM_TEMPLATE = "hl7ORMTemplate";
    public static final String HL7_ORM_TARGET_HOST = "hl7ORMTargetHost";
    public static final String HL7_ORM_TARGET_PORT = "hl7ORMTargetPort";
    public static final String HL7_ORM_TEXT_INPUT_FIELDS = "hl7ORMTextInputFields";
    public static final String HL7_ORM_CHOOSER_INPUT_FIELDS = "hl7ORMChooserInputFields";

    private boolean doProcessORM = false;

    private String hl7ORMTemplate;
    private String hl7ORMTargetHost;
    private int hl7ORMTargetPort;

    private HashSet<String> importedStudies;

    private List<ORMTextInput> textInputFields;
    private List<ORMChooserInput> chooserInputFields;

    private Properties properties;

    private int hl7MessageDelay;
    private IHL7TemplateProvider orderMessageManager;
    private String hl7Charset;

    public OrderMessage(IHL7TemplateProvider orderMessageManager, int hl7MessageDelay, String hl7Charset) {
        this.orderMessageManager = orderMessageManager;
        this.hl7MessageDelay = hl7MessageDelay;
        this.hl7Charset = hl7Charset;
    }

    public void prepare(Properties properties) {

        // A missing key becomes the string "null", which parses as false, so sending stays off
        // unless the value is "true" in any letter case.
        doProcessORM = Boolean.parseBoolean(Objects.toString(properties.get(SEND_HL7_ORM)));

        if (doProcessORM) {
            importedStudies = new HashSet<String>();

            hl7ORMTemplate = properties.getProperty(HL7_ORM_TEMPLATE);
            hl7ORMTargetHost = properties.getProperty(HL7_ORM_TARGET_HOST);

            String portStr = properties.getProperty(HL7_ORM_TARGET_PORT);
            if (portStr != null && portStr.length() > 0) {
                // A non-numeric port throws NumberFormatException out of prepare; an empty or
                // missing port becomes the -1 marker checked below.
                hl7ORMTargetPort = Integer.parseInt(properties.getProperty(HL7_ORM_TARGET_PORT));
            } else {
                hl7ORMTargetPort = -1;
            }

            // Incomplete settings switch sending off, but the input lists and properties below are
            // stored either way.
            if (hl7ORMTemplate == null || hl7ORMTargetHost == null || hl7ORMTargetHost.length() == 0 || hl7ORMTargetPort == -1) {
                doProcessORM = false;
                log.error("Some settings are missing, Unable to send HL7 ORM message to server");
            }

            // These entries hold objects rather than strings, and the unchecked casts require them
            // to be lists of the matching input type.
            textInputFields = (List<ORMTextInput>)properties.get(HL7_ORM_TEXT_INPUT_FIELDS);
            chooserInputFields = (List<ORMChooserInput>)properties.get(HL7_ORM_CHOOSER_INPUT_FIELDS);

            this.properties = properties;
        }
    }

    /**
     * @return true if HL7 ORM messages should be sent
     */
    public boolean doProcessORM() {
        return doProcessORM;
    }

    /**
     * Processes the order message according to the ORM options active.
     */
    public void process(Attributes objectAttr) throws ORMProcessingException {
        // init StudyInstanceUID if missing
        if (objectAttr.getString(Tag.StudyInstanceUID) == null) {
            if (!importedStudies.isEmpty()) {
                // An object without a UID joins a study already handled in this import (an
                // arbitrary one when there are several); otherwise it gets a new UID and counts as
                // a study of its own.
                objectAttr.setString(Tag.StudyInstanceUID, VR.UI, importedStudies.iterator().next());
            } else {
                objectAttr.setString(Tag.StudyInstanceUID, VR.UI, UIDUtils.createUID());
            }
        }

        // Send HL7ORM^O01 messages
        String studyInstanceUID = objectAttr.getString(Tag.StudyInstanceUID);
        // The UID is recorded before sending, so a failed send is not retried for later objects of
        // the same study.
        if (!importedStudies.contains(studyInstanceUID)) {
            importedStudies.add(studyInstanceUID);

            try {
                // The template is fetched from the provider for every new study. The delay, in
                // milliseconds, runs only after a send; an interruption or a negative delay
                // surfaces as ORMProcessingException.
                sendHL7Message(orderMessageManager.getMessageTemplate(hl7ORMTemplate), objectAttr);
                Thread.sleep(hl7MessageDelay);
            } catch (Exception e) {
                throw new ORMProcessingException("Failed to send HL7 ORM message.", e);
            }
        }
    }

    /**
     * Removes references to the imported dicom.
     */
    public void cleanup() {
        // After this, process fails until prepare runs again with sending enabled; the
        // doProcessORM flag keeps its value.
        importedStudies = null;
        textInputFields = null;
        chooserInputFields = null;
        properties = null;
    }

    private void sendHL7Message(HL7MessageTemplate messageTemplate, Attributes attr) throws Exception {
        String message = messageTemplate.createHL7Message(attr, properties, textInputFields, chooserInputFields);

        // A new sender is created per message. A negative acknowledgement is only logged, so
        // process does not fail on it.
        MLLPSender mllpSender = new MLLPSender(hl7ORMTargetHost, hl7ORMTargetPort);
        HL7Message response = mllpSender.sendMessage(message, hl7Charset);

        AcknowledgementCode ackCode = AcknowledgementCode.fromHL7Message(response);

        if (ackCode != AcknowledgementCode.AA) {
            log.error("Received Error Response on HL7 ORM^O01 to {}:{}: {}", hl7ORMTargetHost, hl7ORMTargetPort,
                ackCode.getDescription());
            log.info("Response:\n{}", response);
        } else {
            log.info("HL7 ORM message successfully sent ({})", ackCode);
        }
    }

    public static class ORMProcessingException extends Exception {
        public ORMProcessingException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
