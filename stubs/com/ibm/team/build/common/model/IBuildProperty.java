/* Stand-in for the host platform's client API: only the members this library calls. */
package com.ibm.team.build.common.model;

public interface IBuildProperty {

	String getName();

	String getValue();
}
