/*
 * Freehand curve element of a scene document holding a stroke size and a list of integer points.
 * The size is written as an attribute and the points as Point children inside a Points tag.
 * Reading walks parser events up to the closing CurveView tag, building one point per Point tag.
 * meToShape turns the element into a NewCurv drawn with a copy of the scene's curve paint.
 */
package com.obnetec.umind.scene.entity;

import android.graphics.Point;

import com.obnetec.umind.scene.SceneManager;
import com.obnetec.umind.serialization.SerPaint;
import com.obnetec.umind.shape.BaseShape;
import com.obnetec.umind.shape.NewCurv;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * 曲线
 */

public class CurveView extends View {

    /**
     * 线条大小
     */
    private float size;

    /**
     * 点集合
     */
    private List<Point> points;

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public List<Point> getPoints() {
        return points;
    }

    public void setPoints(List<Point> points) {
        this.points = points;
    }

    /**
     * The list is created as a LinkedList on first use, so points stays null until a point is
     * added or setPoints is called.
     */
    public void addPoint(Point point){
        if (points == null){
            points = new LinkedList<Point>();
        }
        points.add(point);
    }

    public String getTagName(){
        return "CurveView";
    }


    protected void serializerMeXML(XmlSerializer serializer) throws IOException {
        // A size of 0 is not written, and reads back as the default 0.
        if (size != 0){
            serializer.attribute(null, "size", ""+size);
        }
        // A null or empty list writes no Points tag, so after loading, points stays null rather
        // than empty.
        if (points != null && points.size()>0){
            serializer.startTag(null, "Points");
            for (Point point : points) {
                // startTag returns the serializer, so the x and y attributes land on the Point tag
                // just opened.
                XmlSerializer point_ser = serializer.startTag(null, "Point");
                point_ser.attribute(null, "x", ""+point.x);
                point_ser.attribute(null, "y", ""+point.y);
                serializer.endTag(null, "Point");
            }
            serializer.endTag(null, "Points");
        }
    }

    public View unSerializerXML(XmlPullParser xmlPullParser, int eventType) throws IOException, XmlPullParserException  {
        if (getTagName().equals(xmlPullParser.getName())){
            // Holds the point being built between a Point start tag and its end tag.
            Point current = null;
            while (eventType != XmlPullParser.END_DOCUMENT){
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (getTagName().equals(xmlPullParser.getName())){
                            unSerializerMeArrtXML(xmlPullParser);
                        }else if (xmlPullParser.getName().equals("Point")){
                            current = new Point();
                            unSerializerPointArrtXML(current, xmlPullParser);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Each closing Point tag adds the point built at its start tag. The Points
                        // wrapper tag needs no handling because points are collected directly.
                        if (xmlPullParser.getName().equals("Point")){
                            addPoint(current);
                        }
                        if (getTagName().equals(xmlPullParser.getName())){
                            return this;
                        }
                        break;
                }
                eventType = xmlPullParser.next();
            }
        }
        return null;
    }

    protected void unSerializerMeArrtXML(XmlPullParser xmlPullParser) {
        if (xmlPullParser.getName().equals(getTagName())){
            super.unSerializerMeArrtXML(xmlPullParser);
            for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
                String attrName = xmlPullParser.getAttributeName(i);
                String attrValue = xmlPullParser.getAttributeValue(i);
                if ("size".equals(attrName)) {
                    setSize(Float.parseFloat(attrValue));
                }
            }
        }
    }

    @Override
    public BaseShape meToShape(Document document) {
        SerPaint paint = new SerPaint(SceneManager.getCurvPaint());
        // A size of 0 or below keeps the stroke width of the copied curve paint.
        if (size > 0) paint.setStrokeWidth(size);
        NewCurv curve = new NewCurv(2f, paint);
        // a curve without points yields an empty shape
        if (points != null) {
            for (Point point : points) {
                curve.setCurrent(point.x, point.y, 2, 1);
            }
        }
        return curve;
    }

    /**
     * Attributes other than x and y are ignored. A missing one leaves that coordinate at 0, and a
     * non-integer value throws NumberFormatException.
     */
    private void unSerializerPointArrtXML(Point point, XmlPullParser xmlPullParser) {
        for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
            String attrName = xmlPullParser.getAttributeName(i);
            String attrValue = xmlPullParser.getAttributeValue(i);
            if ("x".equals(attrName)) {
                point.x = Integer.parseInt(attrValue);
            }else if ("y".equals(attrName)) {
                point.y = Integer.parseInt(attrValue);
            }
        }
    }


}
