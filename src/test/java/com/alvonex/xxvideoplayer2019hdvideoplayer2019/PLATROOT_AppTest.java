/*
 * Robolectric tests that run the app screen by screen against a temporary folder of empty video
 * files, read through MediaStoreProvider. Before each test, three files get modification times in
 * seconds, the provider scans the folder and storage permissions are granted. Robolectric only
 * records the intents a screen starts, so follow builds the recorded screen, while tap and names
 * click and read grid cells through their adapters. playing checks that the player runs and
 * returns its video path, which tests compare with path of a file.
 */
package com.alvonex.xxvideoplayer2019hdvideoplayer2019;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PLATROOT_AppTest {
    static final String PACKAGE = "com.alvonex.xxvideoplayer2019hdvideoplayer2019";
    static final String[] PERMISSIONS = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};

    @Rule
    public TemporaryFolder device = new TemporaryFolder();

    @Before
    public void fillMediaStore() throws Exception {
        // Camera holds old (1000 s) and new (3000 s) and Movies holds mid (2000 s), so newest
        // first the list is new, mid, old.
        video("Camera/old.mp4", 1000);
        video("Movies/mid.mp4", 2000);
        video("Camera/new.mp4", 3000);
        // This comes after the files are made, since install reads the folder only at the moment
        // it is called.
        MediaStoreProvider.install(device.getRoot());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    void video(String name, long seconds) throws Exception {
        File file = new File(device.getRoot(), name);
        file.getParentFile().mkdirs();
        file.createNewFile();
        // setLastModified takes milliseconds. The provider stores this value as datetaken, and as
        // date_added in seconds, e.g. 3000 for new.mp4.
        file.setLastModified(seconds * 1000);
    }

    PLATROOT_MainActivity home() {
        return Robolectric.buildActivity(PLATROOT_MainActivity.class).setup().get();
    }

    /** Opens the screen that {@code from} started last, as the device does. */
    static Activity follow(Activity from) throws Exception {
        // Removes the intent from the shadow's queue, so each started screen can be followed once.
        // With nothing started the intent is null and this throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static List<String> names(Activity screen, int grid, int text) {
        GridView view = screen.findViewById(grid);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            // Each cell is built fresh with no recycled view, in adapter order, and its text is
            // read from the view with id text.
            names.add(((TextView) view.getAdapter().getView(i, null, view).findViewById(text)).getText().toString());
        }
        return names;
    }

    static Activity tap(Activity screen, int grid, int position) throws Exception {
        GridView view = screen.findViewById(grid);
        // No view and an id of 0 are passed, so the screen's click handling may use only the
        // position.
        view.performItemClick(null, position, 0);
        return follow(screen);
    }

    String playing(Activity player) {
        VideoView video = ((PLATROOT_PlayerActivity) player).videoView;
        // Fails the test unless the video was started, not merely given a path.
        assertTrue(video.isPlaying());
        return shadowOf(video).getVideoPath();
    }

    String path(String name) {
        return new File(device.getRoot(), name).getAbsolutePath();
    }

    static Intent answer(String[] permissions, int result) {
        // Mimics the system's reply to a permission request: one result per entry of PERMISSIONS,
        // all of them the same.
        return new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result, result});
    }

    @Test
    public void homeAsksForPermissionsAndOpensBothGrids() throws Exception {
        // Started with permissions granted, home must show no toast, which is checked below. What
        // it started is discarded.
        shadowOf(home()).clearNextStartedActivities();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
        assertNull(ShadowToast.getTextOfLatestToast());
        AppOpsManager appOps = RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class);
        // Writing system settings is refused too, so home is expected to open the write-settings
        // page for this package before the permission request.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), PACKAGE, AppOpsManager.MODE_ERRORED);
        PLATROOT_MainActivity main = home();
        ShadowActivity shadow = shadowOf(main);
        assertArrayEquals(PERMISSIONS, shadow.getLastRequestedPermission().requestedPermissions);
        assertEquals("Allow Permission", ShadowToast.getTextOfLatestToast());
        Intent settings = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals("package:" + PACKAGE, settings.getDataString());
        // The second intent is the permission request, answered below through receiveResult.
        Intent asked = shadow.getNextStartedActivity();

        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, true);
        // With the rationale flag still set, a denial must lead to a new request.
        shadow.receiveResult(asked, Activity.RESULT_OK, answer(PERMISSIONS, PackageManager.PERMISSION_DENIED));
        Intent askedAgain = shadow.getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, askedAgain.getAction());
        // denied with "don't ask again": the system answers at once, so asking again would never end
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, false);
        shadow.receiveResult(askedAgain, Activity.RESULT_OK, answer(PERMISSIONS, PackageManager.PERMISSION_DENIED));
        assertNull(shadow.getNextStartedActivity());

        // Even with permissions refused, both buttons still open their screens.
        main.allVideoBtn.performClick();
        assertTrue(follow(main) instanceof PLATROOT_AllVideosActivity);
        main.folderBtn.performClick();
        assertTrue(follow(main) instanceof PLATROOT_VideoList);
    }

    @Test
    public void allVideosNewestFirstAndTapPlaysIt() throws Exception {
        PLATROOT_MainActivity main = home();
        main.allVideoBtn.performClick();
        Activity all = follow(main);
        assertEquals(Arrays.asList("new.mp4", "mid.mp4", "old.mp4"), names(all, R.id.gridviewlist1, R.id.filename));
        // Position 1 in newest-first order is mid.mp4.
        assertEquals(path("Movies/mid.mp4"), playing(tap(all, R.id.gridviewlist1, 1)));
    }

    @Test
    public void folderTilesNewestFirstOpenOnlyTheirVideos() throws Exception {
        // The name contains Camera but the file lies in Movies, so the Camera tile must still list
        // only new and old.
        video("Movies/Camera test.mp4", 500);
        // install sets up a new provider with an empty table and rescans the whole folder, so the
        // store now holds four videos.
        MediaStoreProvider.install(device.getRoot());
        PLATROOT_MainActivity main = home();
        main.folderBtn.performClick();
        PLATROOT_VideoList folders = (PLATROOT_VideoList) follow(main);
        // Tiles are ordered by their newest video: Camera's is 3000 s and Movies' is 2000 s.
        // Camera appears once despite holding two videos.
        assertEquals(Arrays.asList("Camera", "Movies"), names(folders, R.id.gridview1, R.id.text));
        GridView grid = folders.findViewById(R.id.gridview1);
        // The folder adapter must have closed its cursor once the screen is set up.
        assertTrue(((PLATROOT_VideoList.FolderAdapter) grid.getAdapter()).mCursor.isClosed());
        Activity camera = tap(folders, R.id.gridview1, 0);
        assertEquals(Arrays.asList("new.mp4", "old.mp4"), names(camera, R.id.gridviewlist1, R.id.filename));
        assertEquals(path("Camera/old.mp4"), playing(tap(camera, R.id.gridviewlist1, 1)));
    }

    @Test
    public void playerNextAndPreviousPlayTheNeighbours() throws Exception {
        PLATROOT_MainActivity main = home();
        main.allVideoBtn.performClick();
        PLATROOT_PlayerActivity player = (PLATROOT_PlayerActivity) tap(follow(main), R.id.gridviewlist1, 1);
        Resources system = Resources.getSystem();
        // next and prev are the framework's own button ids inside MediaController. From mid (index
        // 1), Next goes to index 2, old.mp4.
        player.mediaController.findViewById(system.getIdentifier("next", "id", "android")).performClick();
        assertEquals(path("Camera/old.mp4"), playing(player));
        player.mediaController.findViewById(system.getIdentifier("prev", "id", "android")).performClick();
        // Two Previous steps go from index 2 to 1 to 0, which is new.mp4.
        player.mediaController.findViewById(system.getIdentifier("prev", "id", "android")).performClick();
        assertEquals(path("Camera/new.mp4"), playing(player));
    }

    void menu(PLATROOT_MainActivity main, int item) {
        main.menu.performClick();
        // The items live in the popup window that the menu button opens.
        main.pwindow.getContentView().findViewById(item).performClick();
    }

    @Test
    public void menuSharesMoreAppsRatesAndShowsPrivacy() throws Exception {
        PLATROOT_MainActivity main = home();
        ShadowActivity shadow = shadowOf(main);
        String store = "play.google.com/store/apps/details?id=" + PACKAGE;

        menu(main, R.id.share);
        Intent chooser = shadow.getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://" + store, share.getStringExtra(Intent.EXTRA_TEXT));

        menu(main, R.id.more);
        Intent more = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(main.getString(R.string.more), more.getDataString());

        menu(main, R.id.rate);
        assertEquals("market://details?id=" + PACKAGE, shadow.getNextStartedActivity().getDataString());
        shadowOf(main.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + store)), browser);
        menu(main, R.id.rate);
        assertEquals("http://" + store, shadow.getNextStartedActivity().getDataString());

        menu(main, R.id.privacy);
        Activity privacy = follow(main);
        assertEquals(main.getString(R.string.privacy_policy), ((TextView) privacy.findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void backArrowClosesEachScreen() {
        // Each screen is built with no starting intent and must still set up and finish on its
        // back arrow.
        for (Class<? extends Activity> screen : Arrays.asList(PLATROOT_AllVideosActivity.class, PLATROOT_VideoList.class,
                PLATROOT_VideoActivity.class, PLATROOT_PrivacyActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            activity.findViewById(R.id.back).performClick();
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
    }

    @Test
    public void noVideosOrNoPermissionLeavesBothGridsEmpty() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
        PLATROOT_MainActivity main = home();
        // first videos the media store refuses to read, then a store with none
        for (int step = 0; step < 2; step++) {
            main.allVideoBtn.performClick();
            // On the first pass the provider throws SecurityException on query, so the screens
            // must come up with empty grids.
            assertEquals(0, ((GridView) follow(main).findViewById(R.id.gridviewlist1)).getCount());
            main.folderBtn.performClick();
            assertEquals(0, ((GridView) follow(main).findViewById(R.id.gridview1)).getCount());
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
            // newFolder makes an empty folder, so the freshly installed store has no videos for
            // the second pass.
            MediaStoreProvider.install(device.newFolder());
        }
    }
}
