/*
 * Part of the fleet gateway stand-in (see Gateway): the services of Home.
 */
package com.fentatro.gateway;

class HomeServices {

	static void register() {
	}
}
