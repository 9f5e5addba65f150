/*
 * Runs real title searches against the online database through Searcher.
 */
package org.telranix.moviecollection.functions;

import java.util.ArrayList;
import java.util.Map;

import org.telranix.moviecollection.Searcher;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class SearcherTest {

	Searcher srch;
	
	@Before
	public void setUp() throws Exception {
		srch = new Searcher();
	}

	@Test
	public void testSearchByTitle() {
		ArrayList<Map<String, String>> results = srch.searchByTitle("The Fast and the Furious");
		Assert.assertEquals("The Fast and the Furious", results.get(0).get("Title"));
		// Needs at least five results; a shorter list throws IndexOutOfBoundsException.
		Assert.assertEquals("Fast and the Furious: Tokyo Drift - The Japanese Way", results.get(4).get("Title"));
	}

	/**
	 * isEmpty would throw on a null list, so this passes only when searchByTitle returns one of
	 * its empty lists or an empty Search array.
	 */
	@Test
	public void testSearchWithNoMatch() {
		// A reply with no results must give an empty list, not an error window.
		Assert.assertTrue(srch.searchByTitle("Zyxwv Qqq").isEmpty());
	}

}
