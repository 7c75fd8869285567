/*
 * Renders a z/OS package as HTML in the same way as the IBM i translator, but with the
 * zospackage.xsl stylesheet. getXslContent prepares the stylesheet through CssNlsHelper and the
 * messages bundle, and translate streams the package's storage presentation as UTF-8 into the
 * inherited translate.
 */
package com.ibm.team.enterprise.internal.packaging.client.jfs;

import com.ibm.team.enterprise.automation.common.helper.CssNlsHelper;
import com.ibm.team.enterprise.automation.common.jfs.HtmlTranslator;
import com.ibm.team.enterprise.packaging.common.jfs.IPackage;
import com.ibm.team.repository.common.TeamRepositoryException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ResourceBundle;

public class ZOSPackageHtmlTranslator extends HtmlTranslator {

	@Override
	public InputStream getXslContent() {
		try {
			// An IOException from the helper yields null rather than an exception.
			return new CssNlsHelper(ResourceBundle.getBundle("com.ibm.team.enterprise.internal.packaging.client.jfs.messages")) //$NON-NLS-1$
					.getTranslatedContent(this.getClass().getResourceAsStream("zospackage.xsl")); //$NON-NLS-1$
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Any exception, including one caused by a null package or presentation, is rethrown wrapped
	 * in a TeamRepositoryException.
	 */
	public String translate(IPackage pkg) throws TeamRepositoryException{
		try{
			InputStream inputStream = new ByteArrayInputStream((pkg.getStoragePresentation().getBytes("UTF-8"))); //$NON-NLS-1$
			return super.translate(inputStream);
		}catch(Exception e){
			throw new TeamRepositoryException(e);
		}
	}
}
