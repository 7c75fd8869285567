/*
 * Reads SPARQL XML results with Jena into one SelectResult per solution, in result set order.
 */
package com.ibm.team.enterprise.rdf.query.common.select.result;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.jena.query.QuerySolution;
import org.apache.jena.query.ResultSet;
import org.apache.jena.rdf.model.RDFNode;
import org.apache.jena.riot.ResultSetMgr;
import org.apache.jena.riot.resultset.ResultSetLang;

/**
 * Reads the SPARQL query results XML format. Input in any other form throws.
 */
public class SelectResultFeedParser {

	public List<SelectResult> parse(InputStream in) {
		ResultSet results = ResultSetMgr.read(in, ResultSetLang.RS_XML);
		List<SelectResult> rows = new ArrayList<SelectResult>();
		while (results.hasNext()) {
			QuerySolution solution = results.next();
			List<Binding> bindings = new ArrayList<Binding>();
			// varNames lists only the variables bound in this solution, so an unbound variable
			// gets no Binding and rows can differ in length.
			for (Iterator<String> names = solution.varNames(); names.hasNext();) {
				String name = names.next();
				RDFNode node = solution.get(name);
				// A literal gives its lexical form, without language or datatype; any other node
				// gives its toString, which is the URI for a named resource.
				bindings.add(new Binding(name, node.isLiteral() ? node.asLiteral().getLexicalForm() : node.toString()));
			}
			rows.add(new SelectResult(bindings));
		}
		return rows;
	}
}
