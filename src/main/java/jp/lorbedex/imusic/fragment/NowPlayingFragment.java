/*
 * Shows a rotating disk with the album art of the song at PlayerState.currentIndex in
 * PlayerState.currentSongs, plus an equalizer button that opens the effects screen. onCreateView
 * builds the views and loads the current art. It also registers PlayerChangeReceiver for
 * PlayerState.updateDiskAction, so the art reloads on each broadcast, and onDestroy unregisters
 * it. The host activity must implement PlaybackListener.
 */
package jp.lorbedex.imusic.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import jp.lorbedex.imusic.R;
import jp.lorbedex.imusic.data.MediaQuery;
import jp.lorbedex.imusic.playback.PlayerState;

public class NowPlayingFragment extends Fragment{

	private View rootView;
	private String firstArg;
	private String secondArg;
	private ProgressBar progressBar;
	CircleImageView diskImage;
	private ImageView equalizerButton;
	private PlaybackListener listener;
	public BroadcastReceiver songChangeReceiver = new PlayerChangeReceiver(this);
	/**
	 * Read by setupViews for the animation and by EqualizerClickListener for its intent; with the
	 * no-argument constructor it stays null until onAttach runs.
	 */
	Context context;

	public NowPlayingFragment() {
	}
	
	/**
	 * Sets context, which setupViews and EqualizerClickListener read; onAttach sets it too, for a
	 * fragment that the system recreates with the constructor above.
	 */
	@SuppressLint("ValidFragment")
	public NowPlayingFragment(Context context){
		this.context = context;
	}

	/**
	 * Must run after rootView is inflated, and the rotate animation starts as soon as the disk
	 * view is found.
	 */
	private void setupViews() {
		progressBar = rootView.findViewById(R.id.pro_disk_fragment);
		diskImage = rootView.findViewById(R.id.imv_disk);
		equalizerButton = rootView.findViewById(R.id.img_equalizer);
		equalizerButton.setOnClickListener(new EqualizerClickListener(this));
		Animation rotate = AnimationUtils.loadAnimation(context, R.anim.rotate_around_center_point);
		diskImage.startAnimation(rotate);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// onAttach runs before onCreateView, so context is set by the time setupViews needs it.
		context = activity;
		try {
			listener = (PlaybackListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			firstArg = getArguments().getString("param1");
			secondArg = getArguments().getString("param2");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			// A kept rootView is first detached from its old parent, and then a new layout is
			// inflated.
			if (rootView != null) {
				ViewGroup parent = (ViewGroup) rootView.getParent();
				if (parent != null) {
					parent.removeView(rootView);
				}
			}
			try {
				rootView = inflater.inflate(R.layout.layout_disk_fragment, container, false);
			} catch (InflateException e) {
			}
			setupViews();
			IntentFilter filter = new IntentFilter();
			filter.addAction(PlayerState.updateDiskAction);
			try {
				// A failed registration is printed, and the current art is still loaded below.
				getActivity().registerReceiver(songChangeReceiver, filter);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Reads PlayerState.currentSongs at PlayerState.currentIndex; any exception here is
			// logged by the outer catch and rootView is still returned, with the disk following
			// the next song.
			Picasso.with(getActivity()).load(MediaQuery.getAlbumArtUri(getActivity(), PlayerState.currentSongs.get(PlayerState.currentIndex).getIdAbum()))
					.placeholder(R.drawable.player_player).into(diskImage);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		try {
			if (songChangeReceiver != null) {
				getActivity().unregisterReceiver(songChangeReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}
}
