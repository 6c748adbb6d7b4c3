package com.telvetia.pririlin;

import androidx.core.content.FileProvider;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.work.impl.WorkManagerImpl;

import com.ashokvarma.gander.internal.data.GanderDatabase;
import com.birbit.android.jobqueue.JobManager;
import com.google.android.libraries.places.api.Places;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;
import com.stripe.android.Stripe;
import com.telvetia.pririlin.backend.BackendServer;
import com.telvetia.pririlin.data.DbHelper;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.roomDataBase.database.RoomDataBase;
import com.telvetia.pririlin.services.job.BbJobManager;
import com.telvetia.pririlin.utils.Logr;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The app as the tests and the start command run it (Robolectric picks this class by its name): a fresh backend
 * stand-in runs on loopback, and the app's own developer settings (AppContext's debug server URL and port) point
 * at it before PririLinApplication starts, as on a device where they were set before.
 * Robolectric runs many tests in one JVM, so this also gives each test what a new app process on a device starts
 * with: the process-wide singletons (database helpers and the data sources holding them, job queues, event bus,
 * WorkManager and its start-up, Picasso, logger, ButterKnife's click debouncer, the last location, the Stripe stand-in's test switch
 * and payments) start empty and the app's static flags as declared, the manifest's content providers run before
 * the app (Robolectric creates them lazily), the process is named after the package (WorkManager runs work only
 * there), media clips have a length, and Retrofit answers on the main thread. The backend keeps its first port,
 * as the app's network clients are process-wide.
 */
public class TestPririLinApplication extends PririLinApplication {
    /**
     * These are static, so they outlive each test's application instance and carry the server and
     * its port into the next start.
     */
    private static BackendServer backend;
    /**
     * This is 0 until the first start; every later start asks for the port the first server got,
     * because the app's network clients keep their first address.
     */
    private static int port;

    @Override
    public void onCreate() {
        try {
            // The previous test's server stops first, so the new one can take the same port.
            if (backend != null) backend.stop();
            backend = BackendServer.start(port);
            port = backend.port();
            // This runs before super.onCreate, so the app's start finds every singleton empty.
            freshProcess();
        } catch (java.io.IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("test process set-up failed", e);
        }
        // The debug server settings are written before super.onCreate, which is where the app
        // reads them.
        AppContext settings = new AppContext(this);
        settings.setDebugServerUrl("http://127.0.0.1");
        settings.setDebugPortNo(String.valueOf(port));
        super.onCreate();
        System.setProperty("java.vm.name", "Dalvik"); // after the start: OkHttp keeps its JVM platform
    }

