package com.ibm.team.enterprise.automation.common.helper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ResourceBundle;

/**
 * Puts a bundle's messages into a stylesheet: each message key in it is replaced by its text.
 */
public class CssNlsHelper {

	private final ResourceBundle bundle;

	public CssNlsHelper(ResourceBundle bundle) {
		this.bundle = bundle;
	}

	public InputStream getTranslatedContent(InputStream content) throws IOException {
		String text = new String(content.readAllBytes(), StandardCharsets.UTF_8);
		// Longer keys go first, so a key that begins another one does not cut into it.
		List<String> keys = Collections.list(bundle.getKeys());
		keys.sort(Comparator.comparingInt(String::length).reversed());
		for (String key : keys) {
			text = text.replace(key, bundle.getString(key));
		}
		return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
	}
}
