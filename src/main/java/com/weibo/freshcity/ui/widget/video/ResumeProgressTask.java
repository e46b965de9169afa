/*
 * Repeating progress task for the three-argument VideoPlayer constructor: each run makes the
 * player sample progress now and run this task again one second later.
 */
package com.weibo.freshcity.ui.widget.video;

final class ResumeProgressTask implements Runnable {

    private final VideoPlayer player;

    private ResumeProgressTask(VideoPlayer player) {
        this.player = player;
    }

    public static Runnable create(VideoPlayer player) {
        return new ResumeProgressTask(player);
    }

    @Override
    public void run() {
        player.scheduleProgressUpdates();
    }
}
