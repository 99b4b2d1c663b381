/*
 * Stand-in for a DICOM media creation server (Media Creation Management SCP), reached through
 * the N-service client interface IDicomMediaCreationNServiceSCU that 002_renvorio's
 * DicomMediaCreationClient calls. It runs in this process and keeps its state in memory: the
 * instances it has received, the media creation requests (N-CREATE), their initiation and
 * cancellation (N-ACTION) and their execution status (N-GET). A request reports PENDING at the
 * first status query and then DONE, or FAILURE when it references instances the server does not
 * hold.
 */
package com.renvorio.stubs.servers;

import com.renvorio.pacs.data.export.dmcdw.IDicomMediaCreationNServiceSCU;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Sequence;
import org.dcm4che3.data.Tag;
import org.dcm4che3.data.VR;
import org.dcm4che3.util.UIDUtils;

public class MediaCreationServerStandIn implements IDicomMediaCreationNServiceSCU {

    // DIMSE status codes
    static final int SUCCESS = 0x0000;
    static final int NO_SUCH_INSTANCE = 0x0112;
    static final int PROCESSING_FAILURE = 0x0110;
    static final int MISSING_ATTRIBUTE = 0x0120;
    static final int ALREADY_COMPLETED = 0xC201;

    private static final int REFERENCED_SOP_SEQUENCE = 0x00081199;
    private static final int FAILED_SOP_SEQUENCE = 0x00081198;
    private static final int FAILURE_REASON = 0x00081197;
    private static final int REFERENCED_SOP_CLASS_UID = 0x00081150;
    private static final int REFERENCED_SOP_INSTANCE_UID = 0x00081155;
    private static final int NUMBER_OF_COPIES = 0x20000010;
    private static final int REQUEST_PRIORITY = 0x22000020;
    private static final int EXECUTION_STATUS = 0x21000020;
    private static final int EXECUTION_STATUS_INFO = 0x21000030;
    private static final int TOTAL_PIECES_CREATED = 0x2200000B;
    private static final int REFERENCED_STORAGE_MEDIA_SEQUENCE = 0x2200000D;
    private static final int STORAGE_MEDIA_FILE_SET_ID = 0x00880130;
    private static final int STORAGE_MEDIA_FILE_SET_UID = 0x00880140;

    private final String nodeName;
    private final Set<String> receivedInstances = new HashSet<>();
    private final Map<String, Request> requests = new HashMap<>();
    private boolean connected;
    private int lastStatus;

    private static class Request {
        final Attributes dataset;
        String state = "IDLE";
        String info = "NORMAL";
        boolean queuedReported;
        int copies;
        String priority;
        final List<Attributes> failed = new ArrayList<>();

        Request(Attributes dataset) {
            this.dataset = dataset;
        }
    }

    public MediaCreationServerStandIn(String nodeName) {
        this.nodeName = nodeName;
    }

    /**
     * Takes an instance into the server's store, as a C-STORE to it would.
     */
    public synchronized void receive(Attributes instance) {
        receivedInstances.add(instance.getString(Tag.SOPInstanceUID));
    }

    /**
     * @return the execution status of the request, e.g. "PENDING", or null for an unknown one
     */
    public synchronized String getState(String instanceUID) {
        Request request = requests.get(instanceUID);
        return request == null ? null : request.state;
    }

    /**
     * @return the priority the request was initiated with, or null
     */
    public synchronized String getPriority(String instanceUID) {
        Request request = requests.get(instanceUID);
        return request == null ? null : request.priority;
    }

    @Override
    public String getNodeName() {
        return nodeName;
    }

    @Override
    public synchronized boolean isConnected() {
        return connected;
    }

    @Override
    public synchronized void connect() {
        connected = true;
    }

    @Override
    public synchronized void close() {
        connected = false;
    }

    @Override
    public synchronized int getLastStatus() {
        return lastStatus;
    }

    @Override
    public synchronized String nCreateInstance(Attributes dataset) throws IOException {
        checkConnected();
        Sequence references = dataset.getSequence(REFERENCED_SOP_SEQUENCE);
        if (references == null || references.isEmpty()) {
            lastStatus = MISSING_ATTRIBUTE;
            return null;
        }
        for (int i = 0; i < references.size(); i++) {
            Attributes item = references.get(i);
            if (item.getString(REFERENCED_SOP_INSTANCE_UID) == null || item.getString(REFERENCED_SOP_CLASS_UID) == null) {
                lastStatus = MISSING_ATTRIBUTE;
                return null;
            }
        }
        String uid = UIDUtils.createUID();
        requests.put(uid, new Request(new Attributes(dataset)));
        lastStatus = SUCCESS;
        return uid;
    }

