/*
 * Gives client-side access to the package service; every operation gets IPackageJFSService from
 * the client library context and exchanges strings with it. Writes and single-package reads run
 * inside callCancelableService, and PackageJFSParser converts package objects to and from RDF/XML.
 * Queries send SPARQL text built by PackageQueryGenerator through runQuery and parse the returned
 * feed into SelectResult rows. The handle methods then turn rows carrying label, packageResultUUID
 * and packageDefinitionUUID bindings into Package objects. The only state is the context passed at
 * construction.
 */
package com.ibm.team.enterprise.internal.packaging.client.jfs;

import com.ibm.team.enterprise.internal.packaging.common.jfs.Package;
import com.ibm.team.enterprise.internal.packaging.common.jfs.PackageJFSParser;
import com.ibm.team.enterprise.packaging.client.jfs.IPackageJFSClient;
import com.ibm.team.enterprise.packaging.common.jfs.IPackage;
import com.ibm.team.enterprise.packaging.common.jfs.IPackageHandle;
import com.ibm.team.enterprise.packaging.common.jfs.IPackageJFSService;
import com.ibm.team.enterprise.rdf.query.common.select.result.Binding;
import com.ibm.team.enterprise.rdf.query.common.select.result.SelectResult;
import com.ibm.team.enterprise.rdf.query.common.select.result.SelectResultFeedParser;
import com.ibm.team.repository.client.util.EventSource;
import com.ibm.team.repository.client.util.IClientLibraryContext;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 *
 * Client library implementation. The API is provided in
 * com.ibm.team.enterprise.packaging.client.jfs.IPackageJFSClient
 *
 */
public class PackageJFSClient extends EventSource implements IPackageJFSClient {

	/**
	 * Context given at construction; it resolves service interfaces and runs cancelable service
	 * calls, and is only assigned in the constructor.
	 */
	private IClientLibraryContext context;

	public PackageJFSClient(IClientLibraryContext context){
		this.context = context;
	}

	/**
	 * @see com.ibm.team.enterprise.packaging.client.jfs.IPackageJFSClient
	 */
	public void deletePackage(final UUID buildResultUUID, final UUID buildDefinitionUUID) throws TeamRepositoryException {
		// No progress monitor is passed. Both UUIDs are sent as their string values, and the
		// runnable returns null because there is no result to hand back.
		callCancelableService(null, new IClientLibraryContext.IServiceRunnable<Object>() {
			public Object run(IProgressMonitor monitor) throws TeamRepositoryException {
				getService(IPackageJFSService.class).deletePackage(buildResultUUID.getUuidValue(), buildDefinitionUUID.getUuidValue());
				return null;
			}
		});
	}

	/**
	 * @see com.ibm.team.enterprise.packaging.client.jfs.IPackageJFSClient
	 */
	public IPackage getPackage(final UUID buildResultUUID, final UUID buildDefinitionUUID) throws TeamRepositoryException {
		// The runnable's IPackage is returned as this method's result through the unchecked
		// generic cast in callCancelableService.
		return callCancelableService(null, new IClientLibraryContext.IServiceRunnable<IPackage>() {
			public IPackage run(IProgressMonitor monitor) throws TeamRepositoryException {
				final String rdfXml = getService(IPackageJFSService.class).getPackage(buildResultUUID.getUuidValue(), buildDefinitionUUID.getUuidValue());
				// The service answers with RDF/XML, which is parsed back into a package resource.
				return new PackageJFSParser().toJFSResource(rdfXml);
			}
		});
	}


	/**
	 * @see com.ibm.team.enterprise.packaging.client.jfs.IPackageJFSClient
	 */
	public void saveNewPackage(final IPackage pkg) throws TeamRepositoryException {
		// Serialization to RDF/XML happens inside the runnable, so a failure while converting the
		// package is raised from within the cancelable service call.
		callCancelableService(null, new IClientLibraryContext.IServiceRunnable<Object>() {
			public Object run(IProgressMonitor monitor) throws TeamRepositoryException {
				final String rdfXml = new PackageJFSParser().toRDFXML(pkg);
				getService(IPackageJFSService.class).saveNewPackage(rdfXml);
				return null;
			}
		});
	}

	/**
	 * @see com.ibm.team.enterprise.packaging.client.jfs.IPackageJFSClient
	 */
	public void markedForDeletion(final UUID buildResultUUID, final UUID buildDefinitionUUID) throws TeamRepositoryException {
		// Same call shape as deletePackage, but it invokes the service's markedForDeletion
		// operation with both UUID strings.
		callCancelableService(null, new IClientLibraryContext.IServiceRunnable<Object>() {
			public Object run(IProgressMonitor monitor) throws TeamRepositoryException {
				getService(IPackageJFSService.class).markedForDeletion(buildResultUUID.getUuidValue(), buildDefinitionUUID.getUuidValue());
				return null;
			}
		});
	}

	/**
	 * @see com.ibm.team.enterprise.packaging.client.jfs.IPackageJFSClient
	 */
	public List<SelectResult> getPackagesMarkedForDeletion(String buildDefinitionUUID) throws TeamRepositoryException {
		// Unlike the methods above, the query methods call the service directly rather than
		// through callCancelableService. This one takes the definition UUID as a string and yields
		// rows with location and packageResultUUID bindings.
		String result = getService(IPackageJFSService.class).runQuery(PackageQueryGenerator.getAllPackagesMarkedForDeletionQuery(buildDefinitionUUID));
		return parseResult(result);
	}

	/**
	 * @see com.ibm.team.enterprise.packaging.client.jfs.IPackageJFSClient
	 */
	public List<SelectResult> queryAllPackages(UUID buildDefinitionUUID) throws TeamRepositoryException {
		// Yields rows with label, packageResultUUID and packageDefinitionUUID bindings for
		// packages of this definition whose markedForDeletion value is the literal "false".
		String result = getService(IPackageJFSService.class).runQuery(PackageQueryGenerator.getAllPackagesQuery(buildDefinitionUUID.getUuidValue()));
		return parseResult(result);
	}

