/*
 * A study-share task yielding share data, with access to its studies and configuration.
 */
package com.renvorio.hap.pacs.impaxee.studyshare;

public interface IPermissionTask extends IStudyShareTask<IStudyShareData>
{

    ISharedStudies getStudies();


    IStudyShareConfig getConfig();

}
