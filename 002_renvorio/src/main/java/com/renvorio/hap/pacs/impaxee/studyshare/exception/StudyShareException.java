/*
 * Checked base exception for study share failures, built only from a message.
 */
package com.renvorio.hap.pacs.impaxee.studyshare.exception;

public class StudyShareException extends Exception
{
	public StudyShareException(String message)
	{
		super(message);
	}
}
