/* Stand-in for the host platform's client API: only the members this library calls. */
package com.ibm.team.repository.client.util;

public abstract class ClientLibraryFactory {

	public abstract Object createClientLibrary(IClientLibraryContext context);
}
