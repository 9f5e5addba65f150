/*
 * Shows a modal error message box with the given text over a temporary shell, then disposes that
 * shell once the box is closed.
 */
package org.telranix.moviecollection.graphics;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public class ErrorWindow
{	
	public void open(String error)
	{
		Shell shlError = new Shell();
		shlError.setText("Error");
		
		MessageBox errorDialog = new MessageBox (shlError, SWT.ICON_ERROR);
		errorDialog.setText ("Error");
		errorDialog.setMessage (error);
		errorDialog.open ();
		
		shlError.dispose();
	}
}
