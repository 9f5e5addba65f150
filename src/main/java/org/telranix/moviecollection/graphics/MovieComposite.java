/*
 * Builds a scrollable detail view for one movie: a poster at the top and, below it, a column of
 * labels, separators and editable fields placed with absolute bounds. The field y is a running
 * vertical cursor that each helper reads, places its widgets at, then advances, so the order of
 * calls in createContents decides the layout. The editable widgets write straight back into the
 * Movie through their listeners. The hide button sets hideSelected and then disposes the whole
 * view.
 */
package org.telranix.moviecollection.graphics;

import java.util.StringTokenizer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.telranix.moviecollection.Movie;

public class MovieComposite extends ScrolledComposite {
	
	private Movie movie;
	/**
	 * Vertical cursor in pixels inside detailsComposite; x is the fixed left margin of the
	 * left-hand column.
	 */
	private int y = 0;
	private int x = 10;
	
	private Composite detailsComposite;
	private Composite contentComposite;
	
	/**
	 * The hide button sets this to true just before disposing, so it is already true when dispose
	 * listeners run.
	 */
	public boolean hideSelected = false;
	
	public MovieComposite(Composite parent, int style, Movie m) {
		// The style argument is not passed on; both scrollbars are always requested.
		super(parent, SWT.V_SCROLL | SWT.H_SCROLL);
		
		movie = m;
		
		setLayout(new FillLayout());
		setExpandHorizontal(true);
		setExpandVertical(true);
		
		contentComposite = new Composite(this,SWT.NONE);
		// contentComposite has no layout, so every child below is positioned with explicit bounds.
		setContent(contentComposite);
		contentComposite.layout();
		
		createContents();
		
	}
		
