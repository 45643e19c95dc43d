/*
 * Image element of a scene document that stores a source path and round-trips it as the src
 * attribute of an ImageView tag. meToShape turns the element into a BitmapShape: it loads the
 * bitmap with Glide, from the network or from a file next to the document, and places it at the
 * element's position from the base class.
 */
package com.obnetec.umind.scene.entity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.obnetec.umind.App;
import com.obnetec.umind.serialization.SerMatrix;
import com.obnetec.umind.shape.BaseShape;
import com.obnetec.umind.shape.BitmapShape;

import java.io.File;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * 图片
 */
public class ImageView extends View {

    /**
     * 媒体路径
     */
    private String src;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getTagName(){
        return "ImageView";
    }

    /**
     * A null src writes no attribute, so after loading, src stays null.
     */
    protected void serializerMeXML(XmlSerializer serializer) throws IOException {
        if (src != null){
            serializer.attribute(null, "src", src);
        }
    }

    /**
     * Returns null unless the parser is on an ImageView tag. Otherwise it consumes events up to
     * the matching end tag, leaving the parser on it, and returns this; if the input ends first it
     * returns null.
     */
    public View unSerializerXML(XmlPullParser xmlPullParser, int eventType) throws IOException, XmlPullParserException  {
        if (getTagName().equals(xmlPullParser.getName())){
            while (eventType != XmlPullParser.END_DOCUMENT){
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (getTagName().equals(xmlPullParser.getName())){
                            unSerializerMeArrtXML(xmlPullParser);
                        }
                        break;
                    case XmlPullParser.END_TAG:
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

    /**
     * Base-class attributes are read first; attribute names other than src are ignored.
     */
    protected void unSerializerMeArrtXML(XmlPullParser xmlPullParser) {
        if (xmlPullParser.getName().equals(getTagName())){
            super.unSerializerMeArrtXML(xmlPullParser);
            for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
                String attrName = xmlPullParser.getAttributeName(i);
                String attrValue = xmlPullParser.getAttributeValue(i);
                if ("src".equals(attrName)) {
                    setSrc(attrValue);
                }
            }
        }
    }

    @Override
    public BaseShape meToShape(Document document) {
        String filePath = document.getFilePath();
        // bitmap stays null when src is empty, when there is no file path and src does not start
        // with http, or when loading throws; in these cases no shape is returned.
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(src)){
            // A URL starting with "http" is loaded from the network only when the document has no
            // file path. Otherwise, if there is a file path, src is taken as relative to the document's config file, e.g.
            // "/d/s/config.xml" with src "a.png" becomes "/d/s/a.png".
            if (TextUtils.isEmpty(filePath) && src.startsWith("http")){
                try {
                    bitmap = Glide.with(App.getContext()).asBitmap().load(Uri.parse(src)).submit().get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if (!TextUtils.isEmpty(filePath)) {
                // String.replace swaps every occurrence of config.xml in the path, not only the
                // file name at the end.
                filePath = filePath.replace("config.xml", src);
                try {
                    bitmap = Glide.with(App.getContext()).asBitmap().load(new File(filePath)).submit().get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        if (bitmap != null){
            SerMatrix matrix = new SerMatrix();
            float x = getPositionX();
            float y = getPositionY();
            matrix.postTranslate(x, y);
            BitmapShape bitmapShape = new BitmapShape(bitmap, matrix);
            matrix.getValues(bitmapShape.mImageMatrix);


            // The range is set in the bitmap's own coordinates, from 0,0 to the cached bitmap's
            // size; for a 200 by 100 image it is 0, 0, 200, 100. The position offset is kept in dx
            // and dy.
            bitmapShape.getRange().left = 0;
            bitmapShape.getRange().top = 0;
            bitmapShape.getRange().right = bitmapShape.cacheBitmap.getWidth();
            bitmapShape.getRange().bottom = bitmapShape.cacheBitmap.getHeight();

            // The element position is added to whatever offset the constructor set; a position of
            // (30, 40) moves the shape 30 right and 40 down.
            bitmapShape.dx += x;
            bitmapShape.dy += y;
            return bitmapShape;
        }
        return null;
    }
}
