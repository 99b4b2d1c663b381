/*
 * Immutable share settings. The expiry date is copied on the way in and on the way out, so no
 * caller can change the stored value.
 */
package com.renvorio.hap.pacs.impaxee.studyshare;

import java.util.Date;

public class StudyShareSettings implements IStudyShareSettings
{

    private final StudySharePermission permission;
    private final Date expirationDate;


    public StudyShareSettings(StudySharePermission permission, Date expirationDate)
    {
        this.permission = permission;
        // Copying here means that later changes to the caller's Date leave these settings
        // untouched.
        this.expirationDate = cloneDate(expirationDate);
    }


    /**
     * Null passes through as null, so hasExpirationDate then reports false.
     */
    private static Date cloneDate(Date date)
    {
        if (date == null)
        {
            return null;
        }
        return new Date(date.getTime());
    }


    protected boolean hasExpirationDate()
    {
        return expirationDate != null;
    }


    @Override
    public Date getExpirationDate()
    {
        return cloneDate(expirationDate);
    }


    @Override
    public StudySharePermission getPermission()
    {
        return permission;
    }

}
