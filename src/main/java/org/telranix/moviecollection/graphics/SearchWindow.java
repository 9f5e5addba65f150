/*
 * Dialog that searches movies by title and returns the ones the user checks. open builds the shell
 * and spins the event loop until the shell is disposed. search fills the table from Searcher
 * results, keeping resultsList in the same order as the table rows. Add Selected turns each
 * checked row into a Movie, adds it to result and closes the shell.
 */
package org.telranix.moviecollection.graphics;

import java.util.ArrayList;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.telranix.moviecollection.Movie;
import org.telranix.moviecollection.Searcher;

public class SearchWindow extends Dialog {

	/**
	 * Filled only by Add Selected; stays empty if the shell is closed some other way.
	 */
	protected ArrayList<Movie> result;

	protected Shell shlAddMovies;

	private Text text;
	private Table table;
	private TableColumn tblclmnTitle;
	private TableColumn tblclmnYear;
	private Label lblSearchResults;

	private TableItem tableItem;
	private Button btnAddSelected;

	/**
	 * Row i of the table matches entry i here; Add Selected relies on this to find a checked row's
	 * imdbID.
	 */
	private ArrayList<Map<String,String>> resultsList = new ArrayList<Map<String,String>>();
	
	public SearchWindow(Shell parent, int style) {
		super(parent, style);
		this.result = new ArrayList<Movie>();
	}

	/**
	 * Open the dialog.
	 * 
	 * @return the result
	 */
	public ArrayList<Movie> open() {

		createContents();
		
		shlAddMovies.open();
		shlAddMovies.layout();
		Display display = getParent().getDisplay();
		// Blocks here, dispatching events, until Add Selected or the window close disposes the
		// shell.
		while (!shlAddMovies.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		return result;
	}

	// Creates the UI.
	private void createContents() {
		shlAddMovies = new Shell();
		shlAddMovies.setSize(365, 445);
		shlAddMovies.setText("Add Movies");

		Label lblTitle = new Label(shlAddMovies, SWT.NONE);
		lblTitle.setBounds(10, 10, 55, 15);
		lblTitle.setText("Title");

		text = new Text(shlAddMovies, SWT.BORDER);
		text.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// Both the main Enter key and the keypad's Enter key start a search.
				if (e.keyCode == SWT.CR || e.keyCode == SWT.KEYPAD_CR) {
					search();
				}
			}
		});
		text.setBounds(10, 31, 216, 21);

		table = new Table(shlAddMovies, SWT.BORDER | SWT.FULL_SELECTION
				| SWT.CHECK | SWT.MULTI);
		table.setBounds(10, 85, 324, 267);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);

		tblclmnTitle = new TableColumn(table, SWT.NONE);
		tblclmnTitle.setWidth(240);
		tblclmnTitle.setText("Title");

		tblclmnYear = new TableColumn(table, SWT.NONE);
		tblclmnYear.setWidth(80);
		tblclmnYear.setText("Year");

		
		
		Button btnSearch = new Button(shlAddMovies, SWT.NONE);
		btnSearch.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {

				search();
			}
		});
		
		btnSearch.setBounds(242, 25, 92, 32);
		btnSearch.setText("Search");

		lblSearchResults = new Label(shlAddMovies, SWT.NONE);
		lblSearchResults.setBounds(10, 64, 85, 15);
		lblSearchResults.setText("Search Results:");
		
		btnAddSelected = new Button(shlAddMovies, SWT.NONE);
		btnAddSelected.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				
				// resultsList is null after a search that returned null, and empty when the table
				// holds only the "No results found." row; in both cases nothing is added.
				if (resultsList != null && !resultsList.isEmpty()) {
					
					for (TableItem ti : table.getItems()) {
						if (ti.getChecked()) {
							try {
								// The checked row's table index picks the matching result map;
								// e.g. checking rows 0 and 2 builds Movies from the first and
								// third results.
								result.add(new Movie(resultsList.get(table.indexOf(ti)).get("imdbID")));
							} catch (IllegalStateException ex) {
								// The movie showed its error; the other checked movies are still added.
							}
							
						}
					}
				}
				
				shlAddMovies.dispose();
				
			}
		});
	
		btnAddSelected.setBounds(188, 372, 146, 25);
		btnAddSelected.setText("Add Selected");

		
	}

	// Searches by the entered title using the Searcher class.
		private void search() {

			Searcher srch = new Searcher();

			// clearAll only blanks the rows; setItemCount(0) removes them, so the new results
			// start again at index 0.
			table.clearAll();
			table.setItemCount(0);
			resultsList = srch.searchByTitle(text.getText());

			// A null result leaves the table empty and resultsList null.
			if (resultsList == null) return;
			
			if (!resultsList.isEmpty()) {

				for (Map<String,String> m : resultsList) {

					tableItem = new TableItem(table, SWT.NONE);
					// Column 0 takes the Title value and column 1 the Year value of each result
					// map.
					tableItem.setText(0, m.get("Title"));
					tableItem.setText(1, m.get("Year"));
				}
			} else {
				tableItem = new TableItem(table, SWT.NONE);
				tableItem.setText("No results found.");
			}
		}

	
}
