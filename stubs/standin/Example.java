/*
 * The start: does the host platform's part with the stand-ins of stubs/ (the repository and its two
 * servers), gets both clients by getClientLibrary and runs each of their jobs once on made-up input.
 */
package standin;

import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.enterprise.internal.packaging.client.PackagingClientLibraryFactory;
import com.ibm.team.enterprise.internal.packaging.client.jfs.IBMiPackageHtmlTranslator;
import com.ibm.team.enterprise.internal.packaging.client.jfs.PackageJFSClientLibraryFactory;
import com.ibm.team.enterprise.internal.packaging.client.jfs.ZOSPackageHtmlTranslator;
import com.ibm.team.enterprise.internal.packaging.common.jfs.Package;
import com.ibm.team.enterprise.packaging.client.IPackagingClient;
import com.ibm.team.enterprise.packaging.client.jfs.IPackageJFSClient;
import com.ibm.team.enterprise.packaging.common.IPackagingService;
import com.ibm.team.enterprise.packaging.common.jfs.IPackage;
import com.ibm.team.enterprise.packaging.common.jfs.IPackageHandle;
import com.ibm.team.enterprise.packaging.common.jfs.IPackageJFSService;
import com.ibm.team.enterprise.rdf.query.common.select.result.SelectResult;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.query.IDataRow;
import com.ibm.team.repository.common.service.IQueryService;
import com.ibm.team.workitem.common.model.IWorkItemHandle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import standin.PackagingServer.WorkItem;

@SuppressWarnings("nls")
public class Example {

	/** The host's part: the servers and the two client library factories, registered on a repository. */
	public static ITeamRepository start(PackagingServer packagingServer, PackageStore packageStore) {
		TeamRepository repository = new TeamRepository();
		repository.registerService(IPackagingService.class, packagingServer);
		repository.registerService(IQueryService.class, packagingServer);
		repository.registerService(IPackageJFSService.class, packageStore);
		repository.registerClientLibrary(IPackagingClient.class, new PackagingClientLibraryFactory());
		repository.registerClientLibrary(IPackageJFSClient.class, new PackageJFSClientLibraryFactory());
		return repository;
	}

	public static void main(String[] args) throws TeamRepositoryException {
		PackagingServer server = new PackagingServer();
		ITeamRepository repository = start(server, new PackageStore());
		IPackagingClient packaging = (IPackagingClient) repository.getClientLibrary(IPackagingClient.class);
		IPackageJFSClient store = (IPackageJFSClient) repository.getClientLibrary(IPackageJFSClient.class);

		WorkItem story = server.createWorkItem(null);
		WorkItem task = server.createWorkItem(story);
		WorkItem defect = server.createWorkItem(null);
		IWorkItemHandle[] workItems = { story, defect };
		IBuildDefinition definition = server.createBuildDefinition("release.package");
		IBuildProperty[] properties = { server.createBuildProperty("package.name", "hotfix") };
		print("createPackageFromWorkItems", packaging.createPackageFromWorkItems(workItems, definition, true,
				"include.txt", "exclude.txt", "mappings.txt", true, "20261217", null));
		print("createPackageFromWorkItems2", packaging.createPackageFromWorkItems2(new IWorkItemHandle[] { task },
				definition, properties, new IBuildProperty[] { server.createBuildProperty("package.version", "2") },
				properties, null));
		print("createPackage", packaging.createPackage(definition, properties, null));
		print("createPackage without definition", packaging.createPackage(null, properties, null));
		print("getWorkItemPackagingSummary", packaging.getWorkItemPackagingSummary(workItems, false, definition, null));
		print("getWorkItemPackagingSummary cumulative", packaging.getWorkItemPackagingSummary(workItems, true, definition, null));
		print("getWorkItemPackagingSummary2 of package 4", packaging.getWorkItemPackagingSummary2(workItems, new String[] { "4" }, definition, null));
		print("getChildrenWorkItems", packaging.getChildrenWorkItems(workItems));
		UUID buildResult = UUID.generate();
		List<String> outputs = new ArrayList<String>();
		for (int i = 1; i <= 600; i++) {
			outputs.add("LOAD.MOD" + i);
		}
		server.recordOutputs(buildResult, "release.package", "1.0", outputs);
		print("getAllOutputs rows", count(packaging.getAllOutputs(buildResult)));
		print("getAllOutputs with details, first row", packaging.getAllOutputs(buildResult, true).next());
		print("getAllOutputs of a build result with no outputs", count(packaging.getAllOutputs(UUID.generate())));

		UUID definitionUUID = UUID.generate();
		List<Package> saved = new ArrayList<Package>();
		for (int i = 1; i <= 7; i++) {
			Package pkg = new Package(UUID.generate(), definitionUUID);
			pkg.setLabel("1.0." + i);
			pkg.setLocation("/packages/1.0." + i);
			store.saveNewPackage(pkg);
			saved.add(pkg);
		}
		IPackage first = store.getPackage(saved.get(0).getPackageResultUUID(), definitionUUID);
		print("getPackage", first.getLabel() + " at " + first.getLocation());
		print("getAllPackageHandles", labels(store.getAllPackageHandles(definitionUUID)));
		print("queryAllPackages", store.queryAllPackages(definitionUUID).size() + " rows");
		print("getLastFivePackageHandles", labels(store.getLastFivePackageHandles(definitionUUID)));
		print("queryLastFivePackages", rows(store.queryLastFivePackages(definitionUUID)));
		store.markedForDeletion(first.getPackageResultUUID(), definitionUUID);
		print("getPackagesMarkedForDeletion", rows(store.getPackagesMarkedForDeletion(definitionUUID.getUuidValue())));
		print("getAllPackagesMarkedForDeletion", rows(store.getAllPackagesMarkedForDeletion()));
		store.deletePackage(saved.get(1).getPackageResultUUID(), definitionUUID);
		print("after deletePackage, getAllPackageHandles", labels(store.getAllPackageHandles(definitionUUID)));
		try {
			store.getPackage(saved.get(1).getPackageResultUUID(), definitionUUID);
		} catch (TeamRepositoryException e) {
			print("after deletePackage, getPackage", e.getMessage());
		}
		print("ZOSPackageHtmlTranslator", new ZOSPackageHtmlTranslator().translate(first));
		print("IBMiPackageHtmlTranslator", new IBMiPackageHtmlTranslator().translate(first));
	}

	private static void print(String job, Object result) {
		System.out.println(job + ": " + result);
	}

	private static int count(Iterator<IDataRow> rows) {
		int count = 0;
		for (; rows.hasNext(); rows.next()) {
			count++;
		}
		return count;
	}

	private static List<String> labels(List<IPackageHandle> handles) {
		return handles.stream().map(handle -> ((IPackage) handle).getLabel()).collect(Collectors.toList());
	}

	private static List<String> rows(List<SelectResult> results) {
		return results.stream().map(result -> result.getBindings().stream()
				.map(binding -> binding.getName() + "=" + binding.getValue()).collect(Collectors.joining(" ")))
				.collect(Collectors.toList());
	}
}
