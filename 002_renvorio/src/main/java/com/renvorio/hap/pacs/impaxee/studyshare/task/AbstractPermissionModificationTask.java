/*
 * Base for tasks that change permissions found by an earlier query task, reusing its
 * configuration, studies and session cookie. Empty results are disallowed, so an
 * insufficient-permission error is retried or thrown rather than mapped to NONE.
 */
package com.renvorio.hap.pacs.impaxee.studyshare.task;

import com.renvorio.hap.pacs.impaxee.studyshare.IPermissionTask;
import com.renvorio.hap.pacs.impaxee.studyshare.ISharedStudies;
import com.renvorio.hap.pacs.impaxee.studyshare.IStudyShareData;

abstract class AbstractPermissionModificationTask extends AbstractPermissionTask
{
	private final IPermissionTask query;

	public AbstractPermissionModificationTask(IPermissionTask query)
	{
		super(query.getConfig(), false);
		this.query = query;
	}

	@Override
	String createSessionCookie()
	{
		return query.getResult().getSessionCookie();
	}

	@Override
	public ISharedStudies getStudies()
	{
		return query.getStudies();
	}

	@Override
	RetrySettings getRetrySettings()
	{
		return RetrySettings.DEFAULT;
	}

	IStudyShareData getQueryResult()
	{
		return query.getResult();
	}
}
