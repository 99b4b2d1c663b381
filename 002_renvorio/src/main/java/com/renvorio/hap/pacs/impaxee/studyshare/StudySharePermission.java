package com.renvorio.hap.pacs.impaxee.studyshare;

/**
 * Defines rights of study-shared user on shared studies.
 */
public enum StudySharePermission
{

    /**
     * Can only view studies.
     */
    VIEW(0),
    /**
     * Can view and download studies.
     */
    VIEW_DOWNLOAD(1);

    private final int code;


    StudySharePermission(int code)
    {
        this.code = code;
    }


    /**
     * Linear scan; returns null for a code with no match, such as 2.
     */
    public static StudySharePermission getByCode(int code)
    {
        for (final StudySharePermission permission : StudySharePermission.values())
        {
            // Codes 0 and 1 must stay unique, or the first match wins.
            if (permission.code == code)
            {
                return permission;
            }
        }
        return null;
    }


    public int getCode()
    {
        return code;
    }

}
