/*
 * Part of the fleet gateway stand-in (see Gateway): the services of Playback.
 */
package com.fentatro.gateway;

class PlaybackServices {

	static void register() {
	}
}
