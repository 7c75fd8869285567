/*
 * Stand-in for the packaging server. The real one drives package builds on other machines; this one
 * runs no build, but answers every call from the work items, definitions and outputs it holds and
 * from what the call passed. It serves IPackagingService and the paging of IQueryService.
 */
package standin;

import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildDefinitionHandle;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.enterprise.packaging.common.IPackagingService;
import com.ibm.team.process.common.advice.IObjectsResponse;
import com.ibm.team.process.common.advice.IOperationReport;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.query.IDataQueryPage;
import com.ibm.team.repository.common.query.IDataRow;
import com.ibm.team.repository.common.service.IQueryService;
import com.ibm.team.workitem.common.model.IWorkItemHandle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

@SuppressWarnings("nls")
public class PackagingServer implements IPackagingService, IQueryService {

	private static final int PAGE_SIZE = 512;

	/** A work item; a package work item also records what its create call passed. */
	public static class WorkItem implements IWorkItemHandle {
		final int id;
		final List<WorkItem> children = new ArrayList<WorkItem>();
		final Set<WorkItem> packaged = new LinkedHashSet<WorkItem>();
		IBuildDefinitionHandle definition;
		Map<String, String> request;

		WorkItem(int id) {
			this.id = id;
		}

		@Override
		public String toString() {
			return request == null ? "#" + id : "#" + id + " package of [" + ids(packaged) + "] by " + definition + " " + request;
		}
	}

	private int lastWorkItemId;
	private final List<WorkItem> packages = new ArrayList<WorkItem>();
	private final Map<UUID, List<String>> outputs = new HashMap<UUID, List<String>>();
	private final Map<UUID, String> buildRecords = new HashMap<UUID, String>();

	public synchronized WorkItem createWorkItem(WorkItem parent) {
		WorkItem item = new WorkItem(++lastWorkItemId);
		if (parent != null) {
			parent.children.add(item);
		}
		return item;
	}

	public IBuildDefinition createBuildDefinition(String id) {
		return new IBuildDefinition() {
			@Override
			public String toString() {
				return id;
			}
		};
	}

	public IBuildProperty createBuildProperty(String name, String value) {
		return new IBuildProperty() {
			public String getName() {
				return name;
			}

			public String getValue() {
				return value;
			}
		};
	}

	/** Records the outputs of a build result, in place of the build that would report them. */
	public synchronized void recordOutputs(UUID buildResultUUID, String name, String version, List<String> buildOutputs) {
		outputs.put(buildResultUUID, buildOutputs);
		buildRecords.put(buildResultUUID, name + " " + version);
	}

	public synchronized IObjectsResponse createPackageFromWorkItems2(IWorkItemHandle[] workItemHandles,
			IBuildDefinitionHandle packageBuildDefinitionHandle, boolean includeWorkItemChildren, String includeShiplist,
			String excludeShiplist, String containerMappings, boolean workItemPackaging, String timestamp) {
		Map<String, String> request = new LinkedHashMap<String, String>();
		request.put("includeWorkItemChildren", String.valueOf(includeWorkItemChildren));
		request.put("includeShiplist", includeShiplist);
		request.put("excludeShiplist", excludeShiplist);
		request.put("containerMappings", containerMappings);
		request.put("workItemPackaging", String.valueOf(workItemPackaging));
		request.put("timestamp", timestamp);
		return packageWorkItems(workItemHandles, packageBuildDefinitionHandle, includeWorkItemChildren, request);
	}

	public synchronized IObjectsResponse createPackageFromWorkItems3(IWorkItemHandle[] workItemHandles,
			IBuildDefinitionHandle packageBuildDefinitionHandle, IBuildProperty[] packagingProperties,
			IBuildProperty[] newBuildProperties, IBuildProperty[] deletedBuildProperties) {
		Map<String, String> request = properties(packagingProperties);
		request.putAll(properties(newBuildProperties));
		request.keySet().removeAll(properties(deletedBuildProperties).keySet());
		return packageWorkItems(workItemHandles, packageBuildDefinitionHandle, false, request);
	}

	/** Answers the package's build result first and the package work item second. */
	public synchronized IObjectsResponse createPackage(IBuildDefinitionHandle packageBuildDefinitionHandle,
			IBuildProperty[] newAndModifiedBuildProperties) {
		WorkItem pkg = recordPackage(packageBuildDefinitionHandle, properties(newAndModifiedBuildProperties));
		// The build result UUID is made on the spot, with no build behind it. It is not entered in
		// outputs or buildRecords, so getAllOutputs for it answers an empty page.
		return response(new Object[] { UUID.generate(), pkg }, null);
	}

	public synchronized String getWorkItemPackagingSummary(IWorkItemHandle[] workItemHandles, boolean includeWorkItemChildren,
			IBuildDefinition packageDefinition) {
		return summary(workItemHandles, includeWorkItemChildren, packageDefinition, null);
	}

