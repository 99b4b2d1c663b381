/*
 * Changes the permission and expiration of study shares that an earlier permission query found,
 * then writes an audit record of the outcome. execute does nothing without a query result;
 * otherwise it runs the inherited request flow and audits success and failure alike. Audit errors
 * are logged and swallowed so they never change the returned value. The request carries the
 * rounded-up expiration, the action, the permission code and the internal IDs taken from the query
 * result.
 */
package com.renvorio.hap.pacs.impaxee.studyshare.task;

import com.renvorio.hap.pacs.impaxee.studyshare.IPermissionTask;
import com.renvorio.hap.pacs.impaxee.studyshare.IStudyShareSettings;
import com.renvorio.hap.pacs.impaxee.studyshare.StudyShareParameter;
import com.renvorio.pacs.auditing.IAuditing;
import com.renvorio.pacs.auditing.ReferencedData;

import java.util.EnumMap;
import java.util.Map;

import org.dcm4che3.audit.AuditMessage;
import org.dcm4che3.audit.AuditMessages;
import org.dcm4che3.audit.EventIdentification;
import org.dcm4che3.audit.EventIdentificationBuilder;
import org.dcm4che3.audit.EventTypeCode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class implementing "anonymous" study share.
 *
 * This task is used to change the permission of a user for an already shared study.
 */
public class PermissionChangeTask extends AbstractPermissionModificationTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(PermissionChangeTask.class);

    private static final String ACTION_NAME = "eaModify"; //$NON-NLS-1$

    private final IStudyShareSettings options;

    private final IAuditing auditing;

    public PermissionChangeTask(final IPermissionTask query, final IStudyShareSettings options, final IAuditing auditing) {
        super(query);
        this.options = options;
        this.auditing = auditing;
    }

    @Override
    public boolean execute() {
        // No request and no audit entry happen when the query produced nothing.
        if (getQueryResult() == null) {
            return false;
        }

        // The audit runs after the request whatever its outcome, and its result is recorded in the
        // message.
        final boolean isSuccessful = super.execute();
        try {
            auditPermissionChange(isSuccessful);
        } catch (final Exception e) {
            // do not crash the application because of audit errors!
            LOGGER.error("Auditing permission change failed", e); //$NON-NLS-1$
        }

        return isSuccessful;
    }

    /**
     * Builds a security-alert message of the security-configuration type with the execute action,
     * attaches the shared studies as referenced data and logs it through IAuditing.
     */
    private void auditPermissionChange(final boolean isSuccessful) {
        final AuditMessage msg = new AuditMessage();

        // Records a security alert of the security-configuration type; "0" marks success and "8" a
        // failure outcome.
        final EventIdentificationBuilder eib = new EventIdentificationBuilder.Builder( //
                AuditMessages.EventID.SecurityAlert, AuditMessages.EventActionCode.Execute, null, isSuccessful ? "0" : "8") //$NON-NLS-1$ //$NON-NLS-2$
                .eventTypeCode(new EventTypeCode[] { AuditMessages.EventTypeCode.SecurityConfiguration }).build();
        final EventIdentification id = AuditMessages.toEventIdentification(eib);
        msg.setEventIdentification(id);

        final ReferencedData data = auditing.prepareReferencedData(getStudies().forAuditing());
        data.addToMessage(msg);

        auditing.logAuditMessage(msg, null);
    }

    @Override
    Map<StudyShareParameter, String> getRequestParameters() {
        // The EnumMap sends these parameters in enum declaration order, whatever the put order.
        final Map<StudyShareParameter, String> result = new EnumMap<>(StudyShareParameter.class);
        result.put(StudyShareParameter.EXPIRATION_DATE, Long.toString(getRoundedUpExpirationDate(options)));
        result.put(StudyShareParameter.ACTION, ACTION_NAME);
        result.put(StudyShareParameter.PERMISSION, Integer.toString(options.getPermission().getCode()));
        // Non-null here because execute checked getQueryResult before starting the request flow.
        result.put(StudyShareParameter.IDS, getQueryResult().getInternalIDs());
        return result;
    }
}
