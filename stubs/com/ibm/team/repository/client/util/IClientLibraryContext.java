/* Stand-in for the host platform's client API: only the members this library calls. */
package com.ibm.team.repository.client.util;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IClientLibraryContext {

	interface IServiceRunnable<T> {
		T run(IProgressMonitor monitor) throws TeamRepositoryException;
	}

	ITeamRepository teamRepository();

	Object getServiceInterface(Class<?> serviceInterface);

	<T> T callCancelableService(IServiceRunnable<T> runnable, IProgressMonitor monitor) throws TeamRepositoryException;
}
