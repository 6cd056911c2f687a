/*
 * Runs the archive code end to end under Robolectric, with each test building its own inputs in a
 * fresh temporary folder. One test saves a Configuration through the ORM factory, passes the
 * database bytes through the nibble encoder and back, and reloads it from the decoded copy. Two
 * tests drive BackupManager, and one of them also restores with ArchiveLoader; the last binds
 * ExtractArchiveClient to a StandInGameService registered for a game's service intent. Callbacks
 * store results in atomic holders, which are asserted after the call returns or after the main
 * looper is idled.
 */
package com.renveno.game.archive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.archive.StandInGameService;
import com.jaldara.archive.ExtractArchiveClient;
import com.jaldara.archive.ExtractListener;
import com.jaldara.lib.savefile.domain.SaveFile;
import com.renveno.game.archive.attrs.Author;
import com.renveno.game.archive.attrs.ProguardAttribute;
import com.renveno.game.archive.core.ArchiveLoader;
import com.renveno.game.archive.core.BackupManager;
import com.renveno.game.archive.db.Configuration;
import com.renveno.game.archive.db.OrmLiteDatableFactory;
import com.renveno.game.archive.info.ArchiveFile;
import com.renveno.game.archive.listener.ArchiveListener;
import com.renveno.game.archive.listener.ArchiveObserver;
import com.renveno.game.archive.util.Md5Utils;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Robolectric provides the Android framework on the JVM, along with shadows for storage state and
 * service binding and a main looper the test can idle.
 */
