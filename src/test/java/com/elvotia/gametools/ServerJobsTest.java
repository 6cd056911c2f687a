/*
 * Runs the archive jobs against StandInServer through the tasks, request beans and HttpHelper
 * calls the screens use. These cover signing in, uploading through ArchiveService, paging newest,
 * search and per-game lists, listing one's own archives, deleting, commenting, counting likes and
 * downloads, and a full download. A server is started before each test and stopped after it, and
 * each test signs in under a different name. Results reach the test through listeners that set a
 * holder and a done flag, which StandIns.await polls while running the main looper. Checks read
 * both the app's local archive records and the JSON the server stored.
 */
package com.elvotia.gametools;

import static com.elvotia.gametools.StandIns.await;
import static com.elvotia.gametools.StandIns.signIn;
import static com.elvotia.gametools.StandIns.upload;
import static com.elvotia.gametools.StandIns.uploadService;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;

import com.elvotia.gametools.backup.ArchiveManager;
import com.elvotia.gametools.backup.DownloadDispatcher;
import com.elvotia.gametools.comm.ArchiveTask;
import com.elvotia.gametools.comm.BackupTaskParams;
import com.elvotia.gametools.comm.BackupUpdateTask;
import com.elvotia.gametools.comm.MineArchiveTask;
import com.elvotia.gametools.comm.core.HttpHelper;
import com.elvotia.gametools.comm.core.HttpProtocolClient;
import com.elvotia.gametools.comm.core.ResultCallback;
import com.elvotia.gametools.db.ArchiveBean;
import com.elvotia.gametools.db.DatabaseManager;
import com.elvotia.gametools.download.DownloadListener;
import com.elvotia.gametools.download.DownloadTask;
import com.elvotia.gametools.http.OauthAccessToken;
import com.elvotia.gametools.http.UserSession;
import com.elvotia.gametools.http.base.DaoPager;
import com.elvotia.gametools.http.bean.ArchiveCommentBean;
import com.elvotia.gametools.http.bean.ArchiveCommentPostBean;
import com.elvotia.gametools.http.mzw.SaveFile;
import com.elvotia.gametools.http.request.RequestArchiveCommentPagerData;
import com.elvotia.gametools.http.request.RequestArchiveParam;
import com.elvotia.gametools.http.request.RequestCidArchiveParam;
import com.elvotia.gametools.http.request.RequestGameArchiveParam;
import com.elvotia.gametools.http.request.RequestMineArchiveParam;
import com.elvotia.gametools.http.request.RequestPostArchiveComment;
import com.elvotia.gametools.http.request.SearchRequest;
import com.elvotia.gametools.tasks.ArchiveDeleteTask;
import com.elvotia.gametools.upload.ArchiveService;
import com.elvotia.gametools.utils.DeviceUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import server.StandInServer;