	/**
	 * Returns the last five packages for the specified build definition.
	 * @param buildDefinitionUUID The owning build definition
	 * @return The query results for the last five packages, sorted by label in descending order
	 */
	public List<SelectResult> queryLastFivePackages(UUID buildDefinitionUUID) throws TeamRepositoryException {
		// Runs the same query as queryAllPackages, plus a descending sort on the label and a
		// limit, so at most five rows come back.
		String result = getService(IPackageJFSService.class).runQuery(PackageQueryGenerator.getLastFivePackagesQuery(buildDefinitionUUID.getUuidValue()));
		return parseResult(result);
	}

	/**
	 * Returns the all package handles for the build definition or an empty list if there aren't any
	 * @param buildDefinitionUUID
	 * @return List of package handles owned by the specified build definition.
	 */
	public List<IPackageHandle> getAllPackageHandles(UUID buildDefinitionUUID) throws TeamRepositoryException{

		// Query rows are turned into handles one at a time; an empty result gives an empty list.
		List<SelectResult> results = queryAllPackages(buildDefinitionUUID);
		List<IPackageHandle> packageHandles = new ArrayList<IPackageHandle>();

		for(SelectResult result:results){
			String label = null;
			String packageResultUUID = null;
			String packageDefinitionUUID = null;

			// Bindings are matched by name and other names are ignored. If a name repeats within a
			// row, the last value wins.
			for(Binding binding : result.getBindings()){
				String bindingName = binding.getName();
				if (bindingName.equals("label")){ //$NON-NLS-1$
					label = binding.getValue();
				}else if (bindingName.equals("packageResultUUID")){ //$NON-NLS-1$
					packageResultUUID = binding.getValue();
				}else if (bindingName.equals("packageDefinitionUUID")){ //$NON-NLS-1$
					packageDefinitionUUID = binding.getValue();
				}
			}

			// Rows missing any of the three values are skipped; for example, a row with a label
			// and a packageResultUUID but no packageDefinitionUUID adds nothing. Each handle added
			// is a full Package carrying the two UUIDs and the label.
			if(label != null && packageResultUUID != null && packageDefinitionUUID != null){
				IPackage pkg = new Package(UUID.valueOf(packageResultUUID),UUID.valueOf(packageDefinitionUUID));
				pkg.setLabel(label);
				packageHandles.add(pkg);
			}
		}

		return packageHandles;

	}

	/**
	 * Returns the last five package handles for the specified build definition or an empty list if there aren't any.
	 * @param buildDefinitionUUID
	 * @return Return the last five package handles for the specified build definition or an empty list if there aren't any.
	 * Items in the list are reverse sorted.
	 */
	public List<IPackageHandle> getLastFivePackageHandles(UUID buildDefinitionUUID) throws TeamRepositoryException{

		// Uses the same row-to-handle conversion as getAllPackageHandles, so the list keeps the
		// query's descending label order and has at most five entries.
		List<SelectResult> results = queryLastFivePackages(buildDefinitionUUID);
		List<IPackageHandle> packageHandles = new ArrayList<IPackageHandle>();

		for(SelectResult result:results){
			String label = null;
			String packageResultUUID = null;
			String packageDefinitionUUID = null;
			for(Binding binding : result.getBindings()){
				String bindingName = binding.getName();
				if (bindingName.equals("label")){ //$NON-NLS-1$
					label = binding.getValue();
				}else if (bindingName.equals("packageResultUUID")){ //$NON-NLS-1$
					packageResultUUID = binding.getValue();
				}else if (bindingName.equals("packageDefinitionUUID")){ //$NON-NLS-1$
					packageDefinitionUUID = binding.getValue();
				}
			}

			if(label != null && packageResultUUID != null && packageDefinitionUUID != null){
				IPackage pkg = new Package(UUID.valueOf(packageResultUUID),UUID.valueOf(packageDefinitionUUID));
				pkg.setLabel(label);
				packageHandles.add(pkg);
			}
		}

		return packageHandles;

	}

	/**
	 * Yields rows with label and location bindings for every package marked for deletion, across
	 * all build definitions.
	 */
	public List<SelectResult> getAllPackagesMarkedForDeletion() throws TeamRepositoryException{
		String result = getService(IPackageJFSService.class).runQuery(PackageQueryGenerator.getAllPackagesMarkedForDeletionQuery());
		return parseResult(result);
	}


	/**
	 * Encodes the feed text as UTF-8 for SelectResultFeedParser. Any exception, including a
	 * NullPointerException for a null result, is wrapped in a TeamRepositoryException.
	 */
	private List<SelectResult> parseResult(String result) throws TeamRepositoryException{
		try{
			SelectResultFeedParser parser = new SelectResultFeedParser();
			return parser.parse(new ByteArrayInputStream((result.getBytes("UTF-8")))); //$NON-NLS-1$
		}catch(Exception e){
			throw new TeamRepositoryException(e);
		}
	}

	/**
	 * Casts the context's service lookup to the requested interface type without a check.
	 */
	protected <T> T getService(final Class<T> clazz){
		return (T)context.getServiceInterface(clazz);
	}

	/**
	 * T is inferred at each call site and cast without a check, so the runnable's result type must
	 * match what the caller assigns it to.
	 */
	protected <T> T callCancelableService(IProgressMonitor progressMonitor, IClientLibraryContext.IServiceRunnable serviceRunnable) throws TeamRepositoryException{
		return (T)context.callCancelableService(serviceRunnable, progressMonitor);
	}

}
