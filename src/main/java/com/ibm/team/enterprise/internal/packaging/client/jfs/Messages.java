package com.ibm.team.enterprise.internal.packaging.client.jfs;

import org.eclipse.osgi.util.NLS;

@SuppressWarnings("nls")
public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.ibm.team.enterprise.internal.packaging.client.jfs.messages";

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * The private constructor keeps outside code from creating instances.
	 */
	private Messages() {
	}

}
