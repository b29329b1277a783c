/*
 * Part of the fleet gateway stand-in (see Gateway): the services of SendCar.
 */
package com.fentatro.gateway;

class SendCarServices {

	static void register() {
	}
}
