/*
 * Robolectric tests that drive SwitchingHandler, whose first constructor argument, an integer,
 * selects which behaviour the handler carries out on the objects passed after it. The subjects are
 * an event store's SQLite database, a token request chain, a request deduplicator, a messaging
 * service and library version factories. Each test builds a handler, calls one entry point (apply,
 * runTask, handleTaskResult, onComplete or create) and then checks table rows, task results or
 * service and trace state. Helpers write rows straight into the events and event_metadata tables,
 * so reads and deletes work on known ids.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.support.SwitchingHandler;

import com.google.firebase.messaging.FirebaseMessagingService;

import components.Component;
import components.ComponentContainer;

import installations.Installations;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import messaging.RequestDeduplicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTrace;

import platform.LibraryVersion;

import priority.Priority;

import proxyapi.ProxyClient;

import rpc.TokenRpc;

import store.EventStore;
import store.StoreConfig;
import store.StoredEvent;

import tasks.PendingTask;

import transport.TransportContext;

import upload.Uploader;

import versions.VersionExtractor;

@RunWith(RobolectricTestRunner.class)
public class StoreAndMessagingTest {
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test method, so each test gets its own store object, and
     * the tests read and write its database through the field below.
     */
    final EventStore store = new EventStore(context, null, new StoreConfig(3));
    final SQLiteDatabase database = store.getDatabase();

    /**
     * Returns the new row id, which SQLiteDatabase.insert sets to -1 on failure; tests use it as
     * the event id. The priority is stored as its enum ordinal and the payload is a one-byte
     * array.
     */
    long insertEvent(String backend, Priority priority) {
        ContentValues values = new ContentValues();
        values.put("backend_name", backend);
        values.put("priority", priority.ordinal());
        values.put("payload", new byte[]{1});
        return database.insert("events", null, values);
    }

    /**
     * Several metadata rows may point at one event id; the first test gives one event two of them.
     */
    void insertMetadata(long eventId, String name, String value) {
        ContentValues values = new ContentValues();
        values.put("event_id", eventId);
        values.put("name", name);
        values.put("value", value);
        database.insert("event_metadata", null, values);
    }

    /**
     * Ids come back in ascending order, so assertions can compare whole lists.
     */
    List<Long> eventIds() {
        List<Long> ids = new ArrayList<>();
        try (Cursor cursor = database.rawQuery("SELECT _id FROM events ORDER BY _id", null)) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        }
        return ids;
    }

    @Test
    public void eventsOfTheContextAreToppedUpFromOtherPrioritiesWithTheirMetadata() {
        // Two events of backend at DEFAULT, one of another backend between them, then two of
        // backend at HIGHEST.
        long first = insertEvent("backend", Priority.DEFAULT);
        insertEvent("other", Priority.DEFAULT);
        long second = insertEvent("backend", Priority.DEFAULT);
        long urgent = insertEvent("backend", Priority.HIGHEST);
        insertEvent("backend", Priority.HIGHEST);
        insertMetadata(first, "a", "1");
        insertMetadata(first, "b", "2");
        insertMetadata(urgent, "c", "3");

        // With case 0, the handler reads events for the backend/DEFAULT context from the database
        // it is applied to.
        List<StoredEvent> events = (List<StoredEvent>) new SwitchingHandler(0, store,
                new TransportContext("backend", Priority.DEFAULT, null)).apply(database);
        // Expected order: the two DEFAULT events of this backend, skipping the other backend's
        // row, then the earlier HIGHEST event. Only the first three entries are checked.
        assertEquals(List.of(first, second, urgent), List.of(events.get(0).id, events.get(1).id, events.get(2).id));
        assertEquals(Map.of("a", "1", "b", "2"), events.get(0).event.metadata);
        assertTrue(events.get(1).event.metadata.isEmpty());
        // The HIGHEST event carries its own priority in its context, not the context asked for.
        assertEquals(Priority.HIGHEST, events.get(2).context.priority);
        assertEquals(Map.of("c", "3"), events.get(2).event.metadata);
    }

    @Test
    public void uploaderDeletesGivenEventsAndRecordsDrops() {
        long first = insertEvent("backend", Priority.DEFAULT);
        long second = insertEvent("backend", Priority.DEFAULT);
        long kept = insertEvent("backend", Priority.DEFAULT);
        Uploader uploader = new Uploader(store, store);
        // Case 5 with an empty id list deletes nothing.
        new SwitchingHandler(5, uploader, List.of()).runTask();
        assertEquals(List.of(first, second, kept), eventIds());
        // Only the listed ids are removed; kept stays.
        new SwitchingHandler(5, uploader, List.of(first, second)).runTask();
        assertEquals(List.of(kept), eventIds());

        HashMap<String, Integer> drops = new HashMap<>(Map.of("source", 2));
        // Running the same drop count of 2 twice must leave a single row per source and reason.
        new SwitchingHandler(0, uploader, drops).runTask();
        new SwitchingHandler(0, uploader, drops).runTask();
        try (Cursor cursor = database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", null)) {
            assertTrue(cursor.moveToNext());
            // The counts add up, 2 + 2 = 4, in that one row rather than in a second row.
            assertEquals(List.of("source", "INVALID_PAYLOD", 4L), List.of(cursor.getString(0), cursor.getString(1), cursor.getLong(2)));
            assertFalse(cursor.moveToNext());
        }
    }

    @Test
    public void tokenRequestChainsInstallationTokenAndProxyRequest() throws Exception {
        // The second colon-separated field of the app id, 123456, is what the token prefix below
        // expects.
        app.App app = new app.App(new app.AppOptions("key", "1:123456:android:abc"));
        TokenRpc rpc = new TokenRpc(app, new ProxyClient(), new Installations());
        PendingTask installationId = new PendingTask();
        installationId.complete("fid");
        // Case 14 takes the finished installation id task and returns a task for the messaging
        // token.
        PendingTask token = (PendingTask) new SwitchingHandler(14, rpc, Executors.newSingleThreadExecutor()).handleTaskResult(installationId);
        // The proxy stub builds the token as appIdentifier:installationId:hash, so a prefix of
        // 123456:fid: shows both values reached the request.
        assertTrue(((String) token.get(5, TimeUnit.SECONDS)).startsWith("123456:fid:"));

        PendingTask failed = new PendingTask();
        failed.completeExceptionally(new IllegalStateException("offline"));
        PendingTask failedToken = (PendingTask) new SwitchingHandler(14, rpc, Executors.newSingleThreadExecutor()).handleTaskResult(failed);
        // A failed installation id task hands its own exception through unchanged.
        assertTrue(failedToken.getException() instanceof IllegalStateException);
        PendingTask cancelled = new PendingTask();
        cancelled.cancel(false);
        // Case 15 turns a cancelled task into an ExecutionException whose cause carries the
        // message checked below.
        Exception unexpected = ((PendingTask) new SwitchingHandler(15, rpc, "fid").handleTaskResult(cancelled)).getException();
        assertTrue(unexpected instanceof ExecutionException && "Unexpected Error".equals(unexpected.getCause().getMessage()));

        app.deleted = true;
        // The already completed installationId task is reused; only the deleted flag differs from
        // the first call.
        PendingTask refused = (PendingTask) new SwitchingHandler(14, rpc, Executors.newSingleThreadExecutor()).handleTaskResult(installationId);
        // Once the app is marked deleted, the token task fails with an IllegalStateException
        // wrapped by get.
        assertTrue(assertThrows(ExecutionException.class, () -> refused.get(5, TimeUnit.SECONDS)).getCause() instanceof IllegalStateException);
    }

    @Test
    public void finishedRequestLeavesTheDeduplicator() {
        RequestDeduplicator deduplicator = new RequestDeduplicator();
        deduplicator.pending.put("key", new PendingTask());
        PendingTask task = new PendingTask();
        // The handler returns the very task it was given and removes the key's entry from pending.
        assertSame(task, new SwitchingHandler(0, deduplicator, "key").handleTaskResult(task));
        assertTrue(deduplicator.pending.isEmpty());
    }

    @Test
    public void finishedIntentStopsTheMessagingService() {
        FirebaseMessagingService service = Robolectric.buildService(FirebaseMessagingService.class).create().get();
        Intent intent = new Intent("message");
        // The stub counts one running task and remembers start id 1.
        service.onStartCommand(intent, 0, 1);
        new SwitchingHandler(0, service, intent).onComplete(null);
        // finishTask brings the count to zero, so the service stops itself with the last start id.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    String version(int kind) {
        // The container answers every requested type with the application context.
        ComponentContainer container = type -> context;
        return ((LibraryVersion) new SwitchingHandler(18, "name", new VersionExtractor(kind)).create(container)).value;
    }

    @Test
    public void libraryVersionsComeFromTheApplicationAndDevice() {
        context.getApplicationInfo().targetSdkVersion = 33;
        context.getApplicationInfo().minSdkVersion = 21;
        // Kind 9 yields targetSdkVersion, kind 10 minSdkVersion, and kind 11 an empty string when
        // no device-type feature is set.
        assertEquals(List.of("33", "21", ""), List.of(version(9), version(10), version(11)));
        shadowOf(context.getPackageManager()).setSystemFeature("android.hardware.type.automotive", true);
        assertEquals("auto", version(11));
        // With both automotive and television features set, television wins.
        shadowOf(context.getPackageManager()).setSystemFeature("android.hardware.type.television", true);
        assertEquals("tv", version(11));
        // Kind 0 is empty while no installer package is recorded.
        assertEquals("", version(0));
        context.getPackageManager().setInstallerPackageName(context.getPackageName(), "store app/1");
        // safeValue turns the space and the slash into underscores.
        assertEquals("store_app_1", version(0));

        Component component = new Component(container -> container.get(String.class));
        // The factory asks for String.class, but this container returns the context for any type,
        // so the same context comes back.
        assertSame(context, new SwitchingHandler(0, "section", component).create(type -> context));
        Component failing = new Component(container -> { throw new IllegalStateException("no factory"); });
        // An exception thrown by the factory reaches the caller unchanged.
        assertThrows(IllegalStateException.class, () -> new SwitchingHandler(0, "section", failing).create(type -> context));
        // No trace section may stay open after either create call, including the one that threw.
        assertTrue(ShadowTrace.getCurrentSections().isEmpty());
    }
}
