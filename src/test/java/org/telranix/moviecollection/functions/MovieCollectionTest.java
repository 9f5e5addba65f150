/*
 * Checks MovieCollection's membership, naming, indexed lookup, text search and saved flag against
 * a collection built with one movie in setUp, so every test starts from a fresh single-entry
 * collection that needs network access.
 */
package org.telranix.moviecollection.functions;

import org.telranix.moviecollection.Movie;
import org.telranix.moviecollection.collection.MovieCollection;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class MovieCollectionTest {

	private MovieCollection collection;
	private Movie movie;
	
	@Before
	public void setUp() throws Exception {
		collection = new MovieCollection("Nadia's Collection");
		// Building the Movie queries the online database, so these tests need network access.
		movie = new Movie("tt1596343");
		collection.add(movie);
	}

	@Test
	public void testAddMovie() {
		Assert.assertTrue(collection.contains(movie));
	}
	
	@Test
	public void testRemoveMovie() {
		collection.remove(movie);
		Assert.assertFalse(collection.contains(movie));
	}
	
	@Test	
	public void testGetCollectionName() {
		Assert.assertEquals("Nadia's Collection", collection.getName());
	}

	@Test
	public void testGetMovie() {
		// The expected title is what the database returns for this ID; a change there breaks the
		// test.
		Assert.assertEquals("Fast Five", collection.getMovie(0).getTitle());
	}
	
	@Test
	public void testSetName() {
		collection.setName("Horror");
		Assert.assertEquals("Horror", collection.getName());
	}

	@Test
	public void testFind() {
		// "five" is expected to match the title "Fast Five", so the search must ignore case.
		Assert.assertTrue(collection.find("five").contains(movie));
		Assert.assertTrue(collection.find("Furious").isEmpty());
		// An empty query is expected to return the whole collection, equal to getAllMovies.
		Assert.assertEquals(collection.getAllMovies(), collection.find(""));
	}

	@Test
	public void testChangesClearSaved() {
		// The flag is set again before each change, so each assertion tests one change on its own.
		collection.setSaved();
		// Adding a movie that is already present still counts as a change.
		collection.add(movie);
		Assert.assertFalse(collection.isSaved());
		collection.setSaved();
		collection.remove(movie);
		Assert.assertFalse(collection.isSaved());
		collection.setSaved();
		collection.setName("Horror");
		Assert.assertFalse(collection.isSaved());
	}

}
