/*
 * Contract for adding one item made of a label and value.
 */
package org.pelrolor.clock.free.interfaces;

public interface IAboutItem {

	public void addItem(String label, String value);

}
