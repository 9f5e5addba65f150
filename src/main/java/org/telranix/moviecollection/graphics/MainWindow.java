/*
 * Runs the main window of a movie collection editor: it reloads the collection last recorded in
 * lastOpened.txt, shows each movie as a button in a MoviesGroup, and lets menus and Ctrl shortcuts
 * create, open, save, add to, search and prune it. The movieCollection field is the shared state.
 * Handlers either edit it and rebuild the grid through contentRefresh, or replace it after
 * collectionExit has offered to save the old one and recorded its path. moviesGroup is discarded
 * and recreated on every rebuild, so it must exist before contentRefresh first runs.
 */
package org.telranix.moviecollection.graphics;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTResourceManager;
import org.telranix.moviecollection.Movie;
import org.telranix.moviecollection.collection.CollectionSaver;
import org.telranix.moviecollection.collection.MovieCollection;

import swing2swt.layout.BorderLayout;

public class MainWindow
{
	protected Shell shlMovieCollection;

	private MoviesGroup moviesGroup;
	private MovieComposite movieComposite;

	/**
	 * Starts empty and is replaced wholesale by new, open and the constructor; no handler keeps
	 * its own reference across a replacement.
	 */
	private MovieCollection movieCollection = new MovieCollection();
	private CollectionSaver collectionSaver = new CollectionSaver();
	/**
	 * Created in createContents and recreated by findSelected once the "Remove Filter" click has
	 * disposed it.
	 */
	private Button btnFilter;

	/**
	 * Only the first line of lastOpened.txt in the working directory is read, as a collection
	 * path. Any exception, such as a missing file, is swallowed, so the window simply starts with
	 * an empty collection.
	 */
	public MainWindow()
	{
		BufferedReader br = null;

		try
		{
			br = new BufferedReader(new FileReader(System
					.getProperty("user.dir") + "/lastOpened.txt"));

			String path;
			if ((path = br.readLine()) != null)
			{
				movieCollection = collectionSaver.open(path);
			}
			br.close();
		} catch (Exception e)
		{
		}
	}

	/**
	 * Exceptions escaping construction or the event loop are shown in an ErrorWindow instead of
	 * ending with a stack trace.
	 */
	public static void main(String[] args)
	{
		try
		{
			MainWindow window = new MainWindow();
			window.open();
		} catch (Exception e)
		{
			ErrorWindow er = new ErrorWindow();
			er.open(e.toString());
		}
	}

	public void open()
	{
		Display display = Display.getDefault();
		createContents();
		shlMovieCollection.open();
		shlMovieCollection.layout();
		while (!shlMovieCollection.isDisposed())
		{
			if (!display.readAndDispatch())
			{
				display.sleep();
			}
		}
	}

