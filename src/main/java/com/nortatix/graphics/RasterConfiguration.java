package com.nortatix.graphics;

import com.nortatix.core.InvalidParameterException;
import com.nortatix.offisor.adw;

/**
 *  An offisor raster configuration.
 */

public class RasterConfiguration
  extends PageConfiguration
{

//
//  PRIVATES
//

  /**    Per parameter flag telling if the stored value is in pixel units */
  private boolean[] M_pixels=new boolean[6];

//
//  CONSTRUCTOR
//

  public
  RasterConfiguration () {
  }

  public
  RasterConfiguration (float p_resolution)
    throws InvalidParameterException
  {
    super(p_resolution);
  }

  public
  RasterConfiguration (Number p_resolution)
    throws InvalidParameterException
  {
    super(p_resolution);
  }

  public
  RasterConfiguration (RasterConfiguration p_config)
  {
    super(p_config);
    if ( p_config!=null ) {
      M_pixels=p_config.M_pixels.clone();
    }
  }

  /**
   *  @param p_string  page configuration string
   *  @exception InvalidParameterException
   */

  public
  RasterConfiguration (String p_string)
    throws InvalidParameterException
  {
    super(p_string);
  }


  public
  RasterConfiguration (String p_string,
                       float p_resolution)
    throws InvalidParameterException
  {
    super(p_string,
          p_resolution);
  }

  public
  RasterConfiguration (String  p_string,
                       Number  p_resolution,
                       Byte    p_visual
                       )
    throws InvalidParameterException
  {
    super(p_string,
          p_resolution,
          p_visual);
  }

  public
  RasterConfiguration (String p_string,
                       String p_right,
                       Number p_left,
                       Byte   p_top)
    throws InvalidParameterException
  {
    super(p_string,
          p_right,
          p_left,
          p_top);
  }

  /**
   *  Create a configuration from a size
   *
   *  @param  p_width   width of the granular
   *  @param  p_height  height of the granular
   *  @exception InvalidParameterException
   */

  public
  RasterConfiguration (float p_width,
                       float p_height)
    throws InvalidParameterException
  {
    super(p_width,
          p_height);
  }

  /**
   * Create a configuration from a margin set
   * @param     p_top              top margin
   * @param     p_right            right margin
   * @param     p_bottom           bottom margin
   * @param     p_supersampling    supersampling scale factor
   * @param     p_visual           image visual
   * @exception InvalidParameterException
   */

  public
  RasterConfiguration (Number p_top,
                       Number p_right,
                       Number p_bottom,
                       float  p_supersampling,
                       Byte   p_visual
                       )
    throws InvalidParameterException
  {
    super(p_top,
          p_right,
          p_bottom,
          p_supersampling,
          p_visual);
  }

  /**
   * Create a configuration from a margin set
   * @param     p_top              top margin
   * @param     p_right            right margin
   * @param     p_bottom           bottom margin
   * @param     p_visual           image visual
   * @param     p_rasterleft       left location in raster
   * @param     p_rastertop        top location in raster
   * @param     p_rasterwidth      width in raster space
   * @param     p_rasterheight     height in raster space
   * @exception InvalidParameterException
   */

  public
  RasterConfiguration (Number p_top,
                       Number p_right,
                       Number p_bottom,
                       Byte   p_visual,
                       Number p_rasterleft,
                       Number p_rastertop,
                       Number p_rasterwidth,
                       Number p_rasterheight
                       )
    throws InvalidParameterException
  {
    // This form fixes supersampling at 1.0.
    super(p_top,
          p_right,
          p_bottom,
          1.0f,
          p_visual,
          p_rasterleft,
          p_rastertop,
          p_rasterwidth,
          p_rasterheight);
  }

//
//  OVERRIDES
//

  @Override
  public String toString () {
    return ( toString("rasterConfiguration") );
  }

  /**
   * Get generic parameter
   * @param     p_index            parameter index
   */

  @Override
  public Number getParameter (byte p_index) {
    Number retval=super.getParameter(p_index);
    // M_pixels holds one flag per parameter index, 0 to 5 (margins 0 to 3, raster width and height
    // 4 and 5); any other index throws ArrayIndexOutOfBoundsException. A flagged value is stored
    // in pixels and is passed with a resolution through adw.a before it is returned as a Float.
    if ( M_pixels[p_index] ) {
      Number resolution;
      switch (p_index) {
        // Raster width and height use only the base resolution, because the override would derive
        // the resolution from the very raster size being converted.
        case 4 :
        case 5 :
          resolution=super.getResolution(null,null,null);
          break;
        default :
          resolution=getResolution(getWidth(),getHeight(),null);
          break;
      }
      // Without a resolution a pixel value cannot be converted, so null is returned instead of the
      // raw pixel count.
      if ( (resolution!=null) && (retval!=null) ) {
        float mm=adw.a(retval.intValue(),resolution.floatValue());
        retval=new Float(mm);
      } else {
        retval=null;
      }
    }
    return ( retval );
  }

  /**
   *    Get raster height
   *    @return raster height
   */

  @Override
  public Number getRasterHeight () {
    return ( M_pixels[5] ? getParameterValue((byte)5) : super.getRasterHeight() );
  }

  /**
   *    Get raster height
   *    @return raster height
   */

  @Override
  public Number getRasterHeight (Number p_default) {
    Number retval;
    //
    if ( M_pixels[5] ) {
      retval=getParameterValue((byte)5);
      if ( retval!=null ) {
        // The stored pixel count is scaled by supersampling and rounded half up, e.g. 101 * 1.5 +
        // 0.5 = 152. The fraction of the stored value is dropped first by intValue. In this branch
        // a missing value gives null; p_default applies only in the other branch.
        retval=new Integer((int)(retval.intValue()*getSupersampling()+0.5));
      }
    } else {
      retval=super.getRasterHeight(p_default);
    }
    return ( retval );
  }

  /**
   *    Get rasterization width
   *    @return rasterization width
   */

  @Override
  public Number getRasterWidth () {
    return ( M_pixels[4] ? getParameterValue((byte)4) : super.getRasterWidth() );
  }

  /**
   *    Get rasterization width
   *    @return rasterization width
   */

  @Override
  public Number getRasterWidth (Number p_default) {
    Number retval;
    //
    if ( M_pixels[4] ) {
      retval=getParameterValue((byte)4);
      if ( retval!=null ) {
        retval=new Integer((int)(retval.intValue()*getSupersampling()+0.5));
      }
    } else {
      retval=super.getRasterWidth(p_default);
    }
    return ( retval );
  }

  @Override
  public Number getResolution(Number p_width,Number p_height,Number p_default) {
    // The base resolution wins. Otherwise it is derived as raster pixels times 72 over the size,
    // e.g. 600 px over 432 gives 600*72/432 = 100. If both sides give a value, the smaller one is
    // kept. A zero size gives Infinity, not an exception.
    Number retval=super.getResolution(p_width,p_height,null);
    if ( retval==null ) {
      if ( p_width!=null ) {
        Number pix=getRasterWidth();
        if ( pix!=null ) {
          float dpi=pix.floatValue()*72.0F/p_width.floatValue();
          retval=new Float(dpi);
        }
      }
      if ( p_height!=null ) {
        Number pix=getRasterHeight();
        if ( pix!=null ) {
          float dpi=pix.floatValue()*72.0F/p_height.floatValue();
          if ( (retval==null)||(retval.floatValue()>dpi) ) {
            retval=new Float(dpi);
          }
        }
      }
      // p_default is used only when neither side yields a value.
      if ( retval==null ) {
        retval=p_default;
      }
    }
    return ( retval );
  }

  public String getUnitName (byte p_index) {
    // Non-pixel values are reported in points, matching the 72-per-inch factor used in
    // getResolution.
    return ( M_pixels[p_index] ? "px" : "pt" );
  }

  /**
   *    Set margins
   *      p_margins[0] - top margin (can be null)
   *                 1 - right margin (can be null)
   *                 2 - bottom margin (can be null)
   *                 3 - left margin (can be null)
   *                 4..7 - the same margins in pixels (can be null)
   *    @param p_margins margin values.
   *    @exception InvalidParameterException
   */

  @Override
  public void setMargins (Number[] p_margins)
    throws InvalidParameterException
  {
    // Arrays shorter than 8 go to the base class. When both sets are complete, the pixel values
    // are kept only if all four margins are already in pixel mode; otherwise the point values win
    // and the flags are cleared.
    if ( (p_margins!=null)&&(p_margins.length>=8) ) {
      if ( (p_margins[0]!=null)&&(p_margins[1]!=null)&&(p_margins[2]!=null)&&(p_margins[3]!=null) ) {
        if ( (p_margins[4]!=null)&&(p_margins[5]!=null)&&(p_margins[6]!=null)&&(p_margins[7]!=null) ) {
          if ( M_pixels[0]&&M_pixels[1]&&M_pixels[2]&&M_pixels[3] ) {
            M_parameters[0]=p_margins[4];
            M_parameters[1]=p_margins[5];
            M_parameters[2]=p_margins[6];
            M_parameters[3]=p_margins[7];
          } else {
            M_pixels[0]=false;
            M_pixels[1]=false;
            M_pixels[2]=false;
            M_pixels[3]=false;
            M_parameters[0]=p_margins[0];
            M_parameters[1]=p_margins[1];
            M_parameters[2]=p_margins[2];
            M_parameters[3]=p_margins[3];
          }
        } else {
          M_pixels[0]=false;
          M_pixels[1]=false;
          M_pixels[2]=false;
          M_pixels[3]=false;
          M_parameters[0]=p_margins[0];
          M_parameters[1]=p_margins[1];
          M_parameters[2]=p_margins[2];
          M_parameters[3]=p_margins[3];
        }
      } else {
        // Only pixel values given: all four margins switch to pixel mode. Neither set complete:
        // all four are cleared and the flags stay unchanged.
        if ( (p_margins[4]!=null)&&(p_margins[5]!=null)&&(p_margins[6]!=null)&&(p_margins[7]!=null) ) {
          M_pixels[0]=true;
          M_pixels[1]=true;
          M_pixels[2]=true;
          M_pixels[3]=true;
          M_parameters[0]=p_margins[4];
          M_parameters[1]=p_margins[5];
          M_parameters[2]=p_margins[6];
          M_parameters[3]=p_margins[7];
        } else {
          M_parameters[0]=null;
          M_parameters[1]=null;
          M_parameters[2]=null;
          M_parameters[3]=null;
        }
      }
    } else {
      super.setMargins(p_margins);
    }
  }


  @Override
  public void setParameter (byte      p_index,
                            Number    p_value
                            )
    throws InvalidParameterException
  {
    // Pixel-mode values are passed with the resolution through adw.a before storing. This needs a
    // defined resolution and throws without one; null is stored as is.
    if ( (p_value!=null)&&M_pixels[p_index] ) {
      Number resolution=getResolution();
      if ( resolution!=null ) {
        int a=adw.a((double)p_value.intValue(),(double)resolution.floatValue());
        p_value=new Integer(a);
      } else {
        throw new InvalidParameterException("RasterConfiguration:setParameter:Resolution undefined");
      }
    }
    super.setParameter(p_index,
                       p_value
                       );
  }

  /**
   * Set size
   *    p_size[0]   - width (can be null)
   *    p_size[1]   - height (can be null)
   *    p_size[2]   - px width (can be null)
   *    p_size[3]   - px height (can be null)
   *
   * @param     p_size             array of sizes (see overload)
   * @exception InvalidParameterException
   */

  @Override
  public void setSize (Number[] p_size)
    throws InvalidParameterException
  {
    Number width=null;
    Number height=null;
    Number pxwidth=null;
    Number pxheight=null;
    //
    if ( (p_size!=null)&&(p_size.length>0) ) {
      width=p_size[0];
      if ( p_size.length>1 ) {
        height=p_size[1];
        if ( p_size.length>2 ) {
          pxwidth=p_size[2];
          if ( p_size.length>3 ) {
            pxheight=p_size[3];
          }
        }
      }
    }
    // This follows the same rule as setMargins, for indices 4 and 5.
    if ( (width!=null)&&(height!=null) ) {
      if ( (pxwidth!=null)&&(pxheight!=null)&&M_pixels[4]&&M_pixels[5] ) {
        M_parameters[4]=pxwidth;
        M_parameters[5]=pxheight;
      } else {
        M_pixels[4]=false;
        M_pixels[5]=false;
        M_parameters[4]=width;
        M_parameters[5]=height;
      }
    } else {
      if ( (pxwidth!=null)&&(pxheight!=null) ) {
        M_pixels[4]=true;
        M_pixels[5]=true;
        M_parameters[4]=pxwidth;
        M_parameters[5]=pxheight;
      } else {
        M_parameters[4]=null;
        M_parameters[5]=null;
      }
    }
  }

  /**
   *    Set configuration with width and height.
   *    @param p_width             page width.
   *    @param p_height            page height.
   *    @exception InvalidParameterException
   */

  @Override
  public void setSize (Number p_width,
                       Number p_height
                       )
    throws InvalidParameterException
  {
    // The resolution is derived from the given size itself. It must be defined whenever either
    // side is non-null, or this throws. Two nulls pass to the base class unchanged.
    if ( (p_width!=null)||(p_height!=null) ) {
      Number resolution=getResolution(p_width,p_height,null);
      if ( resolution!=null ) {
        if ( p_width!=null ) {
          int width=adw.a((double)p_width.intValue(),(double)resolution.floatValue());
          p_width=new Integer(width);
        }
        if ( p_height!=null ) {
          int height=adw.a((double)p_height.intValue(),(double)resolution.floatValue());
          p_height=new Integer(height);
        }
      } else {
        throw new InvalidParameterException("RasterConfiguration:setSize:Resolution undefined");
      }
    }
    super.setSize(p_width,
                  p_height
                  );
  }

//
//  PUBLIC METHODS
//

  /**
   * Indicates if parameter is pixel unit
   * @param     p_index            parameter index
   * @return true if parameter is in pixel units
   */

  public boolean pixelUnits (byte p_index) {
    return ( M_pixels[p_index] );
  }

  /**
   * Convert parameter unit to pixel unit
   * @param     p_index            parameterindex
   * @param     p_pixels           true if parameter is pixel unit
   * @exception InvalidParameterException
   */

  public void pixelUnits (byte     p_index,
                          boolean  p_pixels
                          )
    throws InvalidParameterException
  {
    // The value is read under the old unit before the flag changes, then written back so
    // setParameter stores it in the new unit. Reversing the order would reinterpret the stored
    // number.
    if ( M_pixels[p_index]!=p_pixels ) {
      Number val=getParameter(p_index);
      M_pixels[p_index]=p_pixels;
      setParameter(p_index,val);
    }
  }

}
