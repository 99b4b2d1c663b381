/*
 * Maps a fixed set of document MIME types to file extensions through one static table, filled once
 * when the class loads. Callers reach the table through a lazily created singleton. Lookups are
 * read-only after that.
 */
package com.renvorio.hap.pacs.impaxee.import_;

import java.util.HashMap;
import java.util.Map;

public class MimeTypeMapper {

	private static final Map<String, String> mimeToExtensionMap = new HashMap<>();

	static {
		mimeToExtensionMap.put("application/pdf", "pdf");
		mimeToExtensionMap.put("application/msword", "doc");
		mimeToExtensionMap.put("application/vnd.openxmlformats-officedocument.wordprocessingml.document", "docx");
		mimeToExtensionMap.put("text/csv", "csv");
		mimeToExtensionMap.put("application/mspowerpoint", "ppt");
		// Two MIME strings map to "ppt", so the table cannot be inverted one-to-one.
		mimeToExtensionMap.put("application/vnd.ms-powerpoint", "ppt");
		mimeToExtensionMap.put("application/vnd.openxmlformats-officedocument.presentationml.presentation", "pptx");
		mimeToExtensionMap.put("application/rtf", "rtf");
		mimeToExtensionMap.put("application/excel", "xls");
		mimeToExtensionMap.put("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "xlsx");
	}

	private static class LazyHolder {
		private static final MimeTypeMapper INSTANCE = new MimeTypeMapper();
	}

	private MimeTypeMapper() {}
	public static MimeTypeMapper getInstance() {
		return LazyHolder.INSTANCE;
	}

	public String getExtensionForMimeType(String mimeType) {
		// The match is exact and case-sensitive; an unlisted type or null yields null rather than
		// a default extension.
		return mimeToExtensionMap.get(mimeType);
	}
}