    @Override
    public synchronized boolean nActionInitiate(Attributes initiation, String instanceUID) throws IOException {
        checkConnected();
        Request request = requests.get(instanceUID);
        if (request == null) {
            lastStatus = NO_SUCH_INSTANCE;
            return false;
        }
        if (!"IDLE".equals(request.state)) {
            lastStatus = PROCESSING_FAILURE;
            return false;
        }
        request.copies = initiation.getInt(NUMBER_OF_COPIES, 1);
        request.priority = initiation.getString(REQUEST_PRIORITY);
        request.state = "PENDING";
        request.info = "QUEUED";
        lastStatus = SUCCESS;
        return true;
    }

    @Override
    public synchronized void nActionCancel(String instanceUID) throws IOException {
        checkConnected();
        Request request = requests.get(instanceUID);
        if (request == null) {
            lastStatus = NO_SUCH_INSTANCE;
        } else if ("DONE".equals(request.state) || "FAILURE".equals(request.state)) {
            lastStatus = ALREADY_COMPLETED;
        } else {
            request.state = "FAILURE";
            request.info = "UNKNOWN";
            lastStatus = SUCCESS;
        }
    }

    @Override
    public synchronized Attributes nGetStatus(String instanceUID) throws IOException {
        checkConnected();
        Request request = requests.get(instanceUID);
        if (request == null) {
            lastStatus = NO_SUCH_INSTANCE;
            return null;
        }
        if ("PENDING".equals(request.state)) {
            if (request.queuedReported) {
                create(request);
            } else {
                request.queuedReported = true;
            }
        }
        Attributes status = new Attributes();
        status.setString(EXECUTION_STATUS, VR.CS, request.state);
        status.setString(EXECUTION_STATUS_INFO, VR.CS, request.info);
        status.setInt(TOTAL_PIECES_CREATED, VR.US, "DONE".equals(request.state) ? request.copies : 0);
        Sequence failed = status.newSequence(FAILED_SOP_SEQUENCE, request.failed.size());
        for (Attributes item : request.failed) {
            failed.add(new Attributes(item));
        }
        Sequence media = status.newSequence(REFERENCED_STORAGE_MEDIA_SEQUENCE, 1);
        if ("DONE".equals(request.state)) {
            for (int i = 1; i <= request.copies; i++) {
                Attributes item = new Attributes();
                item.setString(STORAGE_MEDIA_FILE_SET_ID, VR.SH, "MEDIA" + i);
                // Each status query of a DONE request makes a new file-set UID for every piece of
                // media, so repeated queries of one request report different UIDs. A created file
                // set keeps one UID under DICOM.
                item.setString(STORAGE_MEDIA_FILE_SET_UID, VR.UI, UIDUtils.createUID());
                media.add(item);
            }
        }
        lastStatus = SUCCESS;
        return status;
    }

    /**
     * Writes the media: every referenced instance must be in the store.
     */
    private void create(Request request) {
        Sequence references = request.dataset.getSequence(REFERENCED_SOP_SEQUENCE);
        for (int i = 0; i < references.size(); i++) {
            Attributes item = references.get(i);
            if (!receivedInstances.contains(item.getString(REFERENCED_SOP_INSTANCE_UID))) {
                Attributes failure = new Attributes();
                failure.setString(REFERENCED_SOP_CLASS_UID, VR.UI, item.getString(REFERENCED_SOP_CLASS_UID));
                failure.setString(REFERENCED_SOP_INSTANCE_UID, VR.UI, item.getString(REFERENCED_SOP_INSTANCE_UID));
                failure.setInt(FAILURE_REASON, VR.US, NO_SUCH_INSTANCE);
                request.failed.add(failure);
            }
        }
        request.state = request.failed.isEmpty() ? "DONE" : "FAILURE";
        request.info = request.failed.isEmpty() ? "NORMAL" : "NO_INSTANCE";
    }

    private void checkConnected() throws IOException {
        if (!connected) {
            throw new IOException("No association with " + nodeName);
        }
    }
}
