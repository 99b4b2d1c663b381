/*
 * Creates an anonymous share of a patient's studies with a chosen permission and an expiration
 * rounded up by the inherited helper. The patient's birth date is formatted once in the
 * constructor and sent with every try, together with the user ID, action and study UIDs.
 * createSessionCookie returns null, so the inherited flow always gets its cookie through the login
 * exchange.
 */
package com.renvorio.hap.pacs.impaxee.studyshare.task;

import com.renvorio.hap.pacs.impaxee.studyshare.ISharedStudies;
import com.renvorio.hap.pacs.impaxee.studyshare.IStudyShareConfig;
import com.renvorio.hap.pacs.impaxee.studyshare.IStudyShareSettings;
import com.renvorio.hap.pacs.impaxee.studyshare.StudyShareParameter;

import java.util.EnumMap;
import java.util.Map;

import org.dcm4che3.data.Tag;

/**
 * Class implementing "anonymous" study share.
 *
 * This task is used for anonymous sharing only.
 */
public class PermissionCreationTask extends AbstractStudyPermissionTask {
    private static final String ACTION_NAME = "eaCreate"; //$NON-NLS-1$

    private final IStudyShareSettings options;

    private final String patientBirthDate;

    public PermissionCreationTask(final ISharedStudies studies, final IStudyShareSettings options,
            final IStudyShareConfig config) {
        super(studies, config, false);
        this.options = options;
        patientBirthDate = StudyShareParameter.formatDate(studies.getPatient().getDate(Tag.PatientBirthDate));
    }

    @Override
    String createSessionCookie() {
        return null;
    }

    @Override
    Map<StudyShareParameter, String> getRequestParameters() {
        final Map<StudyShareParameter, String> result = new EnumMap<>(StudyShareParameter.class);
        result.put(StudyShareParameter.EXPIRATION_DATE, Long.toString(getRoundedUpExpirationDate(options)));
        result.put(StudyShareParameter.PATIENT_BIRTHDATE, patientBirthDate);
        result.put(StudyShareParameter.USER_ID, config.getUserId());
        result.put(StudyShareParameter.ACTION, ACTION_NAME);
        result.put(StudyShareParameter.PERMISSION, Integer.toString(options.getPermission().getCode()));
        result.put(StudyShareParameter.STUDY_UIDS, getStudyUIDs());
        return result;
    }

    @Override
    RetrySettings getRetrySettings() {
        // Nine retries with 15-second pauses: up to ten tries and 135 seconds of waiting per run.
        return new RetrySettings(9, 15000, true);
    }
}
