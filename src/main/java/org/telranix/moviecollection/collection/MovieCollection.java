package org.telranix.moviecollection.collection;

import java.io.Serializable;
import java.util.ArrayList;

import org.telranix.moviecollection.Movie;

public class MovieCollection implements Serializable {

	private static final long serialVersionUID = 6539301009318309719L;
	private ArrayList<Movie> collection = new ArrayList<Movie>();
	private String collectionName;
	private String filePath;
	/**
	 * Cleared by every change to the movies or the name; only setSaved sets it.
	 */
	private boolean saved;
	
	public MovieCollection() {
		collectionName = "untitled";
		saved = false;
	}
	
	// Create a collection with provided name
	public MovieCollection(String collectionName) {
		this.collectionName = collectionName;
		saved = false;
	}
	
	// Add a movie to the collection
	public void add(Movie mov) {
		// A null movie is not added, but the collection is still marked unsaved.
		if (mov != null) {
			collection.add(mov);
		}
		saved = false;
	}
	
	// Add all movies in an ArrayList to the collection
	public void add(ArrayList<Movie> movies) {
		// A null list changes nothing. Elements are added as given, including nulls and
		// duplicates.
		if (movies == null) { return; }
		for (Movie m : movies) {
			collection.add(m);
		}
		saved = false;
	}
	
	// Remove provided movie from the collection
	public void remove(Movie movie) {
		// Movie defines no equals, so matching is by reference. Only the first occurrence is
		// removed.
		collection.remove(movie);
		saved = false;
	}
	
	// Check if collection contains provided movie
	public boolean contains(Movie movie) {
		return collection.contains(movie);
	}
	
	// Get collection's name
	public String getName() {
		return collectionName;
	}
	
	// Get movie at given index in ArrayList collection
	public Movie getMovie(int index) {
		// Throws IndexOutOfBoundsException for an index outside 0..size-1.
		return collection.get(index);
	}
	
	// Look for provided movie reference and return it if found
	public Movie getMovie(Movie movie) {
		Movie result = null;
		for (Movie m : collection) {
			// Reference comparison: this returns the same object if it is in the list, otherwise
			// null.
			if (m == movie) { result = m; }
		}
		return result;
	}
	
	// Get collection's file path
	public String getFilePath() {
		return filePath;
	}
	
	// Return the collection itself represented by an ArrayList
	public ArrayList<Movie> getAllMovies() {
		// The live list is returned, so changes made through it do not clear the saved flag.
		return collection;
	}
	
	// Set new name to collection
	public void setName(String name) {
		collectionName = name;
		saved = false;
	}
	
	// Set collection file path
	public void setFilePath(String filePath) {
		// Does not affect the saved flag.
		this.filePath = filePath;
	}
	
	// Mark collection as saved
	public void setSaved() {
		saved = true;
	}
	
	// Check if collection was saved after last change
	public boolean isSaved() {
		return saved;
	}
	
	// Find all movies in the collection that match provided string and return
	// an ArrayList with them
	public ArrayList<Movie> find(String value) {
		ArrayList<Movie> result = new ArrayList<Movie>();
		// This is a case-insensitive substring match on titles only; an empty string matches every
		// movie.
		value = value.toLowerCase();
		for (Movie m : collection) {
			if (m.getTitle().toLowerCase().contains(value)) {
				result.add(m);
			}
		}
		return result;
	}
}
