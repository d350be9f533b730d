/*
 * Widget configuration screen whose refresh step redraws clock 05 for the inherited widget manager
 * and widget id.
 */
package org.pelrolor.clock.free;

import org.pelrolor.clock.free.interfaces.AbstractWidget;

public class AcConfigureClock05 extends AbstractWidget
{
	@Override
	public void updateAPPWidget()
	{
		WidgetClock05.updateAppWidget(this, mAppWidgetManager, mAppWidgetId);
	}
}
