/*
 * Holds caller-side implementations of the study share interfaces in one class that is never
 * instantiated. Config supplies the portal URLs and credentials, Studies turns one patient and a
 * list of study UIDs into per-study attribute sets for auditing, and PdfOptions fixes what the
 * leaflet shows. PdfTask decides where the leaflet file goes and how permissions are worded, while
 * the base task does the PDF writing. Auditing records only the audit messages passed to
 * logAuditMessage, with their source addresses; its other members do nothing or return constants
 * or null.
 */
package com.renvorio.examples.pacs;

import com.renvorio.hap.pacs.impaxee.data.IAuthenticationData;
import com.renvorio.hap.pacs.impaxee.studyshare.AbstractStudyShareConfig;
import com.renvorio.hap.pacs.impaxee.studyshare.IPermissionTask;
import com.renvorio.hap.pacs.impaxee.studyshare.ISharedStudies;
import com.renvorio.hap.pacs.impaxee.studyshare.IStudySharePDFOptions;
import com.renvorio.hap.pacs.impaxee.studyshare.StudySharePermission;
import com.renvorio.hap.pacs.impaxee.studyshare.task.AbstractPDFCreationTask;
import com.renvorio.pacs.auditing.IAuditing;
import com.renvorio.pacs.auditing.ReferencedData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.KeyManager;
import javax.net.ssl.TrustManager;

import org.dcm4che3.audit.AuditMessage;
import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Tag;
import org.dcm4che3.data.VR;
import org.dcm4che3.net.Connection;

/**
 * The smallest caller-side pieces the study share tasks need: configuration, the shared studies,
 * the PDF options, an auditing sink and the PDF task that writes the leaflet to a file.
 */
public final class ExampleStudyShare {

    /**
     * Only a holder for the nested classes.
     */
    private ExampleStudyShare() {
    }

    /** Portal address, login and the external user ID. */
    public static class Config extends AbstractStudyShareConfig {
        /**
         * All four values are set once in the constructor and returned unchanged; null values pass
         * straight through.
         */
        private final String internalURL;
        private final String userName;
        private final String password;
        private final String userId;

        public Config(String internalURL, String userName, String password, String userId) {
            this.internalURL = internalURL;
            this.userName = userName;
            this.password = password;
            this.userId = userId;
        }

        /**
         * No separate archive is used, and the destination AET below is null.
         */
        @Override
        public boolean isSeparateArchiveUsed() {
            return false;
        }

        @Override
        public String getDestinationAET() {
            return null;
        }

        @Override
        public String getInternalURL() {
            return internalURL;
        }

        /**
         * "portal/" is appended with no separator, so the internal URL must end in a slash; "x/"
         * gives "x/portal/".
         */
        @Override
        public String getExternalBaseURL() {
            return internalURL + "portal/";
        }

        /**
         * Builds a new object on each call, which reads the final userName and password of this
         * Config.
         */
        @Override
        protected IAuthenticationData getAuthenticationData() {
            return new IAuthenticationData() {
                @Override
                public String getUserName() {
                    return userName;
                }

                @Override
                public String getPassword() {
                    return password;
                }
            };
        }

        @Override
        protected String getUserIdImpl() {
            return userId;
        }
    }

    /** The studies of one patient. */
    public static class Studies implements ISharedStudies {
        /**
         * The UID list is kept as passed in, not copied, so later changes to it show up in
         * iterator and forAuditing.
         */
        private final Attributes patient;
        private final List<String> studyUIDs;

        public Studies(Attributes patient, List<String> studyUIDs) {
            this.patient = patient;
            this.studyUIDs = studyUIDs;
        }

        @Override
        public Attributes getPatient() {
            return patient;
        }

        @Override
        public Iterator<String> iterator() {
            return studyUIDs.iterator();
        }

        /**
         * Produces one attribute set per UID, in list order. Two UIDs give two sets that share the
         * patient data and differ in StudyInstanceUID. An empty list gives an empty result, and a
         * repeated UID gives a repeated entry.
         */
        @Override
        public List<? extends Attributes> forAuditing() {
            List<Attributes> list = new ArrayList<>();
            for (String uid : studyUIDs) {
                // Copies the patient attributes so that setting the study UID does not change the
                // shared patient object.
                Attributes study = new Attributes(patient);
                study.setString(Tag.StudyInstanceUID, VR.UI, uid);
                list.add(study);
            }
            return list;
        }
    }

    /** What the PDF leaflet shows. */
    public static class PdfOptions implements IStudySharePDFOptions {
        /**
         * The only option given by the caller; institution, department and the QR code setting are
         * fixed.
         */
        private final PatientIdentificationType identification;

