package com.renvorio.hap.pacs.impaxee.studyshare;

/**
 * Possible failures to be notified to the user.
 */
public enum StudyShareFailureType
{

    /**
     * Studies are already shared.
     */
    StudiesAlreadyShared,
    /**
     * Study sharing service can not authenticate the current user.
     */
    UserAuthenticationFailed,
    /**
     * Study sharing service is not available.
     */
    ServerUnavailable;

}
