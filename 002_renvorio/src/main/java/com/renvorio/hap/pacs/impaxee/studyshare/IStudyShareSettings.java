/*
 * The expiry date and access permission that apply to a share.
 */
package com.renvorio.hap.pacs.impaxee.studyshare;

import java.util.Date;

public interface IStudyShareSettings
{

    Date getExpirationDate();


    StudySharePermission getPermission();

}
