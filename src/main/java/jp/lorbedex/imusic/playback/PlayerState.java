/*
 * Holds playback state as public static fields that every class in the process reads and writes
 * directly, with no synchronization: song lists, position and mode flags, audio effect handles and
 * broadcast action names. sendBroadcastAction turns one of those names into a bare broadcast.
 */
package jp.lorbedex.imusic.playback;

import android.content.Context;
import android.content.Intent;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;

import java.util.ArrayList;

import jp.lorbedex.imusic.model.SongsMusic;

public class PlayerState {
    
    // 播放控制相关
    /** 当前播放位置 */
    public static int currentPosition;
    
    /** 是否正在播放 */
    public static boolean isPlaying;
    
    /** 当前播放模式 */
    public static int playMode = 1;
    
    /** 当前播放索引 */
    public static int currentIndex;
    
    // 播放数据
    /** 当前播放列表 */
    public static ArrayList<SongsMusic> currentSongs = new ArrayList<SongsMusic>();
    
    /** 待播放队列 */
    public static ArrayList<SongsMusic> songQueue = new ArrayList<SongsMusic>();
    
    // 播放模式
    /** 是否重复播放 */
    public static boolean repeatEnabled = false;
    
    /** 是否随机播放 */
    public static boolean shuffleEnabled = false;
    
    /** 是否已交给播放器一个播放列表 */
    public static boolean playlistStarted = false;
    
    // 音效对象
    /** 均衡器实例 */
    public static Equalizer equalizer;
    
    /** 重低音实例 */
    public static BassBoost bassBoost;
    
    /** 环绕音效实例 */
    public static Virtualizer virtualizer;
   
	// 通知相关action常量
    public static String clickNotificationAction = "abc.click_notification_apple_music_vpro_blue";// 点击通知栏
    /**
     * Receivers match these names exactly, so changing one stops any receiver registered with the
     * old string; the fields are not final and can be reassigned at runtime.
     */
    public static String closeNotificationAction ="abc.close_notification_apple_music_vpro_blue";// 关闭通知栏
    public static String playAction ="abc.play_apple_music_vpro_blue";// 播放/暂停
    public static String previousAction ="abc.pre_apple_music_vpro_blue";// 上一首
    public static String nextAction="abc.next_apple_music_vpro_blue";// 下一首
    public static String shuffleAction="abc.shuffle_apple_music_vpro_blue";// 随机播放
    public static String repeatAction="abc.repeat_apple_music_vpro_blue";// 重复播放
    public static String updateDiskAction = "abc.updatedisk_apple_music_vpro_blue";// 更新唱片
    public static String updateListAction = "abc.updatelist_apple_music_vpro_blue";// 更新列表
    
    /**
     * 发送广播通知
     * @param context 上下文
     * @param action 广播action
     */
    public static void sendBroadcastAction(final Context context, 
                                         final String action) {
        // The intent carries no extras or component, so receivers tell events apart only by the
        // action string.
        Intent intent = new Intent();
        intent.setAction(action);
        context.sendBroadcast(intent);
    }

}
