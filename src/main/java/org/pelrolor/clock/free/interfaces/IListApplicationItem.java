/*
 * Contract for adding an item built from an icon, label, description and value.
 */
package org.pelrolor.clock.free.interfaces;

import android.graphics.drawable.Drawable;

public interface IListApplicationItem {

	public void addItem(Drawable icon, String label, String description,
			String value);
}
