/*
 * Saves a scene Document to a UTF-8 XML file and loads one from a file path or from a string. In
 * each case it hands an XmlSerializer or XmlPullParser to the Document's own methods.
 */
package com.obnetec.umind.scene.entity;

import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SceneXMLFactory {

	public void saveXMLFile(Document doc ,String path) throws IOException{
		
		File file = new File(path);
		file.delete();
		FileOutputStream fos = new FileOutputStream(file);
		XmlSerializer serializer = Xml.newSerializer();
		serializer.setOutput(fos, "UTF-8");
		// Declares UTF-8 with standalone set to true, matching the encoding given to setOutput.
		serializer.startDocument("UTF-8", true);
		
		doc.serializerXML(serializer);
		
		serializer.endDocument();

		fos.flush();
		fos.close();
	}
	
	public static Document lodinDocument(String path) throws FileNotFoundException,
	XmlPullParserException {
		// A null path or a missing file gives null instead of an exception.
		if(path == null){
			return null;
		}
		Document doc = null;
		File file = new File(path);
		if(!file.exists()){
			return doc;
		}
		FileInputStream fis = new FileInputStream(file);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(fis, "UTF-8");
			int eventType = parser.getEventType();
			if (eventType != XmlPullParser.END_DOCUMENT) {
				try {
					// Any exception raised while building the Document is printed and swallowed,
					// so malformed content also yields null. The stream is closed in finally
					// either way.
					doc = Document.lodinByXml(parser, eventType);
				} catch (Exception e) {
					e.printStackTrace();
				}	
			}
		} finally {
			try {
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return doc;
	}

	public static Document lodinDocumentByXmlStr(String xmlStr)
			throws XmlPullParserException {
		Log.e("unSerializerPointArrtXML", String.valueOf(xmlStr));
		// TextUtils.isEmpty is true for null as well as for an empty string, so both return null
		// before a parser is created.
		if(TextUtils.isEmpty(xmlStr))
			return null;
		Document doc = null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(xmlStr));
		int eventType = parser.getEventType();
		if (eventType != XmlPullParser.END_DOCUMENT) {
			try {
				doc = Document.lodinByXml(parser, eventType);
			} catch (Exception e) {
				e.printStackTrace();
			}	
		}
		return doc;
	}

}
