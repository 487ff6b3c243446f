/*
 * SAX handler that reads the data and apk attributes of ver elements into mVerData and mVerApk,
 * for the caller to read after parsing. A later ver element overwrites earlier values, and an
 * absent attribute keeps the previous value or the default.
 */
package me.zalrira.kaixin.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析版本信息xml
 * */
public class XmlVersionHandler extends DefaultHandler {
	private StringBuilder textBuffer;
	public final static String XML_ROOT         = "kxmeta";
	public final static String XML_ITEM         = "ver";
	public final static String XML_ITEM_DATA    = "data";	//数据库版本号
	public final static String XML_ITEM_APK		= "apk";	//程序版本号
	
	/**
	 * Defaults kept when no ver element carries the attribute: data 0, apk 1.
	 */
	public int mVerData = 0;
	public int mVerApk = 1;
	
	@Override
	public void characters(char[] b, int i, int n) throws SAXException {
		super.characters(b, i, n);

		textBuffer.append(b, i, n);
	}

	@Override
	public void endElement(String s, String s1, String s2)
			throws SAXException {
		super.endElement(s, s1, s2);
		
		textBuffer.setLength(0);
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();

		textBuffer = new StringBuilder();
	}

	@Override
	public void startElement(String s, String s1, String s2, Attributes attributes)
		throws SAXException {
		super.startElement(s, s1, s2, attributes);
		// Compares the local name case-insensitively, so an element named VER also matches.
		if (s1.equalsIgnoreCase(XML_ITEM)) {
			// 版本
			String verData = attributes.getValue(XML_ITEM_DATA);
			if (null != verData) {
				// A non-integer value makes parseInt throw NumberFormatException out of the parse,
				// keeping any fields already set.
				mVerData = Integer.parseInt(verData);
			}
			
			String verApk = attributes.getValue(XML_ITEM_APK);
			if (null != verApk) {
				mVerApk = Integer.parseInt(verApk);
			}
		}
	}
}
