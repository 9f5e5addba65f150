/*
 * Frames a scrollable area whose inner composite arranges its children in wrapping horizontal
 * rows. Callers add widgets to the composite returned by getContentComposite, then call redraw so
 * the scroll minimum and the row layout are recomputed for the new children.
 */
package org.telranix.moviecollection.graphics;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.wb.swt.SWTResourceManager;

public class MoviesGroup extends Group {

	private ScrolledComposite scrolledComposite;
	private Composite contentComposite;

	
	public MoviesGroup(Composite parent, int style) {
		super(parent, style);
		
		setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_BACKGROUND));
		setLayout(new FillLayout(SWT.HORIZONTAL));
		
		
		scrolledComposite = new ScrolledComposite(this, SWT.V_SCROLL | SWT.H_SCROLL);
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);
		scrolledComposite.setLayout(new FillLayout());
		
		contentComposite = new Composite(scrolledComposite, SWT.NONE);
		RowLayout rl_contentComposite = new RowLayout(SWT.HORIZONTAL);
		rl_contentComposite.spacing = 8;
		rl_contentComposite.justify = true;
		contentComposite.setLayout(rl_contentComposite);
		scrolledComposite.setContent(contentComposite);
		
		scrolledComposite.getVerticalBar().setIncrement(25);
	}

	@Override
	public void redraw() {
		Rectangle r = scrolledComposite.getClientArea();
		scrolledComposite.setMinSize(contentComposite.computeSize(r.width - 17, SWT.DEFAULT));
		contentComposite.layout();
	}
	
	public Composite getContentComposite() {
		return contentComposite;
	}
	
	
	@Override
	protected void checkSubclass() {
		
	}
}
