/*
 * Stand-in for the host platform's repository and its client library context. It creates each
 * client library from the factory registered for its interface, once per repository, answers the
 * servers registered for their service interfaces, and serves IProcessClientService itself.
 */
package standin;

import com.ibm.team.process.client.IProcessClientService;
import com.ibm.team.process.common.advice.IOperationReport;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.util.ClientLibraryFactory;
import com.ibm.team.repository.client.util.IClientLibraryContext;
import com.ibm.team.repository.common.TeamRepositoryException;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;

public class TeamRepository implements ITeamRepository, IClientLibraryContext {

	private final Map<Class<?>, ClientLibraryFactory> factories = new HashMap<Class<?>, ClientLibraryFactory>();
	private final Map<Class<?>, Object> clientLibraries = new HashMap<Class<?>, Object>();
	private final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();

	public TeamRepository() {
		IProcessClientService processService = (runnable, operationName, monitor) -> {
			IOperationReport report = runnable.run(monitor);
			if (report != null && report.getErrorMessage() != null) {
				throw new TeamRepositoryException(operationName + ": " + report.getErrorMessage()); //$NON-NLS-1$
			}
		};
		clientLibraries.put(IProcessClientService.class, processService);
	}

	public void registerClientLibrary(Class<?> clientLibraryInterface, ClientLibraryFactory factory) {
		factories.put(clientLibraryInterface, factory);
	}

	public void registerService(Class<?> serviceInterface, Object service) {
		services.put(serviceInterface, service);
	}

	public synchronized Object getClientLibrary(Class<?> clientLibraryInterface) {
		return clientLibraries.computeIfAbsent(clientLibraryInterface, type -> factories.get(type).createClientLibrary(this));
	}

	public ITeamRepository teamRepository() {
		return this;
	}

	/**
	 * The registered server object itself is handed back, so calls on it run in this process. On
	 * the host platform a service interface reaches the server remotely.
	 */
	public Object getServiceInterface(Class<?> serviceInterface) {
		return services.get(serviceInterface);
	}

	/**
	 * The runnable runs at once on the caller's thread. A null monitor is swapped for a
	 * NullProgressMonitor, and nothing here checks for cancellation.
	 */
	public <T> T callCancelableService(IServiceRunnable<T> runnable, IProgressMonitor monitor) throws TeamRepositoryException {
		return runnable.run(monitor == null ? new NullProgressMonitor() : monitor);
	}
}
