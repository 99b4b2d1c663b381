package com.renvorio.hap.pacs.impaxee.studyshare;

import java.util.Map;

public interface IStudyShareConfig
{

    /**
     * Configuration property key.
     */
    static final String SEPARATE_ARCHIVE_FLAG = "useSeparateArchive";
    /**
     * Configuration property key.
     */
    static final String AET_CONFIG_KEY = "aet";
    /**
     * Configuration property key.
     */
    static final String INTERNAL_URL_CONFIG_KEY = "internalURL";


    /**
     * Callers are expected to check this before using the URLs or authentication parameters.
     */
    boolean isValid();


    boolean isSeparateArchiveUsed();


    String getDestinationAET();


    String getInternalURL();


    String getExternalBaseURL();


    /**
     * Authentication parameters, given as the form fields of a login form.
     * 
     * @return the authentication parameters, never null.
     */
    Map<String, String> getAuthenticationParameters();


    /**
     * @return the user ID, never blank.
     */
    String getUserId();

}
