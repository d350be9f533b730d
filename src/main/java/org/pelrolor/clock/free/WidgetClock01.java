/*
 * Refreshes this provider's home-screen clock widgets: onUpdate passes each id to updateAppWidget,
 * which checks which activities listed in Clocks.ARRAYS are installed and, if any is, makes taps
 * on the clock and its layout open it.
 */
package org.pelrolor.clock.free;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.RemoteViews;

import org.pelrolor.clock.free.values.Clocks;

public class WidgetClock01 extends AppWidgetProvider {
	
	private static final String TAG = "WidgetClock01";
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		// An empty id array does nothing, and each id is refreshed on its own.
		final int N = appWidgetIds.length;

		// Perform this loop procedure for each App Widget that belongs to this provider
		for (int i=0; i<N; i++) {
			int appWidgetId = appWidgetIds[i];
			updateAppWidget(context, appWidgetManager, appWidgetId);
		}
	}
	
	/**
	 * Static so one widget can be refreshed without a provider instance; a null appWidgetId throws
	 * NullPointerException at the toString call.
	 */
	public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,Integer appWidgetId) {
		Log.d(TAG, "updateAppWidget appWidgetId="+appWidgetId.toString() );
		
		PackageManager packageManager = context.getPackageManager();
		
		// The same intent serves the whole loop, so each later match overwrites the component set
		// by an earlier one.
		final Intent alarmClockIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		
		boolean foundClockImpl = false;
		
		// Look for an installed clock app; the last one found is launched on tap
		for (int i = 0; i < Clocks.ARRAYS.length; i++) {
            // Rows are read as vendor, package and activity class, so each row needs at least
            // three entries.
            final String vendor = Clocks.ARRAYS[i][0];
            final String pkg = Clocks.ARRAYS[i][1];
            final String cls = Clocks.ARRAYS[i][2];
            
            try
            {
                ComponentName cn = new ComponentName(pkg, cls);
                // Used only as an existence check: the returned info is discarded, and a missing
                // activity throws NameNotFoundException.
                packageManager.getActivityInfo(cn, PackageManager.GET_META_DATA);
                alarmClockIntent.setComponent(cn);
                foundClockImpl = true;
            }
            catch (PackageManager.NameNotFoundException e)
            {
                Log.i(TAG, vendor + " does not exists");
            }
		}
		            		
		if (foundClockImpl)
		{
			final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, alarmClockIntent, 0);
			
			// Get the layout for the widget and attach an on-click listener
			// to the clock and its layout
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_clock_01);
			views.setOnClickPendingIntent(R.id.clock_01, pendingIntent);
			views.setOnClickPendingIntent(R.id.layout_clock_01, pendingIntent);
			
			appWidgetManager.updateAppWidget(appWidgetId, views);
		}
		else if (!foundClockImpl) {
			// Same layout but with no click handler, so taps on the widget do nothing.
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_clock_01);

			appWidgetManager.updateAppWidget(appWidgetId, views);
		}
	}
	
}
