/*
 * Runs four client jobs against servers started in this process and writes one block of result
 * lines per job to the given stream. runServerJobs builds three sample DICOM instances once and
 * passes the same list to every job, so the first instance's study UID ties the share, the SOAP
 * calls and the media request to one study. Each server is started just before its job and stopped
 * right after, through try-with-resources or a finally block, so it is stopped even when the job
 * throws. The job methods are public and static so the tests can call each one alone against their
 * own server.
 */
package com.renvorio.examples.pacs;

import com.renvorio.hap.pacs.impaxee.orm.HL7MessageTemplate;
import com.renvorio.hap.pacs.impaxee.orm.OrderMessage;
import com.renvorio.hap.pacs.impaxee.orm.ORMChooserInput;
import com.renvorio.hap.pacs.impaxee.orm.ORMTextInput;
import com.renvorio.hap.pacs.impaxee.service.ArrayOfAnyType;
import com.renvorio.hap.pacs.impaxee.service.BackOfficeResponse;
import com.renvorio.hap.pacs.impaxee.service.BackOfficeWebService;
import com.renvorio.hap.pacs.impaxee.service.BackOfficeWebServiceSoap;
import com.renvorio.hap.pacs.impaxee.studyshare.IStudySharePDFOptions.PatientIdentificationType;
import com.renvorio.hap.pacs.impaxee.studyshare.IStudyShareData;
import com.renvorio.hap.pacs.impaxee.studyshare.StudySharePermission;
import com.renvorio.hap.pacs.impaxee.studyshare.StudyShareSettings;
import com.renvorio.hap.pacs.impaxee.studyshare.task.PermissionChangeTask;
import com.renvorio.hap.pacs.impaxee.studyshare.task.PermissionCreationTask;
import com.renvorio.hap.pacs.impaxee.studyshare.task.PermissionQueryTask;
import com.renvorio.hap.pacs.impaxee.studyshare.task.PermissionRevokeTask;
import com.renvorio.pacs.data.export.dmcdw.DMCSCreationImpl;
import com.renvorio.pacs.data.export.dmcdw.MediaCreationImpl;
import com.renvorio.pacs.data.export.dmcdw.core.DicomMediaCreationRequest;
import com.renvorio.pacs.data.shared.dicom.YesNo;
import com.renvorio.stubs.servers.BackOfficeServiceStandIn;
import com.renvorio.stubs.servers.HL7ReceiverStandIn;
import com.renvorio.stubs.servers.MediaCreationServerStandIn;
import com.renvorio.stubs.servers.StudySharePortalStandIn;

import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Tag;
import org.dcm4che3.data.VR;

/**
 * Runs the four server jobs of 002_renvorio against the stand-ins in stubs/servers, all on this
 * machine: an HL7 order message over MLLP, a study share on the portal, the back-office SOAP
 * service and a media creation request. Each job's result is printed.
 */
public class ServerJobsExample {

    /**
     * Account names and passwords registered on the local servers and presented by the jobs; they
     * are package-visible because BackOfficeJobTest registers the same SOAP account.
     */
    static final String PORTAL_USER = "portal";
    static final String PORTAL_PASSWORD = "portal-secret";
    static final String DOMAIN = "HOSPITAL";
    static final String SOAP_USER = "reader";
    static final String SOAP_PASSWORD = "reader-secret";

    public static void main(String[] args) throws Exception {
        runServerJobs(System.out);
    }