	public synchronized String getWorkItemPackagingSummary2(IWorkItemHandle[] workItemHandles, String[] currentPackages,
			IBuildDefinition packageDefinition) {
		return summary(workItemHandles, false, packageDefinition, List.of(currentPackages));
	}

	public synchronized String getChildrenWorkItems(IWorkItemHandle[] workItemHandles) {
		Set<WorkItem> children = new LinkedHashSet<WorkItem>();
		for (IWorkItemHandle handle : workItemHandles) {
			children.addAll(descendants((WorkItem) handle));
		}
		return ids(children);
	}

	public IDataQueryPage getAllOutputs(UUID buildResultUUID, Boolean includeDetails) {
		return fetchPage(includeDetails + "|" + buildResultUUID.getUuidValue(), 0, PAGE_SIZE);
	}

	/** The token names the query: whether details are included, then the build result. */
	public synchronized IDataQueryPage fetchPage(String token, int startPosition, int pageSize) {
		String[] query = token.split("\\|", 2);
		UUID buildResultUUID = UUID.valueOf(query[1]);
		List<String> all = outputs.getOrDefault(buildResultUUID, Collections.emptyList());
		String details = Boolean.parseBoolean(query[0]) ? " " + buildRecords.get(buildResultUUID) : "";
		int end = Math.min(all.size(), startPosition + pageSize);
		List<IDataRow> rows = new ArrayList<IDataRow>();
		for (String output : all.subList(startPosition, end)) {
			rows.add(new IDataRow() {
				@Override
				public String toString() {
					return output + details;
				}
			});
		}
		return new IDataQueryPage() {
			public int getSize() {
				return rows.size();
			}

			public boolean hasNext() {
				return end < all.size();
			}

			public IDataRow getRow(int index) {
				return rows.get(index);
			}

			public String getToken() {
				return token;
			}

			public int getNextStartPosition() {
				return end;
			}
		};
	}

	private IObjectsResponse packageWorkItems(IWorkItemHandle[] workItemHandles, IBuildDefinitionHandle definition,
			boolean includeWorkItemChildren, Map<String, String> request) {
		if (workItemHandles == null || workItemHandles.length == 0) {
			return response(new Object[0], "no work items to package");
		}
		WorkItem pkg = recordPackage(definition, request);
		for (IWorkItemHandle handle : workItemHandles) {
			pkg.packaged.add((WorkItem) handle);
			if (includeWorkItemChildren) {
				pkg.packaged.addAll(descendants((WorkItem) handle));
			}
		}
		return response(new Object[] { pkg }, null);
	}

	private WorkItem recordPackage(IBuildDefinitionHandle definition, Map<String, String> request) {
		WorkItem pkg = createWorkItem(null);
		pkg.definition = definition;
		pkg.request = request;
		packages.add(pkg);
		return pkg;
	}

	/** One line a work item: its id, then the packages of the definition that hold it. */
	private String summary(IWorkItemHandle[] workItemHandles, boolean includeWorkItemChildren, IBuildDefinition definition,
			List<String> currentPackages) {
		StringBuilder summary = new StringBuilder();
		for (IWorkItemHandle handle : workItemHandles) {
			WorkItem item = (WorkItem) handle;
			List<WorkItem> items = new ArrayList<WorkItem>(List.of(item));
			if (includeWorkItemChildren) {
				items.addAll(descendants(item));
			}
			List<WorkItem> found = new ArrayList<WorkItem>();
			for (WorkItem pkg : packages) {
				if (Objects.equals(pkg.definition, definition) && !Collections.disjoint(pkg.packaged, items)
						&& (currentPackages == null || currentPackages.contains(String.valueOf(pkg.id)))) {
					found.add(pkg);
				}
			}
			summary.append(item.id).append(": ").append(ids(found)).append('\n');
		}
		return summary.toString();
	}

	private static List<WorkItem> descendants(WorkItem item) {
		List<WorkItem> all = new ArrayList<WorkItem>();
		for (WorkItem child : item.children) {
			all.add(child);
			all.addAll(descendants(child));
		}
		return all;
	}

	private static Map<String, String> properties(IBuildProperty[] properties) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (IBuildProperty property : properties == null ? new IBuildProperty[0] : properties) {
			map.put(property.getName(), property.getValue());
		}
		return map;
	}

	private static String ids(Collection<WorkItem> items) {
		return items.stream().map(item -> String.valueOf(item.id)).collect(Collectors.joining(","));
	}

	private static IObjectsResponse response(Object[] clientObjects, String error) {
		return new IObjectsResponse() {
			public Object[] getClientObjects() {
				return clientObjects;
			}

			public IOperationReport getOperationReport() {
				return () -> error;
			}
		};
	}
}
