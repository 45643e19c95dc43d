/*
 * Whiteboard document model holding metadata, a background with its attribute, an edit mode, an
 * optional Paint and an ordered list of drawable View elements. serializerXML writes it as a
 * Document tag with non-default attributes, a Paint child and a Views wrapper. lodinByXml rebuilds
 * it by walking parser events and handing each known element tag to a new element object, which
 * consumes its own subtree. filePath and absoluteBackgroundPath are neither written nor read in
 * XML.
 */
package com.obnetec.umind.scene.entity;

import android.util.Log;

import java.io.IOException;
import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * 白板
 */

public class Document implements Serializable {

    /**
     * 主键
     */
    private int id;

    /**
     * 文件路径
     */
    private String filePath;

    /**
     * 标题
     */
    private String title;

    /**
     * 小图标
     */
    private String icon;

    /**
     * 白板内容背景图
     */
    private String background;

    /**
     * 背景属性
     */
    private BackgroundAttribute backgroundAttribute = BackgroundAttribute.wap_content;

    /**
     * 白板编辑模式
     */
    private WhiteboardModel whiteboardModel = WhiteboardModel.draw;

    /**
     * 作者
     */
    private String author;

    /**
     * 修改日期
     */
    private String editDate;

    /**
     * 授权声明
     */
    private String accreditStatement;

    /**
     * 画笔
     */
    private Paint paint;

    /**
     * 绘制对象集合
     */
    private List<View> views;