	/**
	 * Widgets are built in order: shell and its exit hook, menus, filter button, grid, shortcuts,
	 * then a first contentRefresh. createMoviesGroup must run before contentRefresh, because
	 * contentRefresh disposes the existing group first.
	 */
	protected void createContents()
	{
		shlMovieCollection = new Shell();
		// Every way of closing the main shell, the window button or File > Exit, goes through
		// collectionExit, so the save prompt and the lastOpened.txt update happen on each close.
		shlMovieCollection.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent event)
			{
				collectionExit();
			}
		});
		shlMovieCollection.setSize(1360, 768);
		shlMovieCollection.setMaximized(true);
		shlMovieCollection.setText("Movie Collection");
		shlMovieCollection.setLayout(new BorderLayout(0, 0));

		Menu menu = new Menu(shlMovieCollection, SWT.BAR);
		shlMovieCollection.setMenuBar(menu);

		MenuItem mntmFile = new MenuItem(menu, SWT.CASCADE);
		mntmFile.setText("File");

		Menu menu_1 = new Menu(mntmFile);
		mntmFile.setMenu(menu_1);

		MenuItem mntmNew = new MenuItem(menu_1, SWT.NONE);
		mntmNew.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				newSelected();
			}
		});
		mntmNew.setText("New \tCtrl+N");

		MenuItem mntmOpen = new MenuItem(menu_1, SWT.NONE);
		mntmOpen.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				openSelected();
			}
		});
		mntmOpen.setText("Open \tCtrl+O");

		MenuItem mntmSave = new MenuItem(menu_1, SWT.NONE);
		mntmSave.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				saveSelected();
			}
		});
		mntmSave.setText("Save \tCtrl+S");

		MenuItem mntmSaveAs = new MenuItem(menu_1, SWT.NONE);
		mntmSaveAs.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				// The save dialog may rename the collection, so the grid is rebuilt to show the
				// new name as the group title.
				saveAsSelected();
				contentRefresh();
			}
		});
		mntmSaveAs.setText("Save as");

		new MenuItem(menu_1, SWT.SEPARATOR);

		MenuItem mntmExit = new MenuItem(menu_1, SWT.NONE);
		mntmExit.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				shlMovieCollection.dispose();
			}
		});
		mntmExit.setText("Exit");

		MenuItem mntmMovie = new MenuItem(menu, SWT.CASCADE);
		mntmMovie.setText("Movie");

		Menu menu_2 = new Menu(mntmMovie);
		mntmMovie.setMenu(menu_2);

		MenuItem mntmAdd = new MenuItem(menu_2, SWT.NONE);
		mntmAdd.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				addSelected();
			}
		});
		mntmAdd.setText("Add \tCtrl+A");

		MenuItem mntmFind = new MenuItem(menu_2, SWT.NONE);
		mntmFind.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				findSelected();
			}
		});
		mntmFind.setText("Find... \tCtrl+F");

		btnFilter = new Button(shlMovieCollection, SWT.PUSH);

		createMoviesGroup();

		createKeyShortcuts();

		contentRefresh();
	}

	/**
	 * Appends one button per movie to the current grid without clearing it; addSelected relies on
	 * this to show new movies next to the existing ones.
	 */
	private void drawMovies(ArrayList<Movie> movies)
	{
		for (Movie m : movies)
		{
			drawMovie(m);
		}
		moviesGroup.redraw();
	}

	/**
	 * Null entries are skipped. A movie with an image gets a picture button that disposes the
	 * image with itself; otherwise the title is shown as text.
	 */
	private void drawMovie(final Movie movie)
	{
		if (movie == null)
		{
			return;
		}

		Button button = new Button(moviesGroup.getContentComposite(), SWT.BORDER);
	
		final Image img = movie.getImage();
		if (img != null)
		{
			button.setImage(img);
			button.addDisposeListener(new DisposeListener() {
				@Override
				public void widgetDisposed(DisposeEvent event)
				{
					img.dispose();
				}
			});
		} else
		{
			button.setText(movie.getTitle());
		}

		movieCreateSelectionListener(button, movie);
		movieCreateRemoveMenu(button, movie);

		button.setLayoutData(new RowData(130, 160));
	}

	/**
	 * Clicking a movie replaces any open detail panel with a new one docked on the east side, so
	 * at most one panel is open at a time.
	 */
	private void movieCreateSelectionListener(Button button, final Movie movie)
	{
		button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				if (movieComposite != null)
				{
					movieComposite.dispose();
				}
				movieComposite = new MovieComposite(shlMovieCollection,
						SWT.NONE, movie);
				movieComposite.addDisposeListener(new DisposeListener() {
					@Override
					public void widgetDisposed(DisposeEvent event)
					{
						MovieComposite mc = (MovieComposite)(event.widget);
						// When the panel closes through its hide action, the grid is widened by
						// the panel's width to take back the space it held.
						if(mc.hideSelected == true)
						{
							moviesGroup.setBounds(moviesGroup.getBounds().x, moviesGroup.getBounds().y, 
								moviesGroup.getBounds().width + movieComposite.getBounds().width, moviesGroup.getBounds().height);
						}
					}
				});
				movieComposite.setLayoutData(BorderLayout.EAST);

				shlMovieCollection.layout();
			}
		});
	}

	/**
	 * Right-click menu for a movie button; Remove deletes the movie from the collection and
	 * rebuilds the whole grid, which also disposes this button and menu.
	 */
	private void movieCreateRemoveMenu(final Button button, final Movie movie)
	{
		final Menu rmvMenu = new Menu(button);

		button.setMenu(rmvMenu);

		MenuItem mntmRemove = new MenuItem(rmvMenu, SWT.NONE);
		mntmRemove.setText("Remove");

		mntmRemove.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				movieCollection.remove(movie);
				contentRefresh();
			}
		});

		button.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent event)
			{
				// Mouse button 3 is the right button; the menu is shown explicitly on mouse down.
				if (event.button == 3)
				{
					rmvMenu.setVisible(true);
				}
			}
		});
	}

	/**
	 * Each call makes a fresh group titled with the collection name. It also makes a fresh 12 pt
	 * Arial font that is freed when that group is disposed, so repeated rebuilds don't pile up
	 * fonts.
	 */
	private void createMoviesGroup()
	{
		moviesGroup = new MoviesGroup(shlMovieCollection, SWT.NONE);
		moviesGroup.setFocus();
		moviesGroup.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_DARK_SHADOW));
		moviesGroup.getContentComposite().setBackground(
				SWTResourceManager.getColor(SWT.COLOR_WIDGET_DARK_SHADOW));
		moviesGroup.setLayoutData(BorderLayout.CENTER);
		final Font font = new Font(Display.getDefault(), "Arial", 12, SWT.NORMAL);
		moviesGroup.setFont(font);
		moviesGroup.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent event)
			{
				font.dispose();
			}
		});

		moviesGroup.setText(movieCollection.getName());
	}

	private void createKeyShortcuts()
	{
		// A display filter sees every KeyDown in the application, dialogs included, before the
		// focused widget does, so these shortcuts work wherever focus is.
		Display.getDefault().addFilter(SWT.KeyDown, new Listener() {
			@Override
			public void handleEvent(Event e)
			{
				if (((e.stateMask & SWT.CTRL) == SWT.CTRL)
						&& e.keyCode == 's')
				{
					saveSelected();
				}
				if (((e.stateMask & SWT.CTRL) == SWT.CTRL)
						&& e.keyCode == 'o')
				{
					openSelected();
				}
				if (((e.stateMask & SWT.CTRL) == SWT.CTRL)
						&& e.keyCode == 'n')
				{
					newSelected();
				}
				// Ctrl+A is ignored inside Text widgets so it stays available there as select-all
				// instead of opening the add window.
				if (((e.stateMask & SWT.CTRL) == SWT.CTRL)
						&& e.keyCode == 'a' && !(e.widget instanceof Text))
				{
					addSelected();
				}

				if (((e.stateMask & SWT.CTRL) == SWT.CTRL)
						&& e.keyCode == 'f')
				{
					findSelected();
				}

			}
		});
	}

	/**
	 * Runs on shell disposal and before New and Open. If the user answers Yes to an unsaved
	 * collection with no path yet, saveSelected opens the Save dialog. If the collection still has
	 * no path afterwards, nothing is recorded and the previous lastOpened.txt entry stays.
	 */
	private void collectionExit()
	{
		if (movieCollection.isSaved() == false)
		{
			// open saveChangesDialog
			MessageBox saveChangesDialog = new MessageBox(shlMovieCollection,
					SWT.ICON_QUESTION | SWT.YES | SWT.NO);
			saveChangesDialog.setText("Movie Collection");
			saveChangesDialog
					.setMessage("This collection has not been saved yet. Do you want to save it now?");

			int response = saveChangesDialog.open();

			if (response == SWT.YES)
			{
				saveSelected();
			}
		}

		String path = movieCollection.getFilePath();

		if (path == null)
		{
			return;
		}

		try
		{
			File file = new File(System.getProperty("user.dir")
					+ "/lastOpened.txt");

			if (!file.exists())
			{
				file.createNewFile();
			}

			// FileWriter without append overwrites the file, so it always holds just the one
			// latest path.
			FileWriter fw = new FileWriter(file.getAbsoluteFile());
			BufferedWriter bw = new BufferedWriter(fw);

			bw.write(path);
			bw.close();

		} catch (Exception e)
		{
			ErrorWindow er = new ErrorWindow();
			er.open(e.toString());
		}
	}

	/**
	 * Full rebuild: the old group and all movie buttons go with it, the new group is laid out,
	 * then every movie in the collection is drawn.
	 */
	private void contentRefresh()
	{
		moviesGroup.dispose();
		createMoviesGroup();
		shlMovieCollection.layout();
		drawMovies(movieCollection.getAllMovies());
	}

	private void newSelected()
	{
		collectionExit();
		movieCollection = new MovieCollection();
		contentRefresh();
	}

	private void openSelected()
	{
		// The old collection is offered for saving before the file dialog appears, even if the
		// user then cancels it; a null path keeps the current collection.
		collectionExit();
		String path = openDialog();

		if (path != null)
		{
			movieCollection = collectionSaver.open(path);
			contentRefresh();
		}
	}

	/**
	 * A collection that has never been saved has no path, so Save falls through to Save as.
	 * setSaved is only reached on these paths, after save has returned.
	 */
	private void saveSelected()
	{
		if (movieCollection.getFilePath() == null)
		{
			saveAsSelected();
		} else
		{
			collectionSaver.save(movieCollection,
					movieCollection.getFilePath());

			movieCollection.setSaved();
		}
	}

	private void saveAsSelected()
	{
		// saveDialog has already stored the chosen name and path on the collection before it is
		// written.
		String path = saveDialog();

		if (path != null)
		{
			collectionSaver.save(movieCollection, path);
			movieCollection.setSaved();
		}
	}

	private void addSelected()
	{
		// Whatever the search window returns is added to the collection and drawn straight onto
		// the current grid without a rebuild.
		SearchWindow srchWindow = new SearchWindow(shlMovieCollection,
				SWT.NONE);
		ArrayList<Movie> result = srchWindow.open();

		movieCollection.add(result);
		drawMovies(result);
	}

	/**
	 * Shows a "Remove Filter" bar at the top, then replaces the grid with only the matches.
	 * Clicking the bar disposes it and restores the full collection.
	 */
	private void findSelected()
	{
		if (btnFilter.isDisposed())
		{
			btnFilter = new Button(shlMovieCollection, SWT.PUSH);
		}

		btnFilter.setLayoutData(BorderLayout.NORTH);
		btnFilter.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				btnFilter.dispose();
				contentRefresh();
			}
		});
		btnFilter.setText("Remove Filter");

		FindDialog findDialog = new FindDialog(shlMovieCollection, SWT.NONE);
		String searchValue = findDialog.open();

		// A null result means the dialog was closed without OK or Cancel, so the grid is left as
		// is. Cancel returns "", which is still passed to find.
		if (searchValue == null)
		{
			return;
		}

		moviesGroup.dispose();
		createMoviesGroup();
		shlMovieCollection.layout();

		drawMovies(movieCollection.find(searchValue));
	}

	// Dialogs to open and save collections
	private String openDialog()
	{
		FileDialog fd = new FileDialog(shlMovieCollection, SWT.OPEN);
		fd.setFilterExtensions(new String[] { "*.mmc" });

		return fd.open();
	}

	private String saveDialog()
	{
		FileDialog fd = new FileDialog(shlMovieCollection, SWT.SAVE);
		fd.setFilterExtensions(new String[] { "*.mmc" });
		// The user is asked before an existing file is replaced. The collection name is offered as
		// the default file name.
		fd.setOverwrite(true);
		fd.setFileName(movieCollection.getName());

		String path = fd.open();
		if (path != null)
		{
			// Accepting the dialog renames the collection after the chosen file name and makes the
			// chosen path its save target for later plain Saves.
			movieCollection.setName(fd.getFileName());
			movieCollection.setFilePath(path);
		}

		return path;
	}
}
