/*
 * Tests IPackageJFSClient over a PackageStore. Packages are saved, read back, listed and queried
 * by definition, marked, deleted and rendered as HTML. JUnit builds a new instance for each test,
 * so each test starts with an empty store.
 */
package com.ibm.team.enterprise.internal.packaging.client.jfs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.enterprise.internal.packaging.common.jfs.Package;
import com.ibm.team.enterprise.packaging.client.jfs.IPackageJFSClient;
import com.ibm.team.enterprise.packaging.common.jfs.IPackage;
import com.ibm.team.enterprise.packaging.common.jfs.IPackageHandle;
import com.ibm.team.enterprise.rdf.query.common.select.result.Binding;
import com.ibm.team.enterprise.rdf.query.common.select.result.SelectResult;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import standin.Example;
import standin.PackageStore;
import standin.PackagingServer;

class PackageJFSClientTest {

	private final UUID definition = UUID.generate();
	private final UUID otherDefinition = UUID.generate();

	/**
	 * Lets a test pass its own PackageStore, such as the one whose runQuery answers HTML.
	 */
	private IPackageJFSClient client(PackageStore store) {
		return (IPackageJFSClient) Example.start(new PackagingServer(), store).getClientLibrary(IPackageJFSClient.class);
	}

	private final IPackageJFSClient client = client(new PackageStore());

	/**
	 * Gives each package a new result UUID and a location built from its label. It returns the
	 * local object, not one read back from the store.
	 */
	private Package save(String label, UUID packageDefinition) throws TeamRepositoryException {
		Package pkg = new Package(UUID.generate(), packageDefinition);
		pkg.setLabel(label);
		pkg.setLocation("/packages/" + label);
		client.saveNewPackage(pkg);
		return pkg;
	}

	private static List<String> labels(List<IPackageHandle> handles) {
		return handles.stream().map(handle -> ((IPackage) handle).getLabel()).collect(Collectors.toList());
	}

	/**
	 * Sorts the values within each row and then sorts the rows, so neither binding order nor row
	 * order matters. Generated UUIDs begin with an underscore, which sorts after '/', so a
	 * location comes before a result UUID within a row.
	 */
	private static List<String> rows(List<SelectResult> results) {
		return results.stream().map(result -> result.getBindings().stream().map(Binding::getValue)
				.sorted().collect(Collectors.joining(" "))).sorted().collect(Collectors.toList());
	}

	private IPackage read(Package pkg) throws TeamRepositoryException {
		return client.getPackage(pkg.getPackageResultUUID(), pkg.getPackageDefinitionUUID());
	}

	@Test
	void savedPackageIsReadBack() throws Exception {
		IPackage pkg = read(save("1.0", definition));
		assertEquals("1.0", pkg.getLabel());
		assertEquals("/packages/1.0", pkg.getLocation());
		// The label appears as element text in the RDF/XML the store returned.
		assertTrue(pkg.getStoragePresentation().contains(">1.0<"), pkg.getStoragePresentation());
		// A result UUID the store does not hold throws rather than answering null.
		assertThrows(TeamRepositoryException.class, () -> client.getPackage(UUID.generate(), definition));
	}

	@Test
	void allPackagesAreThoseOfTheDefinition() throws Exception {
		save("1.0", definition);
		save("1.1", definition);
		save("2.0", otherDefinition);
		// Labels are sorted before comparing, since their order is not asserted; package 2.0 of
		// the other definition is left out.
		assertEquals(List.of("1.0", "1.1"), labels(client.getAllPackageHandles(definition)).stream().sorted().collect(Collectors.toList()));
		assertEquals(2, client.queryAllPackages(definition).size());
	}

