/*
 * Converts between a package and RDF/XML with Jena. toRDFXML puts each set field on one blank node
 * as a string literal in PACKAGE_NAMESPACE. toJFSResource finds a node that carries a result UUID
 * and rebuilds a Package from its literals. Null fields are left out on writing and come back as
 * null, or as false for the deletion mark.
 */
package com.ibm.team.enterprise.internal.packaging.common.jfs;

import com.ibm.team.enterprise.packaging.common.jfs.IPackage;
import com.ibm.team.enterprise.packaging.common.jfs.PackageJFSConstants;
import com.ibm.team.repository.common.UUID;

import java.io.StringReader;
import java.io.StringWriter;

import org.apache.jena.rdf.model.Model;
import org.apache.jena.rdf.model.ModelFactory;
import org.apache.jena.rdf.model.Property;
import org.apache.jena.rdf.model.Resource;
import org.apache.jena.rdf.model.ResourceFactory;
import org.apache.jena.rdf.model.Statement;

/**
 * Writes a package as RDF/XML and reads it back. Every property is a plain string literal, so the
 * SPARQL of PackageQueryGenerator matches it.
 */
public class PackageJFSParser implements PackageJFSConstants {

	private static final String RDF_XML = "RDF/XML"; //$NON-NLS-1$

	public String toRDFXML(IPackage pkg) {
		Model model = ModelFactory.createDefaultModel();
		model.setNsPrefix("package", PACKAGE_NAMESPACE); //$NON-NLS-1$
		Resource resource = model.createResource();
		// Both UUIDs are dereferenced without a check, so a package must have them; only the other
		// fields may be null.
		add(resource, PACKAGE_RESULT_UUID, pkg.getPackageResultUUID().getUuidValue());
		add(resource, PACKAGE_DEFINITION_UUID, pkg.getPackageDefinitionUUID().getUuidValue());
		add(resource, LABEL, pkg.getLabel());
		add(resource, LOCATION, pkg.getLocation());
		// Stored as the literal "true" or "false", which parseBoolean turns back.
		add(resource, MARKED_FOR_DELETION, String.valueOf(pkg.isMarkedForDeletion()));
		StringWriter writer = new StringWriter();
		model.write(writer, RDF_XML);
		return writer.toString();
	}

	/**
	 * Reads the first package in the RDF/XML; its storage presentation is that RDF/XML.
	 */
	public Package toJFSResource(String rdfXml) {
		Model model = ModelFactory.createDefaultModel();
		model.read(new StringReader(rdfXml), null, RDF_XML);
		// A document with no such subject makes next() throw NoSuchElementException.
		Resource resource = model.listSubjectsWithProperty(property(PACKAGE_RESULT_UUID)).next();
		Package pkg = new Package(UUID.valueOf(value(resource, PACKAGE_RESULT_UUID)),
				UUID.valueOf(value(resource, PACKAGE_DEFINITION_UUID)));
		pkg.setLabel(value(resource, LABEL));
		pkg.setLocation(value(resource, LOCATION));
		// A missing mark gives parseBoolean(null), which is false.
		pkg.setMarkedForDeletion(Boolean.parseBoolean(value(resource, MARKED_FOR_DELETION)));
		pkg.setStoragePresentation(rdfXml);
		return pkg;
	}

	private static Property property(String name) {
		return ResourceFactory.createProperty(PACKAGE_NAMESPACE, name);
	}

	private static void add(Resource resource, String name, String value) {
		if (value != null) {
			resource.addProperty(property(name), value);
		}
	}

	/**
	 * Answers the string of the property's statement, or null where the resource lacks that
	 * property.
	 */
	private static String value(Resource resource, String name) {
		Statement statement = resource.getProperty(property(name));
		return statement == null ? null : statement.getString();
	}
}
