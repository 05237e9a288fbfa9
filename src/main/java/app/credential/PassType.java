/*
 * Each pass kind pairs a raw name with a title string resource and a color resource; only
 * COVID19_ANTIGEN_TEST uses wallet_nys_pass_color, the rest use colorPrimary.
 */
package app.credential;

import gov.ny.its.healthpassport.wallet.R;

public enum PassType {
	HEALTH_PASSPORT("health_passport", R.string.pass_type_health_pass, R.color.colorPrimary),
	COVID19_ANTIGEN_TEST("COVID-19 Antigen Test", R.string.covid_19_antigen_test, R.color.wallet_nys_pass_color),
	COVID19_VACCINATION("COVID-19 Vaccination", R.string.covid_19_vaccination, R.color.colorPrimary),
	COVID19_PCR_TEST("COVID-19 PCR Test", R.string.covid_19_pcr_test, R.color.colorPrimary),
	UNKNOWN_PASS_TYPE("unknown", R.string.unexpected_pass_type, R.color.colorPrimary);

	private final String name;
	private final int titleResId;
	private final int colorResId;

	/**
	 * Returns the constructor string, e.g. "COVID-19 PCR Test", unlike Enum.name(), which gives
	 * "COVID19_PCR_TEST".
	 */
	public final String getName() {
		return this.name;
	}

	public final int getTitleResId() {
		return this.titleResId;
	}

	public final int getColorResId() {
		return this.colorResId;
	}

	private PassType(String name, int titleResId, int colorResId) {
		this.name = name;
		this.titleResId = titleResId;
		this.colorResId = colorResId;
	}
}
