/*
 * Asks the server about the share state of the given studies for the configured user, sending the
 * user ID, the action and the study UIDs. It logs in through the inherited login exchange because
 * createSessionCookie returns null, and uses the default retry settings of three tries 500 ms
 * apart.
 */
package com.renvorio.hap.pacs.impaxee.studyshare.task;

import com.renvorio.hap.pacs.impaxee.studyshare.ISharedStudies;
import com.renvorio.hap.pacs.impaxee.studyshare.IStudyShareConfig;
import com.renvorio.hap.pacs.impaxee.studyshare.StudyShareParameter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Class implementing "anonymous" study share.
 *
 * This task is used for anonymous sharing only.
 */
public class PermissionQueryTask extends AbstractStudyPermissionTask {
    private static final String ACTION_NAME = "eaCheck"; //$NON-NLS-1$

    public PermissionQueryTask(final ISharedStudies studies, final IStudyShareConfig config) {
        super(studies, config, true);
    }

    @Override
    String createSessionCookie() {
        return null;
    }

    @Override
    Map<StudyShareParameter, String> getRequestParameters() {
        final Map<StudyShareParameter, String> result = new EnumMap<>(StudyShareParameter.class);
        result.put(StudyShareParameter.USER_ID, config.getUserId());
        result.put(StudyShareParameter.ACTION, ACTION_NAME);
        result.put(StudyShareParameter.STUDY_UIDS, getStudyUIDs());
        return result;
    }

    @Override
    RetrySettings getRetrySettings() {
        return RetrySettings.DEFAULT;
    }
}
