/* Stand-in for the host platform's client API: only the members this library calls. */
package com.ibm.team.repository.client;

public interface ITeamRepository {

	Object getClientLibrary(Class<?> clientLibraryInterface);
}
