/*
 * Keeps the signed-in user's Weibo friends grouped by uppercase first letter, plus a short list of
 * recently picked friends. The map is loaded from FriendTable at construction and refreshed by
 * startSync. startSync pages through the friends API 200 at a time while a FriendIndexer thread
 * consumes each page and files friends under their letter. Once finished is set, the indexer
 * sorts, prunes the recent list, posts event_refresh_friend and saves the map back.
 * friendsByLetter is shared between threads and guarded by synchronizing on it, and the indexer's
 * queue has its own lock. The index getters return data only for the uid stored when the cache was
 * last cleared.
 */
package com.weibo.freshcity.module.manager;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.WeiboFriend;
import com.weibo.freshcity.data.entity.WeiboFriendData;
import com.weibo.freshcity.module.database.FriendTable;
import com.weibo.freshcity.module.net.ApiRequest;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.user.WeiboUserInfo;
import com.weibo.freshcity.module.util.PrefsHelper;
import com.weibo.freshcity.module.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FriendManager {

    private static FriendManager instance = new FriendManager();
    /**
     * Maps a letter key to its friends, with '#' as the fallback key. Access is done while holding
     * the map's own lock because the indexer thread writes to it.
     */
    private final Map<Character, List<WeiboFriend>> friendsByLetter;
    /**
     * Most recent first; addRecentFriend caps it at five and it is persisted as JSON under
     * key_friend_at.
     */
    List<WeiboFriend> recentFriends;
    /**
     * True from startSync until the indexer has sorted and published the result.
     */
    boolean loading;
    /**
     * Set once the last page, a reply without data or an error has been handled; volatile because
     * the indexer thread reads it outside any lock.
     */
    volatile boolean finished;
    private FriendIndexer indexer;

    private FriendManager() {
        Map<Character, List<WeiboFriend>> friendList = FriendTable.loadFriends();
        String friendAtJson = PrefsHelper.getStringOrEmpty("key_friend_at");
        if (!TextUtils.isEmpty(friendAtJson)) {
            recentFriends = new Gson().fromJson(friendAtJson,
                    new TypeToken<List<WeiboFriend>>() {
                    }.getType());
        }
        friendsByLetter = friendList;
        // Lists loaded from the table are sorted before first use.
        sortFriendLists();
        if (recentFriends == null) {
            recentFriends = new ArrayList<>();
        }
    }

    public static FriendManager getInstance() {
        return instance;
    }

    /**
     * Synchronized on the manager, the same lock the indexer takes when deciding whether to exit,
     * so a sync that starts while the indexer is finishing is picked up by that indexer.
     */
    public synchronized void startSync(WeiboUserInfo user) {
        if (user != null) {
            loading = true;
            finished = false;
            fetchFriendPage(0, user.getUid(), user.getAccessToken());
            if (indexer == null) {
                indexer = new FriendIndexer();
                indexer.start();
            }
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public void addRecentFriend(WeiboFriend friend) {
        recentFriends.remove(friend);
        recentFriends.add(0, friend);
        // remove(friend) first drops an equal entry so each friend appears once. Adding a new
        // friend to a full list of five then drops the oldest, keeping the new one and the four
        // most recent others.
        if (recentFriends.size() > 5) {
            recentFriends.remove(5);
        }
        PrefsHelper.putString("key_friend_at", new Gson().toJson(recentFriends));
    }

    public Map<Character, List<WeiboFriend>> getFriendIndex(String uid) {
        if (!isCurrentUser(uid)) {
            return null;
        } else {
            // A fresh map each call, though the letter lists inside are the same list objects the
            // indexer appends to.
            Map<Character, List<WeiboFriend>> index = new ArrayMap<>();
            synchronized (friendsByLetter) {
                if (friendsByLetter != null && friendsByLetter.size() > 0) {
                    index.putAll(friendsByLetter);
                }
            }
            if (recentFriends.size() > 0) {
                // '@' holds the recent friends ahead of the letters.
                index.put('@', recentFriends);
            }
            return index;
        }
    }

    public List<Character> getIndexLetters(String uid) {
        if (!isCurrentUser(uid)) {
            return null;
        } else {
            List<Character> letters = new ArrayList<>();
            synchronized (friendsByLetter) {
                letters.addAll(friendsByLetter.keySet());
            }
            // E.g. keys {B, #, A} sort to [#, A, B] since '#' precedes letters. '#' is moved last,
            // giving [A, B, #], and with recent friends '@' goes first: [@, A, B, #].
            Collections.sort(letters);
            int index = letters.indexOf('#');
            if (index >= 0) {
                letters.remove(index);
                letters.add('#');
            }

            if (recentFriends.size() > 0) {
                letters.add(0, '@');
            }
            return letters;
        }
    }

    private boolean isCurrentUser(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return false;
        } else {
            // key_friend_uid is written by clearFriendCache when the first page of a sync arrives,
            // so it names the user whose friends are cached.
            return uid.equals(PrefsHelper.getStringOrEmpty("key_friend_uid"));
        }
    }

    private void fetchFriendPage(int cursor, final String uid, final String accessToken) {
        ApiRequest.reportError(this);
        RequestParams args = new RequestParams();
        args.put("uid", uid);
        args.put("access_token", accessToken);
        args.put("count", 200);
        args.put("cursor", cursor);
        args.put("source", "YOUR_WEIBO_APP_KEY");
        String url = RequestSigner.buildSignedUrl(ApiUrls.host("weibo/2/friendships/friends.json", "https://api.weibo.com/2/friendships/friends.json"), args);
        new TypedApiRequest<WeiboFriendData>(url) {
            @Override
            protected void deliver(ApiResponse<WeiboFriendData> response, ErrorCode error) {
                WeiboFriendData data = response.data;
                if (data != null) {
                    int previousCursor = data.previousCursor;
                    int nextCursor = data.nextCursor;
                    ArrayList<WeiboFriend> friends = data.users;
                    // Only a first page that actually has friends replaces the cache, so an empty
                    // reply keeps the old list.
                    if (previousCursor == 0 && friends != null && friends.size() > 0) {
                        clearFriendCache(uid);
                    }
                    // The next page is requested before this one is queued, so paging continues
                    // while the indexer works.
                    if (nextCursor != 0) {
                        fetchFriendPage(nextCursor, uid, accessToken);
                    }
                    indexer.enqueue(friends);
                    if (nextCursor == 0) {
                        // finished is set after the last page is queued, and the null enqueue
                        // wakes the indexer so it sees it and can exit.
                        finished = true;
                        indexer.enqueue(null);
                    }
                } else {
                    // A reply without data ends the sync; friends already queued are still indexed
                    // and saved.
                    finished = true;
                    indexer.enqueue(null);
                }
            }

            @Override
            protected void onError(RequestError error) {
                // A failed page ends the sync the same way, keeping whatever pages arrived before
                // it.
                finished = true;
                indexer.enqueue(null);
            }
        }.executeWithTag(this);
    }

    private void clearFriendCache(String uid) {
        synchronized (friendsByLetter) {
            friendsByLetter.clear();
        }
        FriendTable.clearFriends();
        PrefsHelper.putString("key_friend_uid", uid);
    }

    private void sortFriendLists() {
        synchronized (friendsByLetter) {
            for (List<WeiboFriend> list : friendsByLetter.values()) {
                Collections.sort(list);
            }
        }
    }

    private void pruneRecentFriends(Map<Character, List<WeiboFriend>> all) {
        // Keeps, in order, only the recent friends still found under their firstAlphabet in the
        // map; with no friends or no recent ones the stored list is removed.
        if (all != null && all.size() != 0 && recentFriends.size() != 0) {
            List<WeiboFriend> prunedList = new ArrayList<>();
            for (int i = 0; i < recentFriends.size(); i++) {
                WeiboFriend friend = recentFriends.get(i);
                List<WeiboFriend> letterFriends = all.get(friend.firstAlphabet);
                if (letterFriends != null && letterFriends.size() != 0) {
                    if (letterFriends.contains(friend)) {
                        prunedList.add(friend);
                    }
                }
            }
            recentFriends = prunedList;
            PrefsHelper.putString("key_friend_at", new Gson().toJson(recentFriends));
        } else {
            recentFriends.clear();
            PrefsHelper.remove("key_friend_at");
        }
    }


    /**
     * Consumer thread: page callbacks enqueue friends, and this loop drains them in batches until
     * finished is set and the queue is empty.
     */
    private class FriendIndexer extends Thread {
        private final ArrayList<WeiboFriend> pendingFriends = new ArrayList<>();

        @Override
        public void run() {
            ArrayList<WeiboFriend> friends = new ArrayList<>();
            do {
                if (finished && pendingFriends.isEmpty()) {
                    break;
                }
                if (pendingFriends.isEmpty()) {
                    try {
                        synchronized (pendingFriends) {
                            // Rechecked under the queue lock, which enqueue holds while notifying,
                            // so a wake-up between the unlocked check and the wait is not lost.
                            if (pendingFriends.isEmpty() && !finished) {
                                pendingFriends.wait();
                            }
                        }
                    } catch (InterruptedException ignored) {
                    }
                } else {
                    synchronized (pendingFriends) {
                        // Drained under the queue lock, then indexed outside it so enqueue is not
                        // blocked while friends are filed.
                        friends.addAll(pendingFriends);
                        pendingFriends.clear();
                    }
                    synchronized (friendsByLetter) {
                        for (WeiboFriend friend : friends) {
                            // '#' is passed as the fallback letter, and the result is uppercased
                            // so 'a' and 'A' share one key.
                            char alphabet = StringUtils.getFirstLetter(friend.name, '#');
                            alphabet = Character.toUpperCase(alphabet);
                            friend.firstAlphabet = alphabet;
                            List<WeiboFriend> list = friendsByLetter.get(alphabet);
                            if (list == null) {
                                list = new ArrayList<>();
                                friendsByLetter.put(alphabet, list);
                            }
                            list.add(friend);
                        }
                    }
                    friends.clear();
                }
            } while (true);

            // After the last page, each list is sorted and recent friends no longer in the map are
            // dropped. loading is then cleared and listeners are notified before the map is saved
            // to the table.
            sortFriendLists();
            pruneRecentFriends(friendsByLetter);
            loading = false;
            EventBusHelper.post("event_refresh_friend");

            synchronized (friendsByLetter) {
                FriendTable.saveFriends(friendsByLetter);
            }

            // Cleared so the next startSync starts a fresh thread, unless a sync began meanwhile,
            // which this thread then indexes.
            boolean restart;
            synchronized (FriendManager.this) {
                restart = !finished;
                if (restart) {
                    loading = true;
                } else {
                    indexer = null;
                }
            }
            if (restart) {
                run();
            }
        }

        /**
         * Called from the request callbacks; appends under the queue lock.
         */
        public void enqueue(ArrayList<WeiboFriend> requestFriends) {
            synchronized (pendingFriends) {
                if (requestFriends != null) {
                    pendingFriends.addAll(requestFriends);
                }
                // Wake the indexer even without new friends so it sees that loading has finished
                pendingFriends.notify();
            }
        }
    }
}
