/*
 * Round-trip tests for CollectionSaver: a two-movie collection is written to a file in the working
 * directory, named the same as the collection, then read back and compared. setUp builds both
 * Movie objects from live database lookups, so these tests need network access.
 */
package org.telranix.moviecollection.functions;

import org.telranix.moviecollection.Movie;
import org.telranix.moviecollection.collection.CollectionSaver;
import org.telranix.moviecollection.collection.MovieCollection;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class CollectionSaverTest {
	
	private CollectionSaver saver;
	private MovieCollection collection;

	@Before
	public void setUp() throws Exception {
		saver = new CollectionSaver();
		// Runs before each test, so changes made in one test never reach another.
		collection = new MovieCollection("Nadia's favorite horror movies");
		Movie m1 = new Movie("tt1220198");
		Movie m2 = new Movie("tt1179904");
		collection.add(m1);
		collection.add(m2);
	}

	@Test
	public void testSaveAndOpen() {
		saver.save(collection, "Nadia's favorite horror movies");
		MovieCollection opened = saver.open("Nadia's favorite horror movies");
		Assert.assertEquals("Nadia's favorite horror movies", opened.getName());
		Assert.assertEquals("The Fourth Kind", opened.getMovie(0).getTitle());
		Assert.assertEquals("Paranormal Activity", opened.getMovie(1).getTitle());
	}

	@Test
	public void testPersonalDataSurvivesSaveAndOpen() {
		collection.getMovie(0).setPersonalRating("9");
		collection.getMovie(0).setComment("Scary");
		// setDateWatched also sets watched to true, while setWatched(false) below clears the
		// second movie's date to an empty string that the opened copy must keep.
		collection.getMovie(0).setDateWatched("31/10/26");
		collection.getMovie(1).setWatched(false);
		collection.setFilePath("Nadia's favorite horror movies");
		saver.save(collection, "Nadia's favorite horror movies");
		MovieCollection opened = saver.open("Nadia's favorite horror movies");
		Assert.assertEquals("9", opened.getMovie(0).getPersonalRating());
		Assert.assertEquals("Scary", opened.getMovie(0).getComment());
		Assert.assertEquals("31/10/26", opened.getMovie(0).getDateWatched());
		Assert.assertFalse(opened.getMovie(1).isWatched());
		Assert.assertEquals("", opened.getMovie(1).getDateWatched());
		Assert.assertEquals("Nadia's favorite horror movies", opened.getFilePath());
		// The flag was false when written, since adding movies cleared it, so this true comes from
		// open calling setSaved.
		Assert.assertTrue(opened.isSaved());
	}

}
