/*
 * SAX handler that turns each item element of an update document into one database insert through
 * DataHelper.mDb. The numeric type attribute chooses the table, and param1 to param3 supply the
 * row's fields. DataHelper.init must have opened the database before parsing starts, since every
 * insert goes through that static adapter. Character data is buffered between tags, but the
 * inserts use only attributes.
 */
package me.zalrira.kaixin.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析数据更新xml，并写入数据库
 * */
public class XmlDataUpdateHandler extends DefaultHandler {
	/**
	 * Created in startDocument, which the parser calls before any characters callback, and emptied
	 * at each end tag.
	 */
	private StringBuilder textBuffer;
	public final static String XML_ROOT         = "kaixin";
	public final static String XML_ITEM         = "item";
	public final static String XML_ITEM_TYPE    = "type";
	public final static String XML_ITEM_PARAM1  = "param1"; // 适用标题
	public final static String XML_ITEM_PARAM2  = "param2"; // 适用内容
	public final static String XML_ITEM_PARAM3  = "param3"; // 适用答案
	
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
		// Only the local name is compared; checkForUpdates makes the parser namespace-aware so
		// that it is filled.
		if (s1.equalsIgnoreCase(XML_ITEM)) {
			// 一条记录
			String type = attributes.getValue(XML_ITEM_TYPE);
			// A missing type stays -1, matches no case, and the item is skipped; a non-numeric
			// type makes parseInt throw NumberFormatException out of the parse.
			int nType = -1;
			if (null != type) {
				nType = Integer.parseInt(type);
			}
			
			String valueP1 = attributes.getValue(XML_ITEM_PARAM1);
			String valueP2 = attributes.getValue(XML_ITEM_PARAM2);
			String valueP3 = attributes.getValue(XML_ITEM_PARAM3);

			// Cases follow DataHelper.TYPE_*: for example, type 3 with all three params inserts
			// one question row.
			switch (nType) {
				case DataHelper.TYPE_XH://voc: String title, String content
					if(null != valueP1 &&
						null != valueP2) {
						// Each insert is written as soon as its element starts, so a parse that
						// fails partway keeps the rows already written.
						DataHelper.mDb.xh_insert(valueP1, valueP2);
					}
					break;
				case DataHelper.TYPE_JZW://voc: String question, String anwser
					if(null != valueP1 &&
						null != valueP2) {
						DataHelper.mDb.jzw_insert(valueP1, valueP2);
					}
					break;
				case DataHelper.TYPE_CIDIAN://voc: String title, String question, String anwser
					if(null != valueP1 &&
						null != valueP2 &&
						null != valueP3) {
						DataHelper.mDb.cidian_insert(valueP1, valueP2, valueP3);
					}
					break;
				case DataHelper.TYPE_SMS://voc: int type, String content
					if(null != valueP1 &&
							null != valueP2) {
						 try{
							// param1 must be an integer SMS subtype; a bad value is printed and
							// only this item is skipped.
							int nsmsType = Integer.valueOf(valueP1);
							DataHelper.mDb.sms_insert(nsmsType, valueP2);
						 }catch(Exception e) {
							 e.printStackTrace();
						 }
					}
					break;
				case DataHelper.TYPE_QIU://voc: String title, String content
					// Only the content is required here; a missing title falls back to a fixed
					// placeholder.
					if(null != valueP2) {
						if(null == valueP1) {
							DataHelper.mDb.qiu_insert("无题", valueP2);
						}
						else {
							DataHelper.mDb.qiu_insert(valueP1, valueP2);
						}
					}
					break;
			}
		}
	} 
}
