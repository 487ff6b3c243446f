package com.mt.airad;

/**
 * The cell tower that LocationHelper reads from a GSM or CDMA phone and sends as JSON.
 */
class CellInfo {
	final LocationHelper owner;
	int cellId;
	int locationAreaCode;
	String mobileCountryCode;
	String mobileNetworkCode;
	// Only set for CDMA.
	String radioType;

	CellInfo(LocationHelper owner) {
		// Only the owner is set here; every other field starts as 0 or null.
		this.owner = owner;
	}
}
