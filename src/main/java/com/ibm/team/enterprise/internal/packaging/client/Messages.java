/*
 * Holds localized strings for the packaging client; the static block loads the named bundle into
 * the public static fields.
 */
package com.ibm.team.enterprise.internal.packaging.client;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
    private static final String BUNDLE_NAME = "com.ibm.team.enterprise.internal.packaging.client.messages"; //$NON-NLS-1$

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }
    /**
     * Eclipse NLS fills this field from the bundle key of the same name, so renaming it requires
     * renaming the key.
     */
    public static String PackagingClient_REQUEST_PACKAGE_OPERATION_NAME;

    private Messages() {
    }
}