/** The archive jobs against the stand-in server, through the tasks and clients the screens use. */
@RunWith(HostRunner.class)
public class ServerJobsTest {
	/**
	 * Gives each test a fresh directory for the archive and icon files that upload writes, removed
	 * when the test ends.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The application context is passed to every task and HTTP call below.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() throws Exception {
		StandInServer.start();
	}

	@After
	public void stopServer() {
		StandInServer.stop();
	}

	@Test
	public void newestSearchAndGamePagesComeBack() throws Exception {
		// Sign-in must come first, because upload reads the uid from the saved token.
		signIn("pages@example.com");
		ServiceController<ArchiveService> service = uploadService();
		// The two uploads are made in this order, so the newest list is expected with Fast lap,
		// the later one, first.
		upload(service, tmp.getRoot(), "com.example.game", "Dragon hoard", "a");
		upload(service, tmp.getRoot(), "com.example.racer", "Fast lap", "b");

		RequestArchiveParam newest = new RequestArchiveParam(); // as HotView asks
		newest.setType(2);
		newest.setPage(1);
		assertEquals(Arrays.asList("Fast lap", "Dragon hoard"), titles(page(newest)));

		SearchRequest search = new SearchRequest(); // as SearchView asks
		search.setType(3);
		search.setPage(1);
		search.setPageSize(20);
		// The lower-case keyword is expected to match the title Dragon hoard, so the result needs
		// a case-insensitive match.
		search.setKeyWord("dragon");
		assertEquals(Arrays.asList("Dragon hoard"), titles(page(search)));

		RequestGameArchiveParam game = new RequestGameArchiveParam(); // as SameView asks
		game.setType(4);
		game.setPage(1);
		game.setPageSize(20);
		game.setCount(-1);
		game.setXbMaxId(Integer.MAX_VALUE);
		game.setPackageName("com.example.racer");
		// The package filter leaves only the racer archive of the two.
		assertEquals(Arrays.asList("Fast lap"), titles(page(game)));
	}

	@Test
	public void uploadReachesServerAndListsAmongMyArchives() throws Exception {
		signIn("mine@example.com");
		File gsv = upload(uploadService(), tmp.getRoot(), "com.example.farm", "Farm day", "farm bytes");

		// The server keeps archives as JSON objects; the first one stored is checked against the
		// upload.
		JsonObject stored = StandInServer.archives().get(0);
		assertEquals("Farm day", stored.get("title").getAsString());
		// The stored size must equal the file's byte length: "farm bytes" is 10 bytes in UTF-8.
		assertEquals(gsv.length(), stored.get("size").getAsLong());
		List<ArchiveBean> mine = mine();
		assertEquals(1, mine.size());
		// The sid listed among the user's archives is the id the server assigned.
		assertEquals(stored.get("id").getAsInt(), mine.get(0).getSid());
		assertNotNull("listed from the server, not the local fallback", mine.get(0).getSaveFile());
	}

	@Test
	public void deleteRemovesOnServerAndLocally() throws Exception {
		signIn("delete@example.com");
		File gsv = upload(uploadService(), tmp.getRoot(), "com.example.farm", "Farm day", "farm bytes");
		List<ArchiveBean> mine = mine();
		int sid = mine.get(0).getSid();
		// Before deletion, the upload has left one local record under this sid.
		assertEquals(1, new ArchiveManager().queryArchives(sid, 0).size());

		// null means the callback has not run yet; the await waits for it to change.
		Boolean[] result = {null};
		ArchiveDeleteTask task = new ArchiveDeleteTask(context);
		task.setCallback(ok -> result[0] = ok);
		// The task gets the whole list from mine(), here the single archive.
		task.execute(mine);
		await(() -> result[0] != null);

		assertTrue(result[0]);
		assertTrue(StandInServer.archives().isEmpty());
		assertTrue(new ArchiveManager().queryArchives(sid, 0).isEmpty());
		// A full delete also removes the archive file from disk, not only the records.
		assertFalse(gsv.exists());
	}

	@Test
	public void commentsPostAndPage() throws Exception {
		signIn("comments@example.com");
		upload(uploadService(), tmp.getRoot(), "com.example.game", "Dragon hoard", "a");
		// The first newest archive is the one just uploaded, giving the id and cid the comment
		// needs.
		SaveFile file = page(newest()).getResult().get(0);

		// as DetailsActivity.postComment sends it
		OauthAccessToken token = UserSession.loadToken();
		ArchiveCommentPostBean bean = new ArchiveCommentPostBean();
		bean.setSid(file.getId());
		bean.setUname(token.getNickname());
		bean.setPhone(Build.BRAND);
		bean.setContent("nice save");
		// savefrom is true only when the archive's cid is 1, the same test comments() uses for
		// fromMzw.
		bean.setSavefrom(1 == file.getCid());
		RequestPostArchiveComment post = new RequestPostArchiveComment();
		post.setUid(token.getUid());
		post.setImei(DeviceUtils.getDeviceId());
		post.setToken(token.getToken());
		post.setMark(token.getMark());
		post.setArchiveCommentPostBean(bean);
		Reply<String> posted = new Reply<String>();
		// STRING_TYPE delivers the reply body as a plain string to posted's onSuccess.
		HttpHelper.execute(context, HttpHelper.createRequest(0, "https://www.backend.example:9082/archive/postComment.action",
				post, HttpProtocolClient.STRING_TYPE, posted));
		await(() -> posted.done);
		// error stays null only if onFailure never ran.
		assertEquals(null, posted.error);

		Reply<DaoPager<ArchiveCommentBean>> page = comments(file);
		assertEquals(null, page.error);
		assertEquals(1, page.result.getCount());
		assertEquals("nice save", page.result.getResult().get(0).getContent());
	}

	@Test
	public void commentsWithServerDownReachTheFailureCallback() throws Exception {
		// There is no sign-in or upload, because with the server stopped the request cannot
		// connect; the file only supplies an id.
		SaveFile file = new SaveFile();
		file.setId(1);
		// Stopped inside the test, so the @After stop later runs with nothing started.
		StandInServer.stop();
		Reply<DaoPager<ArchiveCommentBean>> page = comments(file);
		// The failure code is compared as given; Reply boxes it into an Integer.
		assertEquals(Integer.valueOf(262144), page.error);
	}

	@Test
	public void likeAndDownloadCountRise() throws Exception {
		signIn("counts@example.com");
		upload(uploadService(), tmp.getRoot(), "com.example.game", "Dragon hoard", "a");
		int sid = StandInServer.archives().get(0).get("id").getAsInt();

		// PraiseClickListener sends type 1, DownloadDispatcher type 2
		new BackupUpdateTask(context).execute(new BackupTaskParams(1, sid, 0));
		new BackupUpdateTask(context).execute(new BackupTaskParams(2, sid, 0));
		// Both updates run in the background, so the server's counters are polled until each reads
		// 1. counter returns -1 for an unknown sid, which never matches.
		await(() -> counter(sid, "like") == 1 && counter(sid, "downloadCount") == 1);
	}

	@Test
	public void threePartDownloaderFetchesArchiveWhole() throws Exception {
		signIn("download@example.com");
		// 100001 characters cycling a to z (index 27 gives 27 % 26 = 1, 'b'), so the file is
		// 100001 bytes in UTF-8, a length that three parts cannot split evenly.
		char[] text = new char[100001];
		for (int i = 0; i < text.length; i++) {
			text[i] = (char) ('a' + i % 26);
		}
		File gsv = upload(uploadService(), tmp.getRoot(), "com.example.game", "Dragon hoard", new String(text));
		SaveFile file = page(newest()).getResult().get(0);

		// Holds either the error string or the finished task, so one await covers both outcomes.
		AtomicReference<Object> end = new AtomicReference<Object>();
		DownloadListener listener = new DownloadListener() {
			public void onStart() {
			}

			public void onFailure(String error) {
				end.set(error);
			}

			public void onProgress(DownloadTask task) {
			}

			public void onComplete(DownloadTask task) {
				end.set(task);
			}
		};
		// The dispatcher comes from getInstance and may be shared, so the listener is removed once
		// this download ends.
		DownloadDispatcher dispatcher = DownloadDispatcher.getInstance(context);
		dispatcher.addListener(listener);
		dispatcher.startDownload(file); // as DetailsActivity starts it
		await(() -> end.get() != null);
		dispatcher.removeListener(listener);

		// If onFailure ran, end holds a String and this cast throws ClassCastException, failing
		// the test.
		DownloadTask task = (DownloadTask) end.get();
		// The downloaded file must match the uploaded one byte for byte.
		assertArrayEquals(Files.readAllBytes(gsv.toPath()), Files.readAllBytes(Paths.get(task.getFilePath())));
		// A finished download also records the archive locally under its id and cid.
		assertTrue(DatabaseManager.existMzwBackupBean(file.getId(), file.getCid()));
	}

	/**
	 * Type 2, page 1: the same newest request the first test makes.
	 */
	private static RequestArchiveParam newest() {
		RequestArchiveParam p = new RequestArchiveParam();
		p.setType(2);
		p.setPage(1);
		return p;
	}

