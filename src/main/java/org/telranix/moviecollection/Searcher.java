package org.telranix.moviecollection;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

import org.telranix.moviecollection.graphics.ErrorWindow;

// Class capable of sending search requests to the Open Movie Database(http://www.omdbapi.com)
// API and retrieving the list of movies matching a title

public class Searcher {

	private static String apiUrl = "http://www.omdbapi.com/?s=";
	
	// Returns list of movie resources that match provided title
	public ArrayList<Map<String, String>> searchByTitle(String title) {
		Map<String, ArrayList<Map<String, String>>> searchResult = null;
		try {
			// URLEncoder turns spaces into "+", so they are replaced with "%20" for the query. For
			// example, "The Fast" becomes "The%20Fast".
			title = URLEncoder.encode(title, "UTF-8").replace("+", "%20");
			URL searchUrl = new URL(apiUrl + title);
			InputStream input = searchUrl.openStream();
			searchResult = new Gson().fromJson(new InputStreamReader(input), 
					new TypeToken<Map<String, ArrayList<Map<String, String>>>>() {}.getType());
			input.close();
		}
		catch (JsonSyntaxException e) {
			return new ArrayList<Map<String, String>>();
		}
		catch (Exception e) {
			ErrorWindow er = new ErrorWindow();
			er.open(e.toString());
			return new ArrayList<Map<String, String>>();
		}
		
		// Each entry holds one result's fields as strings. This returns null if the reply has no
		// "Search" field.
		return searchResult.get("Search");
	}
}
