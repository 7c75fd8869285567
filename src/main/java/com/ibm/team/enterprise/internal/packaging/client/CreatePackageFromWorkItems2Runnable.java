/*
 * Packages a set of work items by calling the packaging service's third work-item variant with
 * packaging, new and deleted build properties. The call is wrapped in a process runnable so that
 * it goes through the process framework instead of straight to the service. PackagingClient builds
 * one instance per request and hands it to the process client service. After execution it reads
 * reportData for the created object.
 */
package com.ibm.team.enterprise.internal.packaging.client;

import com.ibm.team.build.common.model.IBuildDefinitionHandle;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.enterprise.packaging.common.IPackagingService;
import com.ibm.team.process.common.advice.IObjectsResponse;
import com.ibm.team.process.common.advice.IOperationReport;
import com.ibm.team.process.common.advice.ProcessRunnable;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.workitem.common.model.IWorkItemHandle;

import org.eclipse.core.runtime.IProgressMonitor;

class CreatePackageFromWorkItems2Runnable extends ProcessRunnable {
	    final PackagingClient client;
		private final IWorkItemHandle[] workItemHandles;
		private final IBuildDefinitionHandle packageBuildDefinitionHandle;
		private final IBuildProperty[] packagingProperties;
		private final IBuildProperty[] newBuildProperties;
		private final IBuildProperty[] deletedBuildProperties;
		/**
		 * Set during run to the first client object of the service response. It stays null when
		 * the response carries none, and PackagingClient returns it cast to a work item handle.
		 */
		public Object reportData;

	    CreatePackageFromWorkItems2Runnable(PackagingClient client, 
	    		final IWorkItemHandle[] workItemHandles,
				final IBuildDefinitionHandle packageBuildDefinitionHandle,
				final IBuildProperty[] packagingProperties,
				final IBuildProperty[] newBuildProperties,
				final IBuildProperty[] deletedBuildProperties) {
	        super();
	        this.client = client;
	        this.workItemHandles = workItemHandles;
	        this.packageBuildDefinitionHandle = packageBuildDefinitionHandle;
	        this.packagingProperties = packagingProperties;
	        this.newBuildProperties = newBuildProperties;
	        this.deletedBuildProperties = deletedBuildProperties;
	    }

	    public IOperationReport run(IProgressMonitor monitor) throws TeamRepositoryException {
        	IObjectsResponse response = client.getService(IPackagingService.class).createPackageFromWorkItems3(
        			workItemHandles, packageBuildDefinitionHandle, 
        			packagingProperties, newBuildProperties, deletedBuildProperties);
        	// Guards the index, so an empty client-object array leaves reportData null instead of
        	// throwing.
        	if (response.getClientObjects().length > 0) {
        		reportData = response.getClientObjects()[0];
        	}
        	// The operation report goes back to the process framework, while the created object
        	// travels separately through reportData.
        	return response.getOperationReport();
	    }
	}