	/**
	 * Runs one ArchiveTask without its dialog and waits for its finish listener. The done flag,
	 * not the result, ends the wait, so a null result reaches the assertion and fails it.
	 */
	private DaoPager<SaveFile> page(RequestArchiveParam param) throws InterruptedException {
		AtomicReference<DaoPager<SaveFile>> result = new AtomicReference<DaoPager<SaveFile>>();
		boolean[] done = {false};
		ArchiveTask task = new ArchiveTask(context);
		task.setShowDialog(false);
		task.setOnFinishListener(rs -> {
			result.set(rs);
			done[0] = true;
		});
		task.execute(param);
		await(() -> done[0]);
		assertNotNull(result.get());
		return result.get();
	}

	/**
	 * Keeps the server's order, so the assertions above check ordering as well as content.
	 */
	private static List<String> titles(DaoPager<SaveFile> pager) {
		List<String> titles = new ArrayList<String>();
		for (SaveFile f : pager.getResult()) {
			titles.add(f.getTitle());
		}
		return titles;
	}

	/** The user's archives as MyArchive.loadArchives asks for them. */
	private List<ArchiveBean> mine() throws InterruptedException {
		RequestCidArchiveParam param = new RequestCidArchiveParam();
		param.setXbMaxId(Integer.MAX_VALUE);
		param.setCount(-1);
		param.setPage(1);
		// Integer.MAX_VALUE as the page size asks for every archive on one page.
		param.setPageSize(Integer.MAX_VALUE);
		OauthAccessToken token = UserSession.loadToken();
		RequestMineArchiveParam param2 = new RequestMineArchiveParam();
		param2.setUid(token.getUid());
		param2.setImei(DeviceUtils.getDeviceId());
		param2.setToken(token.getToken());
		param2.setMark(token.getMark());
		param2.setRequestCidArchiveParam(param);
		AtomicReference<List<ArchiveBean>> result = new AtomicReference<List<ArchiveBean>>(Collections.emptyList());
		boolean[] done = {false};
		MineArchiveTask task = new MineArchiveTask(context);
		task.setOnFinishListener(rs -> {
			result.set(rs);
			done[0] = true;
		});
		task.execute(param2);
		await(() -> done[0]);
		return result.get();
	}