    /**
     * Starts each stand-in, runs its job against it, prints the result and stops it again.
     */
    public static void runServerJobs(PrintStream out) throws Exception {
        // Built once so every job below works on the same instances; the third of them has no
        // study UID.
        List<Attributes> instances = sampleInstances();

        // The receiver is closed at the end of this block whether or not sending throws.
        try (HL7ReceiverStandIn receiver = new HL7ReceiverStandIn()) {
            // The host and port come from the running receiver, so no fixed port is needed; the
            // name selects the template from the example provider.
            sendOrderMessages(new ExampleTemplateProvider(), "ORM", receiver.getHost(), receiver.getPort(), instances);
            out.println("1 HL7 order message: the receiver acknowledged " + receiver.getMessages().size() + " ORM^O01 message(s)");
            for (String message : receiver.getMessages()) {
                // HL7 separates segments with carriage returns, so replacing each one with a
                // newline plus indent prints one segment per line, and trim removes the indent
                // left after a final separator.
                out.println("  " + message.replace("\r", "\n  ").trim());
            }
        }

        // The portal accepts only the single user and password mapped here, which the config then
        // presents on every task.
        try (StudySharePortalStandIn portal = new StudySharePortalStandIn(Collections.singletonMap(PORTAL_USER, PORTAL_PASSWORD))) {
            ExampleStudyShare.Config config = new ExampleStudyShare.Config(portal.getURL(), PORTAL_USER, PORTAL_PASSWORD, "R20_ExtFrei");
            // Built from the first instance and a one-element list that holds that instance's
            // study UID.
            ExampleStudyShare.Studies studies = new ExampleStudyShare.Studies(instances.get(0), Arrays.asList(
                    instances.get(0).getString(Tag.StudyInstanceUID)));
            out.println("2 Study share:");
            // A fresh temporary directory receives the PDF leaflet written by the share job.
            for (String line : shareStudies(config, studies, Files.createTempDirectory("studyshare").toFile())) {
                out.println("  " + line);
            }
        }

        // The account added here is the one backOfficeSession logs in with, so the domain, user
        // and password must match the constants.
        BackOfficeServiceStandIn backOffice = new BackOfficeServiceStandIn("Authorised staff only.")
                .addAccount(DOMAIN, SOAP_USER, SOAP_PASSWORD);
        // This server is started and stopped by explicit calls, so the finally block is what
        // guarantees stop runs if the session throws.
        backOffice.start();
        try {
            // The client is built from the WSDL URL of the running service, so it has to follow
            // start().
            BackOfficeWebServiceSoap port = new BackOfficeWebService(backOffice.getWsdlURL()).getBackOfficeWebServiceSoap();
            out.println("3 Back-office SOAP service:");
            for (String line : backOfficeSession(port, instances.get(0).getString(Tag.StudyInstanceUID))) {
                out.println("  " + line);
            }
        } finally {
            backOffice.stop();
        }

        MediaCreationServerStandIn mediaServer = new MediaCreationServerStandIn("DMCS");
        // The media server must already hold every instance that the request names;
        // MediaCreationJobTest shows that a missing instance makes execute return false.
        for (Attributes instance : instances) {
            mediaServer.receive(instance);
        }
        DMCSCreationImpl creation = createMedia(mediaServer, instances, 2);
        // execute returns true only when the creation ends as done; the listener set in
        // createMedia never cancels.
        boolean done = creation.execute();
        out.println("4 Media creation on " + mediaServer.getNodeName() + ": " + (done ? "done" : "failed") + " (" + creation.getInfo()
                + ", request " + creation.getUID() + ")");
    }

    /**
     * Two CT images of one study and one image that lacks its study UID.
     */
    public static List<Attributes> sampleInstances() {
        List<Attributes> list = new ArrayList<>();
        // All three instances share patient, accession and study data; only the SOP instance UID
        // changes with the loop index, ending in .1, .2 and .3.
        for (int i = 1; i <= 3; i++) {
            Attributes a = new Attributes();
            a.setString(Tag.PatientName, VR.PN, "Doe^John");
            a.setString(Tag.PatientID, VR.LO, "PID-0042");
            a.setString(Tag.IssuerOfPatientID, VR.LO, "HOSP");
            a.setString(Tag.PatientBirthDate, VR.DA, "19700305");
            a.setString(Tag.PatientSex, VR.CS, "M");
            a.setString(Tag.AccessionNumber, VR.SH, "ACC-7");
            a.setString(Tag.StudyDate, VR.DA, "20240131");
            a.setString(Tag.StudyDescription, VR.LO, "CT Thorax");
            a.setString(Tag.ModalitiesInStudy, VR.CS, "CT");
            // Only instances 1 and 2 get a study UID, so the last one tests how OrderMessage
            // handles an instance without one.
            if (i < 3) {
                a.setString(Tag.StudyInstanceUID, VR.UI, "1.2.826.0.1.3680043.2.1125.1");
            }
            a.setString(Tag.SOPClassUID, VR.UI, "1.2.840.10008.5.1.4.1.1.2");
            a.setString(Tag.SOPInstanceUID, VR.UI, "1.2.826.0.1.3680043.2.1125.1.1." + i);
            list.add(a);
        }
        return list;
    }

