/*
 * Shows one stored credential taken from the fragment arguments under "credentials_package". It
 * displays the name and birth date from schema-mapped fields, the expiry state and a QR code of
 * the credential's JSON, and offers delete, print, full-screen QR and source actions.
 * onViewCreated wires the buttons and toolbar, and onResume rebinds every view. Views come through
 * a per-id cache that onDestroyView empties. Between onStart and onStop the system brightness is
 * raised to 255 when write-settings access is held, then restored. The toolbar takes the card's
 * color, and the value setToolbarColor returns is kept in previousToolbarColor and reapplied
 * before leaving by back, the toolbar arrow or deletion.
 */
package com.ibm.healthpass.ui.credentialDetails;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewKt;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.ibm.healthpass.data.models.Credential;
import com.ibm.healthpass.data.sharedPref.CredentialPackage;
import com.ibm.healthpass.ui.base.BaseFragment;
import com.ibm.healthpass.ui.base.views.CredentialViewBinder;

import app.ViewIds;
import app.network.GsonHolder;
import app.credential.CredentialPrinter;
import app.credential.CredentialUtils;
import app.credential.storage.SharedPrefUtils;
import app.wallet.common.helpers.schema.FieldEntry;
import app.wallet.common.helpers.schema.FieldMapper;
import app.extensions.DialogUtils;
import app.extensions.ImageViewExtKt;
import app.extensions.ObjectUtils;

import gov.ny.its.healthpassport.wallet.R;

import io.reactivex.rxjava3.functions.Action;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.HashMap;
import java.util.Iterator;

/**
 * A simple [Fragment] subclass.
 */
public final class CredentialDetailsFragment extends BaseFragment {
    /**
     * When true, the print button makes the debug web view visible and calls printDebug with it
     * instead of print.
     */
    private boolean debugPrint;
    /**
     * Maps a view id to its view. _$_findCachedViewById fills it lazily, and onDestroyView empties
     * it so views from a destroyed hierarchy are not handed out again.
     */
    private HashMap _$_findViewCache;
    private CredentialDetailsViewModel viewModel;
    /**
     * Printer made by the most recent print press; each press replaces it.
     */
    private CredentialPrinter printer;
    /**
     * System brightness saved before setMaxBrightness raised it. Null means nothing is saved, and
     * only then will setMaxBrightness save again.
     */
    private Integer savedBrightness;
    /**
     * Value setToolbarColor returned when the card color was applied. It is reapplied on back, on
     * the toolbar arrow and after a delete; null leaves the toolbar as it is.
     */
    private Integer previousToolbarColor;

    /**
     * Reads the package afresh from the arguments on each call. It returns null when there are no
     * arguments, the key is absent or the value is not a CredentialPackage, and every caller then
     * does nothing.
     */
    private final CredentialPackage readCredentialPackage() {
        Object credentialPkg;
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            credentialPkg = arguments.get("credentials_package");
        } else {
            credentialPkg = null;
        }

