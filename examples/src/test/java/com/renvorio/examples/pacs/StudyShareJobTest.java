/*
 * Runs the study share tasks (query, create, change, revoke) and the example's PDF task against a
 * local portal that each test starts and closes. Tasks share one config for the account
 * "portal"/"secret". Revoke and change tasks are built from query tasks that have already run. A
 * dynamic proxy swaps one answer of a finished task or its result, to hand the PDF task data the
 * portal itself would not give. Outcomes are checked through execute's return value, the failure
 * type, the portal's shared study count and the audit messages collected.
 */
package com.renvorio.examples.pacs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renvorio.hap.pacs.impaxee.studyshare.IPermissionTask;
import com.renvorio.hap.pacs.impaxee.studyshare.IStudyShareData;
import com.renvorio.hap.pacs.impaxee.studyshare.IStudySharePDFOptions.PatientIdentificationType;
import com.renvorio.hap.pacs.impaxee.studyshare.StudyShareFailureType;
import com.renvorio.hap.pacs.impaxee.studyshare.StudySharePermission;
import com.renvorio.hap.pacs.impaxee.studyshare.StudyShareSettings;
import com.renvorio.hap.pacs.impaxee.studyshare.task.PermissionChangeTask;
import com.renvorio.hap.pacs.impaxee.studyshare.task.PermissionCreationTask;
import com.renvorio.hap.pacs.impaxee.studyshare.task.PermissionQueryTask;
import com.renvorio.hap.pacs.impaxee.studyshare.task.PermissionRevokeTask;
import com.renvorio.stubs.servers.StudySharePortalStandIn;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Job 2: the study share tasks against the portal stand-in.
 */
class StudyShareJobTest {

    private static final String STUDY_1 = "1.2.826.0.1.3680043.2.1125.1";
    private static final String STUDY_2 = "1.2.826.0.1.3680043.2.1125.2";

    @TempDir
    Path pdfDirectory;

    private StudySharePortalStandIn portal;
    private ExampleStudyShare.Config config;

    /**
     * Each test gets its own portal whose only account is "portal" with password "secret", so
     * shares made in one test never reach another.
     */
    @BeforeEach
    void startPortal() throws Exception {
        portal = new StudySharePortalStandIn(Collections.singletonMap("portal", "secret"));
        config = new ExampleStudyShare.Config(portal.getURL(), "portal", "secret", "R20_ExtFrei");
    }

    @AfterEach
    void stopPortal() {
        portal.close();
    }

    /**
     * Every study list wraps the first sample instance, with the UIDs kept in the order given.
     */
    private static ExampleStudyShare.Studies studies(String... uids) {
        return new ExampleStudyShare.Studies(ServerJobsExample.sampleInstances().get(0), Arrays.asList(uids));
    }

    private static StudyShareSettings settings(StudySharePermission permission) {
        // 86400000 ms is 24 hours, so the expiration date lies one day after the moment the
        // settings are made.
        return new StudyShareSettings(permission, new Date(System.currentTimeMillis() + 86400000L));
    }

    @Test
    void sharesPrintsChangesAndRevokes() throws Exception {
        List<String> lines = ServerJobsExample.shareStudies(config, studies(STUDY_1, STUDY_2), pdfDirectory.toFile());

        assertEquals("query: not shared yet", lines.get(0));
        // The access code is four groups of four word characters joined by '-', for example
        // "ab12-CD34-ef56-GH78".
        assertTrue(lines.get(1).matches("create: access code \\w{4}-\\w{4}-\\w{4}-\\w{4}, 2 study\\(ies\\), permission VIEW_DOWNLOAD, ids 1,2"),
                lines.get(1));
        // The file path is the text between "pdf: " and the first " (", so "pdf: /tmp/a.pdf (2
        // pages)" gives "/tmp/a.pdf".
        File pdf = new File(lines.get(2).substring("pdf: ".length(), lines.get(2).indexOf(" (")));
        // ISO-8859-1 maps each byte to one char, so the header bytes compare unchanged.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF-1.4"));
        assertTrue(lines.get(4).contains("permission VIEW, ids 1,2, audit messages: 1"), lines.get(4));
        assertEquals("revoke: revoked ids 1,2", lines.get(5));
        // After the revoke the portal holds no shared study at all.
        assertEquals(0, portal.getSharedStudyCount());
    }

