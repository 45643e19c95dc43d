/*
 * Groups child views into a row with an orientation and a magnetic flag. On write, the children
 * are emitted inside a Views element, each through its own serializerXML. On read, the event loop
 * hands each child start tag to a fresh instance of the matching View subclass, which consumes
 * events up to its own end tag, and the result is appended. getShapes then converts the children
 * to shapes, while the row itself yields no shape.
 */
package com.obnetec.umind.scene.entity;

import com.obnetec.umind.shape.BaseShape;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class RowView extends View {

	public enum Orientation {
		horizontal, vertical
	}

	private Orientation orientation;
	/**
	 * Stays null until addView or setViews is called; addView creates a LinkedList on first use.
	 */
	private List<View> views;
	private boolean magnetic;

	public List<View> getViews() {
		return views;
	}

	public void setViews(List<View> views) {
		this.views = views;
	}

	public void addView(View view) {
		if (views == null)
			views = new LinkedList<View>();
		views.add(view);
	}

	public Orientation getOrientation() {
		return orientation;
	}

	public void setOrientation(Orientation orientation) {
		this.orientation = orientation;
	}

	@Override
	public String getTagName() {

		return "RowView";
	}

	@Override
	protected void serializerMeXML(XmlSerializer serializer) throws IOException {

		if (orientation != null) {
			// Written as the enum constant's name, horizontal or vertical, which
			// Orientation.valueOf reads back. magnetic is written only when true.
			serializer.attribute(null, "orientation", orientation.toString());
		}
		if (magnetic) {
			serializer.attribute(null, "magnetic", "" + magnetic);
		}
		if (views != null && views.size() > 0) {
			serializer.startTag(null, "Views");
			for (View view : views) {
				view.serializerXML(serializer);
			}
			serializer.endTag(null, "Views");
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
				// The Views wrapper tag matches none of these names and is passed over. Children
				// are matched by simple class name, which for LineView and TextView equals their
				// tag name. A child that returns null is not added.
				if (getTagName().equals(parser.getName())) {
					unSerializerMeArrtXML(parser);
				}
				if (AudioView.class.getSimpleName().equals(parser.getName())) {
					View audio = new AudioView().unSerializerXML(parser,
							eventType);
					if (audio != null) {
						addView(audio);
					}
				}
				if (CurveView.class.getSimpleName().equals(parser.getName())) {
					View curv = new CurveView().unSerializerXML(parser,
							eventType);
					if (curv != null) {
						addView(curv);
					}
				}
				if (ImageView.class.getSimpleName().equals(parser.getName())) {
					View image = new ImageView().unSerializerXML(parser,
							eventType);
					if (image != null) {
						addView(image);
					}
				}
				if (LineView.class.getSimpleName().equals(parser.getName())) {
					View line = new LineView().unSerializerXML(parser,
							eventType);
					if (line != null) {
						addView(line);
					}
				}
				if (TextView.class.getSimpleName().equals(parser.getName())) {
					View text = new TextView().unSerializerXML(parser,
							eventType);
					if (text != null) {
						addView(text);
					}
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
				if ("orientation".equals(name)) {
					// valueOf throws IllegalArgumentException for any text that is not a constant
					// name. parseBoolean turns anything other than "true" into false.
					setOrientation(Orientation.valueOf(valueStr));
				} else if ("magnetic".equals(name)) {
					setMagnetic(Boolean.parseBoolean(valueStr));
				}
			}

			
		}
	}

	/**
	 * Needs views to have been set, because the loop reads it directly. Children whose toShape
	 * gives null are dropped, so the list can be shorter than views.
	 */
	public List<BaseShape> getShapes(Document doc) {
		List<BaseShape> list = new ArrayList<BaseShape>();
		for (View view : views) {
			BaseShape shape = view.toShape(doc);
			if (shape != null) {
				list.add(shape);
			}
		}
		return list;
	}

	public boolean isMagnetic() {
		return magnetic;
	}

	public void setMagnetic(boolean magnetic) {
		this.magnetic = magnetic;
	}

	/**
	 * A row has no shape of its own, so View.toShape returns null for it; its content comes from
	 * getShapes instead.
	 */
	@Override
	public BaseShape meToShape(Document doc) {
		return null;
	}

}
