/*
 * Collects view ids from the generated R.id class into constants that screen code uses instead of
 * R.id. Each constant holds the value of the R.id field it is set from, so looking up a view
 * through it finds the same view. The class has no state or behaviour beyond these values.
 */
package app;

import gov.ny.its.healthpassport.wallet.R;

/**
 * The view ids the screens look up, each the R.id of the same view.
 */
public final class ViewIds {
	/**
	 * Upper-case names here; the block below names each constant exactly as its resource id is
	 * spelled.
	 */
	public static final int ADD_CREDENTIAL_BUTTON = R.id.add_credential_button;
	public static final int HEADER_COUNT = R.id.header_count;
	public static final int LAYOUT_WALLET = R.id.layout_wallet;
	public static final int PASSES_SCROLLVIEW = R.id.passes_scrollview;
	public static final int TOOLBAR = R.id.toolbar;
	public static final int WEBSITE_BUTTON = R.id.website_button;

	public static final int cred_details_background_imageview = R.id.cred_details_background_imageview;
	public static final int cred_details_barcode_cardview = R.id.cred_details_barcode_cardview;
	public static final int cred_details_barcode_imageview = R.id.cred_details_barcode_imageview;
	public static final int cred_details_dob_textview = R.id.cred_details_dob_textview;
	public static final int cred_details_expired_textview = R.id.cred_details_expired_textview;
	public static final int cred_details_expiry_textview = R.id.cred_details_expiry_textview;
	public static final int cred_details_name_textview = R.id.cred_details_name_textview;
	public static final int frame_layout = R.id.frame_layout;
	public static final int fullscreen_qr_imgView = R.id.fullscreen_qr_imgView;
	public static final int nav_host_fragment = R.id.nav_host_fragment;
	public static final int print_debug_webview = R.id.print_debug_webview;
	public static final int scanOptionPhotos = R.id.scanOptionPhotos;
	public static final int scanOptionQrCode = R.id.scanOptionQrCode;
	public static final int scanOptionWebsite = R.id.scanOptionWebsite;
	public static final int source_json_textview = R.id.source_json_textview;
	public static final int splash_build_textview = R.id.splash_build_textview;
	/**
	 * Holds R.id.toolbar just as TOOLBAR does, so either name finds the same view.
	 */
	public static final int toolbar = R.id.toolbar;

	/**
	 * Private, so the class only ever serves as a holder of constants.
	 */
	private ViewIds() {
	}
}
