/*
 * Creates a package from a package build definition and a set of new or modified build properties,
 * running the packaging service call inside a process runnable. PackagingClient executes one
 * instance per request and reads reportData afterwards.
 */
package com.ibm.team.enterprise.internal.packaging.client;

import com.ibm.team.build.common.model.IBuildDefinitionHandle;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.enterprise.packaging.common.IPackagingService;
import com.ibm.team.process.common.advice.IObjectsResponse;
import com.ibm.team.process.common.advice.IOperationReport;
import com.ibm.team.process.common.advice.ProcessRunnable;
import com.ibm.team.repository.common.TeamRepositoryException;

import org.eclipse.core.runtime.IProgressMonitor;

class CreatePackageRunnable extends ProcessRunnable {
		final PackagingClient client;
	    private final IBuildDefinitionHandle packageBuildDefinitionHandle;
	    private final IBuildProperty[] newAndModifiedBuildProperties;
	    public Object reportData;

	    CreatePackageRunnable(PackagingClient client, 
	    		final IBuildDefinitionHandle packageBuildDefinitionHandle,
	    		final IBuildProperty[] newAndModifiedBuildProperties) {
	        super();
	        this.client = client;
	        this.packageBuildDefinitionHandle = packageBuildDefinitionHandle;
	        this.newAndModifiedBuildProperties = newAndModifiedBuildProperties;
	    }

	    public IOperationReport run(IProgressMonitor monitor) throws TeamRepositoryException {
        	IObjectsResponse response = client.getService(IPackagingService.class).createPackage(
        			packageBuildDefinitionHandle, newAndModifiedBuildProperties);
        	// Unlike the work-item runnables, this one takes the second client object. A response
        	// with zero or one object therefore leaves reportData null; for example, a length of 1
        	// fails the > 1 test.
        	if (response.getClientObjects().length > 1) {
        		reportData = response.getClientObjects()[1];
        	}
        	return response.getOperationReport();
	    }
	}
