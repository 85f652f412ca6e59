package com.nortatix.graphics.svg;

import com.nortatix.offisor.DrawableImage;

import org.w3c.dom.svg.SVGDocument;

/**
 * An image that is an SVG document. SvgTranscoder passes its document on as it is instead of
 * painting it.
 */
public interface SVGImage extends DrawableImage
{
  public SVGDocument getSVGDocument();
}
