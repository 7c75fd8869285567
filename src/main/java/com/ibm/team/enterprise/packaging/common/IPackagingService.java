/*
 * Declares the server-side packaging calls. Three of them start a package and answer an
 * IObjectsResponse. Two summarise which packages hold given work items, one looks up the children
 * of work items, and one answers the first page of a build result's outputs.
 */
package com.ibm.team.enterprise.packaging.common;

import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildDefinitionHandle;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.process.common.advice.IObjectsResponse;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.query.IDataQueryPage;
import com.ibm.team.workitem.common.model.IWorkItemHandle;

/**
 * The packaging service that PackagingClient reaches through its client library context.
 */
public interface IPackagingService {

	/**
	 * Takes the packaging options one by one: whether to include children, the include and exclude
	 * shiplists, the container mappings, whether packaging is by work item, and a timestamp.
	 */
	public IObjectsResponse createPackageFromWorkItems2(IWorkItemHandle[] workItemHandles,
			IBuildDefinitionHandle packageBuildDefinitionHandle, boolean includeWorkItemChildren,
			String includeShiplist, String excludeShiplist, String containerMappings,
			boolean workItemPackaging, String timestamp) throws TeamRepositoryException;

	/**
	 * Takes build properties as three arrays: packaging properties, properties to add and
	 * properties to delete.
	 */
	public IObjectsResponse createPackageFromWorkItems3(IWorkItemHandle[] workItemHandles,
			IBuildDefinitionHandle packageBuildDefinitionHandle, IBuildProperty[] packagingProperties,
			IBuildProperty[] newBuildProperties, IBuildProperty[] deletedBuildProperties) throws TeamRepositoryException;

	/**
	 * The second client object of the response is the package work item.
	 */
	public IObjectsResponse createPackage(IBuildDefinitionHandle packageBuildDefinitionHandle,
			IBuildProperty[] newAndModifiedBuildProperties) throws TeamRepositoryException;

	public String getWorkItemPackagingSummary(IWorkItemHandle[] workItemHandles, boolean includeWorkItemChildren,
			IBuildDefinition packageDefinition) throws TeamRepositoryException;

	/**
	 * Differs from getWorkItemPackagingSummary by taking the identifiers of the current packages
	 * in place of a flag for children.
	 */
	public String getWorkItemPackagingSummary2(IWorkItemHandle[] workItemHandles, String[] currentPackages,
			IBuildDefinition packageDefinition) throws TeamRepositoryException;

	public String getChildrenWorkItems(IWorkItemHandle[] workItemHandles) throws TeamRepositoryException;

	/**
	 * Answers the first page of the outputs; later pages come from IQueryService.fetchPage.
	 */
	public IDataQueryPage getAllOutputs(UUID buildResultUUID, Boolean includeDetails) throws TeamRepositoryException;
}
