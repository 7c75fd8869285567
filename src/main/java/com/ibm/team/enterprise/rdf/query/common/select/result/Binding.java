package com.ibm.team.enterprise.rdf.query.common.select.result;

/**
 * One bound variable of a SPARQL result row: a literal's text or a resource's URI.
 */
public class Binding {

	private final String name;
	private final String value;

	public Binding(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
