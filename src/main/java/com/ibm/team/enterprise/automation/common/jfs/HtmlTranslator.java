/*
 * translate compiles the subclass's XSLT stylesheet again on each call, applies it to the given
 * XML stream and returns the HTML as a string.
 */
package com.ibm.team.enterprise.automation.common.jfs;

import java.io.InputStream;
import java.io.StringWriter;

import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Renders a stored resource as HTML through the subclass's stylesheet.
 */
public abstract class HtmlTranslator {

	/**
	 * Each translate reads this stream to its end, so every call needs a new, unread stream.
	 */
	public abstract InputStream getXslContent();

	public String translate(InputStream xml) throws TransformerException {
		StringWriter html = new StringWriter();
		TransformerFactory.newInstance().newTransformer(new StreamSource(getXslContent()))
				.transform(new StreamSource(xml), new StreamResult(html));
		return html.toString();
	}
}
