/*
 * Reports that a share already exists; the public message is also the server error text that
 * selects it.
 */
package com.renvorio.hap.pacs.impaxee.studyshare.exception;

public class StudiesAlreadySharedException extends StudyShareException
{
	public static final String ERROR_MESSAGE = "External Access already created!";

	public StudiesAlreadySharedException()
	{
		super(ERROR_MESSAGE);
	}
}
