/*
 * Builds SPARQL SELECT query text for the package service. Each query starts with the package:
 * namespace prefix and matches ?index subjects on package properties. Build definition UUIDs go
 * into double-quoted literals after escapeLiteral, and the markedForDeletion filter compares
 * against the literal strings "true" or "false". The variable names in each SELECT are the binding
 * names PackageJFSClient reads from the results.
 */
package com.ibm.team.enterprise.internal.packaging.client.jfs;

import com.ibm.team.enterprise.packaging.common.jfs.PackageJFSConstants;

/**
 * Helper class to generate SPARQL queries specific to package JFS
 *
 */
public class PackageQueryGenerator implements PackageJFSConstants{

	/**
	 * Matches packages of the given definition that are not marked for deletion. The definition
	 * property is both bound to a variable and required to equal the literal on the same subject,
	 * so the selected packageDefinitionUUID is the requested one.
	 */
	public static String getAllPackagesQuery(String buildDefinitionUUID){

		StringBuffer buffer = new StringBuffer();
		buffer.append(getPackageNSPrefix()).append("\n");
		buffer.append("SELECT  ?label ?packageResultUUID ?packageDefinitionUUID \n");
		buffer.append("WHERE\n");
		buffer.append("{\n");
		buffer.append("  ?index   package:label   ?label  .\n");
		buffer.append("  ?index   package:packageResultUUID  ?packageResultUUID   .\n");
		buffer.append("  ?index   package:packageDefinitionUUID   ?packageDefinitionUUID  .\n");
		buffer.append("  ?index   package:packageDefinitionUUID   \"").append(escapeLiteral(buildDefinitionUUID)).append("\"  .\n");
		buffer.append("  ?index   package:markedForDeletion   \"false\"  .\n");
		buffer.append("}\n");

		return buffer.toString();
	}

	/**
	 * Uses the same pattern as getAllPackagesQuery, then sorts by label in descending order and
	 * keeps at most five rows.
	 */
	public static String getLastFivePackagesQuery(String buildDefinitionUUID){

		StringBuffer buffer = new StringBuffer();
		buffer.append(getPackageNSPrefix()).append("\n");
		buffer.append("SELECT  ?label ?packageResultUUID ?packageDefinitionUUID \n");
		buffer.append("WHERE\n");
		buffer.append("{\n");
		buffer.append("  ?index   package:label   ?label  .\n");
		buffer.append("  ?index   package:packageResultUUID  ?packageResultUUID   .\n");
		buffer.append("  ?index   package:packageDefinitionUUID   ?packageDefinitionUUID  .\n");
		buffer.append("  ?index   package:packageDefinitionUUID   \"").append(escapeLiteral(buildDefinitionUUID)).append("\"  .\n");
		buffer.append("  ?index   package:markedForDeletion   \"false\"  .\n");
		buffer.append("}\n");
		buffer.append("ORDER BY desc(?label)\n");
		buffer.append("LIMIT 5\n");

		return buffer.toString();
	}


	/**
	 * This query returns the label and location of every package marked for deletion
	 */
	public static String getAllPackagesMarkedForDeletionQuery(){
		// Has no build definition filter, so it matches marked packages of every definition.
		StringBuffer buffer = new StringBuffer();
		buffer.append(getPackageNSPrefix()).append("\n"); //$NON-NLS-1$
		buffer.append("SELECT  ?label  ?location \n"); //$NON-NLS-1$
		buffer.append("WHERE\n"); //$NON-NLS-1$
		buffer.append("{\n"); //$NON-NLS-1$
		buffer.append("  ?index   package:label    ?label  .\n"); //$NON-NLS-1$
		buffer.append("  ?index   package:location  ?location  .\n"); //$NON-NLS-1$
		buffer.append("  ?index   package:markedForDeletion   \"true\"  .\n"); //$NON-NLS-1$
		buffer.append("}\n"); //$NON-NLS-1$
		return buffer.toString();
	}

	/**
	 * This query returns the location and package result UUID of the packages
	 * marked for deletion for the given build definition
	 */
	public static String getAllPackagesMarkedForDeletionQuery(String buildDefinitionUUID){

		// Here the definition UUID is only matched as a literal and is not selected.
		StringBuffer buffer = new StringBuffer();
		buffer.append(getPackageNSPrefix()).append("\n");
		buffer.append("SELECT  ?location  ?packageResultUUID \n");
		buffer.append("WHERE\n");
		buffer.append("{\n");
		buffer.append("  ?index   package:location  ?location  .\n");
		buffer.append("  ?index   package:packageResultUUID  ?packageResultUUID   .\n");
		buffer.append("  ?index   package:markedForDeletion   \"true\"  .\n");
		buffer.append("  ?index   package:packageDefinitionUUID   \"").append(escapeLiteral(buildDefinitionUUID)).append("\"  .\n");
		buffer.append("}\n");

		return buffer.toString();
	}

	/**
	 * Prepended to every query so the package: terms resolve to the package namespace.
	 */
	private static String getPackageNSPrefix(){
		return "PREFIX package: <http://www.ibm.com/team/enterprise/package/>";
	}

	/**
	 * Escapes a value for use inside a double-quoted SPARQL string literal
	 */
	private static String escapeLiteral(String value){
		// A null value is passed back unchanged as null.
		if (value == null) {
			return null;
		}
		// Backslashes are doubled first, so the backslashes added later for quotes and line breaks
		// are not doubled again; for example, the text a"b becomes a\"b, and a\b becomes a\\b.
		return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
	}
}
