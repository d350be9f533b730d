/*
 * One-method contract for setting up a list before it is used.
 */
package org.pelrolor.clock.free.interfaces;

public interface IListInitialize {

	public void initList();

}
