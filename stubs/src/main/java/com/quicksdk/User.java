/*
 * Stand-in for the channel sign-in and pay SDK (com.quicksdk), which this project cannot have:
 * the user account. A login is accepted and gets a new user id, user name and token, which are
 * kept so the game server can check them (isIssued); a logout ends that session and answers
 * LogoutNotifier.onSuccess. switchAccount is the player changing account in the SDK's own screen:
 * the session ends and a new user signs in, answered to SwitchAccountNotifier.onSuccess with the
 * new user. Answers come on the main looper. The last role the game reported is
 * kept for tests (getLastRole, isLastRoleCreate).
 */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class User {
    private static final String TAG = "QuickSdk";
    private static final User instance = new User();
    /** Tokens issued and not logged out, by user id. */
    private static final Map<String, String> issued = new ConcurrentHashMap<>();
    private static int lastUid = 20000;

    private UserInfo current;
    private GameRoleInfo lastRole;
    private boolean lastRoleCreate;

    public static User getInstance() {
        return instance;
    }

    /** Whether this token was issued to this user id by a login that has not logged out. */
    public static boolean isIssued(String uid, String token) {
        return uid != null && token != null && token.equals(issued.get(uid));
    }

    private UserInfo signIn() {
        final UserInfo user;
        synchronized (User.class) {
            lastUid++;
            user = new UserInfo(String.valueOf(lastUid), "player" + lastUid, UUID.randomUUID().toString());
        }
        issued.put(user.getUID(), user.getToken());
        current = user;
        return user;
    }

    public void login(Activity activity) {
        final UserInfo user = signIn();
        Log.d(TAG, "login " + user.getUID());
        QuickSDK.answer(new Runnable() {
            @Override
            public void run() {
                if (QuickSDK.getInstance().loginNotifier != null) {
                    QuickSDK.getInstance().loginNotifier.onSuccess(user);
                }
            }
        });
    }

    public void logout(Activity activity) {
        if (current != null) {
            issued.remove(current.getUID());
            current = null;
        }
        Log.d(TAG, "logout");
        QuickSDK.answer(new Runnable() {
            @Override
            public void run() {
                if (QuickSDK.getInstance().logoutNotifier != null) {
                    QuickSDK.getInstance().logoutNotifier.onSuccess();
                }
            }
        });
    }

    public void switchAccount(Activity activity) {
        if (current != null) {
            issued.remove(current.getUID());
        }
        final UserInfo user = signIn();
        Log.d(TAG, "switchAccount " + user.getUID());
        QuickSDK.answer(new Runnable() {
            @Override
            public void run() {
                if (QuickSDK.getInstance().switchAccountNotifier != null) {
                    QuickSDK.getInstance().switchAccountNotifier.onSuccess(user);
                }
            }
        });
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo info, boolean isCreate) {
        lastRole = info;
        lastRoleCreate = isCreate;
        Log.d(TAG, "setGameRoleInfo " + info.getGameRoleID() + "," + info.getGameRoleName() + "," + isCreate);
    }

    public GameRoleInfo getLastRole() {
        return lastRole;
    }

    public boolean isLastRoleCreate() {
        return lastRoleCreate;
    }
}
