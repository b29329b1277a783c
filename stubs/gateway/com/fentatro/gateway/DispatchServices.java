/*
 * Part of the fleet gateway stand-in (see Gateway): the services of Dispatch.
 */
package com.fentatro.gateway;

class DispatchServices {

	static void register() {
	}
}
