/*
 * Keeps rendering attributes for a fixed number of numbered slots in seven parallel arrays:
 * foreground and background paints, strokes, shapes, fonts, ints and composites, all sized
 * together by allocate. Each getter resolves a slot by checking its own entry, then the entry at
 * defaultIndex, then the same slot up the parent chain, so attributes cascade from parents. The
 * int slots carry packed alignment flags. Static helpers split those flags into bit groups and
 * convert them to and from hyphen-joined names through Index tables; mode numbers get the same
 * treatment.
 */
package com.nortatix.offisor;

import com.nortatix.core.Index;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.StringTokenizer;

public class RenderAttributes
    implements
    Copyable2 {

    // Alignment Types

    public static final int ALIGN_INHERIT    = -1;
    /**
     * 0 is the unset value: getIntInherited treats a 0 slot as empty and keeps looking, while
     * ALIGN_INHERIT, being nonzero, is returned as stored.
     */
    public static final int ALIGN_UNSET      = 0;

    /**
     * The four direction bits fill the low nibble, so every combination from 0 to 15 is a distinct
     * alignment; side bits follow at 16 and 32, and containment bits at 64 and 128.
     */
    public static final int ALIGN_LEFT       = 1;
    public static final int ALIGN_RIGHT      = 2;
    public static final int ALIGN_HORIZONTAL = ALIGN_LEFT | ALIGN_RIGHT;

    public static final int ALIGN_UP         = 4;
    public static final int ALIGN_NW         = ALIGN_LEFT  | ALIGN_UP;
    public static final int ALIGN_NE         = ALIGN_RIGHT | ALIGN_UP;
    public static final int ALIGN_CEILING    = ALIGN_NW    | ALIGN_NE;

    public static final int ALIGN_DOWN       = 8;
    public static final int ALIGN_SW         = ALIGN_LEFT  | ALIGN_DOWN;
    public static final int ALIGN_SE         = ALIGN_RIGHT | ALIGN_DOWN;
    public static final int ALIGN_FLOOR      = ALIGN_SW    | ALIGN_SE;

    public static final int ALIGN_VERTICAL   = ALIGN_UP    | ALIGN_DOWN;

    public static final int ALIGN_LEFT_WALL  = ALIGN_VERTICAL | ALIGN_LEFT;
    public static final int ALIGN_RIGHT_WALL = ALIGN_VERTICAL | ALIGN_RIGHT;

    public static final int ALIGN_CENTER     = ALIGN_LEFT     | ALIGN_RIGHT |
                                               ALIGN_UP       | ALIGN_DOWN;

    // Side Types

    public static final int SIDE_FRONT       = 16;
    public static final int SIDE_BACK        = 32;
    public static final int SIDE_DIAGONAL    = SIDE_FRONT | SIDE_BACK;

    // Containment Types

    public static final int CONTAINMENT_INSIDE  = 64;
    public static final int CONTAINMENT_OUTSIDE = 128;
    public static final int CONTAINMENT_THROUGH = CONTAINMENT_INSIDE | CONTAINMENT_OUTSIDE;

    /**
     * Zero-width line one unit tall, used by widthOf to measure strokes that are not BasicStroke.
     */
    public static final Line2D VERTICAL_UNIT_LINE =
        new Line2D.Double(0d, 0d, 0d, 1d);

    /**
     * Row numbers into ALIGNMENT_NAMES and ALIGNMENT_INDEXES.
     */
    private static final int ALIGNMENT_INDEX   = 0;
    private static final int SIDE_INDEX        = 1;
    private static final int CONTAINMENT_INDEX = 2;

    /**
     * Each row is ordered so that an entry's position equals its field value: in the first row
     * "nw" sits at 5, which is ALIGN_LEFT | ALIGN_UP, and "ceiling" at 7; in the other rows
     * position 1 is the value after shifting right by 4 for sides or by 6 for containment.
     */
    private static final String[][] ALIGNMENT_NAMES = {
        // Alignment
        {
            "unset",
            "left",
            "right",
            "horizontal",
            "up",
            "nw",
            "ne",
            "ceiling",
            "down",
            "sw",
            "se",
            "floor",
            "vertical",
            "leftwall",
            "rightwall",
            "center"
        },
        // Side
        {
            "",
            "front",
            "back",
            "diagonal"
        },
        // Containment
        {
            "",
            "inside",
            "outside",
            "through"
        }
    };

    /**
     * Lookup tables over the name rows; parseAlignment and toAlignmentString go through them, so
     * reordering a row changes the numbers parsed and printed.
     */
    private static final Index[] ALIGNMENT_INDEXES = {
        // Alignment
        new Index(ALIGNMENT_NAMES[ALIGNMENT_INDEX  ], ALIGNMENT_INDEX),
        // Side
        new Index(ALIGNMENT_NAMES[SIDE_INDEX       ], ALIGNMENT_INDEX),
        // Containment
        new Index(ALIGNMENT_NAMES[CONTAINMENT_INDEX], ALIGNMENT_INDEX)
    };

    /**
     * Mode numbers equal positions in MODE_NAMES: 3 is at the "auto" entry and 0 at "unset".
     */
    public static final int MODE_ON       = 1;
    public static final int MODE_OFF      = 2;
    public static final int MODE_AUTO     = 3;
    public static final int MODE_TEXT     = 4;
    public static final int MODE_GRAPHICS = 5;

    public static final String[] MODE_NAMES = {
        "unset", "on", "off", "auto",
        "text", "graphics"
    };

    public static final Index MODE_INDEX =
        new Index(MODE_NAMES, 0);

    /**
     * Parallel slot arrays, each of length size; a 0 int or a null object means the slot is unset
     * and lookups fall through.
     */
    public int[] ints;
    public Paint[] foregrounds;
    public Paint[] backgrounds;
    public Stroke[] strokes;
    public Shape[] shapes;
    public Font[] fonts;
    public Composite[] composites;

    /**
     * Transient, so Java serialization skips the parent link, the default slot and the size. A
     * defaultIndex of -1 disables the default-slot step of every Inherited getter.
     */
    public transient RenderAttributes parent;
    public transient int defaultIndex;
    public transient int size;

    /**
     * Copies attributes under its own parent; a null argument yields an instance with no arrays
     * allocated and size 0.
     */
    public RenderAttributes(RenderAttributes attributes) {
        this(attributes, (attributes != null) ? attributes.parent : null);
    }

    /**
     * Copies slot references, not the paints, fonts or other objects behind them, so both
     * instances share those objects, and a given parent overrides the copied one. With no
     * attributes but a parent, arrays are sized like the parent's and defaultIndex keeps its field
     * default of 0, not -1.
     */
    public RenderAttributes(RenderAttributes attributes,
                            RenderAttributes parent) {
        if (attributes != null) {
            allocate(attributes.getSize());
            for (int index = 0; index < size; ++index) {
                foregrounds[index] = attributes.foregrounds[index];
                backgrounds[index] = attributes.backgrounds[index];
                strokes[index] = attributes.strokes[index];
                shapes[index] = attributes.shapes[index];
                fonts[index] = attributes.fonts[index];
                ints[index] = attributes.ints[index];
                composites[index] = attributes.composites[index];
            }
            this.defaultIndex = attributes.defaultIndex;
            this.parent = (parent != null) ? parent : attributes.parent;
        }
        else if (parent != null) {
            allocate(parent.getSize());
            this.parent = parent;
        }
    }

    public RenderAttributes(int elementCount) {
        this(elementCount, null);
    }

    public RenderAttributes(int elementCount,
                            RenderAttributes parent) {
        this(elementCount, parent, -1);
    }

    /**
     * Arrays start empty; pass -1 as defaultIndex when no slot should act as the default, as the
     * shorter constructors do.
     */
    public RenderAttributes(int elementCount,
                            RenderAttributes parent,
                            int defaultIndex) {
        allocate(elementCount);
        this.parent = parent;
        this.defaultIndex = defaultIndex;
    }

    public RenderAttributes(int elementCount,
                            RenderAttributes parent,
                            int defaultIndex,
                            Paint foreground,
                            Paint background,
                            Stroke stroke,
                            Shape shape,
                            Font font,
                            int intValue,
                            Composite composite) {
        this(elementCount, parent, defaultIndex);
        // defaultIndex must lie between 0 and elementCount - 1 here, since the given values are
        // stored in that slot; -1 throws ArrayIndexOutOfBoundsException.
        foregrounds[defaultIndex] = foreground;
        backgrounds[defaultIndex] = background;
        strokes[defaultIndex] = stroke;
        shapes[defaultIndex] = shape;
        fonts[defaultIndex] = font;
        ints[defaultIndex] = intValue;
        composites[defaultIndex] = composite;
    }

    public RenderAttributes(int elementCount,
                            RenderAttributes parent,
                            int defaultIndex,
                            Paint[] foregrounds,
                            Paint[] backgrounds,
                            Stroke[] strokes,
                            Shape[] shapes,
                            Font[] fonts,
                            int[] intValues,
                            Composite[] composites) {
        this(elementCount, parent, defaultIndex);
        // Each array, when non-null, fills slots from 0 up to the shorter of its length and
        // elementCount; a null or short array leaves the rest unset. For example five fonts with
        // elementCount 3 copy only the first three.
        if (foregrounds != null) {
            for (int index = 0;
                index < foregrounds.length && index < elementCount;
                ++index) {
                this.foregrounds[index] = foregrounds[index];
            }
        }
        if (backgrounds != null) {
            for (int index = 0;
                index < backgrounds.length && index < elementCount;
                ++index) {
                this.backgrounds[index] = backgrounds[index];
            }
        }
        if (strokes != null) {
            for (int index = 0;
                index < strokes.length && index < elementCount;
                ++index) {
                this.strokes[index] = strokes[index];
            }
        }
        if (shapes != null) {
            for (int index = 0;
                index < shapes.length && index < elementCount;
                ++index) {
                this.shapes[index] = shapes[index];
            }
        }
        if (fonts != null) {
            for (int index = 0;
                index < fonts.length && index < elementCount;
                ++index) {
                this.fonts[index] = fonts[index];
            }
        }
        if (intValues != null) {
            for (int index = 0;
                index < intValues.length && index < elementCount;
                ++index) {
                this.ints[index] = intValues[index];
            }
        }
        if (composites != null) {
            for (int index = 0;
                index < composites.length && index < elementCount;
                ++index) {
                this.composites[index] = composites[index];
            }
        }
    }

    /**
     * Returns a separate slot table that still shares the parent and the slot objects with this
     * one.
     */
    public Copyable2 dup() {
        return new RenderAttributes(this);
    }

    public boolean equals(Object other) {

        if (!(other instanceof RenderAttributes)) {
            return false;
        }

        RenderAttributes that = (RenderAttributes)other;

        // Equal only when defaultIndex, size, every locally stored slot and the parents match;
        // inherited values are not resolved before comparing.
        if (this.defaultIndex != that.defaultIndex
            || this.size != that.size) {
            return false;
        }

        for (int index = 0; index < this.size; ++index) {
            if (this.ints[index] != that.ints[index]) {
                return false;
            }
            if (!ComparatorUtil.deepEquals(this.foregrounds[index],
                that.foregrounds[index])) {
                return false;
            }
            if (!ComparatorUtil.deepEquals(this.fonts[index],
                that.fonts[index])) {
                return false;
            }
            if (!ComparatorUtil.deepEquals(this.backgrounds[index],
                that.backgrounds[index])) {
                return false;
            }
            if (!ComparatorUtil.shapesEqual(this.shapes[index],
                that.shapes[index])) {
                return false;
            }
            if (!ComparatorUtil.deepEquals(this.strokes[index],
                that.strokes[index])) {
                return false;
            }
            if (!ComparatorUtil.deepEquals(this.composites[index],
                that.composites[index])) {
                return false;
            }
        }

        return Comparisons.deepEquals(this.parent, that.parent);
    }

    /**
     * Replaces all seven arrays with fresh empty ones, discarding every stored value; size and
     * arrays change together to keep the parallel-length rule.
     */
    public void allocate(int size) {
        this.size = size;
        this.foregrounds = new Paint[size];
        this.backgrounds = new Paint[size];
        this.strokes = new Stroke[size];
        this.shapes = new Shape[size];
        this.fonts = new Font[size];
        this.ints = new int[size];
        this.composites = new Composite[size];
    }

    /**
     * These getters hand out the live arrays, so writes into them change this table directly.
     */
    public int[] getInts() {
        return this.ints;
    }

    public Paint[] getForegrounds() {
        return this.foregrounds;
    }

    public Composite[] getComposites() {
        return this.composites;
    }

    public Font[] getFonts() {
        return this.fonts;
    }

    public Paint[] getBackgrounds() {
        return this.backgrounds;
    }

    public Shape[] getShapes() {
        return this.shapes;
    }

    public Stroke[] getStrokes() {
        return this.strokes;
    }

    public int getInt(int index) {
        return getIntInherited(index, true);
    }

    /**
     * Checks this slot, then this table's default slot when inheritDefaults is set and
     * defaultIndex is at least 0, then asks the parent for the same index; 0 at every level yields
     * 0. A local default beats a parent's explicit value: with ints[2] 0, defaultIndex 0 and
     * ints[0] 1, the result is 1 whatever the parent holds. The index must be valid in every table
     * visited.
     */
    public int getIntInherited(int index, boolean inheritDefaults) {
        if (this.ints[index] != 0) {
            return this.ints[index];
        }
        else if (inheritDefaults && defaultIndex >= 0 && this.ints[defaultIndex] != 0) {
            return this.ints[defaultIndex];
        }
        return (this.parent != null)
            ? this.parent.getIntInherited(index, inheritDefaults)
            : 0;
    }

    public Paint getForeground(int index) {
        return getForegroundInherited(index, true);
    }

    /**
     * Same lookup order as getIntInherited, with null marking an unset slot and returned when no
     * table in the chain has a value.
     */
    public Paint getForegroundInherited(int index, boolean inheritDefaults) {
        if (this.foregrounds[index] != null) {
            return this.foregrounds[index];
        }
        else if (inheritDefaults && defaultIndex >= 0 && this.foregrounds[defaultIndex] != null) {
            return this.foregrounds[defaultIndex];
        }
        else if (this.parent != null) {
            return this.parent.getForegroundInherited(index, inheritDefaults);
        }
        return null;
    }

    public Composite getComposite(int index) {
        return getCompositeInherited(index, true);
    }

    public Composite getCompositeInherited(int index, boolean inheritDefaults) {
        if (this.composites[index] != null) {
            return this.composites[index];
        }
        else if (inheritDefaults && defaultIndex >= 0 && this.composites[defaultIndex] != null) {
            return this.composites[defaultIndex];
        }
        else if (this.parent != null) {
            return this.parent.getCompositeInherited(index, inheritDefaults);
        }
        return null;
    }

    public Font getFont(int index) {
        return getFontInherited(index, true);
    }

    public Font getFontInherited(int index, boolean inheritDefaults) {
        if (this.fonts[index] != null) {
            return this.fonts[index];
        }
        else if (inheritDefaults && defaultIndex >= 0 && this.fonts[defaultIndex] != null) {
            return this.fonts[defaultIndex];
        }
        else if (this.parent != null) {
            return this.parent.getFontInherited(index, inheritDefaults);
        }
        return null;
    }

    public Paint getBackground(int index) {
        return getBackgroundInherited(index, true);
    }

    public Paint getBackgroundInherited(int index, boolean inheritDefaults) {
        if (this.backgrounds[index] != null) {
            return this.backgrounds[index];
        }
        else if (inheritDefaults && defaultIndex >= 0 && this.backgrounds[defaultIndex] != null) {
            return this.backgrounds[defaultIndex];
        }
        else if (this.parent != null) {
            return this.parent.getBackgroundInherited(index, inheritDefaults);
        }
        return null;
    }

    public Shape getShape(int index) {
        return getShapeInherited(index, true);
    }

    public Shape getShapeInherited(int index, boolean inheritDefaults) {
        if (this.shapes[index] != null) {
            return this.shapes[index];
        }
        else if (inheritDefaults && defaultIndex >= 0 && this.shapes[defaultIndex] != null) {
            return this.shapes[defaultIndex];
        }
        else if (this.parent != null) {
            return this.parent.getShapeInherited(index, inheritDefaults);
        }
        return null;
    }

    /**
     * Like every single-argument getter, resolves with default-slot inheritance turned on.
     */
    public Stroke getStroke(int index) {
        return getStrokeInherited(index, true);
    }

    public Stroke getStrokeInherited(int index, boolean inheritDefaults) {
        if (this.strokes[index] != null) {
            return this.strokes[index];
        }
        else if (inheritDefaults
            && defaultIndex >= 0 && this.strokes[defaultIndex] != null) {
            return this.strokes[defaultIndex];
        }
        else if (this.parent != null) {
            return this.parent.getStrokeInherited(index, inheritDefaults);
        }
        return null;
    }

    /**
     * Width of the resolved stroke; 0 when no table in the chain sets one.
     */
    public float getStrokeWidth(int index) {
        return widthOf(getStroke(index));
    }

    /**
     * The getDefault methods read the slot at defaultIndex, so with defaultIndex -1 they throw
     * ArrayIndexOutOfBoundsException.
     */
    public int getDefaultInt() {
        return getInt(defaultIndex);
    }

    public Paint getDefaultForeground() {
        return getForeground(defaultIndex);
    }

    public Composite getDefaultComposite() {
        return getComposite(defaultIndex);
    }

    /**
     * Never returns null: an unresolved composite becomes AlphaComposite.Src, which replaces
     * destination pixels with the source.
     */
    public Composite getCompositeOrSrc(int index) {
        Composite composite = getComposite(index);
        if (composite == null) {
            composite = AlphaComposite.Src;
        }
        return composite;
    }

    public Font getDefaultFont() {
        return getFont(defaultIndex);
    }

    public Paint getDefaultBackground() {
        return getBackground(defaultIndex);
    }

    public Shape getDefaultShape() {
        return getShape(defaultIndex);
    }

    public Stroke getDefaultStroke() {
        return getStroke(defaultIndex);
    }

    public float getDefaultStrokeWidth() {
        return getStrokeWidth(defaultIndex);
    }

    /**
     * Counts parent links up to the root, which has depth 0; the recursion follows the chain, so
     * it has to end.
     */
    public int getDepth() {
        return (this.parent != null) ? this.parent.getDepth() + 1 : 0;
    }

    /**
     * Copies up to size values and zeroes the remaining slots, so a null array clears them all;
     * with size 4 and a two-element array, slots 0 and 1 are copied and 2 and 3 reset. The array
     * object itself is kept, so references from getInts stay current.
     */
    public void setInts(int[] intValues) {
        int length = (intValues != null) ? intValues.length : 0;
        int limit = (length > this.size) ? this.size : length;
        int index = 0;
        for ( ; index < limit; ++index) {
            this.ints[index] = intValues[index];
        }
        for ( ; index < this.size; ++index) {
            this.ints[index] = 0;
        }
    }

    /**
     * Same copy-then-clear rule as setInts, clearing with null.
     */
    public void setForegrounds(Paint[] foregrounds) {
        int length = (foregrounds != null) ? foregrounds.length : 0;
        int limit = (length > this.size) ? this.size : length;
        int index = 0;
        for ( ; index < limit; ++index) {
            this.foregrounds[index] = foregrounds[index];
        }
        for ( ; index < this.size; ++index) {
            this.foregrounds[index] = null;
        }
    }

    public void setComposites(Composite[] composites) {
        int length = (composites != null) ? composites.length : 0;
        int limit = (length > this.size) ? this.size : length;
        int index = 0;
        for ( ; index < limit; ++index) {
            this.composites[index] = composites[index];
        }
        for ( ; index < this.size; ++index) {
            this.composites[index] = null;
        }
    }

    public void setFonts(Font[] fonts) {
        int length = (fonts != null) ? fonts.length : 0;
        int limit = (length > this.size) ? this.size : length;
        int index = 0;
        for ( ; index < limit; ++index) {
            this.fonts[index] = fonts[index];
        }
        for ( ; index < this.size; ++index) {
            this.fonts[index] = null;
        }
    }

    public void setBackgrounds(Paint[] backgrounds) {
        int length = (backgrounds != null) ? backgrounds.length : 0;
        int limit = (length > this.size) ? this.size : length;
        int index = 0;
        for ( ; index < limit; ++index) {
            this.backgrounds[index] = backgrounds[index];
        }
        for ( ; index < this.size; ++index) {
            this.backgrounds[index] = null;
        }
    }

    public void setShapes(Shape[] shapes) {
        int length = (shapes != null) ? shapes.length : 0;
        int limit = (length > this.size) ? this.size : length;
        int index = 0;
        for ( ; index < limit; ++index) {
            this.shapes[index] = shapes[index];
        }
        for ( ; index < this.size; ++index) {
            this.shapes[index] = null;
        }
    }

    public void setStrokes(Stroke[] strokes) {
        int length = (strokes != null) ? strokes.length : 0;
        int limit = (length > this.size) ? this.size : length;
        int index = 0;
        for ( ; index < limit; ++index) {
            this.strokes[index] = strokes[index];
        }
        for ( ; index < this.size; ++index) {
            this.strokes[index] = null;
        }
    }

    /**
     * Single-slot setters store directly; an index outside 0 to size - 1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setInt(int index, int int_) {
        this.ints[index] = int_;
    }

    /**
     * Parses a hyphen-joined name through parseAlignment before storing it.
     */
    public void setIntFromString(int index, String alignment) {
        setInt(index, parseAlignment(alignment));
    }

    public void setForeground(int index, Paint paint) {
        this.foregrounds[index] = paint;
    }

    public void setComposite(int index, Composite composite) {
        this.composites[index] = composite;
    }

    public void setFont(int index, Font font) {
        this.fonts[index] = font;
    }

    public void setBackground(int index, Paint paint) {
        this.backgrounds[index] = paint;
    }

    public void setShape(int index, Shape shape) {
        this.shapes[index] = shape;
    }

    public void setStroke(int index, Stroke stroke) {
        this.strokes[index] = stroke;
    }

    /**
     * The setDefault methods write the slot at defaultIndex and so need it to be at least 0.
     */
    public void setDefaultInt(int align) {
        setInt(defaultIndex, align);
    }

    public void setDefaultIntFromString(String alignment) {
        setIntFromString(defaultIndex, alignment);
    }

    public void setDefaultForeground(Paint paint) {
        setForeground(defaultIndex, paint);
    }

    public void setDefaultComposite(Composite composite) {
        setComposite(defaultIndex, composite);
    }

    /**
     * Replaces the fallback chain only; the slot arrays are untouched.
     */
    public void setParent(RenderAttributes parent) {
        this.parent = parent;
    }

    public void setDefaultFont(Font font) {
        setFont(defaultIndex, font);
    }

    public void setDefaultBackground(Paint paint) {
        setBackground(defaultIndex, paint);
    }

    public void setDefaultShape(Shape shape) {
        setShape(defaultIndex, shape);
    }

    public void setDefaultStroke(Stroke stroke) {
        setStroke(defaultIndex, stroke);
    }

    // Class methods

    public static int swapPositionContainment(int position) {
        // Moves the left/right bits into the up/down positions and the up/down bits into
        // left/right, dropping all higher bits: ALIGN_NE (6) has position 2 and vertical bits 4,
        // so it becomes 8 | 1 = 9, which is ALIGN_SW.
        return (getPosition(position) << 2) | (getContainment(position) >> 2);
    }

    /**
     * Keeps bits 1 and 2, the left and right flags.
     */
    public static int getPosition(int value) {
        return value & 3;
    }

    public static float widthOf(Stroke stroke) {
        // A BasicStroke reports its width directly; any other stroke is applied to a zero-width
        // unit line, and the width of the resulting outline is taken as the stroke width. A null
        // stroke measures 0.
        float width = 0.0f;
        if (stroke != null) {
            if (stroke instanceof BasicStroke) {
                width = ((BasicStroke)stroke).getLineWidth();
            }
            else {
                Shape shape =
                    stroke.createStrokedShape(VERTICAL_UNIT_LINE);
                Rectangle2D bounds = shape.getBounds2D();
                width = (float)bounds.getWidth();
            }
        }
        return width;
    }

    /**
     * Keeps bits 4 and 8, which are the up and down flags, not the CONTAINMENT constants at 64 and
     * 128.
     */
    public static int getContainment(int value) {
        return value & 0xC;
    }

    /**
     * Masks SIDE_FRONT and SIDE_BACK without shifting, so results are 0, 16, 32 or 48.
     */
    public static int getSide(int value) {
        return value & 0x30;
    }

    /**
     * True only when the down flag is set and the up flag is not.
     */
    public static boolean isContainmentBitsEight(int value) {
        return getContainment(value) == 8;
    }

    /**
     * True when both left and right are set, or when either is set and neither up nor down is:
     * ALIGN_LEFT (1) and ALIGN_HORIZONTAL (3) qualify, ALIGN_NW (5) does not.
     */
    public static boolean isDiagonal(int value) {
        int position    = getPosition(value);
        int containment = getContainment(value);
        return position == 3 || (position != 0 && containment == 0);
    }

    public static boolean isPositionLeft(int value) {
        return getPosition(value) == 1;
    }

    public static boolean isPositionRight(int value) {
        return getPosition(value) == 2;
    }

    /**
     * True for the up flag alone among bits 4 and 8.
     */
    public static boolean isContainmentFront(int value) {
        return getContainment(value) == 4;
    }

    /**
     * Mirror of isDiagonal on the vertical bits: ALIGN_UP (4) and ALIGN_CENTER (15) qualify,
     * ALIGN_NW (5) does not.
     */
    public static boolean isContainmentThrough(int value) {
        int position    = getPosition(value);
        int containment = getContainment(value);
        return containment == 12 || (containment != 0 && position == 0);
    }

    public static String toAlignmentString(int value) {
        try {
            // Splits the value into direction bits, side bits shifted down by 4 and containment
            // bits shifted down by 6, then joins the non-zero groups with hyphens, containment
            // first. For 85 (64 | 16 | 5) the groups are 1, 1 and 5, looked up in the containment,
            // side and direction rows. A direction of 0 is printed only when no other group is
            // present.
            int alignment = value & RenderAttributes.ALIGN_CENTER;
            int side = (value & RenderAttributes.SIDE_DIAGONAL) >> 4;
            int containment = (value & (RenderAttributes.CONTAINMENT_INSIDE |
                                        RenderAttributes.CONTAINMENT_OUTSIDE))
                >> 6;
            String string = "";
            if (containment != 0) {
                string += ALIGNMENT_INDEXES[CONTAINMENT_INDEX]
                    .index(containment).toString();
            }
            if (side != 0) {
                if (string.length() > 0) {
                    string += "-";
                }
                string += ALIGNMENT_INDEXES[SIDE_INDEX].index(side).toString();
            }
            if (string.length() > 0) {
                if (alignment != 0) {
                    string +=
                        "-"
                        + ALIGNMENT_INDEXES[ALIGNMENT_INDEX].index(alignment);
                }
            }
            else {
                string = ALIGNMENT_INDEXES[ALIGNMENT_INDEX].index(alignment)
                    .toString();
            }
            return string;
        }
        catch (Exception exception) {
            // Any lookup failure is reported on standard error and turns into null.
            System.err.println("RenderAttributes:toAlignment:error:"
                + exception.getMessage());
            return null;
        }
    }

    public static int parseAlignment(String string) {
        int alignment = 0;
        // Each lowercased hyphen-separated word is looked up in all three rows and each result is
        // ORed in, side results shifted left by 4 and containment results by 6; exceptions from a
        // lookup are ignored. A null string throws NullPointerException before any lookup.
        StringTokenizer tokenizer =
            new StringTokenizer(string.toLowerCase(), "-");
        while (tokenizer.hasMoreTokens()) {
            String next = tokenizer.nextToken();
            try {
                alignment |= ALIGNMENT_INDEXES[ALIGNMENT_INDEX].index(next);
            }
            catch (Exception ignore) {
            }
            try {
                alignment |= (ALIGNMENT_INDEXES[SIDE_INDEX].index(next) << 4);
            }
            catch (Exception ignore) {
            }
            try {
                alignment |= (ALIGNMENT_INDEXES[CONTAINMENT_INDEX].index(next)
                    << 6);
            }
            catch (Exception ignore) {
            }
        }
        return alignment;
    }

    /**
     * Any exception from the lookup turns into null.
     */
    public static String modeToString(int mode) {
        try {
            return MODE_INDEX.index(mode).toString();
        }
        catch (Exception exception) {
            return null;
        }
    }

    /**
     * Any exception turns into 0, the unset mode, including the NullPointerException from a null
     * argument.
     */
    public static int parseMode(String mode) {
        try {
            return MODE_INDEX.index(mode.toLowerCase());
        }
        catch (Exception exception) {
            return 0;
        }
    }

    /**
     * Reads each slot's own value or its parent chain, skipping default-slot inheritance, and
     * stores the reverse() of any CompositePaint found into this table's own slot, so inherited
     * composite paints become local results of reverse(). A second call applies reverse() again to
     * the values already stored.
     */
    public void resolvePatterns() {
        for (int index = 0; index < this.size; ++index) {
            Paint foreground = getForegroundInherited(index, false);
            Paint background = getBackgroundInherited(index, false);
            if (foreground instanceof CompositePaint) {
                setForeground(index,
                    ((CompositePaint)foreground).reverse());
            }
            if (background instanceof CompositePaint) {
                setBackground(index,
                    ((CompositePaint)background).reverse());
            }
        }
    }

    public int getSize() {
        return this.size;
    }
}
