/*
 * Packages work items through the packaging service's second work-item variant, which takes flags
 * and strings for child inclusion, shiplists, container mappings, work-item packaging and a
 * timestamp. The call runs inside a process runnable. PackagingClient creates one instance per
 * request and executes it through the process client service. It then reads reportData once
 * execute returns.
 */
package com.ibm.team.enterprise.internal.packaging.client;

import com.ibm.team.build.common.model.IBuildDefinitionHandle;
import com.ibm.team.enterprise.packaging.common.IPackagingService;
import com.ibm.team.process.common.advice.IObjectsResponse;
import com.ibm.team.process.common.advice.IOperationReport;
import com.ibm.team.process.common.advice.ProcessRunnable;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.workitem.common.model.IWorkItemHandle;

import org.eclipse.core.runtime.IProgressMonitor;

class CreatePackageFromWorkItemsRunnable extends ProcessRunnable {
	    final PackagingClient client;
		private final IWorkItemHandle[] workItemHandles;
		private final IBuildDefinitionHandle packageBuildDefinitionHandle;
		private final boolean includeWorkItemChildren;
		private final String includeShiplist;
		private final String excludeShiplist;
		private final String containerMappings;
		private final boolean workItemPackaging;
		private final String timestamp;
	    /**
	     * Filled during run with the first client object of the response. It remains null if the
	     * response holds no objects, and that null is what the client method then returns.
	     */
	    public Object reportData;

	    CreatePackageFromWorkItemsRunnable(PackagingClient client, 
	    		final IWorkItemHandle[] workItemHandles,
				final IBuildDefinitionHandle packageBuildDefinitionHandle,
				final boolean includeWorkItemChildren, 
				final String includeShiplist,
				final String excludeShiplist, 
				final String containerMappings,
				final boolean workItemPackaging, 
				final String timestamp) {
	        super();
	        this.client = client;
	        this.workItemHandles = workItemHandles;
	        this.packageBuildDefinitionHandle = packageBuildDefinitionHandle;
	        this.includeWorkItemChildren = includeWorkItemChildren;
	        this.includeShiplist = includeShiplist;
	        this.excludeShiplist = excludeShiplist;
	        this.containerMappings = containerMappings;
	        this.workItemPackaging = workItemPackaging;
	        this.timestamp = timestamp;
	    }

	    public IOperationReport run(IProgressMonitor monitor) throws TeamRepositoryException {
        	// Every constructor argument is passed on unchanged and in the same order; the
        	// shiplist, mapping and timestamp strings are not checked or parsed here.
        	IObjectsResponse response = client.getService(IPackagingService.class).createPackageFromWorkItems2(
        			workItemHandles, packageBuildDefinitionHandle, 
        			includeWorkItemChildren, includeShiplist, excludeShiplist, 
        			containerMappings, workItemPackaging, timestamp);
        	// The length check keeps an empty response from throwing; reportData is set only when
        	// at least one object came back.
        	if (response.getClientObjects().length > 0) {
        		reportData = response.getClientObjects()[0];
        	}
        	// Only the operation report is returned to the process framework; callers get the
        	// created object through reportData.
        	return response.getOperationReport();
	    }
	}
