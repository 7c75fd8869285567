/* Stand-in for the host platform's client API: only the members this library calls. */
package com.ibm.team.process.client;

import com.ibm.team.process.common.advice.ProcessRunnable;
import com.ibm.team.repository.common.TeamRepositoryException;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IProcessClientService {

	/** Runs the operation; a report that holds an error makes it throw, the operation name first. */
	void execute(ProcessRunnable runnable, String operationName, IProgressMonitor monitor) throws TeamRepositoryException;
}
