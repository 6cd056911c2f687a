package com.elvotia.gametools;

import static com.elvotia.gametools.MyGamesTest.opened;
import static com.elvotia.gametools.StandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvotia.gametools.backup.BackupPathManager;
import com.elvotia.gametools.http.UserSession;
import com.elvotia.gametools.utils.EncodeUtils;
import com.elvotia.gametools.view.ForgetPasswordActivity;
import com.elvotia.gametools.view.LoginActivity;
import com.elvotia.gametools.view.NicknameActivity;
import com.elvotia.gametools.view.RegisterActivity;
import com.elvotia.gametools.view.UserCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import server.StandInServer;

/** Job 12: the account screens against the stand-in server, with the codes' texts. */
@RunWith(HostRunner.class)
public class AccountScreensTest {

	/**
	 * Each test relies on a running server at its start. The second test stops it partway through,
	 * so the server is started anew here rather than once for the whole class.
	 */
	@Before
	public void startServer() throws Exception {
		StandInServer.start();
	}

	@After
	public void stopServer() {
		StandInServer.stop();
	}

	/**
	 * The cast assumes the id names a TextView, or a subclass such as EditText. An id missing from
	 * the layout makes findViewById return null and the call fails with a NullPointerException.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Sets the text directly, as a finished entry, without sending key events. Any watcher on the
	 * field still sees the change.
	 */
	private static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	/**
	 * setup() takes a fresh LoginActivity through create, start and resume, so its views exist
	 * before they are filled.
	 */
	private static Activity login(String name, String password) throws Exception {
		return login(Robolectric.buildActivity(LoginActivity.class).setup().get(), name, password);
	}

	/**
	 * The account name goes into the view with id forgetpassword_email, which is the account field
	 * on this screen. The same activity is returned so the caller can await its finishing or read
	 * its hint views.
	 */
	private static Activity login(Activity login, String name, String password) {
		type(login, R.id.forgetpassword_email, name);
		type(login, R.id.common_edittext_login_password, password);
		login.findViewById(R.id.common_button_login_login).performClick();
		return login;
	}

	/**
	 * Only valid straight after a tap that started the register screen, which the assertion
	 * checks. Both password fields get the same six-character text, so only the server's answer
	 * decides the outcome. The caller awaits that answer.
	 */
	private static Activity register(String name) throws Exception {
		Activity reg = opened();
		assertTrue(reg instanceof RegisterActivity);
		type(reg, R.id.register_account, name);
		type(reg, R.id.register_password, "secret1");
		type(reg, R.id.register_confirm, "secret1");
		reg.findViewById(R.id.login_confirm).performClick();
		return reg;
	}

	@Test
	public void registerLoginAndNicknameChangeShowInTheUserCentre() throws Exception {
		// The user-info entry is not a view of the main screen. It sits in the popup window that
		// the right button opens, so it is looked up through the application's latest popup.
		Launcher.startApp().findViewById(R.id.right_btn).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.more_userinfo).performClick();
		Activity login = opened();
		login.findViewById(R.id.common_button_login_register).performClick();
		Activity reg = register("ace@example.com");
		await(reg::isFinishing); // 60002: no nickname yet
		// A successful registration of an account with no nickname opens the nickname screen next.
		Activity nick = opened();
		assertTrue(nick instanceof NicknameActivity);
		type(nick, R.id.modify_nickname_input, "Ace");
		nick.findViewById(R.id.login_confirm).performClick();
		await(nick::isFinishing);

		await(login(login, "ace@example.com", "secret1")::isFinishing); // 80001, back on the login screen
		// Login records the user-centre start without running it, so the test builds that activity
		// from the recorded intent and checks what login passed on.
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ActivityController<UserCenterActivity> centre = Robolectric.buildActivity(UserCenterActivity.class, i).setup();
		assertEquals("Ace", text(centre.get(), R.id.nickname));
		assertEquals("ace@example.com", text(centre.get(), R.id.user_name));
		assertNotNull("the default head image", ((ImageView) centre.get().findViewById(R.id.headicon_img)).getDrawable());

