/*
 * Holds a color and a float size and round-trips them through a Paint element in the scene XML. It
 * does not extend View, so serializerXML writes the whole element, not just its attributes.
 */
package com.obnetec.umind.scene.entity;

import java.io.IOException;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class Paint implements Serializable{
	private int color;
	private float size;
	
	public int getColor() {
		return color;
	}
	public void setColor(int color) {
		this.color = color;
	}
	public float getSize() {
		return size;
	}
	public void setSize(float size) {
		this.size = size;
	}
	
	private String getTagName(){
		return "Paint";
	}
	
	public void serializerXML(XmlSerializer serializer) throws IOException {
		serializer.startTag(null, getTagName());
		// Zero values are left out, and unSerializerMeArrtXML leaves missing attributes at 0, so
		// the round trip keeps them. A size of 2.5 is written as "2.5" and read back by
		// Float.parseFloat.
		if (color != 0) {
			serializer.attribute(null, "color", "" + color);
		}
		if (size != 0) {
			serializer.attribute(null, "size", "" + size);
		}
		serializer.endTag(null, getTagName());
	}
	
	public Paint unSerializerXML(XmlPullParser parser, int eventType)
			throws IOException, XmlPullParserException {

		if (!getTagName().equals(parser.getName())) {
			return null;
		}
		// Starts on the Paint START_TAG, reads its attributes there and returns at the matching
		// END_TAG; it returns null if the document ends first.
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:

				break;
			case XmlPullParser.START_TAG: {
				if (getTagName().equals(parser.getName())) {
					unSerializerMeArrtXML(parser);
				}

				break;
			}

			case XmlPullParser.END_TAG:
				if (getTagName().equals(parser.getName())) {
					return this;
				}
				break;
			}
			eventType = parser.next();
		}
		return null;
	}
	
	private void unSerializerMeArrtXML(XmlPullParser parser) {

		if (parser.getName().equals(getTagName())) {
			for (int i = 0; i < parser.getAttributeCount(); i++) {
				String name = parser.getAttributeName(i);
				String valueStr = parser.getAttributeValue(i);
				if ("color".equals(name)) {
					setColor(Integer.parseInt(valueStr));
				} else if ("size".equals(name)) {
					setSize(Float.parseFloat(valueStr));
				}
			}
		}
	}
}
