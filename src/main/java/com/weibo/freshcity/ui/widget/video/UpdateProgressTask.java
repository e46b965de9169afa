/*
 * One-shot task that the progress loop posts on the main handler; each run samples the player's
 * position and pushes times and percent to the controller.
 */
package com.weibo.freshcity.ui.widget.video;

final class UpdateProgressTask implements Runnable {

    private final VideoPlayer player;

    private UpdateProgressTask(VideoPlayer player) {
        this.player = player;
    }

    public static Runnable create(VideoPlayer player) {
        return new UpdateProgressTask(player);
    }

    @Override
    public void run() {
        player.updateProgress();
    }
}
