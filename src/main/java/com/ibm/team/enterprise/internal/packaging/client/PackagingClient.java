/*
 * Client library that callers use to request packaging and to query packaging data on the server.
 * The three create methods share one path. Each builds a process runnable with its arguments and
 * wraps it in the context's cancelable call. Inside, the process client service executes it under
 * one operation name, and the method returns the runnable's reportData cast to a work item handle.
 * The summary, children and output methods skip process execution and call the packaging service
 * interface directly. All of these methods reach the server through the one context passed in at
 * construction.
 */
package com.ibm.team.enterprise.internal.packaging.client;

import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildDefinitionHandle;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.enterprise.packaging.client.IPackagingClient;
import com.ibm.team.enterprise.packaging.client.QueryResultsIterator;
import com.ibm.team.enterprise.packaging.common.IPackagingService;
import com.ibm.team.process.client.IProcessClientService;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.util.EventSource;
import com.ibm.team.repository.client.util.IClientLibraryContext;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.service.IQueryService;
import com.ibm.team.workitem.common.model.IWorkItemHandle;

import org.eclipse.core.runtime.IProgressMonitor;

public class PackagingClient extends EventSource implements
        IPackagingClient {

    /**
     * Supplied once by the library factory; it provides the repository, the service interfaces and
     * the cancelable calls used by every method.
     */
    private IClientLibraryContext fContext;

    public PackagingClient(IClientLibraryContext context) {
        fContext = context;
    }

    protected IClientLibraryContext getContext() {
        return fContext;
    }
    
    protected ITeamRepository getRepository() {
    	return fContext.teamRepository();
    }

    /**
     * The cast is unchecked, so the returned type depends on the context handing back an
     * implementation of clazz.
     */
    protected <T> T getService(Class<T> clazz) {
        return (T) getContext().getServiceInterface(clazz);
    }
    
	public IWorkItemHandle createPackageFromWorkItems(
			final IWorkItemHandle[] workItemHandles,
			final IBuildDefinitionHandle packageBuildDefinitionHandle,
			final boolean includeWorkItemChildren, final String includeShiplist,
			final String excludeShiplist, final String containerMappings,
			final boolean workItemPackaging, final String timestamp,
			IProgressMonitor monitor) throws TeamRepositoryException {
		// The runnable runs through callCancelableService with the caller's monitor. Its result is
		// cast to IWorkItemHandle, so a null reportData is returned as null.
		return (IWorkItemHandle) callCancelableService(monitor,
		        new IClientLibraryContext.IServiceRunnable() {
	            public Object run(IProgressMonitor monitor) throws TeamRepositoryException {
	            	CreatePackageFromWorkItemsRunnable runnable = 
	            			new CreatePackageFromWorkItemsRunnable(PackagingClient.this, workItemHandles,
	            					packageBuildDefinitionHandle, includeWorkItemChildren, includeShiplist, excludeShiplist, 
	            					containerMappings, workItemPackaging, timestamp);

	                // Executing through the process client service, rather than calling run
	                // directly, sends the packaging request through the process framework under
	                // the shared operation name.
	                IProcessClientService processService = (IProcessClientService) getRepository().getClientLibrary(IProcessClientService.class);
	                processService.execute(runnable, Messages.PackagingClient_REQUEST_PACKAGE_OPERATION_NAME, monitor);
	                // This is read only after execute returns, because run sets reportData as a
	                // side effect.
	                return runnable.reportData;
	            }
		});
	}
	
	public IWorkItemHandle createPackageFromWorkItems2(
			final IWorkItemHandle[] workItemHandles,
			final IBuildDefinitionHandle packageBuildDefinitionHandle,
			final IBuildProperty[] packagingProperties,
			final IBuildProperty[] newBuildProperties,
			final IBuildProperty[] deletedBuildProperties,
			IProgressMonitor monitor) throws TeamRepositoryException {
		// This follows the same path as the method above but sends property arrays in place of the
		// separate flags and strings.
		return (IWorkItemHandle) callCancelableService(monitor,
		        new IClientLibraryContext.IServiceRunnable() {
	            public Object run(IProgressMonitor monitor) throws TeamRepositoryException {
	            	CreatePackageFromWorkItems2Runnable runnable = 
	            			new CreatePackageFromWorkItems2Runnable(PackagingClient.this, workItemHandles,
	            			packageBuildDefinitionHandle, packagingProperties, newBuildProperties, deletedBuildProperties);

	                IProcessClientService processService = (IProcessClientService) getRepository().getClientLibrary(IProcessClientService.class);
	                processService.execute(runnable, Messages.PackagingClient_REQUEST_PACKAGE_OPERATION_NAME, monitor);
	                return runnable.reportData;
	            }
		});
	}

	public IWorkItemHandle createPackage(
			final IBuildDefinitionHandle packageBuildDefinitionHandle,
			final IBuildProperty[] newAndModifiedBuildProperties,
			IProgressMonitor monitor) throws TeamRepositoryException {
		// This follows the same path, but its runnable takes the second client object of the
		// response, so the result is null when fewer than two come back.
		return (IWorkItemHandle) callCancelableService(monitor,
		        new IClientLibraryContext.IServiceRunnable() {
	            public Object run(IProgressMonitor monitor) throws TeamRepositoryException {
	            	CreatePackageRunnable runnable = 
	            			new CreatePackageRunnable(PackagingClient.this, 
	            					packageBuildDefinitionHandle, newAndModifiedBuildProperties);

	                IProcessClientService processService = (IProcessClientService) getRepository().getClientLibrary(IProcessClientService.class);
	                processService.execute(runnable, Messages.PackagingClient_REQUEST_PACKAGE_OPERATION_NAME, monitor);
	                return runnable.reportData;
	            }
		});
	}
	
	/**
	 * This is the single route by which the create methods reach the context's cancelable call,
	 * with the argument order swapped to match the context's signature.
	 */
	protected Object callCancelableService(IProgressMonitor progressMonitor, IClientLibraryContext.IServiceRunnable serviceRunnable) throws TeamRepositoryException {
	    return getContext().callCancelableService(serviceRunnable, progressMonitor);
	}

	public String getWorkItemPackagingSummary(IWorkItemHandle[] workItemHandles,
				boolean includeWorkItemChildren, IBuildDefinition packageDefinition,
	            IProgressMonitor monitor) throws TeamRepositoryException {
		// The service is called directly, outside process execution and outside the cancelable
		// wrapper.
		return getService(IPackagingService.class)
				.getWorkItemPackagingSummary(workItemHandles, includeWorkItemChildren, packageDefinition);
	}
	
	public String getWorkItemPackagingSummary2(IWorkItemHandle[] workItemHandles, String[] properties,
				IBuildDefinition packageDefinition,
	            IProgressMonitor monitor) throws TeamRepositoryException {
		return getService(IPackagingService.class)
				.getWorkItemPackagingSummary2(workItemHandles, properties, packageDefinition);
	}


	/**
	 * The service's string result is returned as is; it is not parsed here.
	 */
	public String getChildrenWorkItems(IWorkItemHandle[] workItemHandles) throws TeamRepositoryException {
		return getService(IPackagingService.class)
				.getChildrenWorkItems(workItemHandles);
	}


	public IQueryService getQueryService() {
        return getService(IQueryService.class);
    }
	
	public QueryResultsIterator getAllOutputs(UUID buildDefinition) throws TeamRepositoryException {
	    // The flag defaults to Boolean.FALSE, so getAllOutputs(id) behaves the same as
	    // getAllOutputs(id, Boolean.FALSE).
	    return getAllOutputs(buildDefinition, Boolean.FALSE);
	}
	
	public QueryResultsIterator getAllOutputs(UUID buildDefinition, Boolean hfs) throws TeamRepositoryException {
	    // The service result is wrapped together with the query service so that
	    // QueryResultsIterator can page through it; both services are looked up again on each
	    // call.
	    return new QueryResultsIterator(getQueryService(),
	                            getService(IPackagingService.class).getAllOutputs(buildDefinition, hfs));
	}

}