	@Test
	void lastFivePackagesComeInDescendingLabelOrder() throws Exception {
		for (int i = 1; i <= 7; i++) {
			save("1." + i, definition);
		}
		// Here order counts: the two lowest of the seven labels, 1.1 and 1.2, fall outside the
		// five.
		assertEquals(List.of("1.7", "1.6", "1.5", "1.4", "1.3"), labels(client.getLastFivePackageHandles(definition)));
		List<SelectResult> lastFive = client.queryLastFivePackages(definition);
		// Relies on the label being the first binding of each row.
		assertEquals("1.7", lastFive.get(0).getBindings().get(0).getValue());
		assertEquals(5, lastFive.size());
	}

	@Test
	void markedPackagesAreListedAsMarkedOnly() throws Exception {
		Package marked = save("1.0", definition);
		save("1.1", definition);
		Package otherMarked = save("2.0", otherDefinition);
		client.markedForDeletion(marked.getPackageResultUUID(), definition);
		client.markedForDeletion(otherMarked.getPackageResultUUID(), otherDefinition);
		// Marked packages of this definition come back as location and result UUID; the marked
		// package of the other definition is left out.
		assertEquals(List.of("/packages/1.0 " + marked.getPackageResultUUID()),
				rows(client.getPackagesMarkedForDeletion(definition.getUuidValue())));
		// Across all definitions the rows hold location and label, and a marked package drops out
		// of the handle list.
		assertEquals(List.of("/packages/1.0 1.0", "/packages/2.0 2.0"), rows(client.getAllPackagesMarkedForDeletion()));
		assertEquals(List.of("1.1"), labels(client.getAllPackageHandles(definition)));
	}

	@Test
	void deletedPackageIsGone() throws Exception {
		Package deleted = save("1.0", definition);
		client.deletePackage(deleted.getPackageResultUUID(), definition);
		assertThrows(TeamRepositoryException.class, () -> read(deleted));
		assertEquals(List.of(), client.getAllPackageHandles(definition));
		assertEquals(List.of(), client.getLastFivePackageHandles(definition));
		assertEquals(List.of(), client.getAllPackagesMarkedForDeletion());
	}

	@Test
	void definitionHoldingAQuoteMatchesOnlyItsOwnPackages() throws Exception {
		// The definition UUID holds a quote and query text. The test checks that the value stays
		// inside its string literal in the generated query, so packages of definitions a and b do
		// not match.
		UUID quoted = UUID.valueOf("a\" . ?x ?y \"b");
		save("1.0", quoted);
		save("2.0", UUID.valueOf("a"));
		save("3.0", UUID.valueOf("b"));
		assertEquals(List.of("1.0"), labels(client.getAllPackageHandles(quoted)));
	}

	@Test
	void resultThatIsNotSparqlResultsXmlThrows() {
		// This store answers HTML in place of SPARQL results, so reading the result fails, and the
		// test expects that failure as TeamRepositoryException.
		IPackageJFSClient broken = client(new PackageStore() {
			@Override
			public String runQuery(String sparql) {
				return "<html><body>not found</body></html>";
			}
		});
		assertThrows(TeamRepositoryException.class, () -> broken.queryAllPackages(definition));
	}

	@Test
	void zosViewShowsThePackage() throws Exception {
		String html = new ZOSPackageHtmlTranslator().translate(read(save("1.0", definition)));
		assertTrue(html.contains("<h1>z/OS Package</h1>") && html.contains("1.0") && html.contains("/packages/1.0"), html);
	}

	@Test
	void ibmiViewShowsThePackage() throws Exception {
		String html = new IBMiPackageHtmlTranslator().translate(read(save("1.0", definition)));
		assertTrue(html.contains("<h1>IBM i Package</h1>") && html.contains("1.0") && html.contains("/packages/1.0"), html);
	}

	@Test
	void packageNeverStoredCannotBeRendered() {
		// This package was never saved, so its storage presentation is null and the test expects
		// translate to throw.
		Package unsaved = new Package(UUID.generate(), definition);
		assertThrows(TeamRepositoryException.class, () -> new ZOSPackageHtmlTranslator().translate(unsaved));
	}
}
