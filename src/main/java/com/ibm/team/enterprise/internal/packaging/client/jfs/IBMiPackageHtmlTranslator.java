/*
 * Renders an IBM i package as HTML. getXslContent supplies the ibmipackage.xsl stylesheet, passed
 * through CssNlsHelper together with the package messages bundle. translate streams the package's
 * storage presentation into the inherited HtmlTranslator translate.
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

/**
 * This is the HTML translator for a package for IBMi applications
 */
public class IBMiPackageHtmlTranslator extends HtmlTranslator {

	@Override
	public InputStream getXslContent() {
		try {
			// The stylesheet is looked up as a resource next to this class's package on the class
			// path. If the helper fails with an IOException, the method returns null instead of
			// throwing.
			return new CssNlsHelper(ResourceBundle.getBundle("com.ibm.team.enterprise.internal.packaging.client.jfs.messages")) //$NON-NLS-1$
					.getTranslatedContent(this.getClass().getResourceAsStream("ibmipackage.xsl")); //$NON-NLS-1$
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Every failure, including a null package or a null presentation, is rethrown wrapped in a
	 * TeamRepositoryException, so callers see one exception type.
	 */
	public String translate(IPackage pkg) throws TeamRepositoryException{
		try{
			// The presentation string is encoded as UTF-8 bytes before it is handed to the base
			// class as a stream.
			InputStream inputStream = new ByteArrayInputStream((pkg.getStoragePresentation().getBytes("UTF-8"))); //$NON-NLS-1$
			return super.translate(inputStream);
		}catch(Exception e){
			throw new TeamRepositoryException(e);
		}
	}
}
