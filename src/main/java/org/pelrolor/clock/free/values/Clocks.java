/*
 * Holds a fixed table of clock apps. Each row gives a label, a package name and the activity class
 * to launch in that package.
 */
package org.pelrolor.clock.free.values;

/**
 * Two rows share the activity class com.android.deskclock.DeskClock under different packages, so a
 * row matches only by package and class together.
 */
public class Clocks {

	// Clock apps the widgets open on a tap: { vendor, package, activity class }
	public final static String[][] ARRAYS = {
			{ "HTC Alarm Clock", "com.htc.android.worldclock", "com.htc.android.worldclock.WorldClockTabControl" },
			{ "Standard Alarm Clock", "com.android.deskclock", "com.android.deskclock.DeskClock" },
			{ "Froyo Nexus Alarm Clock", "com.google.android.deskclock", "com.android.deskclock.DeskClock" },
			{ "Moto Blur Alarm Clock", "com.motorola.blur.alarmclock", "com.motorola.blur.alarmclock.AlarmClock" },
			{ "Samsung Galaxy Clock", "com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.ClockPackage" },
			{ "Sony Ericsson Xperia Z", "com.sonyericsson.organizer", "com.sonyericsson.organizer.Organizer_WorldClock" },
			{ "ASUS Tablets", "com.asus.deskclock", "com.asus.deskclock.DeskClock" } };
}
