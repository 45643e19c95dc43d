/*
 * Stores a text string and a font size for the scene XML format and builds a TextShape from them.
 * The shape is placed at the view's position with a translation matrix and uses the shared text
 * paint, adjusted by this view's font size and color.
 */
package com.obnetec.umind.scene.entity;

import com.obnetec.umind.scene.SceneManager;
import com.obnetec.umind.serialization.SerMatrix;
import com.obnetec.umind.serialization.SerPaint;
import com.obnetec.umind.shape.BaseShape;
import com.obnetec.umind.shape.TextShape;
import com.obnetec.umind.util.LogUtil;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class TextView extends View {
	private static final int DEFAULT_MAGNIFICATION = 40;
	private String text;
	private float fontSize;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public float getFontSize() {
		return fontSize;
	}

	public void setFontSize(float fontSize) {
		this.fontSize = fontSize;
	}

	@Override
	public String getTagName() {

		return "TextView";
	}

	@Override
	protected void serializerMeXML(XmlSerializer serializer) throws IOException {

		if (text != null) {
			serializer.attribute(null, "text", text);
		}
		// A zero font size is left out and reads back as 0, which meToShape treats as keeping the
		// default text size.
		if (fontSize != 0) {
			serializer.attribute(null, "fontSize", "" + fontSize);
		}
	}

	@Override
	public View unSerializerXML(XmlPullParser parser, int eventType)
			throws IOException, XmlPullParserException {

		if (!getTagName().equals(parser.getName())) {
			return null;
		}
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

	@Override
	protected void unSerializerMeArrtXML(XmlPullParser parser) {

		if (parser.getName().equals(getTagName())) {
			super.unSerializerMeArrtXML(parser);
			for (int i = 0; i < parser.getAttributeCount(); i++) {
				String name = parser.getAttributeName(i);
				String valueStr = parser.getAttributeValue(i);
				if ("text".equals(name)) {
					setText(valueStr);
				} else if ("fontSize".equals(name)) {
					setFontSize(Float.parseFloat(valueStr));
				}
			}
		}
	}

	@Override
	public BaseShape meToShape(Document doc) {
		SerMatrix matrix = new SerMatrix();

		LogUtil.e("meToShape", "text:" + getText() + "||getPositionX:" + getPositionX() + "||getPositionY:" + getPositionY());
		float dx = getPositionX();
		float dy = getPositionY();
		// The translation is stored both in the matrix, which is copied into mImageMatrix, and in
		// dx and dy below.
		matrix.postTranslate(dx, dy);
		SerPaint paint = new SerPaint(SceneManager.getTextPaint());
		if (fontSize > 0) {
			paint.setTextSize(fontSize);
		}
		if (getColor() != 0) {
			paint.setColor(getColor());
		}
		// The cast applies before the multiplication, so a font size of 1.5 becomes 1 and then 40,
		// and an unset size gives 0.
		TextShape shape = new TextShape(getText(), (int) getFontSize() * DEFAULT_MAGNIFICATION, paint, matrix);
		matrix.getValues(shape.mImageMatrix);
		// The range starts at 0,0 and spans the cached bitmap's width and height.
		shape.getRange().left = 0;
		shape.getRange().top = 0;
		shape.getRange().right = shape.cacheBitmap.getWidth();
		shape.getRange().bottom = shape.cacheBitmap.getHeight();
		// View.toShape later assigns dx and dy straight from the position, so these increments
		// hold only when meToShape is called on its own.
		shape.dx += dx;
		shape.dy += dy;
		return shape;
	}

}
