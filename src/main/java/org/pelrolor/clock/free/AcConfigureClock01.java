/*
 * Widget configuration screen whose refresh step redraws clock 01 for the inherited widget manager
 * and widget id.
 */
package org.pelrolor.clock.free;

import org.pelrolor.clock.free.interfaces.AbstractWidget;

public class AcConfigureClock01 extends AbstractWidget
{
	@Override
	public void updateAPPWidget()
	{
		WidgetClock01.updateAppWidget(this, mAppWidgetManager, mAppWidgetId);
	}
}
