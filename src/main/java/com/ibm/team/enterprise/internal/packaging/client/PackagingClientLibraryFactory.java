/*
 * Creates the packaging client library for a repository context, and that context becomes the
 * client's only state.
 */
package com.ibm.team.enterprise.internal.packaging.client;

import com.ibm.team.repository.client.util.ClientLibraryFactory;
import com.ibm.team.repository.client.util.IClientLibraryContext;

/**
* Factory class that creates a {@link PackagingClient}.
*/
public class PackagingClientLibraryFactory extends ClientLibraryFactory {
	
	public Object createClientLibrary(IClientLibraryContext context) {
		// A new client is built on every call; nothing is cached.
		return new PackagingClient(context);
	}
}