    /**
     * Job 1: one ORM^O01 message per study through OrderMessage, with the template's inputs
     * filled in as a user would.
     */
    public static void sendOrderMessages(ExampleTemplateProvider templates, String templateName, String host, int port,
            List<Attributes> instances) throws Exception {
        // The input fields come from the template itself, and the same list objects are filled
        // here and then placed in the properties, so OrderMessage sees the entered values.
        HL7MessageTemplate template = templates.getMessageTemplate(templateName);
        List<ORMTextInput> textInputs = template.getTextInputFields();
        // Every free-text input gets the same value; chooser inputs are passed on as the template
        // gives them.
        for (ORMTextInput input : textInputs) {
            input.setValue("CT chest");
        }
        List<ORMChooserInput> chooserInputs = template.getChooserInputFields();

        Properties properties = new Properties();
        // Sending is switched on and both host and port are set; OrderMessageJobTest shows that
        // without a port prepare turns sending off.
        properties.put(OrderMessage.SEND_HL7_ORM, "true");
        properties.put(OrderMessage.HL7_ORM_TEMPLATE, templateName);
        properties.put(OrderMessage.HL7_ORM_TARGET_HOST, host);
        properties.put(OrderMessage.HL7_ORM_TARGET_PORT, Integer.toString(port));
        properties.put(OrderMessage.HL7_ORM_TEXT_INPUT_FIELDS, textInputs);
        properties.put(OrderMessage.HL7_ORM_CHOOSER_INPUT_FIELDS, chooserInputs);
        properties.put("ENCOUNTER_ID", "ENC-1");
        properties.put("ENCOUNTER_ORG_UNIT1", "RAD");
        properties.put("USER", "importer");

        // prepare must run before process, and cleanup runs in finally so it also happens when
        // process throws, for example when the receiver cannot be reached.
        OrderMessage order = new OrderMessage(templates, 0, "UTF-8");
        order.prepare(properties);
        try {
            for (Attributes instance : instances) {
                // Instances are handed over one at a time; the test shows three instances of one
                // study yield a single message, so messages follow studies, not instances.
                order.process(instance);
            }
        } finally {
            order.cleanup();
        }
    }

    /**
     * Job 2: query, create, PDF leaflet, change and revoke a share on the portal; one line per
     * step.
     */
    public static List<String> shareStudies(ExampleStudyShare.Config config, ExampleStudyShare.Studies studies, File pdfDirectory) {
        List<String> lines = new ArrayList<>();
        // Expiry thirty days from now: 30 * 24 * 3600 * 1000 = 2,592,000,000 ms, which is above
        // the int maximum of 2,147,483,647, hence the long literal 30L.
        Date inThirtyDays = new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000);

        PermissionQueryTask query = new PermissionQueryTask(studies, config);
        query.execute();
        // A study that is not shared yet yields the NONE constant, compared here by identity.
        lines.add("query: " + (query.getResult() == IStudyShareData.NONE ? "not shared yet" : describe(query.getResult())));

        PermissionCreationTask creation = new PermissionCreationTask(studies,
                new StudyShareSettings(StudySharePermission.VIEW_DOWNLOAD, inThirtyDays), config);
        // execute returns whether the task succeeded; on failure the failure type is printed in
        // place of a result.
        lines.add("create: " + (creation.execute() ? describe(creation.getResult()) : "failed, " + creation.getFailureType()));

        // The PDF task takes the creation task itself, so it has to run after creation.execute;
        // the leaflet identifies the patient by initials.
        ExampleStudyShare.PdfTask pdf = new ExampleStudyShare.PdfTask(creation,
                new ExampleStudyShare.PdfOptions(PatientIdentificationType.PATIENT_INITIALS), pdfDirectory);
        // getResult is the written file, and length gives its size in bytes.
        lines.add("pdf: " + (pdf.execute() ? pdf.getResult() + " (" + pdf.getResult().length() + " bytes)" : "failed, " + pdf.getFailureType()));

        // A second query fetches the share that was just created; change and revoke both work from
        // this query rather than from the creation task.
        PermissionQueryTask again = new PermissionQueryTask(studies, config);
        again.execute();
        lines.add("query: " + describe(again.getResult()));

        ExampleStudyShare.Auditing auditing = new ExampleStudyShare.Auditing();
        // Lowers the permission to view only while keeping the same expiry; auditing collects the
        // messages so their count can be printed.
        PermissionChangeTask change = new PermissionChangeTask(again, new StudyShareSettings(StudySharePermission.VIEW, inThirtyDays),
                auditing);
        lines.add("change: " + (change.execute() ? describe(change.getResult()) : "failed, " + change.getFailureType())
                + ", audit messages: " + auditing.messages.size());