@RunWith(RobolectricTestRunner.class)
public class ArchiveEngineTest {
    /**
     * JUnit makes a new folder before each test and deletes it afterwards, so files made through
     * tmp do not carry over between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void configDatabaseSurvivesNibbleEncodedFile() throws Exception {
        // Both nested attributes are set, so the reload checks that the author and the proguard
        // entries each survive storage.
        Configuration config = new Configuration();
        Author author = new Author();
        author.setName("tester");
        author.setUid(7);
        config.setAuthor(author);
        ProguardAttribute proguard = new ProguardAttribute();
        Map<String, String> entries = new HashMap<String, String>();
        entries.put("3f2a", "shared_prefs");
        entries.put("9b1c", "save.xml");
        proguard.setProguardEntries(entries);
        config.setProguardAttribute(proguard);

        File db = tmp.newFile("config.db");
        OrmLiteDatableFactory factory = new OrmLiteDatableFactory();
        factory.init(db.getPath());
        factory.save(config);
        entries.remove("9b1c"); // saved again without one name: it stays gone
        // This second save has to replace the stored map rather than merge with it, because the
        // final assertion compares against the map after removal, which holds only the 3f2a entry.
        factory.save(config);
        // The factory is released before the raw file is read, so the copy is taken from a
        // database the factory no longer has open.
        factory.release();

        // The whole file goes through encodeNibbles and then decodeNibbles into a second file, and
        // the factory then opens that decoded copy, so the load works only if every byte comes
        // back.
        byte[] encoded = Md5Utils.encodeNibbles(FileUtils.readFileToByteArray(db));
        File decoded = tmp.newFile("decoded.db");
        FileUtils.writeByteArrayToFile(decoded, Md5Utils.decodeNibbles(encoded));

        factory = new OrmLiteDatableFactory();
        factory.init(decoded.getPath());
        Configuration loaded = (Configuration) factory.load(Configuration.class);
        factory.release();
        assertEquals("tester", loaded.getAuthor().getName());
        assertEquals(7, loaded.getAuthor().getUid());
        // Map equality ignores order but checks keys and values, so 3f2a must be present and 9b1c
        // must be absent.
        assertEquals(entries, loaded.getProguardAttribute().getProguardEntries());
    }

    @Test
    public void backupWithoutSuReportsNoRoot() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ArchiveFile af = new ArchiveFile();
        af.setPackageName("com.example.game");
        // The value stays 0 unless onFileError fires, so the assertion also fails when no error is
        // reported at all.
        AtomicInteger code = new AtomicInteger();
        BackupManager manager = new BackupManager(context);
        manager.setCallback(new Observer() {
            @Override
            public void onFileError(ArchiveFile file, int errorCode) {
                code.set(errorCode);
            }
        });
        // The assertion right after this call relies on backup reporting its error before it
        // returns.
        manager.backup(af);
        assertEquals(61442, code.get());
    }

    @Test
    public void ownDataBacksUpToGsvAndRestores() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // This is the app's real private data path, outside tmp, so the finally block has to
        // delete it.
        File dataDir = new File("/data/data/" + context.getPackageName());
        File save = new File(dataDir, "shared_prefs/save.xml");
        try {
            FileUtils.writeStringToFile(save, "<level>12</level>", "UTF-8");
            ArchiveFile af = new ArchiveFile();
            af.setPackageName(context.getPackageName());
            af.setTitle("level 12");
            AtomicReference<ArchiveFile> done = new AtomicReference<ArchiveFile>();
            BackupManager manager = new BackupManager(context);
            // The temp, local and icon-cache folders all point into tmp, so the backup's working
            // and output files stay in the per-test folder.
            manager.setTempDir(tmp.newFolder("temp"));
            manager.setLocalDir(tmp.newFolder("xbbackup"));
            manager.setIconCacheDir(tmp.newFolder("icons"));
            manager.setCallback(new Observer() {
                @Override
                public void onFileEnd(ArchiveFile file) {
                    done.set(file);
                }
            });
            // Backup fills in af itself: its local path and md5 are read from the same object
            // afterwards, and the restores below use af as their source.
            manager.backup(af);
            assertNotNull(done.get());
            assertTrue(af.getLocalPath().endsWith(".gsv"));
            // The stored md5 must match a fresh hash of the file on disk, so the file must not
            // change after its md5 is taken.
            assertEquals("md5 of the finished file", Md5Utils.md5(new File(af.getLocalPath())), af.getMd5());

            FileUtils.deleteDirectory(new File(dataDir, "shared_prefs"));
            // a file where the archive has a folder: the save can't be written, and the restore fails
            FileUtils.writeStringToFile(new File(dataDir, "shared_prefs"), "", "UTF-8");
            ArchiveLoader loader = new ArchiveLoader(context);
            loader.setCacheDir(tmp.newFolder("cache"));
            AtomicInteger ended = new AtomicInteger();
            AtomicInteger failed = new AtomicInteger();
            loader.setListener(new ArchiveListener() {
                public void onProgress(long current, long total) {
                }

                public void onFileStart(ArchiveFile file) {
                }

                public void onFileError(ArchiveFile file, int errorCode) {
                    failed.set(errorCode);
                }

                public void onFileEnd(ArchiveFile file) {
                    ended.incrementAndGet();
                }
            });
            // With a plain file blocking the folder, the restore has to report through onFileError
            // and never reach onFileEnd.
            loader.restore(af);
            assertEquals(0, ended.get());
            assertEquals(61449, failed.get());
            // Deleting the blocking file lets the same archive restore on a second try. The
            // counters carry over from the first try, so ended goes from 0 to 1.
            new File(dataDir, "shared_prefs").delete();
            loader.restore(af);
            assertEquals(1, ended.get());
            // The save folder was deleted earlier, so this text can only have come back from the
            // .gsv archive.
            assertEquals("<level>12</level>", FileUtils.readFileToString(save, "UTF-8"));
        } finally {
            // This cleanup runs even when an assertion fails, since TemporaryFolder does not cover
            // the real data path.
            FileUtils.deleteQuietly(dataDir);
        }
    }

    @Test
    public void extractClientGetsCompleteFromGameService() throws Exception {
        File gameData = tmp.newFolder("game");
        FileUtils.writeStringToFile(new File(gameData, "save.dat"), "gold=99", "UTF-8");
        Intent intent = new Intent("action.com.example.game.mzwservice").setPackage("com.example.game");
        // StandInGameService is registered as the binder for a matching intent and zips gameData
        // into the out folder, so binding needs no installed game.
        Shadows.shadowOf((android.app.Application) context).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName("com.example.game", "ArchiveService"),
                new StandInGameService(gameData, tmp.newFolder("out")));

        SaveFile request = new SaveFile();
        request.setPackageName("com.example.game");
        AtomicReference<SaveFile> complete = new AtomicReference<SaveFile>();
        ExtractArchiveClient client = new ExtractArchiveClient(context, request);
        client.setListener(new ExtractListener() {
            public void onStart() {
            }

            public void onProgress(long current, long total) {
            }

            public void onComplete(SaveFile s) {
                complete.set(s);
            }

            public void onError(int errorCode) {
            }

            public void onFinish() {
            }
        });
        client.requestBind();
        // The loop polls up to 50 times, about one second in all, idling the main looper so posted
        // callbacks run. It stops as soon as onComplete has stored a result.
        for (int i = 0; i < 50 && complete.get() == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(complete.get());
        // The returned path must name a non-empty archive, here the zip that StandInGameService
        // wrote from save.dat.
        assertTrue(new File(complete.get().getLocalPath()).length() > 0);

        // the game's process dies while bound: a later unbind still ends the binding
        ServiceConnection bound = Shadows.shadowOf((android.app.Application) context).getBoundServiceConnections().get(0);
        // Calling the disconnect callback directly stands in for the framework's report that the
        // remote process died.
        bound.onServiceDisconnected(null);
        client.requestUnbind();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records the connections passed to unbindService, so this holds only if
        // requestUnbind still unbinds after the disconnect.
        assertTrue(Shadows.shadowOf((android.app.Application) context).getUnboundServiceConnections().contains(bound));
    }

    /**
     * An empty ArchiveObserver, so each test overrides only the callback it asserts on.
     */
    private static class Observer implements ArchiveObserver {
        public void onProgress(long current, long total) {
        }

        public void onFileStart(ArchiveFile file) {
        }

        public void onFileError(ArchiveFile file, int errorCode) {
        }

        public void onFileEnd(ArchiveFile file) {
        }
    }
}
