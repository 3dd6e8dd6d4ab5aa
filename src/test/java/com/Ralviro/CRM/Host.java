package com.Ralviro.CRM;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.Ralviro.CRM.Connection.DbConnection;
import com.google.firebase.provider.FirebaseInitProvider;

import crmserver.CrmServer;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/** Test support: the stand-in server, the main looper with the app's worker threads, the screens reached. */
public final class Host {

    private Host() {
    }

    /** The stand-in server up, its tables as seeded. */
    public static void serverUp() {
        CrmServer.start();
        CrmServer.reset();
        // each test's device gets new files folders, while FileProvider keeps the first test's roots
        ReflectionHelpers.<java.util.HashMap<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /**
     * Runs the main looper (its clock moving on, so delayed posts come due) while the app's
     * AsyncTasks and threads work, until done holds; fails after 20 s.
     */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next screen the app starts and returns its intent. */
    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The text of every shown TextView (buttons and fields too) of the screen, one a line. */
    public static String visibleText(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text);
            }
        }
    }

    /** The text of every shown TextView under the view (a page's or a dialog's), one a line. */
    public static String visibleText(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    /** The page (fragment) of the given class that a FragmentActivity's pager holds. */
    public static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /**
     * Taps the row at the position of a list (RecyclerView or ListView) once its adapter holds the row;
     * a RecyclerView that is laid out, but not that far (a page not shown, rows below the screen), is laid out taller.
     */
    public static void clickRow(ViewGroup list, int position) {
        if (list instanceof AdapterView) {
            AdapterView<?> rows = (AdapterView<?>) list;
            waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > position);
            View row = rows.getChildAt(position - rows.getFirstVisiblePosition());
            itemClick(rows, row != null ? row : rows.getAdapter().getView(position, null, rows), position);
            return;
        }
        RecyclerView rows = (RecyclerView) list;
        waitFor(() -> {
            if (rows.findViewHolderForAdapterPosition(position) == null && !rows.isLayoutRequested()
                    && rows.getAdapter() != null && rows.getAdapter().getItemCount() > position) {
                rows.measure(0, 0);
                rows.layout(0, 0, 1000, 5000);
            }
            return rows.findViewHolderForAdapterPosition(position) != null;
        });
        tappable(rows.findViewHolderForAdapterPosition(position).itemView).performClick();
    }

    /** Taps the shown row of a list (RecyclerView or ListView) whose text contains the words. */
    public static void clickRow(ViewGroup list, String words) {
        View row = row(list, words);
        if (list instanceof AdapterView) {
            AdapterView<?> rows = (AdapterView<?>) list;
            itemClick(rows, row, rows.getPositionForView(row));
        } else {
            tappable(row).performClick();
        }
    }

    /** The shown row of a list (RecyclerView or ListView) whose text contains the words. */
    public static View row(ViewGroup list, String words) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (visibleText(list.getChildAt(i)).contains(words)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + words + " in " + visibleText(list));
    }

    private static void itemClick(AdapterView<?> list, View row, int position) {
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** The view itself or its first descendant that has a click listener. */
    private static View tappable(View view) {
        if (view.hasOnClickListeners() || !(view instanceof ViewGroup)) {
            return view;
        }
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View child = tappable(((ViewGroup) view).getChildAt(i));
            if (child.hasOnClickListeners()) {
                return child;
            }
        }
        return view;
    }

    /** Presses a button (AlertDialog.BUTTON_...) of the latest alert dialog and runs its handler. */
    public static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps each tile (a view id under root) in turn; each must start the screen (class) paired with it. */
    public static void tilesOpen(View root, Object... tilesAndScreens) {
        for (int i = 0; i < tilesAndScreens.length; i += 2) {
            int tile = (Integer) tilesAndScreens[i];
            root.findViewById(tile).performClick();
            assertEquals(root.getResources().getResourceEntryName(tile), ((Class<?>) tilesAndScreens[i + 1]).getName(),
                    nextStarted().getComponent().getClassName());
        }
    }

    /** How many rows a table of the app's local database holds. */
    public static long localRows(String table) {
        return DatabaseUtils.queryNumEntries(
                new DbConnection(RuntimeEnvironment.getApplication()).getReadableDatabase(), table);
    }

    /** The statics that opening a lead (My_Lead_Detail) leaves for the lead's menus and tabs. */
    public static void leadOpened(String leadId) {
        Map<String, String> lead = CrmServer.tables().first("LEAD", "LEADID", leadId);
        DbConnection.StrMyLeadID = leadId;
        DbConnection.strSelectedLeadName = lead.get("COMPANYNAME");
        DbConnection.strLeadPerName = (lead.get("FIRSTNAME") + " " + lead.get("LASTNAME")).trim();
    }

    /** A tab (fragment) shown alone in a plain FragmentActivity, as its pager would show it. */
    public static FragmentActivity hosted(Fragment tab) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return host;
    }

    /** The device's side: GPS and network on, both giving this last known position. */
    public static void deviceAt(double latitude, double longitude) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager shadow = shadowOf(manager);
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = new Location(provider);
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            location.setTime(System.currentTimeMillis());
            shadow.setProviderEnabled(provider, true);
            shadow.setLastKnownLocation(provider, location);
        }
    }

    /** Taps the shown text as a user would: the clickable view holding it, or its row of a list. */
    public static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" shown in:\n" + visibleText(activity));
        }
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                itemClick(list, v, list.getPositionForView(v));
                return;
            }
            if (v.isClickable()) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("\"" + text + "\" cannot be tapped");
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the screen shows every one of the texts (each a whole line or more); fails showing what it shows. */
    public static void waitForText(Activity activity, String... texts) {
        try {
            waitFor(() -> {
                String shown = "\n" + visibleText(activity);
                for (String text : texts) {
                    if (!shown.contains("\n" + text + "\n")) {
                        return false;
                    }
                }
                return true;
            });
        } catch (AssertionError e) {
            throw new AssertionError("waiting for " + String.join(", ", texts) + " in:\n" + visibleText(activity));
        }
    }

    /**
     * FirebaseApp set up as on a device: Robolectric installs no manifest providers, so this runs
     * FirebaseInitProvider (settings from res/values/firebase.xml). The Firebase servers stay out of reach.
     */
    public static void firebaseUp() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.Ralviro.CRM.firebaseinitprovider");
    }

    /** MediaPlayer.create finds every sound: Robolectric knows no media unless told (300 ms long). */
    public static void mediaUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    /** The texts a view draws (a chart's labels and values), one a line, from a canvas that records them. */
    public static String drawnText(View view) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            text.append(drawn.getDrawnTextEvent(i).text).append('\n');
        }
        return text.toString();
    }

    /** Each action bar tab, picked from the last one back, turns the pager (its id) to the page showing that fragment class. */
    public static void tabsTurnPages(FragmentActivity activity, int pager, Class<?>... pages) {
        ActionBar bar = activity.getActionBar();
        waitFor(() -> bar.getTabCount() == pages.length);
        ViewPager view = activity.findViewById(pager);
        for (int tab = pages.length - 1; tab >= 0; tab--) {
            bar.selectTab(bar.getTabAt(tab));
            assertEquals(tab, view.getCurrentItem());
            assertEquals(pages[tab], activity.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + pager + ":" + tab).getClass());
        }
    }

    /** Runs the action with the app's AsyncTasks held, then runs them all to the end and their results reach the screen. */
    public static void tasksDone(Runnable action) {
        PausedExecutorService held = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(held);
        try {
            action.run();
        } finally {
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
        held.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device's side: a content provider (the address book, say) that only answers queries. */
    public abstract static class QueryOnlyProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
