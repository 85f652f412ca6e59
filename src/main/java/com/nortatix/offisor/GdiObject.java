/*
 * Holds one numbered graphics object slot whose type and value are filled by set and cleared by
 * reset.
 */
package com.nortatix.offisor;

/**
* Holds a GDI object: its numeric id, its type, its value and whether it is
* valid.
*/

public class GdiObject
{
  public static final int TYPE_DEFAULT = 1;
  public static final int TYPE_PEN = 1;
  public static final int TYPE_BRUSH = 2;
  public static final int TYPE_FONT = 3;
  public static final int TYPE_PALETTE = 4;
  public static final int TYPE_REGION = 5;

  public int id;
  public int type;
  public Object value;
  public boolean valid;

  /**
   * Until set or reset is called, type is 0 and value is null, whatever validity says.
   */
  public GdiObject(int idval, boolean validity)
  {
    id = idval;
    valid = validity;
  }

  public void reset()
  {
    // TYPE_DEFAULT equals TYPE_PEN, so after reset only valid tells an empty slot from a pen.
    type = TYPE_DEFAULT;
    value = null;
    valid = false;
  }

  public void set(int typeval, Object val)
  {
    type = typeval;
    value = val;
    valid = true;
  }

  /**
   * Renders a one-line XML-like tag; a null value prints as the text null.
   */
  public String toString()
  {
    StringBuffer buff = new StringBuffer();

    buff.append("<GDIObject");
    buff.append(" id='");
    buff.append(id);
    buff.append("'");
    buff.append(" type='");
    buff.append(type);
    buff.append("'");
    buff.append(" valid='");
    buff.append(valid);
    buff.append("'");
    buff.append(" value='");
    buff.append(value);
    buff.append("'");
    buff.append("/>");

    return buff.toString();
  }

}
