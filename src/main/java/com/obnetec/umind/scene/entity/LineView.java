/*
 * Describes a straight line between two points for the scene XML format. It writes its stroke size
 * as an attribute and its two ends as startPoint and endPoint child elements, reads them back in
 * an event loop driven by the parser, and turns them into a two-point curve shape. Common
 * attributes such as id, position and color come from View, whose serializerXML calls
 * serializerMeXML and whose toShape calls meToShape.
 */
package com.obnetec.umind.scene.entity;

import android.graphics.Point;

import com.obnetec.umind.scene.SceneManager;
import com.obnetec.umind.serialization.SerPaint;
import com.obnetec.umind.shape.BaseShape;
import com.obnetec.umind.shape.NewCurv;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class LineView extends View {
    private Point startPoint;
    private Point endPoint;
    private int size;

    @Override
    public Point getStartPoint() {
        return startPoint;
    }

    /**
     * Overrides View's version, which also copies the point into positionX and positionY. This one
     * only stores the point in LineView's own field, so the position values stay as they were.
     */
    @Override
    public void setStartPoint(Point startPoint) {
        this.startPoint = startPoint;
    }

    @Override
    public String getTagName() {
        return "LineView";
    }

    @Override
    protected void serializerMeXML(XmlSerializer serializer) throws IOException {
        // Zero is left out, so a missing size attribute reads back as 0.
        if (size != 0) {
            serializer.attribute(null, "size", "" + size);
        }
        // Runs after View has written the common attributes and before its end tag, so these child
        // elements follow every attribute. x and y are written as decimal integers and read back
        // by unSerializerPointArrtXML.
        if (startPoint != null) {
            XmlSerializer startPointSerializer = serializer.startTag(null, "startPoint");
            startPointSerializer.attribute(null, "x", "" + startPoint.x);
            startPointSerializer.attribute(null, "y", "" + startPoint.y);
            serializer.endTag(null, "startPoint");
        }
        if (endPoint != null) {
            XmlSerializer endPointSerializer = serializer.startTag(null, "endPoint");
            endPointSerializer.attribute(null, "x", "" + endPoint.x);
            endPointSerializer.attribute(null, "y", "" + endPoint.y);
            serializer.endTag(null, "endPoint");
        }
    }

    @Override
    public View unSerializerXML(XmlPullParser parser, int eventType) throws IOException, XmlPullParserException {
        // Expects the parser to be on this element's START_TAG; at any other position it returns
        // null without consuming events.
        if (!getTagName().equals(parser.getName())) {
            return null;
        }
        // Walks events until this element's END_TAG and then returns this; if the document ends
        // first, the result is null. Each startPoint or endPoint tag replaces the earlier point,
        // so a repeated tag keeps the last one.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:

                    break;
                case XmlPullParser.START_TAG: {
                    if (getTagName().equals(parser.getName())) {
                        unSerializerMeArrtXML(parser);
                    } else if (parser.getName().equals("startPoint")) {
                        startPoint = new Point();
                        unSerializerPointArrtXML(startPoint, parser);
                    } else if (parser.getName().equals("endPoint")) {
                        endPoint = new Point();
                        unSerializerPointArrtXML(endPoint, parser);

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

    /**
     * Reads only the x and y attributes. A missing one stays 0, and a value that is not an integer
     * throws NumberFormatException.
     */
    private void unSerializerPointArrtXML(Point point, XmlPullParser parser) {

        for (int i = 0; i < parser.getAttributeCount(); i++) {
            String name = parser.getAttributeName(i);
            String valueStr = parser.getAttributeValue(i);
            if ("x".equals(name)) {
                point.x = Integer.parseInt(valueStr);
            } else if ("y".equals(name)) {
                point.y = Integer.parseInt(valueStr);
            }
        }
    }

    @Override
    protected void unSerializerMeArrtXML(XmlPullParser parser) {

        // Calls View's version first for the common attributes, then picks up size; other names
        // are ignored.
        if (parser.getName().equals(getTagName())) {
            super.unSerializerMeArrtXML(parser);
            for (int i = 0; i < parser.getAttributeCount(); i++) {
                String name = parser.getAttributeName(i);
                String valueStr = parser.getAttributeValue(i);
                if ("size".equals(name)) {
                    setSize(Integer.parseInt(valueStr));
                }
            }
        }
    }

    @Override
    public BaseShape meToShape(Document document) {
        SerPaint paint = new SerPaint(SceneManager.getCurvPaint());
        // Only a positive size and a non-zero color replace the stroke width and color taken from
        // the base curve paint, so an unset size or color keeps those defaults.
        if (size > 0) {
            paint.setStrokeWidth(size);
        }
        if (getColor() != 0) {
            paint.setColor(getColor());
        }
        // A line missing either end gives no shape, which SceneManager skips.
        if (startPoint == null || endPoint == null) {
            return null;
        }
        // setCurrent is called once for each end, start first, with the same extra arguments both
        // times.
        BaseShape shape = new NewCurv(2f, paint);
        ((NewCurv) shape).setCurrent(startPoint.x, startPoint.y, 2, 1f);
        ((NewCurv) shape).setCurrent(endPoint.x, endPoint.y, 2, 1f);
        return shape;
    }

    public Point getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(Point endPoint) {
        this.endPoint = endPoint;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
