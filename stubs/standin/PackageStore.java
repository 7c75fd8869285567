/*
 * Stand-in for the package store server: saved packages live in an in-memory Apache Jena model,
 * and runQuery really runs the SPARQL SELECT on it.
 */
package standin;

import com.ibm.team.enterprise.packaging.common.jfs.IPackageJFSService;
import com.ibm.team.enterprise.packaging.common.jfs.PackageJFSConstants;
import com.ibm.team.repository.common.TeamRepositoryException;

import java.io.StringReader;
import java.io.StringWriter;

import org.apache.jena.query.QueryExecution;
import org.apache.jena.query.ResultSetFormatter;
import org.apache.jena.rdf.model.Model;
import org.apache.jena.rdf.model.ModelFactory;
import org.apache.jena.rdf.model.Property;
import org.apache.jena.rdf.model.Resource;

public class PackageStore implements IPackageJFSService, PackageJFSConstants {

	private final Model model = ModelFactory.createDefaultModel();

	public synchronized String getPackage(String packageResultUUID, String packageDefinitionUUID) throws TeamRepositoryException {
		Model pkg = ModelFactory.createDefaultModel().add(find(packageResultUUID, packageDefinitionUUID).listProperties());
		StringWriter rdfXml = new StringWriter();
		pkg.setNsPrefix("package", PACKAGE_NAMESPACE).write(rdfXml, "RDF/XML"); //$NON-NLS-1$ //$NON-NLS-2$
		return rdfXml.toString();
	}

	public synchronized void saveNewPackage(String rdfXml) {
		model.read(new StringReader(rdfXml), null, "RDF/XML"); //$NON-NLS-1$
	}

	public synchronized void deletePackage(String packageResultUUID, String packageDefinitionUUID) throws TeamRepositoryException {
		find(packageResultUUID, packageDefinitionUUID).removeProperties();
	}

	public synchronized void markedForDeletion(String packageResultUUID, String packageDefinitionUUID) throws TeamRepositoryException {
		find(packageResultUUID, packageDefinitionUUID).removeAll(property(MARKED_FOR_DELETION))
				.addProperty(property(MARKED_FOR_DELETION), "true"); //$NON-NLS-1$
	}

	public synchronized String runQuery(String sparql) {
		try (QueryExecution execution = QueryExecution.model(model).query(sparql).build()) {
			return ResultSetFormatter.asXMLString(execution.execSelect());
		}
	}

	private Resource find(String packageResultUUID, String packageDefinitionUUID) throws TeamRepositoryException {
		for (Resource pkg : model.listSubjectsWithProperty(property(PACKAGE_RESULT_UUID), packageResultUUID).toList()) {
			if (pkg.hasProperty(property(PACKAGE_DEFINITION_UUID), packageDefinitionUUID)) {
				return pkg;
			}
		}
		throw new TeamRepositoryException("No package " + packageResultUUID + " of definition " + packageDefinitionUUID); //$NON-NLS-1$ //$NON-NLS-2$
	}

	private Property property(String name) {
		return model.createProperty(PACKAGE_NAMESPACE, name);
	}
}
