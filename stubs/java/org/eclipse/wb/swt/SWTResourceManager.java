// Stand-in for WindowBuilder's SWTResourceManager helper, which no registry serves. It holds
// only the member this program calls.
package org.eclipse.wb.swt;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

public class SWTResourceManager {

	// Returns the display's system colour for an SWT colour constant (SWT.COLOR_*)
	public static Color getColor(int systemColorID) {
		return Display.getDefault().getSystemColor(systemColorID);
	}
}
