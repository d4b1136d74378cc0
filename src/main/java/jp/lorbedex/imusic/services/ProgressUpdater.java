package jp.lorbedex.imusic.services;

import jp.lorbedex.imusic.util.TimeUtil;

/**
 * Shows the current and total time of the track and its position in percent on the seek bar, then
 * posts itself again on the shared handler 100 ms later.
 */
class ProgressUpdater implements Runnable {
    final PlayerService service;

    ProgressUpdater(PlayerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // The static player is read on every run, and the three views are read through get() each
        // time.
        long totalDuration = PlayerService.mediaPlayer.getDuration();
        long currentDuration = PlayerService.mediaPlayer.getCurrentPosition();

        service.currentTimeLabel.get().setText(TimeUtil.formatDuration(currentDuration));
        service.totalTimeLabel.get().setText(TimeUtil.formatDuration(totalDuration));
        service.seekBar.get().setProgress(TimeUtil.getCurrentPercent(currentDuration, totalDuration));

        // This re-posts itself unconditionally, so the loop stops only when the runnable is
        // removed from the handler.
        PlayerService.handler.postDelayed(this, 100);
    }
}
