/*
 * Modal search dialog that asks for a line of text. open() builds the widgets, then runs its own
 * event loop until the shell is disposed, and returns whatever the key and button handlers stored
 * in result. Enter, keypad Enter and OK return the typed text. Esc and Cancel return "". Closing
 * the window any other way leaves result null.
 */
package org.telranix.moviecollection.graphics;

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
import org.eclipse.swt.widgets.Text;

public class FindDialog extends Dialog
{
	/**
	 * Stays null unless a handler sets it before disposing the shell; callers use null to mean the
	 * dialog was closed without answering.
	 */
	protected String result;
	protected Shell shlSearchTheCollection;
	private Text text;

	public FindDialog(Shell parent, int style)
	{
		super(parent, style);
		setText("SWT Dialog");
	}

	/**
	 * Blocks the caller until the shell is disposed, because the loop keeps dispatching events for
	 * the whole display, so any handler in the application can run meanwhile.
	 */
	public String open()
	{
		createContents();
		shlSearchTheCollection.open();
		shlSearchTheCollection.layout();
		Display display = getParent().getDisplay();
		while (!shlSearchTheCollection.isDisposed())
		{
			if (!display.readAndDispatch())
				display.sleep();
		}
		return result;
	}

	private void createContents()
	{
		shlSearchTheCollection = new Shell(getParent(), getStyle());
		shlSearchTheCollection.setSize(241, 109);
		shlSearchTheCollection.setText("Search the collection");

		text = new Text(shlSearchTheCollection, SWT.BORDER);
		text.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// Both Enter keys count as OK, so the user can search without reaching for the
				// mouse.
				if(e.keyCode == SWT.CR || (e.keyCode == SWT.KEYPAD_CR))
				{
					result = text.getText();
					shlSearchTheCollection.dispose();
				}
				// Checked separately from the Enter case; both branches dispose the shell, and
				// only the keycode is read after that, so no disposed widget is touched.
				if(e.keyCode == SWT.ESC)
				{
					result = "";
					shlSearchTheCollection.dispose();
				}
			}
		});
		text.setBounds(10, 30, 215, 21);

		Button btnOk = new Button(shlSearchTheCollection, SWT.NONE);
		btnOk.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				result = text.getText();
				shlSearchTheCollection.dispose();
			}
		});
		btnOk.setBounds(40, 57, 75, 25);
		btnOk.setText("OK");

		Button btnCancel = new Button(shlSearchTheCollection, SWT.NONE);
		btnCancel.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				result = "";
				shlSearchTheCollection.dispose();
			}
		});
		btnCancel.setBounds(121, 57, 75, 25);
		btnCancel.setText("Cancel");

		Label lblSearch = new Label(shlSearchTheCollection, SWT.NONE);
		lblSearch.setBounds(10, 9, 186, 15);
		lblSearch.setText("Enter the text to search for:");
	}
}
