/*
 * Part of the fleet gateway stand-in (see Gateway): the services of Detection.
 */
package com.fentatro.gateway;

class DetectionServices {

	static void register() {
	}
}
