package com.ibm.team.enterprise.packaging.client;

import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildDefinitionHandle;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.query.IDataRow;
import com.ibm.team.workitem.common.model.IWorkItemHandle;

import java.util.Iterator;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Client-side operations for packaging builds. Every method may reach the repository and reports
 * failure as TeamRepositoryException. The create methods return only a handle to the resulting
 * package work item, so callers must fetch the item itself to read its attributes. The summary and
 * children methods return their results as a single String, not as a collection of items. The
 * createPackageFromWorkItems2 variant takes three separate arrays of build properties in place of
 * the individual flags and names taken by createPackageFromWorkItems. The
 * getWorkItemPackagingSummary2 variant takes an explicit array of current packages in place of the
 * cumulative flag. createPackage accepts a null build definition when the package definition alone
 * drives the build. getAllOutputs returns rows through an Iterator keyed by a build result UUID,
 * and an overload adds an includeDetails flag for the name and version of each build record.
 */
public interface IPackagingClient {

    /**
     * Creates a package from work items.
     * 
     * @param workItems
     *            - the list of workItems to create a package from.
     * @param buildDefinition
     *            - the build definition to wrap in a build engine
     * @param cumulative
     *            - if true, creates a cumulative packaging from all previous packages. If false, creates packaging that includes only that work item.
     * @param packageId
     *            - the name of the package (displayed in the packaged work item contribution).
     * @param packageName
     *            - the name of the package (displayed in the packaged work item attribute).
     * @param packageVersion
     *            - the name of the package (displayed in the packaged work item contribution).
     * @param addSHA
     *            - if true, adds SHAs records to every build activity checked into RTC - so they can be used in higher versions of Package builds.
     * @param owner
     *            - the owner of the package
     * @param monitor
     *            - a ProgressMonitor for tracking progress
     * @throws TeamRepositoryException
     */
    public IWorkItemHandle createPackageFromWorkItems(IWorkItemHandle[] workItems, IBuildDefinitionHandle buildDefinition, boolean cumulative, String packageId,
            String packageName, String packageVersion, boolean addSHA, String owner, IProgressMonitor monitor) throws TeamRepositoryException;

    /**
     * Creates a package from work items, using the given sets of build properties.
     * 
     * @param workItems
     *            - the list of workItems to create a package from.
     * @param buildDefinition
     *            - the build definition to wrap in a build engine
     * @param buildProperties
     *            - the first set of build properties
     * @param packageProperties
     *            - the second set of build properties
     * @param extraProperties
     *            - the third set of build properties
     * @param monitor
     *            - a ProgressMonitor for tracking progress
     * @throws TeamRepositoryException
     */
    public IWorkItemHandle createPackageFromWorkItems2(IWorkItemHandle[] workItems, IBuildDefinitionHandle buildDefinition, IBuildProperty[] buildProperties,
            IBuildProperty[] packageProperties, IBuildProperty[] extraProperties, IProgressMonitor monitor) throws TeamRepositoryException;

    /**
     * Creates a package
     * 
     * @param buildDefinition
     *            - the build definition to wrap in a build engine (null if we are building based on Package definition)
     * @param properties
     *            - the parameters to override in the working copy of the package
     * @param monitor
     *            - a ProgressMonitor for tracking progress
     * @throws TeamRepositoryException
     */
    public IWorkItemHandle createPackage(IBuildDefinitionHandle buildDefinition, IBuildProperty[] properties, IProgressMonitor monitor)
            throws TeamRepositoryException;

    /**
     * 
     * @param workItems
     *            - the workitems that we want the packaging summary for
     * @param cumulative
     *            - true, if we are returning the cumulative packaging for all previous work items. False if packaging for passed in workItems only.
     * @param monitor
     *            - a ProgressMonitor for tracking progress
     * @return the packaging summary for the work items passed in
     */
    public String getWorkItemPackagingSummary(IWorkItemHandle[] workItems, boolean cumulative, IBuildDefinition buildDefinition, IProgressMonitor monitor)
            throws TeamRepositoryException;

    /**
     * 
     * @param workItems
     *            - the work items that we want the packaging summary for
     * @param currentPackages
     *            - the current version of the packages to consider
     * @param buildDefinition
     *            - the current version of the package build definition to consider
     * @param monitor
     *            - a ProgressMonitor for tracking progress
     * @return the packaging summary for the work items passed in
     */
    public String getWorkItemPackagingSummary2(IWorkItemHandle[] workItems, String[] currentPackages, IBuildDefinition buildDefinition, IProgressMonitor monitor)
            throws TeamRepositoryException;

    /**
     * Returns all children work items of the work items in input
     * 
     * @param workItemsHandles
     * @return a list of all children work items of the work items in input
     * @throws TeamRepositoryException
     */
    public String getChildrenWorkItems(IWorkItemHandle[] workItemsHandles) throws TeamRepositoryException;

    /**
     * Returns an iterator through all outputs filtered by extra filter constraints
     * 
     * @param buildResultUUID
     *            the UUID of the build result corresponding to the package size.
     * @return An iterator through all outputs.
     * @throws TeamRepositoryException
     */
    Iterator<IDataRow> getAllOutputs(UUID buildResultUUID) throws TeamRepositoryException;

    /**
     * Returns an iterator through all outputs filtered by extra filter constraints
     * 
     * @param buildResultUUID
     *            the UUID of the build result corresponding to the package size.
     * @param includeDetails
     *            should we include the name and version of the build record
     * @return An iterator through all outputs.
     * @throws TeamRepositoryException
     */
    Iterator<IDataRow> getAllOutputs(UUID buildResultUUID, Boolean includeDetails) throws TeamRepositoryException;
}
