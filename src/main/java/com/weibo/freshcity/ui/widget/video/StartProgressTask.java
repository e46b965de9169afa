/*
 * Repeating progress task for VideoPlayer(Context): each run makes the player sample progress now
 * and run this task again one second later.
 */
package com.weibo.freshcity.ui.widget.video;

final class StartProgressTask implements Runnable {

    private final VideoPlayer player;

    private StartProgressTask(VideoPlayer player) {
        this.player = player;
    }

    public static Runnable create(VideoPlayer player) {
        return new StartProgressTask(player);
    }

    @Override
    public void run() {
        player.scheduleProgressUpdates();
    }
}
