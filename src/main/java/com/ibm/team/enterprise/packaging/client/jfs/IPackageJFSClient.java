package com.ibm.team.enterprise.packaging.client.jfs;

import com.ibm.team.enterprise.packaging.common.jfs.IPackage;
import com.ibm.team.enterprise.packaging.common.jfs.IPackageHandle;
import com.ibm.team.enterprise.rdf.query.common.select.result.SelectResult;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;

import java.util.List;

/**
 * Internal interface used by client of JFS based packages
 */
public interface IPackageJFSClient {

    /**
     * Gets the package by the given version of UUID.
     * 
     * @param packageUUID the file id.
     * @param projectAreaUUID the UUID of the project area of the package build.
     * @return the requested <code>IPackage</code> object.
     * @throws TeamRepositoryException
     *             if the file could not be found.
     */
    public IPackage getPackage(UUID packageUUID, UUID projectAreaUUID) throws TeamRepositoryException;


	/**
     * Sets the pkg as a new package, such that it will create a DAF (DiskFileItem) and save the JFS entry (package file and metadata)
     * 
     * @throws TeamRepositoryException
     */
    public void saveNewPackage(IPackage pkg) throws TeamRepositoryException;
  

    /**
     * Deletes the package based the given uuid.
     * 
     * @param packageID the package id.
     * @param projectUUID the project area uuid .
     * @throws TeamRepositoryException
     *             if the package could not be deleted.
     */
    public void deletePackage(UUID packageID, UUID projectUUID) throws TeamRepositoryException;

    /**
     * Marks the package for deletion.
     * 
     * @param packageID the package id to delete.
     * @param projectUUID the project area uuid .
     * @throws TeamRepositoryException
     *             if the package could not be marked for deletion.
     */
    public void markedForDeletion(UUID packageID, UUID projectUUID) throws TeamRepositoryException;

    /**
     * Gets all package handles for the given project area.
     * 
     * @param projectAreaUUID the project area uuid of all packages files ares returned.
     * @return the requested list of <code>IPackageHandle</code> objects.
     * @throws TeamRepositoryException
     *             if the entries could not be found.
     */
    public List<IPackageHandle> getAllPackageHandles(UUID projectAreaUUID) throws TeamRepositoryException;

    /**
     * Gets last 5 package handles for the given project area.
     * 
     * @param projectAreaUUID the project area uuid of all packages files ares returned.
     * @return the requested list of <code>IPackageHandle</code> objects.
     * @throws TeamRepositoryException
     *             if the entries could not be found.
     */
    public List<IPackageHandle> getLastFivePackageHandles(UUID projectAreaUUID) throws TeamRepositoryException;

    /**
     * Returns a rows with the following UUID, timestamp, version and loadId for all files entries where markedForDeletion=false.
     * 
     * @param projectAreaUUID the project area timestamp of all files entries returned.
     * @return the requested <code>List</code> object.
     * @throws TeamRepositoryException
     *             if an exception occurs.
     */
    public List<SelectResult> queryAllPackages(UUID projectAreaUUID) throws TeamRepositoryException;

    /**
     * Returns the rows of the last five packages for the given build definition, labels in descending order.
     */
    public List<SelectResult> queryLastFivePackages(UUID projectAreaUUID) throws TeamRepositoryException;

    /**
     * Returns the label and location of every package marked for deletion, of every build definition.
     */
    public List<SelectResult> getAllPackagesMarkedForDeletion() throws TeamRepositoryException;

    
    /**
     * Returns a rows with the following UUID, timestamp, version and loadId for all files entries where markedForDeletion=true.
     * 
     * @param loadId the load id of the files entries returned.
     * @return the requested <code>List</code> object.
     * @throws TeamRepositoryException
     *             if an exception occurs.
     */
    public List<SelectResult> getPackagesMarkedForDeletion(String loadId) throws TeamRepositoryException;
}
