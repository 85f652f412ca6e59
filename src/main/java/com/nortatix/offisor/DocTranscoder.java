/*
 * Turns an input object into a Drawable. A drawing already carried by the DrawingInput is returned
 * as is; otherwise a DocDrawing is built with the stored scale factors and read from the input's
 * two streams.
 */
package com.nortatix.offisor;

import java.io.IOException;
import java.io.Writer;

/**
 * A DOC transcoder.
 */
public class DocTranscoder extends AbstractTranscoder {
	public DocTranscoder(Writer gvt, Number scaleX, Number scaleY) {
		super(gvt);
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public Drawable createDrawing(Object input) throws InvalidDataException {
		try {
			DrawingInput di = (DrawingInput)input;
			Drawable ret = di.getDrawing();
			if (ret == null) {
				DocDrawing d = new DocDrawing(di.getContext(), writer, null, scaleX, scaleY);
				d.read(di.getInput(), di.getRandomInput());
				ret = d;
			}
			return ret;
		} catch (ClassCastException e) {
			// Any input that is not a DrawingInput ends here, reported with the input's string
			// form.
			throw new InvalidDataException("DOCTranscoder:<init>:Invalid input source:" + input);
		} catch (IOException e) {
			throw new InvalidDataException("DOCTranscoder:<init>:DOCDrawing creation failed:" + e);
		}
	}

	public  Number scaleX, scaleY;
}
