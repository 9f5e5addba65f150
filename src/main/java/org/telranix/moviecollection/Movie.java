package org.telranix.moviecollection;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.widgets.Display;
import org.telranix.moviecollection.graphics.ErrorWindow;

// Class containing information about the movie. All information about a movie is
// acquired from the Open Movie Database(http://www.omdbapi.com/) by providing
// the movie's unique ID.

public class Movie implements Serializable {
	
	private static final long serialVersionUID = -7585195802787720916L;
	/**
	 * The movie ID is appended as-is after "i=", so the request is this prefix followed directly
	 * by the ID.
	 */
	private static String apiUrl = "http://www.omdbapi.com/?i=";
	private URL movieUrl;
	private Map<String, String> movieDetails;
	private PosterData posterData;
	/**
	 * New movies start as watched, which matches the constructor setting today's date.
	 */
	private boolean watched = true;
	private String dateWatched;
	
	// Constructor retrieves the movie information for the provided ID from the
	// online api and downloads its poster. Sets the date of watching to
	// today's date.
	
	public Movie(String ID) {
		// Load movie information from the online database
		try {
			movieUrl = new URL(apiUrl + ID);
			InputStream input = movieUrl.openStream();
			// Every field of the JSON reply becomes a string entry keyed by its field name; the
			// getters below read from this map.
			movieDetails = new Gson().fromJson(new InputStreamReader(input),
					new TypeToken<Map<String, String>>() {}.getType());
			input.close();
		}
		catch (Exception e) {		
			ErrorWindow er = new ErrorWindow();
			er.open(e.toString());
			// Without its details there is no movie to make, so the caller gets no object.
			throw new IllegalStateException(e);
		}
		
		// Add personal rating and comment entries to the map of movie details
		movieDetails.put("Personal Rating", "");
		// The personal fields share the map with the database fields, so they are serialized and
		// restored along with them.
		movieDetails.put("Comment", "");
		
		// Initialize 'date watched' with today's date
		dateWatched = new SimpleDateFormat("dd/MM/yy").format(new Date());
		
		// Download movie poster and save pixel data to memory
		savePoster(movieDetails.get("Poster"));
	}
	
	// Download movie poster and save it to memory so it can be processed
	// (compressed)
	private void savePoster(String imageUrl) {
		// The "Poster" field may be absent or hold a value that is not a link. Only values
		// containing "http" are downloaded; otherwise posterData stays null and getImage returns
		// null.
		if (imageUrl != null && imageUrl.contains("http")) {
			try {
				URL url = new URL(imageUrl); 
				InputStream input = url.openStream(); 
				Image img = new Image(Display.getDefault(), input);
				ImageData imgData = img.getImageData();
				img.dispose();
				// Only the scaled pixel data is kept, because SWT images cannot be serialized.
				posterData = new PosterData(imgData);
				input.close();
			} catch (Exception e) {
				ErrorWindow er = new ErrorWindow();
				er.open(e.toString());
			}
		}
	}
	
	public String getTitle() {
		return movieDetails.get("Title");
	}
	
	public String getYear() {
		return movieDetails.get("Year");
	}
	
	public String getRuntime() {
		return movieDetails.get("Runtime");
	}
	
	public String getGenre() {
		return movieDetails.get("Genre");
	}
	
	public String getDirector() {
		return movieDetails.get("Director");
	}
	
	public String getWriter() {
		return movieDetails.get("Writer");
	}
	
	public String getActors() {
		return movieDetails.get("Actors");
	}
	
	public String getImdbRating() {
		return movieDetails.get("imdbRating");
	}
	
	public String getPlot() {
		return movieDetails.get("Plot");
	}
	
	public String getPersonalRating() {
		return movieDetails.get("Personal Rating");
	}
	
	public String getComment() {
		return movieDetails.get("Comment");
	}
	
	public String getDateWatched() {
		return dateWatched;
	}
	
	public void setPersonalRating(String personalRating) {
		movieDetails.put("Personal Rating", personalRating);
	}
	
	public void setComment(String comment) {
		movieDetails.put("Comment", comment);
	}
	
	// Mark movie as watched or not watched; remove date of watching if not watched
	public void setWatched(boolean watched) {
		this.watched = watched;
		if (!watched) {
			// An unwatched movie has an empty date, not null.
			dateWatched = "";
		}
	}
	
	// Mark movie as watched and set date of watching
	public void setDateWatched(String dateWatched) {
		// Any date, even an empty one, marks the movie as watched.
		this.dateWatched = dateWatched;
		watched = true;
	}
	
	public boolean isWatched() {
		return watched;
	}
	
	// Acquire saved movie poster pixel data and return image
	public Image getImage() {
		if (posterData != null) {
			return posterData.getImage();
		}
		return null;
	}
	
	// Download movie poster from the internet and return image
	public Image downloadPoster() {
		// Downloads the full-size poster on every call, unlike the scaled copy kept in posterData.
		// Any failure, including a missing "Poster" field, returns null without an error window.
		Image img = null;
		try {
			URL url = new URL(movieDetails.get("Poster")); 
			InputStream input = url.openStream(); 
			img = new Image(Display.getDefault(), input);
			input.close();
		}
		catch (Exception e) {}
		return img;
	}
}
