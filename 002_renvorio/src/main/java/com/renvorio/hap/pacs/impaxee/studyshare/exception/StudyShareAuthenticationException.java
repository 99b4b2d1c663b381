/*
 * Raised when authentication for the study share fails, always carrying one fixed default message.
 */
package com.renvorio.hap.pacs.impaxee.studyshare.exception;

public class StudyShareAuthenticationException extends StudyShareException
{
	private static final String DEFAULT_MESSAGE = "The authentication for the Internet study share failed.";

	public StudyShareAuthenticationException()
	{
		super(DEFAULT_MESSAGE);
	}
}
