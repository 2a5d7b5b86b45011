package de.lanritro.integration.util.x4documents;

import java.io.StringReader;
import java.nio.charset.Charset;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;

/**
 * The document a process step works on: its content as bytes, with their encoding and MIME type.
 */
public class X4Document {
	private final byte[] content;
	private final String encoding;
	private final String mimeType;

	public X4Document(byte[] content, String encoding, String mimeType) {
		this.content = content;
		this.encoding = encoding;
		this.mimeType = mimeType;
	}

	public byte[] getContent() {
		return content;
	}

	public String getMimeType() {
		return mimeType;
	}

	public String getAsString() {
		return new String(content, Charset.forName(encoding));
	}

	/**
	 * Parses the content as XML; throws DocumentException on content that is not XML.
	 */
	public Document getAsDocument() throws DocumentException {
		return SAXReader.createDefault().read(new StringReader(getAsString()));
	}
}
