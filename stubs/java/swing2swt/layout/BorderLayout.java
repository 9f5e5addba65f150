// Stand-in for the swing2swt BorderLayout helper, which no registry serves. It holds only the
// regions this program uses: the NORTH child across the top at its preferred height, the EAST
// child down the right at its preferred width and the CENTER child in the rest. A child with
// no region as its layout data is not laid out.
package swing2swt.layout;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;

public class BorderLayout extends Layout {

	public static final String NORTH = "North";
	public static final String EAST = "East";
	public static final String CENTER = "Center";

	private int hgap;
	private int vgap;

	public BorderLayout(int hgap, int vgap) {
		this.hgap = hgap;
		this.vgap = vgap;
	}

	// The last child whose layout data names the region, or null
	private Control child(Composite composite, String region) {
		Control found = null;
		for (Control c : composite.getChildren()) {
			if (region.equals(c.getLayoutData())) {
				found = c;
			}
		}
		return found;
	}

	private Point size(Control control, boolean flushCache) {
		if (control == null) {
			return new Point(0, 0);
		}
		return control.computeSize(SWT.DEFAULT, SWT.DEFAULT, flushCache);
	}

	@Override
	protected Point computeSize(Composite composite, int wHint, int hHint, boolean flushCache) {
		Point north = size(child(composite, NORTH), flushCache);
		Point east = size(child(composite, EAST), flushCache);
		Point center = size(child(composite, CENTER), flushCache);
		int width = Math.max(north.x, center.x + hgap + east.x);
		int height = north.y + vgap + Math.max(center.y, east.y);
		return new Point(wHint == SWT.DEFAULT ? width : wHint, hHint == SWT.DEFAULT ? height : hHint);
	}

	@Override
	protected void layout(Composite composite, boolean flushCache) {
		Rectangle area = composite.getClientArea();
		int top = area.y;
		int bottom = area.y + area.height;
		int right = area.x + area.width;

		Control north = child(composite, NORTH);
		if (north != null) {
			int height = north.computeSize(area.width, SWT.DEFAULT, flushCache).y;
			north.setBounds(area.x, top, area.width, height);
			top += height + vgap;
		}
		int height = Math.max(0, bottom - top);
		Control east = child(composite, EAST);
		if (east != null) {
			int width = east.computeSize(SWT.DEFAULT, height, flushCache).x;
			east.setBounds(right - width, top, width, height);
			right -= width + hgap;
		}
		Control center = child(composite, CENTER);
		if (center != null) {
			center.setBounds(area.x, top, Math.max(0, right - area.x), height);
		}
	}
}
