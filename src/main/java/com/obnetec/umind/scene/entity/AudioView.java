/*
 * Audio-button element of a scene document that stores a media path, a loop value and three image
 * paths, and round-trips them as attributes of an AudioView XML tag. serializerMeXML writes only
 * the fields that are set. unSerializerXML starts at the AudioView start tag, reads its attributes
 * through unSerializerMeArrtXML, and stops at the matching end tag. meToShape produces no drawable
 * shape for this element.
 */
package com.obnetec.umind.scene.entity;

import com.obnetec.umind.shape.BaseShape;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * 声音按钮
 */

public class AudioView extends View {


    /**
     * 媒体路径
     */
    private String path;

    /**
     * 播放图片
     */
    private String playImage;

    /**
     * 停止图片
     */
    private String stopImage;

    /**
     * 暂停图片
     */
    private String pauseImage;

    /**
     * 是否循环播放
     */
    private int loop;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getLoop() {
        return loop;
    }

    public void setLoop(int loop) {
        this.loop = loop;
    }

    public String getPlayImage() {
        return playImage;
    }

    public void setPlayImage(String playImage) {
        this.playImage = playImage;
    }

    public String getStopImage() {
        return stopImage;
    }

    public void setStopImage(String stopImage) {
        this.stopImage = stopImage;
    }

    public String getPauseImage() {
        return pauseImage;
    }

    public void setPauseImage(String pauseImage) {
        this.pauseImage = pauseImage;
    }

    public String getTagName(){
        return "AudioView";
    }


    /**
     * Null strings and a loop of 0 are left out, so on load those fields keep their defaults of
     * null and 0.
     */
    protected void serializerMeXML(XmlSerializer serializer) throws IOException {
        if (path != null){
            serializer.attribute(null, "path", path);
        }
        if (loop != 0){
            serializer.attribute(null, "loop", ""+loop);
        }
        if (playImage != null){
            serializer.attribute(null, "playImage", ""+playImage);
        }
        if (stopImage != null){
            serializer.attribute(null, "stopImage", ""+stopImage);
        }
        if (pauseImage != null){
            serializer.attribute(null, "pauseImage", ""+pauseImage);
        }
    }

    /**
     * Returns null unless the parser is on an AudioView tag. Otherwise it consumes events up to
     * the closing AudioView tag, leaving the parser on it, and returns this; if the input ends
     * first it returns null.
     */
    public View unSerializerXML(XmlPullParser xmlPullParser, int eventType) throws IOException, XmlPullParserException {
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
     * Base-class attributes are read before this class's own, and unknown attribute names are
     * ignored. A non-numeric loop value makes parseInt throw NumberFormatException out of the
     * load.
     */
    protected void unSerializerMeArrtXML(XmlPullParser xmlPullParser) {
        if (xmlPullParser.getName().equals(getTagName())){
            super.unSerializerMeArrtXML(xmlPullParser);
            for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
                String attrName = xmlPullParser.getAttributeName(i);
                String attrValue = xmlPullParser.getAttributeValue(i);
                if ("path".equals(attrName)) {
                    setPath(attrValue);
                }else if ("loop".equals(attrName)) {
                    setLoop(Integer.parseInt(attrValue));
                }else if ("playImage".equals(attrName)) {
                    setPlayImage(attrValue);
                }else if ("stopImage".equals(attrName)) {
                    setStopImage(attrValue);
                }else if ("pauseImage".equals(attrName)) {
                    setPauseImage(attrValue);
                }
            }
        }
    }
    /**
     * Always returns null, so callers turning elements into shapes get nothing for audio buttons.
     */
    public BaseShape meToShape(Document document){
        return null;
    }
}
