/* Stand-in for the host platform's client API: only the members this library calls. */
package com.ibm.team.process.common.advice;

public interface IObjectsResponse {

	Object[] getClientObjects();

	IOperationReport getOperationReport();
}
