/*
 * Static checks on sign-up input. A null argument throws rather than returning false.
 */
package org.pelrolor.clock.free.values;

import android.util.Patterns;

public class Validator {

	// A name must hold more than white space
	public static boolean validateName(String name) {
		return name.trim().length() > 0;
	}

	// An address of the form name@domain.tld
	public static boolean validateEmail(String email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
}
