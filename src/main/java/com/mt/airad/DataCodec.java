package com.mt.airad;

/**
 * Encodes the payloads HttpRequester sends and decodes its endpoints and replies.
 * The SDK's endpoints in AdConfig are hidden, and this project does not decode them: both
 * directions pass the text through unchanged, so a fetch cannot reach the ad server.
 */
class DataCodec {

	private DataCodec() {
	}

	protected static String encode(String text) {
		// Returns its input unchanged, so HttpRequester's payloads leave unencoded.
		return text;
	}

	protected static String decode(String text) {
		return text;
	}
}
