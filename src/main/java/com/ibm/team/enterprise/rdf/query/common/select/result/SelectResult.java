package com.ibm.team.enterprise.rdf.query.common.select.result;

import java.util.List;

/**
 * One row of a SPARQL SELECT result.
 */
public class SelectResult {

	private final List<Binding> bindings;

	public SelectResult(List<Binding> bindings) {
		this.bindings = bindings;
	}

	public List<Binding> getBindings() {
		return bindings;
	}
}
