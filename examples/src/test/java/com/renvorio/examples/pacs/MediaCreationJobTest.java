/*
 * Checks media creation built by ServerJobsExample.createMedia against a local server that is
 * filled with instances first, covering success, a missing instance, an empty request,
 * cancellation and an empty status. Listener records every progress value and answers isCancelled
 * with a fixed flag, which lets a test watch progress or force a cancel. Each test creates its own
 * server, so no request state carries over between tests.
 */
package com.renvorio.examples.pacs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renvorio.pacs.data.export.dmcdw.DMCSCreationImpl;
import com.renvorio.pacs.data.export.dmcdw.core.DicomMediaCreationClient;
import com.renvorio.pacs.data.export.dmcdw.core.DicomMediaCreationStatus;
import com.renvorio.stubs.servers.MediaCreationServerStandIn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.VR;
import org.junit.jupiter.api.Test;

/**
 * Job 4: a media creation request through MediaCreationImpl and DicomMediaCreationClient to the
 * media creation server stand-in. DMCSCreationImpl polls every 10 s, so these tests take a while.
 */
class MediaCreationJobTest {

    /**
     * Keeps progress values in the order they were reported.
     */
    private static class Listener implements DMCSCreationImpl.IDMCSCreationListener {
        final List<Double> progress = new ArrayList<>();
        final boolean cancel;

        Listener(boolean cancel) {
            this.cancel = cancel;
        }

        @Override
        public void setProgress(double value) {
            progress.add(value);
        }

        @Override
        public boolean isCancelled() {
            return cancel;
        }
    }

    /**
     * Only the instances given here are on the server; a request that names others fails.
     */
    private static MediaCreationServerStandIn serverHolding(List<Attributes> instances) {
        MediaCreationServerStandIn server = new MediaCreationServerStandIn("DMCS");
        for (Attributes instance : instances) {
            server.receive(instance);
        }
        return server;
    }

    @Test
    void createsTheCopies() {
        List<Attributes> instances = ServerJobsExample.sampleInstances();
        MediaCreationServerStandIn server = serverHolding(instances);
        DMCSCreationImpl creation = ServerJobsExample.createMedia(server, instances, 2);
        Listener listener = new Listener(false);
        creation.setListener(listener);

        assertTrue(creation.execute());
        assertEquals("Done", creation.getInfo());
        // The priority 2 set in createMedia is reported by the server as HIGH.
        assertEquals("HIGH", server.getPriority(creation.getUID()));
        // started, before the first copy (1 / (2 copies * 2)), all copies
        assertEquals(List.of(0.02, 0.25, 1.0, 1.0), listener.progress);
        // a finished creation can no longer be cancelled
        assertEquals(DicomMediaCreationClient.CancelStatusAlreadyCompleted,
                new DicomMediaCreationClient(server).cancelCreation(creation.getUID()));
    }

    @Test
    void statusWithoutFailedInstancesOrMediaGivesEmptyLists() {
        Attributes pending = new Attributes();
        // A status with only its state set; both lists must come back empty, not null.
        pending.setString(0x21000020, VR.CS, "PENDING");
        DicomMediaCreationStatus status = new DicomMediaCreationStatus(pending);

        assertTrue(status.getFailedInstances().isEmpty());
        assertTrue(status.getCreatedMediaFileSets().isEmpty());
    }

    @Test
    void missingInstanceFailsTheCreation() {
        List<Attributes> instances = ServerJobsExample.sampleInstances();
        // The server lacks the third instance, so the creation ends in FAILURE.
        MediaCreationServerStandIn server = serverHolding(instances.subList(0, 2));
        DMCSCreationImpl creation = ServerJobsExample.createMedia(server, instances, 1);
        creation.setListener(new Listener(false));

        assertFalse(creation.execute());
        assertEquals("DMCS Status Failed", creation.getInfo());
        assertEquals("FAILURE", server.getState(creation.getUID()));
    }

    @Test
    void requestWithoutInstancesIsRefused() {
        MediaCreationServerStandIn server = new MediaCreationServerStandIn("DMCS");
        // An empty instance list is refused while the request is being built, before anything
        // reaches the server.
        assertThrows(IllegalArgumentException.class,
                () -> ServerJobsExample.createMedia(server, Collections.<Attributes>emptyList(), 1));
    }

    @Test
    void cancelStopsTheCreation() {
        List<Attributes> instances = ServerJobsExample.sampleInstances();
        MediaCreationServerStandIn server = serverHolding(instances);
        DMCSCreationImpl creation = ServerJobsExample.createMedia(server, instances, 1);
        // A listener that always cancels; execute returns false, info stays empty and the server
        // state becomes FAILURE.
        creation.setListener(new Listener(true));

        assertFalse(creation.execute());
        assertEquals("", creation.getInfo());
        assertEquals("FAILURE", server.getState(creation.getUID()));
    }
}
