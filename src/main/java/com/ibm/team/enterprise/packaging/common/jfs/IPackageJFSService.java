package com.ibm.team.enterprise.packaging.common.jfs;

import com.ibm.team.repository.common.TeamRepositoryException;

/**
 * The package store service. Packages travel as RDF/XML and queries as SPARQL; query results come
 * back in the SPARQL query results XML format.
 */
public interface IPackageJFSService {

	public String getPackage(String packageResultUUID, String packageDefinitionUUID) throws TeamRepositoryException;

	public void saveNewPackage(String rdfXml) throws TeamRepositoryException;

	public void deletePackage(String packageResultUUID, String packageDefinitionUUID) throws TeamRepositoryException;

	public void markedForDeletion(String packageResultUUID, String packageDefinitionUUID) throws TeamRepositoryException;

	public String runQuery(String sparql) throws TeamRepositoryException;
}