        return credentialPkg instanceof CredentialPackage ? (CredentialPackage)credentialPkg : null;
    }

    /**
     * Asks before deleting; with no attached activity no dialog appears. Cancel runs NoOpAction,
     * so only the confirm branch has any effect.
     */
    private final void confirmDelete() {
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            DialogUtils.showDialog$default(activity, this.getString(R.string.delete_credentials_title), this.getString(R.string.delete_credentials_message), this.getString(R.string.title_yes_delete), new Function1<DialogInterface, Unit>() {
                @Override
                public Unit invoke(DialogInterface it) {
                    this.onConfirm(it);
                    return Unit.INSTANCE;
                }

                public final void onConfirm(DialogInterface it) {
                    // The package is read again at confirm time; if it is missing, nothing is
                    // deleted and the screen stays.
                    CredentialPackage cp = CredentialDetailsFragment.this.readCredentialPackage();
                    if (cp != null) {
                        // Navigation waits for the Completable to complete. On error,
                        // rxErrorConsumer receives it with "failed to delete" and the screen does
                        // not move.
                        CredentialDetailsFragment.this.viewModel.deleteCredential(cp).subscribe(new Action() {
                            @Override
                            public final void run() {
                                View rootView = CredentialDetailsFragment.this.getView();
                                if (rootView != null) {
                                    // The deletion is announced to accessibility services before
                                    // the screen is left.
                                    rootView.announceForAccessibility((CharSequence)CredentialDetailsFragment.this.getString(R.string.delete_credentials_announce));
                                }

                                // Puts the toolbar back to its stored previous color before
                                // R.id.global_action_wallet is passed on; if no color was stored,
                                // the toolbar is left as it is.
                                Integer savedColor = CredentialDetailsFragment.this.previousToolbarColor;
                                if (savedColor != null) {
                                    int color = savedColor.intValue();
                                    CredentialDetailsFragment.this.setToolbarColor(color);
                                }

                                // A global action reaches the wallet wherever this screen sits in
                                // the back stack, instead of returning to a screen that may still
                                // refer to the deleted credential.
                                NavHostFragment.findNavController(CredentialDetailsFragment.this).navigate(R.id.global_action_wallet);
                            }
                        }, ObjectUtils.rxErrorConsumer(CredentialDetailsFragment.this, "failed to delete"));
                    }
                }
            }, this.getString(R.string.cancel), NoOpAction.INSTANCE, (Integer)null, 64, (Object)null);
        }
    }

    /**
     * Wires the delete, full-screen QR, source and print views, once per view hierarchy from
     * onViewCreated. The delete and print views are cast to Button, so the layout must declare
     * them as buttons.
     */
    private final void bindButtons(View root) {
        View deleteButton = root.findViewById(R.id.cred_details_delete_textview);
        ((Button)deleteButton).setOnClickListener((android.view.View.OnClickListener)(new android.view.View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                CredentialDetailsFragment.this.confirmDelete();
            }
        }));
        // The full-screen QR and the source screens both take the credential's JSON text.
        android.view.View.OnClickListener openCredentialScreen = new android.view.View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                CredentialPackage cp = CredentialDetailsFragment.this.readCredentialPackage();
                if (cp != null) {
                    Bundle args = new Bundle();
                    args.putString("credential", GsonHolder.INSTANCE.getGson().toJson(cp.getCredential()));
                    // One listener serves both views. The source view's id picks the source
                    // action, and any other id picks the full-screen QR action; both receive the
                    // same JSON under "credential".
                    NavHostFragment.findNavController(CredentialDetailsFragment.this).navigate(it.getId() == R.id.cred_details_source
                            ? R.id.action_credential_details_to_source : R.id.action_credential_details_to_fullscreen_qr, args);
                }
            }
        };
        root.findViewById(R.id.cred_details_fullscreen_qr).setOnClickListener(openCredentialScreen);
        root.findViewById(R.id.cred_details_source).setOnClickListener(openCredentialScreen);
        View printButton = root.findViewById(R.id.cred_details_print);
        ((Button)printButton).setOnClickListener((android.view.View.OnClickListener)(new android.view.View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Object activity = CredentialDetailsFragment.this.getActivity();
                // Printing needs an AppCompatActivity host; from any other host the click does
                // nothing.
                if (!(activity instanceof AppCompatActivity)) {
                    activity = null;
                }

                AppCompatActivity appCompatActivity = (AppCompatActivity)activity;
                if (appCompatActivity != null) {
                    CredentialPackage cp = CredentialDetailsFragment.this.readCredentialPackage();
                    if (cp != null) {
                        CredentialPrinter printer;
                        // Both paths pass the barcode ImageView already on screen, so the printed
                        // QR is the one bindCredentialViews drew. In debug mode the web view is
                        // shown first and then passed to printDebug.
                        if (!CredentialDetailsFragment.this.debugPrint) {
                            printer = new CredentialPrinter();
                            View barcodeView = CredentialDetailsFragment.this._$_findCachedViewById(ViewIds.cred_details_barcode_imageview);
                            printer.print(cp, appCompatActivity, (ImageView)barcodeView);
                        } else {
                            int webViewId = ViewIds.print_debug_webview;
                            View debugWebView = (View)CredentialDetailsFragment.this._$_findCachedViewById(webViewId);
                            if (debugWebView != null) {
                                ViewKt.setVisible(debugWebView, true);
                            }

                            printer = new CredentialPrinter();
                            View barcodeView = CredentialDetailsFragment.this._$_findCachedViewById(ViewIds.cred_details_barcode_imageview);
                            View webView = CredentialDetailsFragment.this._$_findCachedViewById(webViewId);
                            printer.printDebug(cp, appCompatActivity, (ImageView)barcodeView, (WebView)webView);
                        }

                        CredentialDetailsFragment.this.printer = printer;
                    }
                }

            }
        }));
    }

    /**
     * Flattens the schema-mapped fields into a key-to-text map, then fills the name and birth
     * date. Example: given "X" and family "Y" format credential_name_display with X and Y; an
     * absent key passes null for that argument.
     */
    private final void bindCredentialFields(View root, CredentialPackage credentialPackage) {
        Iterable mappedToSchemaLabel = FieldMapper.mapFields$default(new FieldMapper(), credentialPackage.getCredential(), credentialPackage.getSchema(), false, 4, (Object)null);
        HashMap schemaFieldMap = new HashMap();
        Iterator entries = mappedToSchemaLabel.iterator();

        while(entries.hasNext()) {
            FieldEntry field = (FieldEntry)entries.next();
            String key = field.getKey();
            Object value = field.getValue();
            // Non-null values become their toString text and null stays null, so the map can hold
            // null for a key.
            if (value != null) {
                value = value.toString();
            } else {
                value = null;
            }

            schemaFieldMap.put(key, value);
        }

        // The name is set even when both name keys are missing, in which case the format receives
        // nulls.
        View nameView = this._$_findCachedViewById(ViewIds.cred_details_name_textview);
        if (nameView != null) {
            ((TextView)nameView).setText((CharSequence)this.getResources().getString(R.string.credential_name_display, new Object[]{schemaFieldMap.get("subject.name.given"), schemaFieldMap.get("subject.name.family")}));
        }

        // The birth date row is set only when the key holds a value; otherwise its layout text is
        // left unchanged.
        String credDob = (String)schemaFieldMap.get("subject.birthDate");
        if (credDob != null) {
            View dobView = this._$_findCachedViewById(ViewIds.cred_details_dob_textview);
            if (dobView != null) {
                ((TextView)dobView).setText((CharSequence)CredentialUtils.reformatDate$default(new CredentialUtils(), credDob, (String)null, (String)null, 6, (Object)null));
            }

        }
    }

    /**
     * Binds the whole credential display. It runs on every onResume, so each call sets texts,
     * colors and the QR again from the arguments. With no package nothing is bound and loading is
     * not hidden.
     */
    private final void bindCredentialViews(View root) {
        CredentialPackage credentialPackage = this.readCredentialPackage();
        if (credentialPackage != null) {
            CredentialPackage cp = credentialPackage;
            CredentialViewBinder.bind$default(CredentialViewBinder.INSTANCE, root, cp, false, 4, (Object)null);
            final Credential credential = credentialPackage.getCredential();
            this.bindCredentialFields(root, cp);
            // The scroll view takes the card's default background color, so the area behind the
            // card matches it.
            View scrollView = root.findViewById(R.id.card_scroll_view);
            if (scrollView != null) {
                View cardView = (View)root.findViewById(R.id.cred_details_cardview);
                if (cardView != null) {
                    CardView cv = (CardView)cardView;
                    ColorStateList cardColors = cv.getCardBackgroundColor();
                    if (cardColors != null) {
                        int cardColor = cardColors.getDefaultColor();
                        scrollView.setBackgroundColor(cardColor);
                    }
                }
            }

            Object activity = this.getActivity();
            if (!(activity instanceof AppCompatActivity)) {
                activity = null;
            }

            AppCompatActivity appCompatActivity = (AppCompatActivity)activity;
            // The toolbar color, the stored previousToolbarColor and hideLoading() all need an
            // AppCompatActivity with a support action bar. Without one, loading is not hidden
            // here.
            if (appCompatActivity != null && appCompatActivity.getSupportActionBar() != null) {
                View cardView = (View)root.findViewById(R.id.cred_details_cardview);
                if (cardView != null) {
                    CardView cv = (CardView)cardView;
                    ColorStateList cardColors = cv.getCardBackgroundColor();
                    if (cardColors != null) {
                        int cardColor = cardColors.getDefaultColor();
                        // The result is stored only when it is non-null; a null result keeps any
                        // earlier stored value.
                        Integer toolbarColor = this.setToolbarColor(cardColor);
                        if (toolbarColor != null) {
                            this.previousToolbarColor = toolbarColor;
                        }
                    }
                }

                this.hideLoading();
            }

            // The background image is set, then looked up again through the cache and given 60
            // percent opacity.
            View backgroundView = this._$_findCachedViewById(ViewIds.cred_details_background_imageview);
            if (backgroundView != null) {
                ((ImageView)backgroundView).setImageResource(R.drawable.nys_statue_lg);
            }

            backgroundView = this._$_findCachedViewById(ViewIds.cred_details_background_imageview);
            if (backgroundView != null) {
                ((ImageView)backgroundView).setAlpha(0.6F);
            }

            // An expired credential gets the R.string.expired text, a fully opaque barcode card, a
            // QR image at 0.43 alpha and the expired label. Otherwise only the expiry text is set,
            // to R.string.expires.
            if ((new CredentialUtils()).isExpired(credential)) {
                View expiryView = this._$_findCachedViewById(ViewIds.cred_details_expiry_textview);
                if (expiryView != null) {
                    Context context = this.getContext();
                    String expiryText;
                    // Without a context the text becomes null, which leaves the TextView empty.
                    if (context != null) {
                        expiryText = context.getString(R.string.expired);
                    } else {
                        expiryText = null;
                    }

                    ((TextView)expiryView).setText((CharSequence)expiryText);
                }

                View barcodeCard = this._$_findCachedViewById(ViewIds.cred_details_barcode_cardview);
                if (barcodeCard != null) {
                    ((CardView)barcodeCard).setAlpha(1.0F);
                }

                View barcodeView = this._$_findCachedViewById(ViewIds.cred_details_barcode_imageview);
                if (barcodeView != null) {
                    ((ImageView)barcodeView).setAlpha(0.43F);
                }

                View expiredView = this._$_findCachedViewById(ViewIds.cred_details_expired_textview);
                if (expiredView != null) {
                    ViewKt.setVisible(expiredView, true);
                }
            } else {
                View expiryView = this._$_findCachedViewById(ViewIds.cred_details_expiry_textview);
                if (expiryView != null) {
                    Context context = this.getContext();
                    String expiryText;
                    if (context != null) {
                        expiryText = context.getString(R.string.expires);
                    } else {
                        expiryText = null;
                    }

                    ((TextView)expiryView).setText((CharSequence)expiryText);
                }
            }

            // The QR encodes the whole credential as serialized by the shared Gson, the same JSON
            // the full-screen QR and source screens receive.
            String credentialJsonString = GsonHolder.INSTANCE.getGson().toJson(credential);
            View barcodeImage = this._$_findCachedViewById(ViewIds.cred_details_barcode_imageview);
            ImageViewExtKt.setImageFromQR((ImageView)barcodeImage, credentialJsonString);
        }
    }

    /**
     * Uses a stored flag to decide whether to prompt for write-settings access. A stored false
     * returns false with no prompt. A stored true with access already granted skips the prompt.
     * Otherwise, when an activity is attached, a dialog offers the system settings screen. The
     * result is Settings.System.canWrite checked as the method returns.
     */
    private final boolean requestWriteSettingsPermission() {
        Context context = this.requireContext();
        final SharedPrefUtils prefs = new SharedPrefUtils(context);
        Boolean writeSettingsFlag = prefs.getFlagOrNull("android.settings.action.MANAGE_WRITE_SETTINGS");
        // A stored false is the deny answer written by DenyWriteSettingsAction, and it suppresses
        // the dialog on every later call.
        if (Boolean.FALSE.equals(writeSettingsFlag)) {
            return false;
        } else if (!Boolean.TRUE.equals(writeSettingsFlag) || !Settings.System.canWrite(this.getActivity())) {
            FragmentActivity activity = this.getActivity();
            if (activity != null) {
                String title = this.getResources().getString(R.string.brightness_title);
                String promptMsg = this.getResources().getString(R.string.brightness_prompt);
                String allowMsg = this.getResources().getString(R.string.brightness_allow);
                Function1<DialogInterface, Unit> allowAction = new Function1<DialogInterface, Unit>() {
                    @Override
                    public Unit invoke(DialogInterface it) {
                        this.onAllow(it);
                        return Unit.INSTANCE;
                    }

                    public final void onAllow(DialogInterface it) {
                        // Allow stores true before opening settings, so once access is granted
                        // later starts skip the dialog.
                        prefs.putFlag("android.settings.action.MANAGE_WRITE_SETTINGS", true);
                        Intent intentPackagePerm = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                        String prefix = "package:";
                        Activity hostActivity = CredentialDetailsFragment.this.getActivity();
                        // The "package:" URI opens the settings screen for this app rather than
                        // the general list.
                        intentPackagePerm.setData(Uri.parse(prefix + (hostActivity != null ? hostActivity.getPackageName() : null)));
                        CredentialDetailsFragment.this.startActivity(intentPackagePerm);
                    }
                };
                String denyMsg = this.getResources().getString(R.string.brightness_deny);
                // Deny stores false through DenyWriteSettingsAction, which holds the same prefs.
                DialogUtils.showDialog(activity, title, promptMsg, allowMsg, allowAction, denyMsg, new DenyWriteSettingsAction(prefs), R.drawable.ic_alert);
            }
        }

        return Settings.System.canWrite(this.getActivity());
    }

    /**
     * Saves the current system brightness, using 255 when the setting is missing, then sets 255.
     * The null check stops a second call from saving 255 over the user's level: at level 120,
     * savedBrightness becomes 120 and stays until restoreBrightness clears it.
     */
    private final void setMaxBrightness() {
        if (this.savedBrightness == null) {
            Context it = this.requireContext();
            int brightness = Settings.System.getInt(it.getContentResolver(), "screen_brightness", 255);
            this.savedBrightness = brightness;
            it = this.requireContext();
            Settings.System.putInt(it.getContentResolver(), "screen_brightness", 255);
        }

    }

    /**
     * Writes back the saved level and clears it, but only while write access is held. Without
     * access, savedBrightness is kept, so setMaxBrightness will not overwrite it later.
     */
    private final void restoreBrightness() {
        if (Settings.System.canWrite(this.getActivity())) {
            Integer saved = this.savedBrightness;
            if (saved != null) {
                int brightness = saved.intValue();
                Context it = this.requireContext();
                Settings.System.putInt(it.getContentResolver(), "screen_brightness", brightness);
            }

            this.savedBrightness = null;
        }
    }

    /**
     * Returns the cached view for the id, or looks it up under getView and caches it. Before the
     * view exists or after it is destroyed, it returns null without caching. A lookup that finds
     * nothing caches null, and that id is looked up again on the next call.
     */
    public View _$_findCachedViewById(int viewId) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(viewId);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(viewId);
            this._$_findViewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ComponentActivity activity = this.requireActivity();
        OnBackPressedDispatcher dispatcher = activity.getOnBackPressedDispatcher();
        // Bound to the view lifecycle, so the callback is removed with the view. It reapplies the
        // toolbar's stored previous color first.
        dispatcher.addCallback(this.getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                this.onBackPressed(this);
            }

            public final void onBackPressed(OnBackPressedCallback $receiver) {
                Integer savedColor = CredentialDetailsFragment.this.previousToolbarColor;
                if (savedColor != null) {
                    int color = savedColor.intValue();
                    CredentialDetailsFragment.this.setToolbarColor(color);
                }

                NavHostFragment.findNavController(CredentialDetailsFragment.this).navigateUp();
            }
        });
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_credential_details, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache here keeps the next view hierarchy from receiving views of the old
        // one.
        this._$_clearFindViewByIdCache();
    }

    @Override
    public void onResume() {
        // Rebinding on each resume refreshes the expiry state and QR whenever the screen returns
        // to the foreground.
        super.onResume();
        View viewMain = this.getView();
        if (viewMain != null) {
            this.bindCredentialViews(viewMain);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Brightness is raised only when write access is held at this moment; onStop undoes it, so
        // the two calls bracket the visible period.
        if (this.requestWriteSettingsPermission()) {
            this.setMaxBrightness();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        this.restoreBrightness();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model comes from getViewModelFactory before bindButtons, and the delete
        // confirmation uses this.viewModel.
        CredentialDetailsViewModel model = (new ViewModelProvider(this, this.getViewModelFactory())).get(CredentialDetailsViewModel.class);
        this.viewModel = model;
        this.doNothing();
        this.bindButtons(view);
        // The toolbar view is cast to Toolbar, so the layout must supply one under
        // ViewIds.toolbar.
        View toolbar = this._$_findCachedViewById(ViewIds.toolbar);
        ((Toolbar)toolbar).setNavigationIcon(R.drawable.ic_icon_arrow);
        toolbar = this._$_findCachedViewById(ViewIds.toolbar);
        ((Toolbar)toolbar).setNavigationOnClickListener((android.view.View.OnClickListener)(new android.view.View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Goes back as the back button does, which puts the toolbar color back first.
                CredentialDetailsFragment.this.requireActivity().getOnBackPressedDispatcher().onBackPressed();
            }
        }));
    }

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public CredentialDetailsFragment() {
    }
}
