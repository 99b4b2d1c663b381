/*
 * Checks whether a study-share configuration is complete and turns its credentials into login form
 * fields, leaving the raw values to subclasses. isValid passes only when three checks all hold: an
 * archive AET is present if a separate archive is used, both server URLs are non-blank, and the
 * credentials are non-null with a non-blank user name and password.
 */
package com.renvorio.hap.pacs.impaxee.studyshare;

import com.renvorio.hap.pacs.impaxee.data.IAuthenticationData;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public abstract class AbstractStudyShareConfig implements IStudyShareConfig
{

    private static final String DEFAULT_USER_ID = "R20_ExtFrei";


    @Override
    public boolean isValid()
    {
        return isValidArchive() && isValidServer() && isValidAuthenticationData();
    }


    private boolean isValidArchive()
    {
        // A missing destination AET fails validation only when a separate archive is in use.
        return !isSeparateArchiveUsed() || StringUtils.isNotBlank(getDestinationAET());
    }


    private boolean isValidServer()
    {
        return StringUtils.isNotBlank(getInternalURL())
               && StringUtils.isNotBlank(getExternalBaseURL());
    }


    private boolean isValidAuthenticationData()
    {
        final IAuthenticationData authenticationData = getAuthenticationData();
        return authenticationData != null && StringUtils.isNotBlank(authenticationData.getUserName())
               && StringUtils.isNotBlank(authenticationData.getPassword());
    }


    @Override
    public Map<String, String> getAuthenticationParameters()
    {
        // Expects non-null authentication data, which isValid guarantees.
        final IAuthenticationData authenticationData = getAuthenticationData();
        final Map<String, String> result = new HashMap<String, String>();
        result.put("login", "Login");
        result.put("j_username", authenticationData.getUserName());
        result.put("j_password", authenticationData.getPassword());
        return result;
    }


    protected abstract IAuthenticationData getAuthenticationData();


    @Override
    public String getUserId()
    {
        String userId = getUserIdImpl();
        // Blank covers null, empty and whitespace-only IDs, and each of these is replaced by the
        // fixed default.
        if (StringUtils.isBlank(userId))
        {
            userId = DEFAULT_USER_ID;
        }
        return userId;
    }


    protected abstract String getUserIdImpl();

}