	private void createContents() {
				
		Composite posterComposite = new Composite(contentComposite,SWT.NONE);
		posterComposite.setLocation(0,0);
		posterComposite.setSize(300, 435);
		
		
		// Show the movie's poster, if one could be downloaded.
		Label lblPoster = new Label(posterComposite,SWT.NONE);
		lblPoster.setBounds(0, 0, 300, 435);
		
		final Image image = movie.downloadPoster();
		if (image != null) {
			lblPoster.setImage(image);
		}
		
		
		detailsComposite = new Composite(contentComposite, SWT.NONE);
		// Starts directly under the 435-pixel poster area.
		detailsComposite.setBounds(0,435,300,520);
		
		final Font bigBoldFont = new Font(Display.getDefault(),"Arial",12,SWT.BOLD);
		final Font bigFont = new Font(Display.getDefault(), "Arial", 12, SWT.NORMAL);
		final Font smallFont = new Font(Display.getDefault(), "Arial", 8, SWT.NORMAL);
		final Font ratingFont = new Font(Display.getDefault(),"Arial",14,SWT.BOLD);
		// The fonts and the full-size poster belong to this view alone.
		addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				bigBoldFont.dispose();
				bigFont.dispose();
				smallFont.dispose();
				ratingFont.dispose();
				if (image != null) image.dispose();
			}
		});
		
		// Each call passes the wrap width in characters and the gap above the text; e.g. with y at
		// 0 the title label goes at y 15, and y then moves past its measured height.
		drawText(movie.getTitle(),bigBoldFont,25,15);
		drawText(movie.getYear(), bigBoldFont,25,10);
		drawText(movie.getGenre(), bigBoldFont,25,25);
		drawSeparator(10);
		drawText(movie.getPlot(), smallFont,55,10);
		drawSeparator(10);
		drawText("Director: " + movie.getDirector(),bigFont,38,10);
		drawText("Writer: " + movie.getWriter(), bigFont, 38,10);
		drawText("Stars: " + movie.getActors(), bigFont, 38,10);
		drawText("IMDB Rating: " + movie.getImdbRating(), ratingFont,20,10);
		drawSeparator(5);
		// These helpers share rows: the watched box and the rating field sit on one row, and the
		// comment field is moved up beside the date field.
		createWatchedButton();
		createPersonalRatingField();
		createDateWatchedField();
		createCommentField();
		
		Button btnHide = new Button(detailsComposite, SWT.NONE);
		btnHide.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				hideSelected = true;
				dispose();
			}
		});
		btnHide.setBounds(100, 495, 100, 25);
		btnHide.setText("hide >>");
		



			// Uses the content's computed size as the scroll minimum, so scrollbars appear when
			// the view is smaller than the placed widgets.
			Rectangle r = getClientArea();
			setMinSize(contentComposite.computeSize(r.width, SWT.DEFAULT));
		
		
		getVerticalBar().setIncrement(25);
	}
	
	/**
	 * The label paints the text itself in a paint listener so the given font is used. The
	 * measuring GC must use that same font, or the label's bounds would not match the painted
	 * text.
	 */
	private void drawText(String text,final Font font, int stringSplitLength, int posIncrement) {
		
		Label label = new Label(detailsComposite,SWT.NONE);
		
		text = splitIntoLines(text, stringSplitLength);
				
		GC gc = new GC (label);
		gc.setFont(font);
		Point size = gc.textExtent(text);
		gc.dispose();
		
		final String wrappedText = text;	
		y+= posIncrement;		
		label.setBounds(x,y,size.x,size.y);
	
		label.addPaintListener(new PaintListener() {
			
			@Override
			public void paintControl(PaintEvent e) {
				
				e.gc.setFont(font);
				e.gc.drawText(wrappedText, 0,0);
				
			}
		});
		
		// Advancing by the label's height makes the next widget start below this text.
		y += label.getBounds().height;
	}
	
	private void drawSeparator(int posIncrement) {
		// The separator's own height is not added; the next item's gap keeps it clear.
		y += posIncrement;
		Label separator = new Label(detailsComposite,SWT.HORIZONTAL | SWT.SEPARATOR);
		separator.setBounds(1, y, 300, 2);
	}
	
	private void createWatchedButton() {
		Button btnWatched = new Button(detailsComposite, SWT.CHECK);
		btnWatched.setSelection(movie.isWatched());
		btnWatched.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				
				// Toggles the stored flag rather than reading the checkbox, so it relies on the
				// two already being in step.
				if (movie.isWatched()) movie.setWatched(false);
				else movie.setWatched(true);
			}
		});
		
		// y is not advanced past the checkbox, so the rating field placed next lands on the same
		// row.
		y += 10;
		btnWatched.setBounds(x, y, 100, 15);
		btnWatched.setText("Movie watched");
	}
	
	private void createPersonalRatingField() {
		Label lblPersonalRating = new Label(detailsComposite,SWT.NONE);
		lblPersonalRating.setText("Personal rating: ");
		lblPersonalRating.setBounds(150, y, 90, 15);
		
		final Text txtPersonalRating = new Text(detailsComposite,SWT.BORDER);
		// Attached before setText, so the initial setText also fires it and writes the same value
		// back; after that every edit updates the movie.
		txtPersonalRating.addModifyListener(new ModifyListener() {
			
			@Override
			public void modifyText(ModifyEvent e) {
				movie.setPersonalRating(txtPersonalRating.getText());
				
			}
		});
		txtPersonalRating.setBounds(lblPersonalRating.getBounds().x + lblPersonalRating.getBounds().width, y, 25, 20);
		txtPersonalRating.setText(movie.getPersonalRating());
		
		// Only the label's 15-pixel height is added, not the 20-pixel text box.
		y += lblPersonalRating.getBounds().height;
		
	}
	
	private void createDateWatchedField() {
		
		y += 5;
		Label lblDateWatched = new Label(detailsComposite,SWT.NONE);
		lblDateWatched.setBounds(x, y, 80, 15);
		lblDateWatched.setText("Date watched:");
		
		y += lblDateWatched.getBounds().height;
		
		y += 5;
		final Text txtDateWatched = new Text(detailsComposite,SWT.BORDER);
		txtDateWatched.setBounds(x, y, 80, 20);
		txtDateWatched.setText(movie.getDateWatched());
		
		
			
		// Unlike the rating and comment fields, the date reaches the movie only when Set is
		// pressed.
		Button btnSet = new Button(detailsComposite,SWT.NONE);
		btnSet.setBounds(95, y, 30, 20);
		btnSet.setText("Set");
		btnSet.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				movie.setDateWatched(txtDateWatched.getText());
				
			}
		});
		
	}
	
	private void createCommentField() {
		
		// Undoes the 5-pixel gap and 15-pixel label height added in the date field, so the comment
		// label sits on the row of the "Date watched:" label in the right-hand column.
		y -= 20;
		Label lblComment = new Label(detailsComposite, SWT.NONE);
		lblComment.setText("Comment");
		lblComment.setBounds(150, y, 60, 15);
		
		y += lblComment.getBounds().height;
		
		
		final Text txtComment = new Text(detailsComposite,SWT.MULTI | SWT.BORDER);
		txtComment.addModifyListener(new ModifyListener() {
			
			@Override
			public void modifyText(ModifyEvent e) {
				movie.setComment(txtComment.getText());
				
			}
		});
		txtComment.setBounds(150, y, 150, 60);
		txtComment.setText(movie.getComment());
		
		y += txtComment.getBounds().height;
		
	}


	/**
	 * Word-wraps by inserting newlines so no line exceeds maxCharInLine, counting the space
	 * appended after each word; e.g. "the quick brown" at 10 gives "the quick \nbrown ". Tokens
	 * are split on spaces only, so existing newlines stay inside tokens.
	 */
	private String splitIntoLines(String input, int maxCharInLine)
    {

        StringTokenizer tok = new StringTokenizer(input, " ");
        StringBuilder output = new StringBuilder(input.length());
        int lineLen = 0;
        while (tok.hasMoreTokens()) {
            String word = tok.nextToken();

            // A word longer than the limit is cut, first to fill what is left of the line and then
            // in full-limit chunks; e.g. "abcdefgh" at 5 on an empty line appends "abcde\n" and
            // continues with "fgh".
            while(word.length() > maxCharInLine){
                output.append(word.substring(0, Math.max(maxCharInLine-lineLen, 0)) + "\n");
                word = word.substring(Math.max(maxCharInLine-lineLen, 0));
                lineLen = 0;
            }

            if(lineLen + word.length() > maxCharInLine){
                output.append("\n");
                lineLen = 0;
            }
            output.append(word).append(" ");

            // The +1 counts the space appended after the word.
            lineLen += word.length() + 1;
        }
        return output.toString();
    }

	/**
	 * SWT rejects subclasses of its widgets unless checkSubclass is overridden; the empty body
	 * turns that check off.
	 */
	@Override
	protected void checkSubclass() {
	}
}
