package com.nortatix.offisor;

import java.io.DataInputStream;

/**
 * A drawing input conveys either a drawing that is already made, or the data to be drawn using
 * the input streams.
 */
public class DrawingInput extends StreamContext {
	public DrawingInput(Drawable drawing) {
		// A ready drawing carries no streams or error sink. DocTranscoder returns it without
		// reading.
		super(null, null, null);
		this.drawing = drawing;
	}

	public DrawingInput(DataInputStream in, RandomAccessDataInputStream ra, ErrorSink es) {
		// Here drawing stays null, so DocTranscoder reads a new drawing from these streams.
		super(in, ra, es);
	}

	public Drawable getDrawing() {
		return drawing;
	}

	public Drawable drawing;
}
