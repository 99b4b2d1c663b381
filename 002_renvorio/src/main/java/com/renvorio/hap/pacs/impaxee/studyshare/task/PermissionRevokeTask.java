/*
 * Revokes the shares found by an earlier permission query by sending the user ID and their
 * internal IDs, then checks the XML reply against the IDs sent. An error element, a reply rooted
 * anywhere but "deleted", or a mismatch between deleted and sent IDs throws StudyShareException. A
 * full match returns IStudyShareData.NONE, which the base class counts as success.
 */
package com.renvorio.hap.pacs.impaxee.studyshare.task;

import com.renvorio.hap.pacs.impaxee.studyshare.IPermissionTask;
import com.renvorio.hap.pacs.impaxee.studyshare.IStudyShareData;
import com.renvorio.hap.pacs.impaxee.studyshare.StudyShareParameter;
import com.renvorio.hap.pacs.impaxee.studyshare.exception.StudyShareException;
import com.renvorio.hap.pacs.impaxee.util.XMLUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Node;

/**
 * Class implementing "anonymous" study share.
 *
 * This task is used to revoke the permission of all shared studies for an user.
 */
public class PermissionRevokeTask extends AbstractPermissionModificationTask {
    private static final Logger log = LoggerFactory.getLogger(PermissionRevokeTask.class);

    private static final String ACTION_NAME = "eaDelete"; //$NON-NLS-1$

    private static final String DELETED_NODE_NAME = "deleted"; //$NON-NLS-1$

    public PermissionRevokeTask(final IPermissionTask query) {
        super(query);
    }

    @Override
    Map<StudyShareParameter, String> getRequestParameters() {
        final Map<StudyShareParameter, String> result = new EnumMap<>(StudyShareParameter.class);
        result.put(StudyShareParameter.USER_ID, config.getUserId());
        result.put(StudyShareParameter.ACTION, ACTION_NAME);
        result.put(StudyShareParameter.IDS, getQueryResult().getInternalIDs());
        return result;
    }

    @Override
    IStudyShareData readResponse(final HttpURLConnection connection) throws IOException, StudyShareException {
        final Node root = XMLUtils.createDocumentRoot(connection.getInputStream());

        String error;
        // The root name is compared ignoring case here, but the "deleted" check below is
        // case-sensitive.
        if (root.getNodeName().equalsIgnoreCase("error")) { //$NON-NLS-1$
            error = XMLUtils.getNodeValue(root);
        } else {
            error = XMLUtils.findNodeValue(root, "error"); //$NON-NLS-1$
        }

        if (error != null) {
            log.error("Failed to revoke study share permissions: {}", error); //$NON-NLS-1$
            throw new StudyShareException(error);
        }

        final String internalIDs = getQueryResult().getInternalIDs();
        // Copied into an ArrayList because the Arrays.asList view cannot shrink; StringUtils.split
        // drops empty tokens, so "1,,2" yields two IDs.
        final List<String> internalIDList = new ArrayList<>(Arrays.asList(StringUtils.split(internalIDs, ',')));

        if (root.getNodeName().equals(DELETED_NODE_NAME)) {
            final String deletedValue = XMLUtils.getNodeValue(root);
            final String[] deletedNodes = StringUtils.split(deletedValue, ',');

            // Each deleted ID must match a still unmatched sent ID, and removal consumes one
            // occurrence. Example: sent "1,2,3" with deleted "3,1,2" empties the list; deleted
            // "1,2" leaves "3" and fails below; deleted "1,4" fails on "4".
            for (final String deleted : deletedNodes) {
                if (internalIDList.contains(deleted)) {
                    internalIDList.remove(deleted);
                } else {
                    throw new StudyShareException("Revoked study permission for a non recorded study"); //$NON-NLS-1$
                }
            }

            if (!internalIDList.isEmpty()) {
                throw new StudyShareException("Not all studies of the study share have been removed"); //$NON-NLS-1$
            }
            // NONE is non-null, so the base class stops retrying and execute returns true.
            return IStudyShareData.NONE;
        } else {
            throw new StudyShareException("Unknown response while revoking study permissions"); //$NON-NLS-1$
        }
    }
}
