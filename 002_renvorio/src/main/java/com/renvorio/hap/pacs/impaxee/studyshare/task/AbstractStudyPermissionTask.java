/*
 * Permission task bound to a fixed set of studies, which it exposes and can join into one
 * comma-separated list of study UIDs.
 */
package com.renvorio.hap.pacs.impaxee.studyshare.task;

import com.renvorio.hap.pacs.impaxee.studyshare.ISharedStudies;
import com.renvorio.hap.pacs.impaxee.studyshare.IStudyShareConfig;

abstract class AbstractStudyPermissionTask extends AbstractPermissionTask
{
	private final ISharedStudies studies;

	AbstractStudyPermissionTask(ISharedStudies studies, IStudyShareConfig config, boolean isEmptyResultAllowed)
	{
		super(config, isEmptyResultAllowed);
		this.studies = studies;
	}

	@Override
	public ISharedStudies getStudies()
	{
		return studies;
	}

	/**
	 * Joins the UIDs in iteration order and drops the trailing comma, e.g. "1.2.3" and "1.2.4"
	 * give "1.2.3,1.2.4"; an empty set gives "".
	 */
	String getStudyUIDs()
	{
		StringBuilder studyUIDs = new StringBuilder();

		for (String studyInstanceUID : studies)
		{
			studyUIDs.append(studyInstanceUID);
			studyUIDs.append(',');
		}

		int length = studyUIDs.length();
		if (length > 0)
			studyUIDs.deleteCharAt(length - 1);

		return studyUIDs.toString();
	}
}
