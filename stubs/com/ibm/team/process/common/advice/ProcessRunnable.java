/* Stand-in for the host platform's client API: only the members this library calls. */
package com.ibm.team.process.common.advice;

import com.ibm.team.repository.common.TeamRepositoryException;

import org.eclipse.core.runtime.IProgressMonitor;

public abstract class ProcessRunnable {

	public abstract IOperationReport run(IProgressMonitor monitor) throws TeamRepositoryException;
}
