package com.nortatix.offisor;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.ddf.DefaultEscherRecordFactory;
import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherOptRecord;
import org.apache.poi.ddf.EscherProperty;
import org.apache.poi.ddf.EscherRecord;
import org.apache.poi.ddf.EscherSimpleProperty;
import org.apache.poi.ddf.EscherSpRecord;

/**
 * A drawing of an Office document: OfficeArt (Escher) shape records, read through POI's ddf
 * records, painted as rectangles, rounded rectangles, ellipses, lines and picture frames with
 * their fill and line properties; a picture frame shows the picture that the random access input
 * holds. Each shape fills the viewport it is painted into; lengths in points are scaled to device
 * units by scaleX and scaleY.
 */
public class DocDrawing implements Drawable
{
    /** Shape types (MSOSPT). */
    private static final int RECTANGLE = 1, ROUND_RECTANGLE = 2, ELLIPSE = 3, LINE = 20,
        PICTURE_FRAME = 75;

    /** Properties (MSOPT), and the flag bits of the boolean sets. */
    private static final int FILL_COLOR = 0x181, FILL_FLAGS = 0x1bf, LINE_COLOR = 0x1c0,
        LINE_WIDTH = 0x1cb, LINE_FLAGS = 0x1ff;

    public ErrorSink context;
    public Writer writer;
    public DocDrawing parent;
    public Number scaleX, scaleY;

    /** The shape containers read. */
    private final List shapes = new ArrayList();

    /** The picture of the picture frames, or null. */
    private DrawableImage picture;

    public DocDrawing(ErrorSink context, Writer writer, DocDrawing parent, Number scaleX,
        Number scaleY)
    {
        this.context = context;
        this.writer = writer;
        this.parent = parent;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    /**
     * Reads the records of the input to its end; the shapes are those of every shape container,
     * in and out of group containers. The random access input, if any, holds the picture they
     * refer to.
     */
    public void read(DataInputStream in, RandomAccessDataInputStream random) throws IOException
    {
        if (random != null)
            picture = CodecFactory.readImage(random);
        byte[] data = in.readAllBytes();
        DefaultEscherRecordFactory factory = new DefaultEscherRecordFactory();
        for (int pos = 0; pos + 8 <= data.length;)
        {
            EscherRecord r = factory.createRecord(data, pos);
            int n = r.fillFields(data, pos, factory);
            if (n <= 0)
                break;
            collect(r);
            pos += n;
        }
    }

    private void collect(EscherRecord r)
    {
        if (r.getRecordId() == EscherContainerRecord.SP_CONTAINER)
            shapes.add(r);
        else if (r instanceof EscherContainerRecord)
            for (Iterator i = ((EscherContainerRecord)r).getChildIterator(); i.hasNext();)
                collect((EscherRecord)i.next());
    }

    public void paint(Graphics2D g)
    {
        Rectangle2D clip = g.getClipBounds();
        paint(g, clip != null ? clip : new Rectangle2D.Float(0, 0, 100, 100));
    }

    public void paint(Graphics2D g, Rectangle2D viewport)
    {
        for (Iterator i = shapes.iterator(); i.hasNext();)
            paintShape(g, (EscherContainerRecord)i.next(), viewport);
    }

    private void paintShape(Graphics2D g, EscherContainerRecord sp, Rectangle2D box)
    {
        EscherSpRecord shape = (EscherSpRecord)sp.getChildById(EscherSpRecord.RECORD_ID);
        EscherOptRecord opt = (EscherOptRecord)sp.getChildById(EscherOptRecord.RECORD_ID);
        if (shape == null)
            return;
        float lineWidth = (float)(property(opt, LINE_WIDTH, 9525) / 12700.0 * scale(scaleX));
        boolean filled = flag(opt, FILL_FLAGS, 4, true), lined = flag(opt, LINE_FLAGS, 3, true);
        double inset = lined ? lineWidth / 2 : 0;
        double x = box.getX() + inset, y = box.getY() + inset;
        double w = Math.max(0, box.getWidth() - 2 * inset), h = Math.max(0, box.getHeight() - 2 * inset);

        Shape s;
        switch (shape.getShapeType())
        {
        case ELLIPSE:
            s = new Ellipse2D.Double(x, y, w, h);
            break;
        case ROUND_RECTANGLE:
            s = new RoundRectangle2D.Double(x, y, w, h, Math.min(w, h) / 3, Math.min(w, h) / 3);
            break;
        case LINE:
            s = new Line2D.Double(x, y, x + w, y + h);
            filled = false;
            break;
        default:
            s = new Rectangle2D.Double(x, y, w, h);
        }
        if (filled)
        {
            g.setColor(color(property(opt, FILL_COLOR, 0xffffff)));
            g.fill(s);
        }
        if (shape.getShapeType() == PICTURE_FRAME && picture != null)
            picture.drawImageScaled(g, (int)Math.round(x), (int)Math.round(y), (int)Math.round(w),
                (int)Math.round(h), null);
        if (lined)
        {
            g.setColor(color(property(opt, LINE_COLOR, 0)));
            g.setStroke(new BasicStroke(lineWidth));
            g.draw(s);
        }
    }

    private static double scale(Number n)
    {
        return n != null ? n.doubleValue() : 1;
    }

    private static int property(EscherOptRecord opt, int id, int value)
    {
        EscherProperty p = opt == null ? null : opt.lookup(id);
        return p instanceof EscherSimpleProperty ? ((EscherSimpleProperty)p).getPropertyValue() : value;
    }

    /**
     * A flag of a boolean property set: its bit, where the matching "use" bit (16 higher) says the
     * bit is set at all.
     */
    private static boolean flag(EscherOptRecord opt, int id, int bit, boolean value)
    {
        int flags = property(opt, id, 0);
        return (flags & (1 << (bit + 16))) != 0 ? (flags & (1 << bit)) != 0 : value;
    }

    /** An OfficeArt colour, 0x00bbggrr. */
    private static Color color(int bgr)
    {
        return new Color(bgr & 0xff, (bgr >> 8) & 0xff, (bgr >> 16) & 0xff);
    }
}
