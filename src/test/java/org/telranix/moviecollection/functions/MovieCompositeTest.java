/*
 * Tests MovieComposite for a movie with a fixed id, each test on a fresh shell that setUp builds
 * and tearDown disposes. One test counts the fonts and images the display tracks before building a
 * view and after disposing it; the other calls the private line splitter through reflection.
 */
package org.telranix.moviecollection.functions;

import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.telranix.moviecollection.Movie;
import org.telranix.moviecollection.graphics.MovieComposite;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class MovieCompositeTest {

	private Display display;
	private Shell shell;
	private Movie movie;

	@Before
	public void setUp() throws Exception {
		display = Display.getDefault();
		shell = new Shell(display);
		movie = new Movie("tt0232500");
	}

	@After
	public void tearDown() {
		// Tracking is switched off again so that it stays on only within the test that enabled it.
		display.setTracking(false);
		shell.dispose();
	}

	// Fonts and images the display holds that nobody has disposed yet
	private int graphicsInUse() {
		int count = 0;
		for (Object o : display.getDeviceData().objects) {
			if (o instanceof Font || o instanceof Image) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void testHiddenViewReleasesItsFontsAndPoster() {
		// Tracking must be on before the first count, because the display's device data records
		// only objects created while it is enabled.
		display.setTracking(true);
		int before = graphicsInUse();
		MovieComposite view = new MovieComposite(shell, SWT.NONE, movie);
		Assert.assertTrue(graphicsInUse() > before);
		view.dispose();
		// An equal count means every font and image the view created was disposed along with it.
		Assert.assertEquals(before, graphicsInUse());
	}

	@Test
	public void testLongWordAfterFullLine() throws Exception {
		// splitIntoLines is private, so it is looked up by name and parameter types and made
		// accessible before it is invoked.
		Method split = MovieComposite.class.getDeclaredMethod("splitIntoLines", String.class, int.class);
		split.setAccessible(true);
		MovieComposite view = new MovieComposite(shell, SWT.NONE, movie);
		// "the quick " fills the line, so the long word starts on the next one and is cut there.
		Assert.assertEquals("the quick \nextraordi\nnary ", split.invoke(view, "the quick extraordinary", 9));
	}

}
