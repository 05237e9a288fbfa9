/*
 * Shows a camera preview that reads QR codes and, for each new code, opens the verify screen with
 * the code's raw text under the key qr_credential_json. onViewCreated binds the views and starts
 * the camera if permission is already held. Otherwise the authorize button requests it, and
 * onRequestPermissionsResult either starts the camera or shows the denial. startCamera builds the
 * detector and the camera source, then attaches the surface callback and the detection listener,
 * so the camera runs only while the preview surface exists. lastDetection is shared across
 * detection batches, and navigation is posted through runOnUiThread.
 */
package com.ibm.healthpass.ui.scan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.os.BundleKt;
import androidx.navigation.fragment.NavHostFragment;

import com.ibm.healthpass.ui.base.BaseFragment;
import com.ibm.healthpass.ui.common.custom.BackgroundPunchLayout;

import app.credential.CredentialUtils;
import app.credential.PreviewSizeHolder;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import gov.ny.its.healthpassport.wallet.R;

import kotlin.TuplesKt;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class ScanFragment extends BaseFragment {
	/**
	 * Passed to requestPermissions; onRequestPermissionsResult ignores results that carry any
	 * other code.
	 */
	private final int cameraRequestCode = 1001;

	public Button btnAuthorizeCamera;
	public BackgroundPunchLayout overlayLayout;
	public TextView tvScanText;
	public SurfaceView surfaceViewCamera;
	/**
	 * Holds the previous detection so that one with the same rawValue does not navigate a second
	 * time.
	 */
	private Barcode lastDetection;
	/**
	 * Only ever cleared here, when the view is destroyed.
	 */
	private HashMap viewCache;

	/**
	 * Set by startCamera, which assigns cameraSource before the surface callback that uses it is
	 * attached.
	 */
	private CameraSource cameraSource;
	private BarcodeDetector detector;

	public ScanFragment() {}

	/**
	 * Static entry used by the inner listener classes; title may be null.
	 */
	public static final void showError(ScanFragment fragment, int message, Integer title) {
		fragment.displayErrorAlert(message, title);
	}

	/**
	 * Static entry that lets the anonymous listeners reach the private setActionBarVisibility.
	 */
	public static final void setFragmentActionBar(ScanFragment fragment, boolean visible) {
		fragment.setActionBarVisibility(visible);
	}

	@Override
	public void _$_clearFindViewByIdCache() {
		HashMap viewCache = this.viewCache;
		if (viewCache != null) {
			viewCache.clear();
		}
	}

	@Override
	public View onCreateView(
			LayoutInflater layoutInflater,
			ViewGroup viewGroup,
			Bundle bundle) {
		super.onCreateView(layoutInflater, viewGroup, bundle);

		// Not attached here (false), because the framework attaches the returned view itself.
		View view = layoutInflater.inflate(R.layout.fragment_scan, viewGroup, false);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		_$_clearFindViewByIdCache();
	}

	@Override
	public void onResume() {
		super.onResume();

		// We ensure the action bar is hidden when navigating to this fragment.
		setActionBarVisibility(false);
	}

	@Override
	public void onViewCreated(
			View view,
			Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// find the views
		View inputCancel = view.findViewById(R.id.button_scan_cancel);
		final Button btnCancel = (Button) inputCancel;
		View inputMessage = view.findViewById(R.id.text_scan_message);
		this.tvScanText = (TextView) inputMessage;
		View inputOverlay = view.findViewById(R.id.overlay);
		this.overlayLayout = (BackgroundPunchLayout) inputOverlay;
		View inputSurfaceView = view.findViewById(R.id.surfaceView_camera);
		this.surfaceViewCamera = (SurfaceView) inputSurfaceView;
		View inputAuthorize = view.findViewById(R.id.button_authorize_camera);
		Button btnAuthorize = (Button) inputAuthorize;
		this.btnAuthorizeCamera = btnAuthorize;
		btnAuthorize.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				onAuthorizeClicked(ScanFragment.this);
			}
		});

		// Cancel goes back and shows the action bar again, undoing the hide done in onResume.
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				Activity activity = getActivity();
				// getActivity is null once the fragment is detached, and then the tap does
				// nothing.
				if (activity != null) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public final void run() {
							NavHostFragment.findNavController(ScanFragment.this).navigateUp();
							setFragmentActionBar(ScanFragment.this, true);
						}
					});
				}

			}
		});
		this.overlayLayout.setPunchColor(Color.BLACK);

		// When permission is missing, nothing starts until the authorize
		// button leads to a granted request.
		if (ContextCompat.checkSelfPermission(this.requireActivity(), "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
			this.startCamera();
		}

	}

	@Override
	public void onRequestPermissionsResult(
			int requestCode,
			String[] permissions,
			int[] grantResults) {
		// Only the first grant result is read, since a single permission was requested; an empty
		// result array leaves the screen unchanged.
		if (requestCode == this.cameraRequestCode
		    && grantResults.length != 0) {
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// Hides the action bar again, because an earlier denial on this screen may have
				// shown it.
				this.setActionBarVisibility(false);
				this.startCamera();
			}
			else {
				this.tvScanText.setText(R.string.app_is_not_authorized_to_access_the_device_camera);
				this.displayErrorAlert(R.string.permission_denied, null);
				// Shows the button again so another request can be made.
				this.btnAuthorizeCamera.setVisibility(View.VISIBLE);
				this.setActionBarVisibility(true);
			}
		}
	}

	private final void requestCameraPermission() {
		// Requesting through the fragment sends the result to this fragment's
		// onRequestPermissionsResult.
		this.requestPermissions(new String[] {"android.permission.CAMERA"}, this.cameraRequestCode);
	}

	public static final void onAuthorizeClicked(ScanFragment fragment) {
		fragment.requestCameraPermission();
	}

	/**
	 * Runs either from onViewCreated with permission already held or after a grant. It hides the
	 * authorize button, shows the surface and the alignment prompt, and then wires up the
	 * detector, camera source, callbacks and overlay.
	 */
	private final void startCamera() {
		this.btnAuthorizeCamera.setVisibility(View.GONE);
		this.surfaceViewCamera.setVisibility(View.VISIBLE);
		this.tvScanText.setText(R.string.qr_alignment);
		Context context = this.requireContext();
		BarcodeDetector.Builder detectorBuilder = new BarcodeDetector.Builder(context);
		// The same format is compared against each detection's format field in the listener.
		detectorBuilder.setBarcodeFormats(Barcode.QR_CODE);
		BarcodeDetector detector = detectorBuilder.build();
		this.detector = detector;
		// Default 1920x1080, which stays when the size query returns null or its first entry is
		// null.
		int previewWidth = 1920;
		int previewHeight = 1080;
		// Camera 0 is opened only to query sizes; only the first returned pair can override the
		// default.
		List<PreviewSizeHolder> sizePairs = (new CredentialUtils()).getPreviewPictureSizePairs(Camera.open(0));
		if (sizePairs != null) {
			PreviewSizeHolder previewSize = sizePairs.get(0);
			if (previewSize != null) {
				previewWidth = previewSize.getSize().getWidth();
				previewHeight = previewSize.getSize().getHeight();
			}
		}

		// requireContext throws if the fragment is no longer attached.
		context = this.requireContext();
		CameraSource.Builder cameraBuilder = new CameraSource.Builder(context, this.detector);
		cameraBuilder.setAutoFocusEnabled(true);
		cameraBuilder.setRequestedPreviewSize(previewWidth, previewHeight);
		CameraSource camera = cameraBuilder.build();
		this.cameraSource = camera;
		// Attached only after cameraSource is assigned, because surfaceCreated and
		// surfaceDestroyed dereference it.
		this.surfaceViewCamera.getHolder().addCallback(this.surfaceCallback);
		// Each batch the detector finds is delivered to detectionListener.
		this.detector.setProcessor(this.detectionListener);
		// Switches the overlay punch from black to transparent once the camera runs.
		this.overlayLayout.setPunchColor(Color.TRANSPARENT);
	}

	private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
		// startCamera runs only while the camera permission is granted, which is why the lint
		// check is suppressed here.
		@SuppressLint("MissingPermission")
		public void surfaceCreated(
				SurfaceHolder surfaceHolder) {
			try {
				cameraSource.start(surfaceHolder);
			}
			catch (Exception e) {
				// Any start failure shows camera_error and leaves the preview empty.
				ScanFragment.this.displayErrorAlert(R.string.camera_error, null);
			}

		}

		// Size or format changes leave the running camera as it is.
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		}

		public void surfaceDestroyed(SurfaceHolder holder) {
			// Stops the preview with the surface; a later surfaceCreated starts it again on the
			// same cameraSource.
			cameraSource.stop();
		}
	};

	// Opens the verification screen once for each newly detected QR code.
	private final Detector.Processor<Barcode> detectionListener = new Detector.Processor<Barcode>() {
		@Override
		public void release() {}

		// Reads only the first item of each batch, and drops null or empty batches and non-QR
		// formats.
		public void receiveDetections(Detector.Detections<Barcode> detections) {
			if (detections != null) {
				SparseArray<Barcode> arr = detections.getDetectedItems();
				if (arr.size() != 0) {
					arr = detections.getDetectedItems();
					final Barcode detection = arr.valueAt(0);
					if (detection.format == Barcode.QR_CODE) {
						try {
							// For example, scanning A, then A again, then B navigates twice: the
							// second A equals the recorded rawValue and is skipped.
							Barcode prev = getLastDetection();
							// While there is no previous detection, a detection whose rawValue is null
							// compares equal and never navigates.
							if (!Objects.equals(prev != null ? prev.rawValue : null, detection.rawValue)) {
								// This is recorded before posting, so later batches with the same
								// rawValue skip even if navigation has not run yet. It is also recorded
								// when the activity is gone.
								setLastDetection(detection);
								Activity activity = getActivity();
								if (activity != null) {
									activity.runOnUiThread(new Runnable() {
										@Override
										public final void run() {
											// Opens the verify screen with the raw text under
											// qr_credential_json and shows the action bar that
											// onResume hid.
											NavHostFragment.findNavController(ScanFragment.this).navigate(R.id.action_scanFragment_to_scanVerify, BundleKt.bundleOf(TuplesKt.to("qr_credential_json", detection.rawValue)));
											setFragmentActionBar(ScanFragment.this, true);
										}
									});
								}
							}
						}
						catch (Exception e) {
							Activity activity = getActivity();
							if (activity != null) {
								activity.runOnUiThread(new Runnable() {
									@Override
									public final void run() {
										NavHostFragment.findNavController(ScanFragment.this).navigateUp();
										showError(ScanFragment.this, R.string.qr_syntax_invalid, R.string.qr_syntax_invalid_title);
										setFragmentActionBar(ScanFragment.this, true);
									}
								});
							}
						}

					}
				}
			}
		}
	};

	private final void setActionBarVisibility(boolean visible) {
		// The cast requires an AppCompatActivity host; a null activity or a missing support action
		// bar makes the call a no-op.
		AppCompatActivity activity = (AppCompatActivity)this.getActivity();
		if (visible) {
			ActionBar actionBar = activity != null ? activity.getSupportActionBar() : null;
			if (actionBar != null) {
				actionBar.show();
			}
		}
		else {
			ActionBar actionBar = activity != null ? activity.getSupportActionBar() : null;
			if (actionBar != null) {
				actionBar.hide();
			}
		}
	}

	/**
	 * Read by the detection listener to compare against each new batch.
	 */
	public final Barcode getLastDetection() {
		return lastDetection;
	}

	public final void setLastDetection(Barcode lastDetection) {
		this.lastDetection = lastDetection;
	}
}
