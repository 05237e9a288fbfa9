/*
 * Exercises SharedPrefUtils on the Robolectric application. It covers saving, refusing duplicates,
 * replacing, removing and clearing packages in two separate lists, chosen by the last savePackages
 * flag, as well as recovery from corrupt stored JSON, import of a restored archive, and the stored
 * user reaching the injected repository. Store calls return Rx Single or Completable results that
 * finish on the main thread, so each one goes through await, which pumps the main looper until the
 * observer ends. Packages come from pkg, which rewrites the sample's id and expiry text so that
 * duplicates can be controlled through expiry alone.
 */
package app.credential.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;

import app.network.GsonHolder;
import app.network.repository.UserRepository;

import com.ibm.healthpass.common.App;
import com.ibm.healthpass.common.di.DaggerAppComponent;
import com.ibm.healthpass.data.models.Credential;
import com.ibm.healthpass.data.models.User;
import com.ibm.healthpass.data.sharedPref.CredentialPackage;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.observers.TestObserver;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.inject.Provider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.Fixtures;

/** The package and contact stores, restore and the stored user, on the keystore stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    /**
     * The cast to App gives access to getAppComponent, used by the user test.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();
    private final SharedPrefUtils prefs = new SharedPrefUtils(app);

    @BeforeClass
    public static void host() {
        // Runs once, before any test in the class.
        Fixtures.installHost();
    }

    /** The sample credential under another id and expiry. */
    private static CredentialPackage pkg(String id, String expiry) {
        // This is plain text replacement; if the sample lacks either exact string, the package
        // silently keeps the sample's value.
        String json = Fixtures.sampleJson().replace("#vc-0001", id).replace("2099-12-31T23:59:59Z", expiry);
        // Only the credential matters to these tests; the other constructor arguments are fixed.
        return new CredentialPackage(GsonHolder.INSTANCE.getGson().fromJson(json, Credential.class), null, null, 1L);
    }

    /** Runs the main looper until the store's io → main Rx chain has ended. */
    private static <T> T await(TestObserver<T> observer) throws InterruptedException {
        // Polls in 5 ms slices and idles the main looper between them so main-thread work can run;
        // after 1000 rounds assertComplete fails.
        for (int i = 0; i < 1000 && !observer.await(5, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        observer.assertComplete();
        // A Completable emits no values and so yields null; a Single yields its one value.
        return observer.values().isEmpty() ? null : observer.values().get(0);
    }

    private static <T> T await(Single<T> single) throws InterruptedException {
        return await(single.test());
    }

    private static void await(Completable completable) throws InterruptedException {
        // The Void type witness routes the Completable's observer to the generic overload.
        await(completable.<Void>test());
    }

    private List<String> storedIds() throws InterruptedException {
        // Ids keep stored order, so tests can check ordering as well as membership.
        return await(prefs.getPackageListPrefs()).getDataList().stream().map(p -> p.getCredential().getId()).collect(Collectors.toList());
    }

    private List<String> contactIds() throws InterruptedException {
        return await(prefs.getContactPrefs()).getDataList().stream().map(p -> p.getCredential().getId()).collect(Collectors.toList());
    }

    @Test
    public void packageStoreSavesRefusesReplacesRemovesClearsAndResets() throws Exception {
        CredentialPackage a = pkg("#a", "2099-12-31T23:59:59Z");
        CredentialPackage b = pkg("#b", "2098-01-01T00:00:00Z");
        // The flags are replace false and contacts false, so this is a plain save into the package
        // list.
        assertTrue(await(prefs.savePackages(Arrays.asList(a, b), false, false)));
        // same type, subject and expiry as a: a duplicate by the credential's loose equals
        assertFalse(await(prefs.savePackages(Arrays.asList(pkg("#c", "2099-12-31T23:59:59Z")), false, false)));
        // The refused save leaves the list untouched, and #c never appears.
        assertEquals(Arrays.asList(a.getCredential().getId(), b.getCredential().getId()), storedIds());
        // With replace true, a is taken out and appended again, so the order becomes b, a.
        assertTrue(await(prefs.savePackages(Arrays.asList(a), true, false)));
        assertEquals(Arrays.asList(b.getCredential().getId(), a.getCredential().getId()), storedIds());

        // removal goes by credential id alone
        await(prefs.removeCredentialPackage(pkg("#b", "2001-01-01T00:00:00Z")));
        // b is removed even though its expiry differs.
        assertEquals(Arrays.asList(a.getCredential().getId()), storedIds());
        await(prefs.deleteAllPackages());
        assertTrue(storedIds().isEmpty());

        // putText writes raw text under the key the package list is read from.
        prefs.putText("credentials_schemas", "{broken");
        assertTrue(storedIds().isEmpty());
        // Reading corrupt text also rewrites the key with an empty version-0 document.
        assertEquals("{\"version\":0,\"credentialAndSchemaList\":[]}", prefs.getText("credentials_schemas"));
    }

    @Test
    public void corruptListResetsToEmptyEveryTime() throws Exception {
        // a save right after one reset must not show up in the empty list of the next
        prefs.putText("credentials_schemas", "{broken");
        // This save lands on the freshly reset empty list and succeeds.
        assertTrue(await(prefs.savePackages(Arrays.asList(pkg("#a", "2099-12-31T23:59:59Z")), false, false)));
        prefs.putText("credentials_schemas", "{broken");
        assertTrue(storedIds().isEmpty());
    }

    @Test
    public void contactStoreKeepsItsOwnList() throws Exception {
        CredentialPackage a = pkg("#a", "2099-12-31T23:59:59Z");
        CredentialPackage b = pkg("#b", "2098-01-01T00:00:00Z");
        // A true last flag sends the save to the contacts list instead.
        assertTrue(await(prefs.savePackages(Arrays.asList(a, b), false, true)));
        // #c has b's type, subject and expiry, so it is refused as a duplicate.
        assertFalse(await(prefs.savePackages(Arrays.asList(pkg("#c", "2098-01-01T00:00:00Z")), false, true)));
        assertTrue(await(prefs.savePackages(Arrays.asList(a), true, true)));
        assertEquals(Arrays.asList(b.getCredential().getId(), a.getCredential().getId()), contactIds());
        // Contact saves never touch the package list.
        assertTrue(storedIds().isEmpty());
        await(prefs.deleteAllContacts());
        assertTrue(contactIds().isEmpty());
        // Valid JSON of the wrong shape is reset just like broken text.
        prefs.putText("contacts", "[1,2]");
        assertTrue(contactIds().isEmpty());
        // The contacts reset document uses dataList, not credentialAndSchemaList.
        assertEquals("{\"version\":0,\"dataList\":[]}", prefs.getText("contacts"));
    }

    @Test
    public void restoreImportsTheRestoredFileAndDeletesIt() throws Exception {
        CredentialPackage a = pkg("#a", "2099-12-31T23:59:59Z");
        CredentialPackage b = pkg("#b", "2098-01-01T00:00:00Z");
        assertTrue(await(prefs.savePackages(Arrays.asList(a), false, false)));
        File restored = new File(app.getFilesDir(), "restored");
        // mkdirs returns true only if it created the directory, so it must not exist beforehand.
        assertTrue(restored.mkdirs());
        // The archive is a JSON array of packages in Gson's own form.
        Files.write(new File(restored, "archive.json").toPath(),
                GsonHolder.INSTANCE.getGson().toJson(Arrays.asList(a, b)).getBytes(StandardCharsets.UTF_8));
        await(prefs.importRestoredPackages(app));
        // the restored copy of a replaces the stored one
        assertEquals(Arrays.asList(a.getCredential().getId(), b.getCredential().getId()), storedIds());
        // The whole restored directory is gone, not just the archive file.
        assertFalse(restored.exists());
    }

    @Test
    public void storedUserFlowsToTheRepository() throws Exception {
        User ann = new User("ann@test.example", "Ann", 1L, "token-1", User.TYPE_EMAIL);
        prefs.putText("user", GsonHolder.INSTANCE.getGson().toJson(ann));
        // Reflection reads the component's private provider field to reach the repository;
        // renaming that field breaks this test.
        Field field = DaggerAppComponent.class.getDeclaredField("provideLoginRepositoryProvider");
        field.setAccessible(true);
        UserRepository repository = ((Provider<UserRepository>) field.get(app.getAppComponent())).get();
        // asLiveData collects the flow only while observed, hence the empty observeForever below.
        LiveData<User> live = FlowLiveDataConversions.asLiveData(prefs.loadUser());
        live.observeForever(u -> { });
        // Idling lets the collection and the repository update run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ann, repository.getUser().getValue());
        assertEquals(ann, live.getValue());

        User bob = new User("bob@test.example", "Bob", 2L, "token-2", User.TYPE_GOOGLE);
        prefs.putText("user", GsonHolder.INSTANCE.getGson().toJson(bob));
        shadowOf(Looper.getMainLooper()).idle();
        // Writing new user text updates the live value, so the flow follows storage changes.
        assertEquals(bob, live.getValue());
        assertEquals(bob, prefs.getUser());

        prefs.clearUser(true);
        assertNull(prefs.getUser());
        // After clearing, no user is stored and the store reports logged out.
        assertFalse(prefs.isLoggedIn());
    }
}
