/*
 * Abstract base for scene entities that are stored as XML elements and turned into shapes.
 * serializerXML opens the element, writes the shared attributes that differ from their defaults,
 * then lets the subclass add its own through serializerMeXML before closing. unSerializerMeArrtXML
 * reads the same shared attributes, and subclasses call it before reading theirs. toShape asks the
 * subclass for a shape through meToShape and copies the shared flags, id, color and position onto
 * it. Position is kept in two forms, positionX/positionY and startPoint, which the position
 * setters keep in step.
 */
package com.obnetec.umind.scene.entity;

import android.graphics.Point;

import com.obnetec.umind.shape.BaseShape;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class View
{
    private int id;
    private int positionX;
    private int positionY;
    private long width;
    private long height;
    private int miniMargin;
    /**
     * These flags default to true and are written only when false; movedCopy defaults to false and
     * is written only when true. As a result, absent attributes read back as these defaults.
     */
    private boolean moved = true;
    private boolean deleted = true;
    private boolean selected = true;
    private boolean copied = true;
    private boolean zoom = true;
    private long zoomValue;
    private int color;
    private boolean rotate = true;
    private int rotateValue;
    private boolean movedCopy = false;
    /**
     * Mirrors positionX and positionY once any position setter has run; until then it stays null.
     */
    private Point startPoint;

    public int getColor()
    {
        return color;
    }

    public void setColor(int color)
    {
        this.color = color;
    }

    public boolean isRotate()
    {
        return rotate;
    }

    public void setRotate(boolean rotate)
    {
        this.rotate = rotate;
    }

    public int getRotateValue()
    {
        return rotateValue;
    }

    public void setRotateValue(int rotateValue)
    {
        this.rotateValue = rotateValue;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public int getPositionX()
    {
        return positionX;
    }

    public int getPositionY()
    {
        return positionY;
    }

    public long getWidth()
    {
        return width;
    }

    public void setWidth(long width)
    {
        this.width = width;
    }

    public long getHeight()
    {
        return height;
    }

    public void setHeight(long height)
    {
        this.height = height;
    }

    public int getMiniMargin()
    {
        return miniMargin;
    }

    public void setMiniMargin(int miniMargin)
    {
        this.miniMargin = miniMargin;
    }

    public boolean isMoved()
    {
        return moved;
    }

    public void setMoved(boolean moved)
    {
        this.moved = moved;
    }

    public boolean isDeleted()
    {
        return deleted;
    }

    public void setDeleted(boolean deleted)
    {
        this.deleted = deleted;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public boolean isCopied()
    {
        return copied;
    }

    public void setCopied(boolean copied)
    {
        this.copied = copied;
    }

    public boolean isZoom()
    {
        return zoom;
    }

    public void setZoom(boolean zoom)
    {
        this.zoom = zoom;
    }

    public long getZoomValue()
    {
        return zoomValue;
    }

    public void setZoomValue(long zoomValue)
    {
        this.zoomValue = zoomValue;
    }

    public boolean isMovedCopy()
    {
        return movedCopy;
    }

    public void setMovedCopy(boolean movedCopy)
    {
        this.movedCopy = movedCopy;
    }

    public Point getStartPoint()
    {
        return startPoint;
    }

    /**
     * The point must not be null, since its coordinates are read right away; the position fields
     * take its x and y.
     */
    public void setStartPoint(Point startPoint)
    {
        this.startPoint = startPoint;
        this.positionX = this.startPoint.x;
        this.positionY = this.startPoint.y;
    }

    /**
     * Creates startPoint on first use and resets both of its coordinates from the current fields.
     * For example, reading positionX=10 and then positionY=20 leaves startPoint at (10, 0) and
     * then (10, 20), and the reverse order ends at the same point.
     */
    public void setPositionX(int positionX)
    {
        this.positionX = positionX;
        if (startPoint == null) {
            startPoint = new Point();
        }
        startPoint.set(positionX, positionY);
    }

    public void setPositionY(int positionY)
    {
        this.positionY = positionY;
        if (startPoint == null) {
            startPoint = new Point();
        }
        startPoint.set(positionX, positionY);
    }

    public abstract View unSerializerXML(XmlPullParser parser, int eventType) throws IOException, XmlPullParserException;

    public abstract BaseShape meToShape(Document doc);

    public abstract String getTagName();

    public void serializerXML(XmlSerializer serializer) throws IOException
    {

        // The serializer returned by startTag is used for the attributes and is passed to
        // serializerMeXML, which has to add any attributes before any child elements.
        XmlSerializer curv = serializer.startTag(null, getTagName());
        // Numeric fields are written only when non-zero, so a value of 0 is never written and
        // reads back from the field default.
        if (id != 0) {
            curv.attribute(null, "id", "" + id);
        }
        if (positionX != 0) {
            curv.attribute(null, "positionX", "" + positionX);
        }
        if (positionY != 0) {
            curv.attribute(null, "positionY", "" + positionY);
        }
        if (width != 0) {
            curv.attribute(null, "width", "" + width);
        }
        if (height != 0) {
            curv.attribute(null, "height", "" + height);
        }
        if (miniMargin != 0) {
            curv.attribute(null, "miniMargin", "" + miniMargin);
        }
        if (!moved) {
            curv.attribute(null, "moved", "" + moved);
        }
        if (!deleted) {
            curv.attribute(null, "deleted", "" + deleted);
        }
        if (!selected) {
            curv.attribute(null, "selected", "" + selected);
        }
        if (!copied) {
            curv.attribute(null, "copied", "" + copied);
        }
        if (!zoom) {
            curv.attribute(null, "zoom", "" + zoom);
        }
        if (zoomValue != 0) {
            curv.attribute(null, "zoomValue", "" + zoomValue);
        }
        if (color != 0) {
            curv.attribute(null, "color", "" + color);
        }
        if (!rotate) {
            curv.attribute(null, "rotate", "" + rotate);
        }
        if (rotateValue != 0) {
            curv.attribute(null, "rotateValue", "" + rotateValue);
        }
        if (movedCopy) {
            curv.attribute(null, "movedCopy", "" + movedCopy);
        }

        // Runs while the element is still open, so the subclass output lands inside it, before the
        // end tag.
        serializerMeXML(curv);
        serializer.endTag(null, getTagName());
    }

    protected abstract void serializerMeXML(XmlSerializer serializer) throws IOException;

    /**
     * Matches attribute names exactly and ignores unknown ones. Integer and long values that do
     * not parse throw NumberFormatException out of the read, and booleans parse as true only for
     * the text true, ignoring case.
     */
    protected void unSerializerMeArrtXML(XmlPullParser parser)
    {
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            String name = parser.getAttributeName(i);
            String valueStr = parser.getAttributeValue(i);
            if ("id".equals(name)) {
                setId(Integer.parseInt(valueStr));
            }
            else if ("positionX".equals(name)) {
                setPositionX(Integer.parseInt(valueStr));
            }
            else if ("positionY".equals(name)) {
                setPositionY(Integer.parseInt(valueStr));
            }
            else if ("width".equals(name)) {
                setWidth(Long.parseLong(valueStr));
            }
            else if ("height".equals(name)) {
                setHeight(Long.parseLong(valueStr));
            }
            else if ("miniMargin".equals(name)) {
                setMiniMargin(Integer.parseInt(valueStr));
            }
            else if ("moved".equals(name)) {
                setMoved(Boolean.parseBoolean(valueStr));
            }
            else if ("deleted".equals(name)) {
                setDeleted(Boolean.parseBoolean(valueStr));
            }
            else if ("selected".equals(name)) {
                setSelected(Boolean.parseBoolean(valueStr));
            }
            else if ("copied".equals(name)) {
                setCopied(Boolean.parseBoolean(valueStr));
            }
            else if ("zoom".equals(name)) {
                setZoom(Boolean.parseBoolean(valueStr));
            }
            else if ("zoomValue".equals(name)) {
                setZoomValue(Long.parseLong(valueStr));
            }
            else if ("color".equals(name)) {
                setColor(Integer.parseInt(valueStr));
            }
            else if ("rotate".equals(name)) {
                setRotate(Boolean.parseBoolean(valueStr));
            }
            else if ("rotateValue".equals(name)) {
                setRotateValue(Integer.parseInt(valueStr));
            }
            else if ("movedCopy".equals(name)) {
                setMovedCopy(Boolean.parseBoolean(valueStr));
            }
        }
    }

    public BaseShape toShape(Document doc)
    {
        // A subclass that returns null, such as RowView, gives null here, and none of the copying
        // below happens.
        BaseShape shape = meToShape(doc);
        if (shape == null) {
            return null;
        }
        // A fresh id is passed through setId, and the view's own id is then written to the shape's
        // id field.
        shape.setId(BaseShape.bulidId());
        // selected, width, height, miniMargin, zoomValue and rotateValue are not copied to the
        // shape.
        shape.moved = moved;
        shape.deleted = deleted;
        shape.copied = copied;
        shape.zoom = zoom;
        shape.rotate = rotate;
        shape.id = id;
        shape.color = color;
        // The shape offset is always taken from positionX and positionY, replacing any offset that
        // meToShape set.
        shape.dx = (float) positionX;
        shape.dy = (float) positionY;
        shape.movedCopy = movedCopy;
        return shape;
    }
}
