/*
 * One-method contract that AbstractWidget implements to look up and wire its views.
 */
package org.pelrolor.clock.free.interfaces;

public interface IComponentsInitialize {

	public void initComponents();

}
