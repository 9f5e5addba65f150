/*
 * Saves a MovieCollection to a file with Java object serialization and reads it back. Both
 * directions report any failure in an ErrorWindow instead of throwing, and open then hands back a
 * new empty collection rather than null.
 */
package org.telranix.moviecollection.collection;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.telranix.moviecollection.Movie;
import org.telranix.moviecollection.PosterData;
import org.telranix.moviecollection.graphics.ErrorWindow;

public class CollectionSaver {
	
	// Classes that make up a saved collection file
	private static final Set<String> COLLECTION_CLASSES = new HashSet<String>(Arrays.asList(
			MovieCollection.class.getName(),
			Movie.class.getName(),
			PosterData.class.getName(),
			"java.util.ArrayList",
			"java.util.HashMap",
			"java.util.LinkedHashMap",
			"java.util.TreeMap",
			"com.google.gson.internal.LinkedTreeMap",
			"java.net.URL",
			"java.lang.String",
			"java.lang.Boolean",
			"java.lang.Integer",
			"java.lang.Number",
			"[B"));
	
	public CollectionSaver() {}
	
	// Method for saving a collection to file
	public void save(MovieCollection collection, String path) {
		try (FileOutputStream saveFile = new FileOutputStream(path)) {
			ObjectOutputStream save = new ObjectOutputStream(saveFile);
			save.writeObject(collection);
			// Closing the object stream flushes it before the try closes the file stream.
			save.close();
		}
		catch (Exception e) {
			ErrorWindow er = new ErrorWindow();
			er.open(e.toString());
		}
	}
	
	// Method for loading a collection from a saved file
	public MovieCollection open(String path) {
		MovieCollection collection = null;
		try (FileInputStream saveFile = new FileInputStream(path)) {
			ObjectInputStream open = new ObjectInputStream(saveFile) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc)
						throws IOException, ClassNotFoundException {
					// The check runs before super loads the class, so a file naming any other type
					// is refused.
					if (!COLLECTION_CLASSES.contains(desc.getName())) {
						throw new InvalidClassException(desc.getName(),
								"Unexpected class in collection file");
					}
					return super.resolveClass(desc);
				}
			};
			collection = (MovieCollection) open.readObject();
			// The saved flag is stored in the file, often as false; setting it here makes a
			// just-opened collection report no unsaved changes.
			collection.setSaved();
			open.close();
		}
		catch (Exception e) {
			ErrorWindow er = new ErrorWindow();
			er.open(e.toString());
			collection = new MovieCollection();
		}
		return collection;
	}
}
