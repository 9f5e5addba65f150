package org.telranix.moviecollection;

import java.io.Serializable;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.widgets.Display;

// Class for storing data about a movie's poster. Purpose of the class is to allow
// for easy saving to file (Images can't be serialized, thus making them difficult
// to save)

public class PosterData implements Serializable {
	
	private static final long serialVersionUID = 7814673156702820564L;
	private int width, height, depth, redMask, greenMask, blueMask, scanlinePad;
	private byte[] data;
	
	// Extract pixel data from provided image information
	public PosterData(ImageData imgData) {
		// Every poster is stored at 130×160 pixels whatever its source size, which keeps saved
		// files small.
		imgData = imgData.scaledTo(130, 160);
		width = imgData.width;
		height = imgData.height;
		depth = imgData.depth;
		// The palette is kept only as its three colour masks.
		redMask = imgData.palette.redMask;
		greenMask = imgData.palette.greenMask;
		blueMask = imgData.palette.blueMask;
		scanlinePad = imgData.scanlinePad;
		data = imgData.data;
	}
	
	// Construct image from saved data and return it
	public Image getImage() {
		// Each call builds a new Image on the default display from the stored bytes.
		ImageData imgData = new ImageData(width, height, depth,
				new PaletteData(redMask, greenMask, blueMask),
				scanlinePad, data);
		return new Image(Display.getDefault(), imgData);
	}
}
