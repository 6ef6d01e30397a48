/*
 * Logs in through LoginActivity's QQ button against TestServer and checks that ProfileActivity
 * reflects the new session once it comes back to the front. The favourites entry goes to
 * LoginActivity before login and to FavoriteActivity after.
 */
package com.s132.micronews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.s132.micronews.activities.FavoriteActivity;
import com.s132.micronews.activities.LoginActivity;
import com.s132.micronews.activities.ProfileActivity;
import com.s132.micronews.util.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The profile screen: favourites asks for login while logged out and opens favourites after it. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() throws Exception {
        // The session is cleared first, so the profile starts logged out and shows the login
        // prompt as its nickname.
        UserSession.setUser(null);
        TestServer.start("1.0");
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    @Test
    public void favouritesOpensLoginThenFavourites() {
        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class).setup();
        ProfileActivity profile = controller.get();
        TextView nick = profile.findViewById(R.id.nickNameTextView);
        assertEquals("点击头像登录", nick.getText().toString());
        profile.findViewById(R.id.myfavorite).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // LoginActivity is built from the intent the profile actually started, so it receives
        // whatever extras the profile put there.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        login.findViewById(R.id.QQLoginImageButton).performClick();
        // Login completes asynchronously; the test waits until the login screen finishes itself
        // before returning to the profile.
        TestServer.waitFor(login::isFinishing);
        // This lifecycle cycle imitates coming back from the login screen. The nickname and avatar
        // assertions that follow depend on the profile refreshing itself during these callbacks.
        controller.pause().stop().restart().start().resume();
        assertEquals(UserSession.nickName, nick.getText().toString());
        // Once logged in, the avatar button is disabled, so tapping it no longer leads to login.
        assertFalse(profile.findViewById(R.id.userImageButton).isEnabled());
        profile.findViewById(R.id.myfavorite).performClick();
        assertEquals(FavoriteActivity.class.getName(),
                shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }
}
