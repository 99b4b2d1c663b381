/*
 * Base for requests to the external access servlet that turn the XML reply into study share data.
 * An error element, either as the root or nested, is mapped to an exception, to a retry signal or,
 * where allowed, to the empty result NONE. Otherwise the studyaccess nodes are parsed together
 * with the session cookie.
 */
package com.renvorio.hap.pacs.impaxee.studyshare.task;

import com.renvorio.hap.pacs.impaxee.studyshare.IPermissionTask;
import com.renvorio.hap.pacs.impaxee.studyshare.IStudyShareConfig;
import com.renvorio.hap.pacs.impaxee.studyshare.IStudyShareData;
import com.renvorio.hap.pacs.impaxee.studyshare.IStudyShareSettings;
import com.renvorio.hap.pacs.impaxee.studyshare.exception.StudiesAlreadySharedException;
import com.renvorio.hap.pacs.impaxee.studyshare.exception.StudyShareException;
import com.renvorio.hap.pacs.impaxee.studyshare.xml.StudyAccess;
import com.renvorio.hap.pacs.impaxee.util.XMLUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Calendar;

import org.apache.commons.lang3.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Node;

abstract class AbstractPermissionTask extends AbstractStudyShareTask<IStudyShareData> implements IPermissionTask
{
	private static final Logger log = LoggerFactory.getLogger(AbstractPermissionTask.class);

	protected static final String ERROR_NODE_NAME = "error";
	private static final String EMPTY_RESULT_NODE_NAME = "noResult";

	private static final String INSUFFICIENT_STUDY_PERMISSION_ERROR_MESSAGE = "insufficient studypermission for creating webaccess!";

	private final boolean isEmptyResultAllowed;

	AbstractPermissionTask(IStudyShareConfig config, boolean isEmptyResultAllowed)
	{
		super(config);
		this.isEmptyResultAllowed = isEmptyResultAllowed;
	}

	@Override
	public IStudyShareConfig getConfig()
	{
		return config;
	}

	/**
	 * Rounds the expiration up to the start of the next day and subtracts one millisecond, giving
	 * the last millisecond of the expiration day; e.g. 14:30 on a day yields 23:59:59.999 of that
	 * day.
	 */
	long getRoundedUpExpirationDate(IStudyShareSettings options)
	{
		return DateUtils.ceiling(options.getExpirationDate(), Calendar.DATE).getTime() - 1;
	}

	@Override
	String getRequestURLPath()
	{
		return "portal/servlet/ExternalAccessServlet";
	}

	@Override
	IStudyShareData readResponse(HttpURLConnection connection) throws IOException, StudyShareException
	{
		Node root = XMLUtils.createDocumentRoot(connection.getInputStream());
		String error;

		// The server may send the error element as the whole document or nested inside it, so both
		// places are checked.
		if (ERROR_NODE_NAME.equalsIgnoreCase(root.getNodeName()))		// Root is error node
			error = XMLUtils.getNodeValue(root);
		else
			error = XMLUtils.findNodeValue(root, ERROR_NODE_NAME);

		if (error != null)
		{
			// Error texts are matched exactly. Insufficient permission yields NONE where empty
			// results are allowed, or null with a retry log when retries are enabled; in every
			// other case it falls through to a generic StudyShareException like any unknown text.
			if (StudiesAlreadySharedException.ERROR_MESSAGE.equals(error))
				throw new StudiesAlreadySharedException();
			else if (INSUFFICIENT_STUDY_PERMISSION_ERROR_MESSAGE.equals(error))
			{
				if (isEmptyResultAllowed)
					return IStudyShareData.NONE;
				// if the permissions were not set and external access permission is missing, wait and try again
				else if (getRetrySettings().isInsufficientStudyPermissionRetryEnabled())
				{
					log.debug("Study permissions not yet set, retrying ...");
					return null;
				}
			}

			throw new StudyShareException(error);
		}

		IStudyShareData result;
		// A noResult root counts as empty only when allowed; otherwise the document is parsed for
		// studyaccess nodes.
		if (isEmptyResultAllowed && EMPTY_RESULT_NODE_NAME.equalsIgnoreCase(root.getNodeName()))
			result = IStudyShareData.NONE;
		else
			result = StudyAccess.parseNodes(XMLUtils.findAllNodes(root, "studyaccess"), getSessionCookie());

		return result;
	}
}