    /** The permission task or result with one answer replaced, as another implementation may give it. */
    private static <T> T replacing(Class<T> type, Object target, String method, Object value) {
        // The proxy implements only the given interface. Calls to any method with the given name,
        // of any overload and arguments, return the value; all other calls go to target by
        // reflection.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
                (proxy, m, args) -> m.getName().equals(method) ? value : m.invoke(target, args)));
    }

    @Test
    void pdfOfShareWithoutExpirationDate() {
        PermissionCreationTask creation = new PermissionCreationTask(studies(STUDY_1), settings(StudySharePermission.VIEW), config);
        assertTrue(creation.execute());
        // The proxies are nested: the task's getResult gives the real share data, except that its
        // expiration date is null.
        IPermissionTask noExpiry = replacing(IPermissionTask.class, creation, "getResult",
                replacing(IStudyShareData.class, creation.getResult(), "getExpirationDate", null));

        assertTrue(new ExampleStudyShare.PdfTask(noExpiry, new ExampleStudyShare.PdfOptions(PatientIdentificationType.PATIENT_ID),
                pdfDirectory.toFile()).execute());
    }

    @Test
    void rerunGettingOnlyRetryableAnswersFails() throws Exception {
        PermissionCreationTask creation = new PermissionCreationTask(studies(STUDY_1), settings(StudySharePermission.VIEW), config);
        assertTrue(creation.execute());
        // a PDF server that answers the first request and then only with the retryable 501
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Counts requests so that only the first one gets 200.
        AtomicInteger requests = new AtomicInteger();
        server.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            // A length of -1 sends the status with no response body.
            exchange.sendResponseHeaders(requests.getAndIncrement() == 0 ? 200 : 501, -1);
            exchange.close();
        });
        server.start();
        try {
            // Port 0 let the system choose a free port, which is read back here to build the PDF
            // server's URL.
            IPermissionTask elsewhere = replacing(IPermissionTask.class, creation, "getConfig", new ExampleStudyShare.Config(
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/", "portal", "secret", "R20_ExtFrei"));
            ExampleStudyShare.PdfTask pdf = new ExampleStudyShare.PdfTask(elsewhere,
                    new ExampleStudyShare.PdfOptions(PatientIdentificationType.NONE), pdfDirectory.toFile());
            assertTrue(pdf.execute());

            // This run only ever gets 501, so it fails and leaves no result.
            assertFalse(pdf.execute());
            assertNull(pdf.getResult());
        } finally {
            // A delay of 0 stops the server at once, also when an assertion has failed.
            server.stop(0);
        }
    }

    @Test
    void alreadySharedStudyIsReported() {
        assertTrue(new PermissionCreationTask(studies(STUDY_1), settings(StudySharePermission.VIEW), config).execute());

        PermissionCreationTask again = new PermissionCreationTask(studies(STUDY_2, STUDY_1), settings(StudySharePermission.VIEW), config);
        // One study already shared makes the whole creation fail.
        assertFalse(again.execute());
        assertEquals(StudyShareFailureType.StudiesAlreadyShared, again.getFailureType());
        // The count stays 1, so STUDY_2 was not shared by the failed creation.
        assertEquals(1, portal.getSharedStudyCount());
    }

    @Test
    void refusedLoginAndMissingServerAreReported() {
        // Wrong password for the right user.
        PermissionQueryTask refused = new PermissionQueryTask(studies(STUDY_1),
                new ExampleStudyShare.Config(portal.getURL(), "portal", "wrong", "R20_ExtFrei"));
        assertFalse(refused.execute());
        assertEquals(StudyShareFailureType.UserAuthenticationFailed, refused.getFailureType());

        // The URL is kept before closing, so the next query goes to an address where no server
        // listens.
        String url = portal.getURL();
        portal.close();
        PermissionQueryTask unavailable = new PermissionQueryTask(studies(STUDY_1), new ExampleStudyShare.Config(url, "portal", "secret", "R20_ExtFrei"));
        assertFalse(unavailable.execute());
        assertEquals(StudyShareFailureType.ServerUnavailable, unavailable.getFailureType());
    }

    @Test
    void partlyRevokedShareFailsRevokeAndChange() {
        assertTrue(new PermissionCreationTask(studies(STUDY_1, STUDY_2), settings(StudySharePermission.VIEW), config).execute());
        // Both queries run before anything is revoked, so each task holds the share as it was
        // then.
        PermissionQueryTask both = new PermissionQueryTask(studies(STUDY_1, STUDY_2), config);
        assertTrue(both.execute());
        PermissionQueryTask first = new PermissionQueryTask(studies(STUDY_1), config);
        assertTrue(first.execute());
        assertTrue(new PermissionRevokeTask(first).execute());

        // study 2 is still shared, study 1 no longer: not everything asked for is removed
        assertFalse(new PermissionRevokeTask(both).execute());
        // The failed revoke still removed STUDY_2, leaving the portal with no shared study.
        assertEquals(0, portal.getSharedStudyCount());

        // the change of the ended share fails and is audited as such
        ExampleStudyShare.Auditing auditing = new ExampleStudyShare.Auditing();
        assertFalse(new PermissionChangeTask(both, settings(StudySharePermission.VIEW_DOWNLOAD), auditing).execute());
        assertEquals(1, auditing.messages.size());
        // The one audit message for the failed change names three participant objects.
        assertEquals(3, auditing.messages.get(0).getParticipantObjectIdentification().size());
        assertNotEquals("8", auditing.sourceAddresses.get(0));
    }
}
