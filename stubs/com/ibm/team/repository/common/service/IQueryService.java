/* Stand-in for the host platform's client API: only the members this library calls. */
package com.ibm.team.repository.common.service;

import com.ibm.team.repository.common.TeamRepositoryException;

public interface IQueryService {

	/** Answers the page of the query behind token that starts at startPosition. */
	Object fetchPage(String token, int startPosition, int pageSize) throws TeamRepositoryException;
}