    private void freshProcess() throws ReflectiveOperationException {
        // WorkManager runs work only in the process named after the package.
        getApplicationInfo().processName = getPackageName();
        ((Runnable) field(butterknife.internal.DebouncingOnClickListener.class, "ENABLE_AGAIN").get(null)).run();
        Logr.releaseLogr();
        Stripe.setPaymentsSucceed(false);
        // The fields are cleared before the constructor below runs, so that call starts from a new
        // process's state.
        reset("services.location.LocationOreo", "currenLocation", null, "following", false);
        new com.telvetia.pririlin.services.location.LocationOreo(); // what its first use in a new process does
        for (String payments : new String[]{"STATUS_BY_CLIENT_SECRET", "SAVED_CARD_BY_PAYMENT_INTENT"})
            ((java.util.Map<?, ?>) field(Stripe.class, payments).get(null)).clear();
        // Every clip gets a 500 ms length and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(clip -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Field db = field(DbHelper.class, "mInstance");
        // The helper is closed before its singleton is dropped, so no connection from an earlier
        // test stays open.
        if (db.get(null) != null) ((DbHelper) db.get(null)).close();
        db.set(null, null);
        RoomDataBase.Companion.destroyInstance();
        for (String queue : new String[]{"jobManager", "mapJobManager"}) {
            Field jobs = field(BbJobManager.class, queue);
            // Each queue is stopped before it is dropped, so its consumers stop taking an earlier
            // test's jobs.
            if (jobs.get(null) != null) ((JobManager) jobs.get(null)).stop();
            jobs.set(null, null);
        }
        // EventBus.getDefault builds a new bus when this is null, so subscribers of the earlier
        // app are gone.
        field(EventBus.class, "defaultInstance").set(null, null);
        for (String workManager : new String[]{"sDelegatedInstance", "sDefaultInstance"})
            field(WorkManagerImpl.class, workManager).set(null, null);
        // App Startup's singleton is cleared so its initializers run again when
        // InitializationProvider is set up below.
        field(AppInitializer.class, "sInstance").set(null, null);
        field(Picasso.class, "singleton").set(null, null);
        ((java.util.Map<?, ?>) field(FileProvider.class, "sCache").get(null)).clear(); // paths of an earlier test's files dir
        field(GanderDatabase.class, "instance").set(null, null);
        field(Places.class, "appContext").set(null, null);
        reset("data.network.hotel.HotelNetworkDataSource", "hotelLocalDataSource", null);
        reset("data.network.MapNetworkDataSource", "hotelLocalDataSource", null);
        reset("services.webservices.ClimateBgServices", "currentweatherLocalDataSource", null,
                "weatherLocalDataSource", null);
        reset("services.webservices.FetchBookingsBgService", "instance", null);
        reset("services.webservices.PreLoginBgService", "lastDifferentialTime", "");
        reset("services.location.MockLocation", "instance", null);
        reset("workmanager.CentralizedNotification", "instance", null);
        reset("data.prefs.PasswordPreference", "passwordStorageHelper", null);
        reset("data.network.ServiceGenerator", "loginFragmentcallStatus", false, "appContext", null);
        reset("utils.UnCaughtExceptionHandler", "count", 0);
        reset("utils.config.Constants", "SCREEN", "", "STRIPE_EXCEPTION", "", "BOOK_RESPONSE", 0);
        reset("utils.TimeBottomSheetFragment", "isStartWheelTouched", false, "isStopWheelTouched", false);
        reset("ui.navigation.NavigationActivity", "isCurrencyButtonClicked", false, "isFromMenuClick", false);
        reset("ui.home.HomeFragment", "isbotCardCheck", false, "isCheckPastTrip", false,
                "isCheckFutureAndOngoingTrip", false);
        reset("ui.trips.TripsFragment1", "isbotCardCheck", false);
        reset("ui.home.hotel.hotellist.HotelListFragment", "shimmerStarted", false);
        reset("ui.home.hotel.map.MapUIDatabaseOperation", "shouldReturn", false);
        reset("ui.home.hotel.map.MapViewFragment", "hotelId", 0, "darkThemeActive", true);
        reset("ui.home.payments.PaymentsFragment", "isFromPaymentAuthentication", false);
        reset("ui.home.payments.ConfirmSavedCardBottomSheet", "isFromPaymentAuthentication", false);
        reset("ui.trips.PrintPreviewTransaparentActiivity", "FROMTEST", false, "PRINTCLIENTSTRING", "");
        reset("ui.user.profile.redeemcoins.RedeedCoinsFragment", "fragmentName", "RedeedCoinOne");
        // The providers are set up last, after the singletons they fill have been cleared;
        // Robolectric would otherwise create them only on first use.
        Robolectric.setupContentProvider(InitializationProvider.class);
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Sets static fields of an app class (under com.telvetia.pririlin) as a new process has them: name, value, ... */
    private static void reset(String type, Object... namesAndValues) throws ReflectiveOperationException {
        // Type names are relative to the app's package. Values come in name and value pairs, so an
        // odd count throws ArrayIndexOutOfBoundsException. Each value must fit its field's type,
        // boxed for primitives.
        Class<?> owner = Class.forName("com.telvetia.pririlin." + type);
        for (int i = 0; i < namesAndValues.length; i += 2)
            field(owner, (String) namesAndValues[i]).set(null, namesAndValues[i + 1]);
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        // setAccessible opens private fields to set; a static final field still fails on set.
        field.setAccessible(true);
        return field;
    }

    /**
     * This is the current test's server, or null before the first application start.
     */
    public static BackendServer backend() {
        return backend;
    }
}
