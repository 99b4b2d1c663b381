/*
 * Sends order messages through ServerJobsExample.sendOrderMessages to a local HL7 receiver and
 * checks the message text, a rejected message, an unreachable port and a missing target port. Each
 * test that sends uses its own receiver, closed by try-with-resources.
 */
package com.renvorio.examples.pacs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renvorio.hap.pacs.impaxee.orm.OrderMessage;
import com.renvorio.stubs.servers.HL7ReceiverStandIn;

import java.net.ServerSocket;
import java.util.List;
import java.util.Properties;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Tag;
import org.junit.jupiter.api.Test;

/**
 * Job 1: ORM^O01 order messages sent by OrderMessage over MLLP to the HL7 receiver stand-in.
 */
class OrderMessageJobTest {

    @Test
    void sendsOneFilledOrderPerStudy() throws Exception {
        List<Attributes> instances = ServerJobsExample.sampleInstances();
        try (HL7ReceiverStandIn receiver = new HL7ReceiverStandIn()) {
            ServerJobsExample.sendOrderMessages(new ExampleTemplateProvider(), "ORM", receiver.getHost(), receiver.getPort(), instances);

            // three objects of one study (the last one without a study UID joins it): one message
            assertEquals(1, receiver.getMessages().size());
            // Segments are split on carriage returns; the first ends with the message type and the
            // study UID, and the last holds the order details.
            String[] segments = receiver.getMessages().get(0).split("\r");
            assertEquals(5, segments.length);
            assertTrue(segments[0].endsWith("|ORM^O01|1.2.826.0.1.3680043.2.1125.1|P|2.3"));
            assertEquals("PID|||PID-0042^^^HOSP||Doe^John||19700305|M", segments[1]);
            // The order segment carries the accession number, the entered text value, the study
            // description, the study date and the modality.
            assertEquals("OBR|1|ACC-7||CT chest|CT Thorax|20240131||||||||||||||||CT||||S", segments[4]);
            // The third sample instance had no study UID, so processing wrote the study's UID into
            // it.
            assertEquals("1.2.826.0.1.3680043.2.1125.1", instances.get(2).getString(Tag.StudyInstanceUID));
        }
    }

    @Test
    void rejectedMessageIsOnlyLogged() throws Exception {
        ExampleTemplateProvider templates = new ExampleTemplateProvider();
        // A copy of the template with a changed message type, so the receiver rejects it.
        templates.put("ADT", ExampleTemplateProvider.ORM_TEMPLATE.replace("ORM^O01", "ADT^A08"));
        try (HL7ReceiverStandIn receiver = new HL7ReceiverStandIn()) {
            // the receiver answers MSA|AR; OrderMessage logs it and goes on
            ServerJobsExample.sendOrderMessages(templates, "ADT", receiver.getHost(), receiver.getPort(),
                    ServerJobsExample.sampleInstances());
            // The message still reached the receiver, and no exception escaped.
            assertEquals(1, receiver.getMessages().size());
        }
    }

    @Test
    void unreachableReceiverFailsTheObject() throws Exception {
        int port;
        // Binding port 0 picks a free port, and closing it at once leaves a port with nothing
        // listening.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        // The failed connection surfaces from process as ORMProcessingException.
        assertThrows(OrderMessage.ORMProcessingException.class, () -> ServerJobsExample.sendOrderMessages(
                new ExampleTemplateProvider(), "ORM", "127.0.0.1", port, ServerJobsExample.sampleInstances()));
    }

    @Test
    void missingTargetDisablesSending() {
        // The host is set but the port is missing.
        Properties properties = new Properties();
        properties.put(OrderMessage.SEND_HL7_ORM, "true");
        properties.put(OrderMessage.HL7_ORM_TEMPLATE, "ORM");
        properties.put(OrderMessage.HL7_ORM_TARGET_HOST, "127.0.0.1");
        OrderMessage order = new OrderMessage(new ExampleTemplateProvider(), 0, "UTF-8");
        order.prepare(properties);
        // prepare turned sending off because there is no port.
        assertFalse(order.doProcessORM());
    }
}
