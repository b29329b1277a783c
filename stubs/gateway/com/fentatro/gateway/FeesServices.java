/*
 * Part of the fleet gateway stand-in (see Gateway): the services of Fees.
 */
package com.fentatro.gateway;

class FeesServices {

	static void register() {
	}
}
