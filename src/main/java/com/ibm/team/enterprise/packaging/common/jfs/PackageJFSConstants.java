package com.ibm.team.enterprise.packaging.common.jfs;

/**
 * The namespace and property names of a stored package, as PackageQueryGenerator's queries use them.
 */
@SuppressWarnings("nls")
public interface PackageJFSConstants {

	public static final String PACKAGE_NAMESPACE = "http://www.ibm.com/team/enterprise/package/";
	public static final String LABEL = "label";
	public static final String PACKAGE_RESULT_UUID = "packageResultUUID";
	public static final String PACKAGE_DEFINITION_UUID = "packageDefinitionUUID";
	public static final String LOCATION = "location";
	public static final String MARKED_FOR_DELETION = "markedForDeletion";
}