        public PdfOptions(PatientIdentificationType identification) {
            this.identification = identification;
        }

        @Override
        public String getInstitutionName() {
            return "Example Hospital";
        }

        @Override
        public String getDepartmentName() {
            return "Radiology";
        }

        @Override
        public boolean isQRCodeEnabled() {
            return true;
        }

        @Override
        public PatientIdentificationType getPatientIdentificationType() {
            return identification;
        }
    }

    /** Writes the PDF leaflet into a directory under the name the portal gives. */
    public static class PdfTask extends AbstractPDFCreationTask<File> {
        private final File directory;

        public PdfTask(IPermissionTask permissionTask, IStudySharePDFOptions options, File directory) {
            super(permissionTask, options);
            this.directory = directory;
        }

        /**
         * Places the file in the given directory, falling back to "studyshare.pdf" when no name is
         * given.
         */
        @Override
        protected File createResult(String fileName) {
            return new File(directory, fileName == null ? "studyshare.pdf" : fileName);
        }

        @Override
        protected OutputStream createOutputStream(File result) throws IOException {
            // Opening a FileOutputStream creates the file, or empties one that already exists.
            return new FileOutputStream(result);
        }

        @Override
        protected String getString(StudySharePermission permission) {
            // Only VIEW reads "view"; any other permission, null included, reads "view and
            // download".
            return permission == StudySharePermission.VIEW ? "view" : "view and download";
        }
    }

    /** Keeps the audit messages it is given; everything else is not used by the study share. */
    public static class Auditing implements IAuditing {
        /**
         * Filled in step by step by logAuditMessage, so a message and its source address share the
         * same index.
         */
        public final List<AuditMessage> messages = new ArrayList<>();
        public final List<String> sourceAddresses = new ArrayList<>();

        @Override
        public void logAuditMessage(AuditMessage message, String sourceAddress) {
            messages.add(message);
            sourceAddresses.add(sourceAddress);
        }

        /**
         * Wraps the whole list in a single ReferencedData.
         */
        @Override
        public ReferencedData prepareReferencedData(List<? extends Attributes> list) {
            ReferencedData data = new ReferencedData();
            data.addData(list);
            return data;
        }

        /**
         * Always reports itself usable, with emergency mode off; the setter below ignores its
         * argument.
         */
        @Override
        public boolean isUseable() {
            return true;
        }

        @Override
        public boolean isEmergencyModeEnabled() {
            return false;
        }

        @Override
        public void setEmergencyModeEnabled(boolean emergencyMode) {
        }

        /**
         * From here on the log calls do nothing and those with a result return null.
         */
        @Override
        public void logApplicationStartup(String applicationName) {
        }

        @Override
        public void logApplicationShutdown(String applicationName) {
        }

        @Override
        public void logBeginSendDICOMInstances(String sourceName, String targetName, String targetHost, String source,
                String userName, String rootNode, List<? extends Attributes> instances) {
        }

        @Override
        public void logStudyUsed(List<? extends Attributes> instances) {
        }

        @Override
        public AuditMessage logSendedDICOMInstances(String callingAET, String calledAET, String sourceAddress, String sourceUser,
                String endpointUser, String nodeName, List<? extends Attributes> instances, Long bytesTransferred) {
            return null;
        }

        @Override
        public AuditMessage logDataExportToPerson(List<? extends Attributes> instances, String user, String targetName,
                String destinationHostType) {
            return null;
        }

        @Override
        public AuditMessage logDataExport(List<? extends Attributes> instances, String targetName, String userName) {
            return null;
        }

        @Override
        public AuditMessage logDataImport(List<? extends Attributes> instances, String sourceName, String userName) {
            return null;
        }

        @Override
        public void logNodeAuthenticationFailure(String sourceName, String userHost) {
        }

        @Override
        public void logUserAuthentication(String userName, String userHost, boolean security) {
        }

        @Override
        public void logInstancesDeleted(List<? extends Attributes> instances) {
        }

        @Override
        public void logStudiesDeleted(List<? extends Attributes> instances) {
        }

        @Override
        public void setTLSEnabled(TrustManager trustManager, KeyManager keyManager, String... cipherNames) {
        }

        @Override
        public void setCallingAET(String callingAET) {
        }

        /**
         * Returns null instead of another auditing instance.
         */
        @Override
        public IAuditing createAlternativeAuditing(String hostname, String aet, int port, Connection.Protocol protocol) {
            return null;
        }

        @Override
        public void logPermissionModification(String userName, String roleName, String permission) {
        }

        @Override
        public void logRoleConfiguration(String userName, String... roleConfigurations) {
        }

        @Override
        public void logSecurityConfiguration(String userName, String... securityConfigurations) {
        }
    }
}