	/** One page of comments as DetailsActivity.requestComments asks for it. */
	private Reply<DaoPager<ArchiveCommentBean>> comments(SaveFile file) throws InterruptedException {
		RequestArchiveCommentPagerData data = new RequestArchiveCommentPagerData();
		data.setArchiveId(file.getId());
		// fromMzw uses the same cid == 1 test that savefrom used when posting.
		data.setFromMzw(file.getCid() == 1);
		data.setPageNo(1);
		data.setPageSize(10);
		data.setMaxId(0);
		Reply<DaoPager<ArchiveCommentBean>> reply = new Reply<DaoPager<ArchiveCommentBean>>();
		// The anonymous TypeToken subclass carries the full generic type
		// DaoPager<ArchiveCommentBean>, which a class literal would lose to erasure.
		HttpHelper.execute(context, HttpHelper.createRequest(0, "https://www.backend.example:9082/archive/getComment.action",
				data, new TypeToken<DaoPager<ArchiveCommentBean>>() {
				}.getType(), reply));
		await(() -> reply.done);
		return reply;
	}

	/**
	 * Finds the archive by id in the server's list; -1 when no archive has that id.
	 */
	private static int counter(int sid, String name) {
		for (JsonObject a : StandInServer.archives()) {
			if (a.get("id").getAsInt() == sid) {
				return a.get(name).getAsInt();
			}
		}
		return -1;
	}

	/**
	 * Collects one HTTP result. The fields are volatile because the callback can run on a thread
	 * other than the polling test. done is written last in each callback, so a reader that sees it
	 * true also sees result or error.
	 */
	static class Reply<T> implements ResultCallback<T> {
		volatile boolean done;
		volatile T result;
		volatile Integer error;

		public void onFailure(int requestId, int code, String msg) {
			error = code;
			done = true;
		}

		public void onSuccess(int requestId, T msg) {
			result = msg;
			done = true;
		}
	}
}
