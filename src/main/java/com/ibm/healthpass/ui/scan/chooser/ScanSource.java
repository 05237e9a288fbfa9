/*
 * Lists scan sources; the chooser's rows send every value except NONE.
 */
package com.ibm.healthpass.ui.scan.chooser;

public enum ScanSource {
	NONE,
	QR_CODE,
	PHOTOS,
	WEBSITE;

	private ScanSource() {}
}
