/*
 * Repeating progress task for VideoPlayer(Context, AttributeSet): each run makes the player sample
 * progress now and run this task again one second later.
 */
package com.weibo.freshcity.ui.widget.video;

final class RestartProgressTask implements Runnable {

    private final VideoPlayer player;

    private RestartProgressTask(VideoPlayer player) {
        this.player = player;
    }

    public static Runnable create(VideoPlayer player) {
        return new RestartProgressTask(player);
    }

    @Override
    public void run() {
        player.scheduleProgressUpdates();
    }
}
