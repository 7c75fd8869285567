/*
 * Creates the package client library: each call builds a new PackageJFSClient bound to the given
 * context.
 */
package com.ibm.team.enterprise.internal.packaging.client.jfs;

import com.ibm.team.repository.client.util.ClientLibraryFactory;
import com.ibm.team.repository.client.util.IClientLibraryContext;

public class PackageJFSClientLibraryFactory extends ClientLibraryFactory {

	public Object createClientLibrary(IClientLibraryContext context) {
		return new PackageJFSClient(context);
	}

}
