/*
 * Contract AbstractWidget implements to read the widget id, then return it.
 */
package org.pelrolor.clock.free.interfaces;

public interface IWidget {

	public void getWidgetID();

	public void showWidget();
}
