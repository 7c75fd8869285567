/*
 * Tests IPackagingClient as Example.start wires it to a PackagingServer and a PackageStore. JUnit
 * builds a new instance for each test, so each test starts from an empty server. In that server,
 * work items and packages share one numbering: the three work items in the fields are 1, 2 and 3,
 * and the first package is 4.
 */
package com.ibm.team.enterprise.internal.packaging.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.enterprise.packaging.client.IPackagingClient;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.query.IDataRow;
import com.ibm.team.workitem.common.model.IWorkItemHandle;

import java.util.Collections;
import java.util.Iterator;
import java.util.NoSuchElementException;

import org.junit.jupiter.api.Test;

import standin.Example;
import standin.PackageStore;
import standin.PackagingServer;
import standin.PackagingServer.WorkItem;

class PackagingClientTest {

	private final PackagingServer server = new PackagingServer();
	private final IPackagingClient client = (IPackagingClient) Example.start(server, new PackageStore())
			.getClientLibrary(IPackagingClient.class);
	/**
	 * Field order fixes the numbers the assertions use: parent is 1, its child 2 and other 3; the
	 * definition takes no number.
	 */
	private final IBuildDefinition definition = server.createBuildDefinition("def");
	private final WorkItem parent = server.createWorkItem(null);
	private final WorkItem child = server.createWorkItem(parent);
	private final WorkItem other = server.createWorkItem(null);

	/**
	 * Reads the arguments as name, value pairs; an odd trailing name is dropped, since ("a", "1",
	 * "b") gives 3 / 2 = 1 property.
	 */
	private IBuildProperty[] properties(String... nameValues) {
		IBuildProperty[] properties = new IBuildProperty[nameValues.length / 2];
		for (int i = 0; i < properties.length; i++) {
			properties[i] = server.createBuildProperty(nameValues[2 * i], nameValues[2 * i + 1]);
		}
		return properties;
	}

	@Test
	void createPackageFromWorkItemsPassesEveryArgument() throws Exception {
		IWorkItemHandle pkg = client.createPackageFromWorkItems(new IWorkItemHandle[] { parent, other }, definition, true,
				"in", "out", "map", false, "ts", null);
		// Each option appears under its own name, so a dropped or swapped argument changes the
		// string. [1,2,3] is parent, its child 2 because children were asked for, and other.
		assertEquals("#4 package of [1,2,3] by def {includeWorkItemChildren=true, includeShiplist=in, excludeShiplist=out,"
				+ " containerMappings=map, workItemPackaging=false, timestamp=ts}", pkg.toString());
	}

	@Test
	void createPackageFromWorkItems2KeepsPackagingAndNewLessDeletedProperties() throws Exception {
		IWorkItemHandle pkg = client.createPackageFromWorkItems2(new IWorkItemHandle[] { other }, definition,
				properties("a", "1", "b", "2"), properties("c", "3"), properties("b", "2"), null);
		// Packaging properties a and b, plus new c, less deleted b, leave a and c.
		assertEquals("#4 package of [3] by def {a=1, c=3}", pkg.toString());
	}

	@Test
	void createPackageAnswersThePackageWorkItemWithAndWithoutDefinition() throws Exception {
		assertEquals("#4 package of [] by def {a=1}", client.createPackage(definition, properties("a", "1"), null).toString());
		// The second package takes the next number, 5, and a null definition shows as null.
		assertEquals("#5 package of [] by null {a=1}", client.createPackage(null, properties("a", "1"), null).toString());
	}

	@Test
	void createPackageFromNoWorkItemsIsRefusedUnderTheOperationName() {
		TeamRepositoryException refused = assertThrows(TeamRepositoryException.class, () -> client
				.createPackageFromWorkItems(new IWorkItemHandle[0], definition, false, null, null, null, false, null, null));
		// The refusal's message begins with the operation name.
		assertTrue(refused.getMessage().startsWith("Request Package: "), refused.getMessage());
	}

	@Test
	void workItemPackagingSummaryCumulativeAndNot() throws Exception {
		client.createPackageFromWorkItems(new IWorkItemHandle[] { parent }, definition, false, null, null, null, false, null, null);
		client.createPackageFromWorkItems2(new IWorkItemHandle[] { child }, definition, null, null, null, null);
		// The packages are now 4 of parent and 5 of child, both by def, and 6 of child by another
		// definition.
		client.createPackageFromWorkItems2(new IWorkItemHandle[] { child }, server.createBuildDefinition("x"), null, null, null, null);
		IWorkItemHandle[] workItems = { parent, other };
		assertEquals("1: 4\n3: \n", client.getWorkItemPackagingSummary(workItems, false, definition, null));
		// Cumulative also counts packages of children: child's 5 joins, while 6 stays out because
		// it belongs to another definition; other, with no packages, lists nothing.
		assertEquals("1: 4,5\n3: \n", client.getWorkItemPackagingSummary(workItems, true, definition, null));
	}

	@Test
	void workItemPackagingSummary2CountsOnlyTheCurrentPackages() throws Exception {
		client.createPackageFromWorkItems(new IWorkItemHandle[] { parent }, definition, false, null, null, null, false, null, null);
		client.createPackageFromWorkItems(new IWorkItemHandle[] { parent }, definition, false, null, null, null, false, null, null);
		// Parent is in packages 4 and 5, but only 5 is named as current.
		assertEquals("1: 5\n", client.getWorkItemPackagingSummary2(new IWorkItemHandle[] { parent }, new String[] { "5" }, definition, null));
	}

	@Test
	void childrenWorkItemsAreFoundAtEveryDepth() throws Exception {
		WorkItem grandchild = server.createWorkItem(child);
		// The grandchild created here is 4. Parent's descendants at both depths are listed, while
		// other and the grandchild add none.
		assertEquals("2,4", client.getChildrenWorkItems(new IWorkItemHandle[] { parent, other, grandchild }));
	}

	private int count(Iterator<IDataRow> rows) {
		int count = 0;
		for (; rows.hasNext(); rows.next()) {
			count++;
		}
		return count;
	}

	@Test
	void allOutputsArePagedThroughEveryRow() throws Exception {
		UUID buildResult = UUID.generate();
		// Each of the 1100 rows must come back exactly once, however many pages they span.
		server.recordOutputs(buildResult, "pkg", "1.0", Collections.nCopies(1100, "OUT"));
		assertEquals(1100, count(client.getAllOutputs(buildResult)));
		Iterator<IDataRow> detailed = client.getAllOutputs(buildResult, true);
		assertEquals(1100, count(detailed));
		// An exhausted iterator throws, as the Iterator contract requires.
		assertThrows(NoSuchElementException.class, detailed::next);
		assertEquals("OUT pkg 1.0", client.getAllOutputs(buildResult, true).next().toString());
		// An unknown build result yields an empty iterator, not an error.
		assertFalse(client.getAllOutputs(UUID.generate()).hasNext());
	}
}
