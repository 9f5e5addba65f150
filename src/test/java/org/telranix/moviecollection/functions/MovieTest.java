/*
 * Checks that Movie's getters return what the online database gives for one fixed ID, and that the
 * watched flag and date stay in step. Each expected string is the service's current reply, so a
 * changed record fails these tests.
 */
package org.telranix.moviecollection.functions;

import org.telranix.moviecollection.Movie;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class MovieTest {

	private Movie movie;
	
	@Before
	public void setUp() throws Exception {
		movie = new Movie("tt0232500");
	}

	@Test
	public void testGetTitle() {
		Assert.assertEquals("The Fast and the Furious", movie.getTitle());
	}

	@Test
	public void testGetYear() {
		Assert.assertEquals("2001", movie.getYear());
	}
	
	@Test
	public void testGetRuntime() {
		Assert.assertEquals("1 h 46 min", movie.getRuntime());
	}
	
	@Test
	public void testGetGenre() {
		Assert.assertEquals("Action, Crime, Thriller", movie.getGenre());
	}
	
	@Test
	public void testGetDirector() {
		Assert.assertEquals("Rob Cohen", movie.getDirector());
	}
	
	@Test
	public void testGetWriter() {
		Assert.assertEquals("Ken Li, Gary Scott Thompson", movie.getWriter());
	}
	
	@Test
	public void testGetActors() {
		Assert.assertEquals("Vin Diesel, Paul Walker, Michelle Rodriguez, Jordana Brewster", movie.getActors());
	}

	@Test
	public void testSetWatched() {
		// setWatched(false) empties the date; setDateWatched then turns watched back on without a
		// separate setWatched call.
		movie.setWatched(false);
		Assert.assertFalse(movie.isWatched());
		Assert.assertEquals("", movie.getDateWatched());
		movie.setDateWatched("24/12/26");
		Assert.assertTrue(movie.isWatched());
		Assert.assertEquals("24/12/26", movie.getDateWatched());
	}

}