        PermissionRevokeTask revoke = new PermissionRevokeTask(again);
        // The ids printed are the ones held by the second query's result.
        lines.add("revoke: " + (revoke.execute() ? "revoked ids " + again.getResult().getInternalIDs() : "failed, " + revoke.getFailureType()));
        return lines;
    }

    private static String describe(IStudyShareData data) {
        return "access code " + data.getAccessCode() + ", " + data.getStudyCount() + " study(ies), permission " + data.getPermission()
                + ", ids " + data.getInternalIDs();
    }

    /**
     * Job 3: domains and login message, a ticket, one call with it, logout, and the same call
     * after logout.
     */
    public static List<String> backOfficeSession(BackOfficeWebServiceSoap port, String studyUID) {
        List<String> lines = new ArrayList<>();
        // The domain list may come back as an array wrapper or as a plain value; the wrapper is
        // unwrapped to its list so it prints as, for example, [HOSPITAL].
        Object domains = port.getDomains().getResponseValue();
        lines.add("domains: " + (domains instanceof ArrayOfAnyType ? ((ArrayOfAnyType) domains).getAnyType() : domains));
        lines.add("login message: " + port.getLoginMessage().getResponseValue());

        BackOfficeResponse login = port.getIMPAXTicket(SOAP_USER, SOAP_PASSWORD, DOMAIN);
        // A non-null error code means the login was refused; the session stops there and returns
        // the lines gathered so far.
        if (login.getErrorCode() != null) {
            lines.add("login refused: " + login.getErrorDescription());
            return lines;
        }
        // Every later call needs both the ticket and its id.
        String ticket = login.getIMPAXTicket();
        String ticketId = login.getIMPAXTicketID();
        lines.add("ticket " + ticketId + " issued");

        // The update's response is ignored; reading the metadata afterwards shows whether it took
        // effect, as with Priority=HIGH in the test.
        port.updateStudyValue(ticket, ticketId, "Priority", "HIGH", studyUID);
        Object values = port.getMetaData(ticket, ticketId, studyUID).getResponseValue();
        lines.add("study values: " + (values instanceof ArrayOfAnyType ? ((ArrayOfAnyType) values).getAnyType() : values));

        BackOfficeResponse logout = port.logOut(ticket, ticketId);
        lines.add("logout: " + (logout.getErrorCode() == null ? "ok" : logout.getErrorDescription()));
        // The same call with the ended ticket is expected to fail, and its error code and
        // description are printed, such as INVALID_TICKET in the test.
        BackOfficeResponse after = port.getMetaData(ticket, ticketId, studyUID);
        lines.add("call after logout: " + after.getErrorCode() + " " + after.getErrorDescription());
        return lines;
    }

    /**
     * Job 4: a media creation request for the instances, sent and initiated; the returned
     * creation is ready to execute.
     */
    public static DMCSCreationImpl createMedia(MediaCreationServerStandIn server, List<Attributes> instances, int copies) {
        // The label text is fixed, and the flag also asks for label information drawn from the
        // instances.
        DicomMediaCreationRequest request = new DicomMediaCreationRequest();
        request.setLabelText("Doe^John CT Thorax");
        request.setLabelUsingInformationExtractedFromInstances(YesNo.Yes);

        Properties properties = new Properties();
        properties.put(MediaCreationImpl.DICOM_MEDIA_CREATION_REQUEST, request);
        // Both values are stored as Integer objects; the test shows that priority 2 reaches the
        // server as HIGH.
        properties.put(MediaCreationImpl.NUMBER_OF_COPIES, copies);
        properties.put(MediaCreationImpl.PRIORITY, 2);

        MediaCreationImpl mediaCreation = new MediaCreationImpl();
        // prepareProcessing, then process for each instance, then finishProcessing and cleanUp
        // must run in this order; with an empty instance list this method throws
        // IllegalArgumentException.
        mediaCreation.prepareProcessing(server, properties);
        for (Attributes instance : instances) {
            mediaCreation.process(instance);
        }
        DMCSCreationImpl creation = mediaCreation.finishProcessing();
        mediaCreation.cleanUp();
        // This listener ignores progress and never cancels; callers may replace it through
        // setListener, as the tests do.
        creation.setListener(new DMCSCreationImpl.IDMCSCreationListener() {
            @Override
            public void setProgress(double progress) {
            }

            @Override
            public boolean isCancelled() {
                return false;
            }
        });
        return creation;
    }
}