    /**
     * 背景绝对路径
     */
    private String absoluteBackgroundPath;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title){
        this.title = title;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background){
        this.background = background;
    }

    public BackgroundAttribute getBackgroundAttribute() {
        return backgroundAttribute;
    }

    public void setBackgroundAttribute(BackgroundAttribute backgroundAttribute){
        this.backgroundAttribute = backgroundAttribute;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author){
        this.author = author;
    }

    public String getEditDate() {
        return editDate;
    }

    public void setEditDate(String editDate){
        this.editDate = editDate;
    }

    public List<View> getViews() {
        return views;
    }

    public void setViews(List<View> views){
        this.views = views;
    }

    /**
     * The list is created as a LinkedList on first use, so getViews returns null until a view is
     * added or setViews is called.
     */
    public void addView(View view) {
        if (views == null){
            views = new LinkedList<>();
        }
        views.add(view);
    }

    public Paint getPaint() {
        return paint;
    }

    public void setPaint(Paint paint){
        this.paint = paint;
    }

    public String getAccreditStatement() {
        return accreditStatement;
    }

    public void setAccreditStatement(String accreditStatement){
        this.accreditStatement = accreditStatement;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon){
        this.icon = icon;
    }

    public String getAbsoluteBackgroundPath() {
        return absoluteBackgroundPath;
    }

    public void setAbsoluteBackgroundPath(String absoluteBackgroundPath){
        this.absoluteBackgroundPath = absoluteBackgroundPath;
    }

    public WhiteboardModel getWhiteboardModel() {
        return whiteboardModel;
    }

    public void setWhiteboardModel(WhiteboardModel whiteboardModel){
        this.whiteboardModel = whiteboardModel;
    }

    /**
     * Writes only the Document element itself, start and end tag, and returns the same serializer;
     * document-level start and end are not written here.
     */
    public XmlSerializer serializerXML(XmlSerializer serializer) throws IOException {
        serializer.startTag(null, "Document");

        // An id of 0 is not written, so on load id stays 0.
        if ( id != 0 ){
            serializer.attribute(null, "id", "" + id);
        }

        if ( title != null ){
            serializer.attribute(null, "title", title);
        }

        if ( icon != null ){
            serializer.attribute(null, "icon", icon);
        }

        if ( background != null ){
            serializer.attribute(null, "background", background);
        }

        // only non-default values are written; wap_content is the default on load
        if ( backgroundAttribute != null && BackgroundAttribute.wap_content != backgroundAttribute){
            serializer.attribute(null, "backgroundAttribute", ""+ backgroundAttribute);
        }

        if ( author != null ){
            serializer.attribute(null, "author", author);
        }

        if ( editDate != null ){
            serializer.attribute(null, "editDate", editDate);
        }

        if ( accreditStatement != null ){
            serializer.attribute(null, "accreditStatement", accreditStatement);
        }

        if ( whiteboardModel != null ){
            // draw is the default both here and on load, so only move and draw_move are written,
            // using the enum constant name.
            if (WhiteboardModel.draw !=  whiteboardModel){
                serializer.attribute(null, "whiteboardModel", "" + whiteboardModel);
            }
        }

        // Paint is written before the views, but lodinByXml accepts these tags in any order.
        if (paint != null){
            paint.serializerXML(serializer);
        }

        // A null or empty list writes no Views tag, so after loading, views stays null.
        if (views != null&& views.size()>0){
            serializer.startTag(null, "Views");
            for (View view : views) {
                view.serializerXML(serializer);
            }
            serializer.endTag(null, "Views");
        }

        serializer.endTag(null, "Document");
        return serializer;
    }



    /**
     * eventType is the parser's current event. The loop reads until the closing Document tag or
     * the end of input, and returns whatever has been collected in both cases.
     */
    public static Document lodinByXml(XmlPullParser xmlPullParser, int eventType) throws IOException, XmlPullParserException {
        Document document = new Document();
        while (eventType != XmlPullParser.END_DOCUMENT){
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    // A START_DOCUMENT event replaces the result with a new Document, dropping
                    // anything gathered before it.
                    document = new Document();
                    break;
                case XmlPullParser.START_TAG:
                    if ("Document".equals(xmlPullParser.getName())){
                        //属性
                        unSerializerMeArrtXML(document, xmlPullParser);
                    }

                    // The AudioView, CurveView and ImageView parsers read ahead to their own
                    // closing tag and leave the parser on it. next() below then moves past the
                    // whole element, so nested tags such as Point never reach this switch.
                    if ("AudioView".equals(xmlPullParser.getName())){
                        View view = new AudioView().unSerializerXML(xmlPullParser, eventType);
                        if (view != null)
                        document.addView(view);
                    }
                    if ("Paint".equals(xmlPullParser.getName())){
                        Paint paint = new Paint().unSerializerXML(xmlPullParser, eventType);
                        if (paint != null)
                        document.setPaint(paint);
                    }
                    if ("CurveView".equals(xmlPullParser.getName())){
                        View view = new CurveView().unSerializerXML(xmlPullParser, eventType);
                        if (view != null)
                        document.addView(view);
                    }
                    if ("ImageView".equals(xmlPullParser.getName())){
                        View view = new ImageView().unSerializerXML(xmlPullParser, eventType);
                        if (view != null)
                        document.addView(view);
                    }
                    if ("LineView".equals(xmlPullParser.getName())){
                        View view = new LineView().unSerializerXML(xmlPullParser, eventType);
                        if (view != null)
                        document.addView(view);
                    }
                    if ("TextView".equals(xmlPullParser.getName())){
                        View view = new TextView().unSerializerXML(xmlPullParser, eventType);
                        if (view != null)
                        document.addView(view);
                    }
                    // The RowView instance itself is added when its parse returns non-null, while
                    // the other element types add the object their parse returns.
                    if ("RowView".equals(xmlPullParser.getName())){
                        RowView view = new RowView();
                        if (view.unSerializerXML(xmlPullParser, eventType) != null)
                        document.addView(view);
                    }
                    break;
                // Only the Document end tag ends the loop; the end tags of Views and other
                // wrappers are passed over.
                case XmlPullParser.END_TAG:
                    if ("Document".equals(xmlPullParser.getName())){
                        return document;
                    }
                    break;
            }
            eventType = xmlPullParser.next();
        }
        return document;
    }



    /**
     * Unknown attribute names are skipped. backgroundAttribute and whiteboardModel must be enum
     * constant names as written by serializerXML, or valueOf throws IllegalArgumentException. A
     * non-numeric id makes parseInt throw NumberFormatException.
     */
    private static void unSerializerMeArrtXML(Document document, XmlPullParser xmlPullParser) {
        for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
            String attrName = xmlPullParser.getAttributeName(i);
            String attrValue = xmlPullParser.getAttributeValue(i);
            if ("id".equals(attrName)) {
                document.setId(Integer.parseInt(attrValue));
            }if ("title".equals(attrName)) {
                document.setTitle(attrValue);
            }else if ("icon".equals(attrName)) {
                document.setIcon(attrValue);
            }else if ("background".equals(attrName)) {
                document.setBackground(attrValue);
            }else if ("backgroundAttribute".equals(attrName)) {
                document.setBackgroundAttribute(BackgroundAttribute.valueOf(attrValue));
            }else if ("whiteboardModel".equals(attrName)) {
                Log.e("unSerializerPointArrtXML", "attrValue:"+attrValue);
                document.setWhiteboardModel(WhiteboardModel.valueOf(attrValue));
                Log.e("unSerializerPointArrtXML", "Model:"+document.getWhiteboardModel());
            }else if ("author".equals(attrName)) {
                document.setAuthor(attrValue);
            }else if ("editDate".equals(attrName)) {
                document.setEditDate(attrValue);
            }else if ("accreditStatement".equals(attrName)) {
                document.setAccreditStatement(attrValue);
            }
        }
    }
    @Override
    public String toString() {
        // views may be null, in which case its size is reported as 0.
        int size = views != null ? views.size(): 0;
        return "Document{" +
                "id='" + id + '\'' +
                ",filePath='" + filePath + '\'' +
                ", title='" + title + '\'' +
                ", icon='" + icon + '\'' +
                ", background='" + background + '\'' +
                ", backgroundAttribute=" + backgroundAttribute +
                ", author='" + author + '\'' +
                ", editDate='" + editDate + '\'' +
                ", accreditStatement='" + accreditStatement + '\'' +
                ", viewsSize=" + size +
                '}';
    }

    /**
     *  背景属性
     */
    public enum BackgroundAttribute{
        /**
         * Constant names are the values of the backgroundAttribute XML attribute. wap_content is
         * the field default and is never written.
         */
        wap_content,
        match_parent
    }

    /**
     *  白板编辑模式
     */
    public enum  WhiteboardModel{
        /**
         * 画图
         */
        draw,

        /**
         * 移动
         */
        move,

        /**
         * 画图/移动
         */
        draw_move
    }
}
