/*
 * Routes broadcast intents to the PlayerService passed at construction: the intent's action is
 * compared in turn with the action names kept in PlayerState, and a match calls one service
 * method, such as toggling play and pause, moving to the next or previous song, toggling shuffle
 * or repeat, closing the notification or opening the player screen.
 */
package jp.lorbedex.imusic.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import jp.lorbedex.imusic.playback.PlayerState;

/**
 * Turns the player and notification broadcasts into calls on the service.
 */
class ActionReceiver extends BroadcastReceiver {
    final PlayerService service;

    ActionReceiver(PlayerService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // An action that matches none of the names falls through every branch and does nothing.
        if (action.equals(PlayerState.playAction)) {
            service.togglePlayPause();
        } else if (action.equals(PlayerState.nextAction)) {
            service.playNext();
        } else if (action.equals(PlayerState.previousAction)) {
            service.playPrevious();
        } else if (action.equals(PlayerState.closeNotificationAction)) {
            service.closeNotification();
        } else if (action.equals(PlayerState.shuffleAction)) {
            service.toggleShuffle();
        } else if (action.equals(PlayerState.repeatAction)) {
            service.toggleRepeat();
        } else if (action.equals(PlayerState.clickNotificationAction)) {
            service.launchPlayerActivity(context);
        }
    }
}
