/* Stand-in for the host platform's client API: only the members this library calls. */
package com.ibm.team.process.common.advice;

public interface IOperationReport {

	/** The error the operation ran into, or null where it succeeded. */
	String getErrorMessage();
}
