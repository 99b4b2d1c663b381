package com.renvorio.pacs.data.export.dmcdw;

import com.renvorio.pacs.data.export.dmcdw.core.DicomMediaCreationClient;
import com.renvorio.pacs.data.export.dmcdw.core.DicomMediaCreationStatus;
import com.renvorio.pacs.data.export.dmcdw.core.ExecutionStatus;
import com.renvorio.pacs.data.export.dmcdw.core.ExecutionStatusInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DMCSCreationImpl {
	private static final Logger log = LoggerFactory.getLogger(DMCSCreationImpl.class);
	/**
	 * Status is polled every 10 seconds; each cancel retry waits about 3.3 seconds.
	 */
	private static final int REFRESH_TIME_IN_MS = 10 * 1000;

	private IDMCSCreationListener advancer;
	private final DicomMediaCreationClient client;
	private final int copies;
	private final String dmcsInstance;
	private String message;

	/**
	 * Constructor
	 * @param dmcsInstance
	 * 		  DMCSInstance to use
	 * @param client
	 * 		  DMCS Client to use
	 * @param copiesCount
	 * 		  Number of copies wanted
	 */
	public DMCSCreationImpl(String dmcsInstance, DicomMediaCreationClient client, int copiesCount) {
		this.client = client;
		this.copies = copiesCount;
		this.dmcsInstance = dmcsInstance;
		this.message = "Media Creation on " + client.getDicomNodeName();
	}

	/**
	 * Returns the current content of the status text
	 * @return The current content of the status text
	 */
	public String getInfo() {
		return this.message;
	}

	/**
	 * Executes the burning process
	 * @return True or False: State of the burn
	 */
	public boolean execute() {
		int last = -1;
		this.message = null;
		
		ExecutionStatus executionStatus;
		advancer.setProgress(0.02);
		do {
			try {
				Thread.sleep(REFRESH_TIME_IN_MS);
			} catch (Exception ex) {
				// interrupted, e.g. on shutdown: keep the flag and stop polling
				Thread.currentThread().interrupt();
				return false;
			}
			if (advancer.isCancelled()) {
				this.message = "";
				while (true) {
					int res = client.cancelCreation(dmcsInstance);
					// Succeeded and already completed end the cancel loop as cancelled; denied and
					// error stop retrying and report that cancel failed; any other code retries
					// without limit.
					if (res == DicomMediaCreationClient.CancelStatusSucceeded || res == DicomMediaCreationClient.CancelStatusAlreadyCompleted) {
						return false;
					} else if (res == DicomMediaCreationClient.CancelStatusDenied || res == DicomMediaCreationClient.CancelStatusError) {
						break;
					}
					try {
						Thread.sleep(3333);
					} catch (Exception ex) {
						Thread.currentThread().interrupt();
						break;
					}
				}
				this.message = "DMCS Could not cancel";
				
				return false;
			}
			DicomMediaCreationStatus status = client.statusOfCreation(this.dmcsInstance);
			if (status != null) {
				ExecutionStatusInfo executionStatusInfo = status.getExecutionStatusInfo();
				if (executionStatusInfo != null) {
					this.message = executionStatusInfo.toString();
				}
				int actual = status.getTotalNumberOfPiecesOfMediaCreated();
				if (actual < 0) {
					actual = 0;
				}
				if (last != actual) {
					// Progress is the share of copies done, e.g. 1 of 4 copies gives 0.25.
					double progress = (double) actual / copies;
					if (progress < 0.001) {
						// Before the first copy a small nonzero value is shown, e.g. 4 copies
						// gives 0.125.
						progress = 1.0 / (copies * 2);
					}
					advancer.setProgress(progress);
					last = actual;
				}
				executionStatus = status.getExecutionStatus();
			} else {
				// A missing status response counts as failure and ends the polling.
				executionStatus = ExecutionStatus.Failure;
			}

			if (executionStatus == ExecutionStatus.Failure) {
				this.message = "DMCS Status Failed";
				log.error("DMCS returned failed");
				advancer.setProgress(1.0);
				return false;
			}
		} while (executionStatus != ExecutionStatus.Done);
		log.info("DMCS Done");
		this.message = "Done";
		advancer.setProgress(1.0);
		return true;
	}

	/**
	 * Sets a new IDMCSCreationListener
	 * @param listener
	 * 		  New IDMCSCreationListener
	 */
	public void setListener(IDMCSCreationListener listener) {
		this.advancer = listener;
	}

	/**
	 * Returns the UID
	 * @return The UID
	 */
	public String getUID() {
		return this.dmcsInstance;
	}
	
	public interface IDMCSCreationListener {
		/**
		 * Sets the progress
		 * @param progress
		 * 		  New progress
		 */
		void setProgress(double progress);
		
		/**
		 * Returns if the procedure was cancelled
		 * @return True or False: If the procedure should be stopped
		 */
		boolean isCancelled();
	}
}