		centre.get().findViewById(R.id.change_nickname).performClick();
		// The centre is paused while the change screen is open. The check after resume expects the
		// centre to show the new nickname by then.
		centre.pause();
		Activity change = opened();
		// The change screen starts prefilled with the current nickname.
		assertEquals("Ace", text(change, R.id.modify_nickname_input));
		type(change, R.id.modify_nickname_input, "Ace Two");
		change.findViewById(R.id.login_confirm).performClick();
		await(change::isFinishing);
		centre.resume();
		assertEquals("Ace Two", text(centre.get(), R.id.nickname));
		// The change must reach the server's account as well as the screen.
		assertEquals("Ace Two", StandInServer.account("ace@example.com").get("nickname").getAsString());
	}

	@Test
	public void wrongInputAndTheServersCodesShowTheirHints() throws Exception {
		// A malformed address and a five-character password are caught before any request is made.
		// Both hints are therefore read at once, with no await.
		Activity bad = login("not-an-email", "12345");
		assertEquals("邮箱格式不对哦", text(bad, R.id.forgetpassword_hint2));
		assertEquals("密码长度要求在6~16位", text(bad, R.id.common_textview_login_register));

		Activity unknown = login("ace@example.com", "secret1");
		// A well-formed login for an account the server does not know yet. The hint appears only
		// when the answer arrives.
		await(() -> text(unknown, R.id.forgetpassword_hint2).equals("账户不正确")); // 70001

		unknown.findViewById(R.id.common_button_login_register).performClick();
		// The first registration of this address succeeds and finishes its screen.
		await(register("ace@example.com")::isFinishing);
		Activity nick = opened();
		// An empty nickname is submitted. The screen is expected to stay open with a message in
		// its title view.
		type(nick, R.id.modify_nickname_input, "");
		nick.findViewById(R.id.login_confirm).performClick();
		await(() -> text(nick, R.id.title_text).equals("该昵称已经被注册")); // 60002
		assertFalse(nick.isFinishing());

		unknown.findViewById(R.id.common_button_login_register).performClick();
		// Registering the same address a second time is refused, and the hint appears under the
		// account field.
		Activity taken = register("ace@example.com");
		await(() -> text(taken, R.id.account_hint).equals("该用户已经被注册")); // 60001

		Activity wrong = login("ace@example.com", "wrong12");
		// The login button stays unclickable while a request is in flight and becomes clickable
		// again once an answer, even a refusal, has arrived.
		assertFalse(wrong.findViewById(R.id.common_button_login_login).isClickable()); // while asking
		await(() -> text(wrong, R.id.forgetpassword_hint2).equals("账号或密码不正确")); // 70002
		assertTrue(wrong.findViewById(R.id.common_button_login_login).isClickable());
		assertFalse(wrong.isFinishing());

		// With the server stopped mid-test, @After calls stop a second time.
		StandInServer.stop(); // no answer: the buttons come back and the waiting dialog goes
		Activity noAnswer = login("ace@example.com", "secret1");
		await(() -> noAnswer.findViewById(R.id.common_button_login_login).isClickable());
		noAnswer.findViewById(R.id.common_button_login_register).performClick();
		Activity offline = register("bee@example.com");
		// With no answer, the register screen must restore its confirm button and close the
		// waiting dialog rather than stay blocked.
		await(() -> offline.findViewById(R.id.login_confirm).isClickable());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void weiboLoginThenHeadIconPasswordAndLogout() throws Exception {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.common_textview_login_weibo).performClick();
		await(login::isFinishing);
		UserCenterActivity weibo = (UserCenterActivity) opened();
		assertEquals("weibo_5000000001", text(weibo, R.id.nickname));

		// Signs in directly, without the login screen, so the user centre below starts with this
		// account.
		StandIns.signIn("pat@example.com");
		UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		// The head image is read from this fixed file in the icon cache directory. The test writes
		// it itself in place of a camera and then reports RESULT_OK with no data.
		File picture = new File(BackupPathManager.getInstance().getIconCacheDir(), "head_icon.jpg");
		centre.findViewById(R.id.change_head).performClick();
		Intent camera = shadowOf(centre).getNextStartedActivityForResult().intent;
		Files.write(picture.toPath(), new byte[] {1, 2, 3}); // what the camera took
		shadowOf(centre).receiveResult(camera, Activity.RESULT_OK, null);
		await(() -> !StandInServer.account("pat@example.com").get("headIcon").getAsString().isEmpty());
		// The upload is checked twice: the server's headIcon field becomes non-empty, and the
		// saved session's head icon ends up as a .png name.
		await(() -> UserSession.loadToken().getHeadIcon().endsWith(".png"));

		centre.findViewById(R.id.change_password).performClick();
		Activity password = opened();
		type(password, R.id.modify_old_password, "secret1");
		type(password, R.id.common_edittext_login_password, "secret2");
		type(password, R.id.common_edittext_login_new_password, "secret2");
		password.findViewById(R.id.forgetpassword_submit).performClick();
		await(password::isFinishing);
		// The server stores the new password encoded, so it is compared with EncodeUtils.encode of
		// the plain text.
		assertEquals(EncodeUtils.encode("secret2", "utf-8"), StandInServer.account("pat@example.com").get("password").getAsString());

		centre.findViewById(R.id.logout_btn).performClick();
		// Logout clears the session at once. The toast and the server's emptied token follow
		// later, so only those two are awaited.
		assertFalse(UserSession.isLogin());
		await(() -> "注销成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", StandInServer.account("pat@example.com").get("token").getAsString());

		// A new login screen's forget button opens the forgotten-password screen. Submitting a
		// known address finishes it with a success toast.
		Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.btn_forget).performClick();
		Activity forget = opened();
		assertTrue(forget instanceof ForgetPasswordActivity);
		type(forget, R.id.forgetpassword_email, "pat@example.com");
		forget.findViewById(R.id.forgetpassword_submit).performClick();
		await(forget::isFinishing);
		assertEquals("邮件发送成功，请查收！", ShadowToast.getTextOfLatestToast());
	}
}
