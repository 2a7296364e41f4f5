/*
 * Shows a home screen with a grid of music categories fetched from a web service, plus a
 * mini-player bar and a banner area. onCreateView binds the views, starts the background category
 * fetch and chooses between a custom image banner and an AdMob banner. A category tap may show an
 * interstitial before its activity opens. The static views and updateUI/changeButton/changeUI let
 * other code refresh the mini-player from the shared PlayerConstants state. onResume also installs
 * the handler that feeds playback times and progress into the bar.
 */
package com.obnetra.privito;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.koushikdutta.ion.Ion;
import com.privito.Controls;
import com.privito.MediaItem;
import com.privito.MediaItem2;
import com.privito.MediaItemRecent;
import com.privito.MediaItemfav;
import com.privito.PlayerConstants;
import com.privito.SongService;
import com.privito.UtilFunctions;
import com.obnetra.privito.activity.FragmentRecommandationActivity;
import com.obnetra.privito.activity.Fragment_Setting;
import com.obnetra.privito.activity.Fragment_User_Favourite_Songs;
import com.obnetra.privito.android.util.IabHelper;
import com.obnetra.privito.inapp.InAppPurchase;
import com.obnetra.privito.inapp.InAppStateListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment that also receives grid item clicks and in-app billing callbacks; the billing callbacks
 * only report their outcome through toasts or standard output.
 */
@SuppressLint("ResourceAsColor")
public class Home_screen extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener,InAppStateListener {
	private Button btn_recommandationlist;
	private Button btn_favourites, btnNext, btnPrevious, btnStop;
	/**
	 * Static so the static methods below and the adapter can reach it; it holds the activity from
	 * the latest onCreateView.
	 */
	public static Context context;
	private ListView lv;
	Button btn;
	RelativeLayout favourite_layout;
	TextView tvimp;
	ArrayList<HashMap<String, String>> categoryList;

	View admobAds;
	protected static final String URL_APP_LINK = PlayerConstants.AppLink;
	protected static final String URL_mareapp = "https://play.google.com/store/search?q=samplepublisher&c=apps";
	/**
	 * These mini-player views are static so updateUI and changeButton can run without an instance;
	 * they point at the views of the most recently created layout.
	 */
	private static TextView playingSong;
	private static LinearLayout linearLayoutPlayingSong;
	private Button btnPlayer;
	private static Button btnPause, btnPlay;
	private LinearLayout mediaLayout;
	LinearLayout adscontainer;
	private DownloadManager downloadManager;

	GridView gv;
	JSONObject jsonobject;
	String[] mStrings = null;
	ProgressBar pg;
	private ProgressBar pg1;
	private String UserId;
	private String serachresult;
	private ListView mediaListView;
	private String SONGPATH;
	private Uri Download_Uri;
	public static String setFlage, SongID;

	InAppPurchase inapp;
	IabHelper mHelper;
	
	private IabHelper inappBillingHelper;

	static final String TAG = "INAPPTESTING";

	private String ringtoneName;
	private Uri RingtonePath;

	AdView mAdView;
	public static ImageView localads;
	public static String bannerAdImage, bannerAdURL;
	RelativeLayout rl_moreapp2;
	private InterstitialAd interstitial;

	private static int SELECTED_POSITION = -1;

	private ProgressBar progressBar;
	private String selectsongID = "sample";

	private TextView textBufferDuration, textDuration;
	private boolean isPause = false;

	/**
	 * Preferences file read in onCreateView for the "status" and "UserId" keys.
	 */
	public static final String MY_PREFS_NAME = "MyPrefsFile";
	public static ImageView imageViewAlbumArt;

	/**
	 * Binds every view, starts the category fetch, sets up the banner area and may trigger a
	 * one-time interstitial, then returns the inflated layout.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_home_screen,
				container, false);
		btn_recommandationlist = (Button) rootView
				.findViewById(R.id.btn_recommandationlist);
		lv = (ListView) rootView
				.findViewById(R.id.list_user_favourites_songs);
		btn_favourites = (Button) rootView.findViewById(R.id.btn_favourites);
		btn_favourites.setBackgroundResource(R.drawable.buttonsecond_ntclicked);
		btn_recommandationlist
				.setBackgroundResource(R.drawable.buttonfirst_ntclicked);
		gv = (GridView) rootView.findViewById(R.id.gv_home);
		pg = (ProgressBar) rootView.findViewById(R.id.progressBar1);
		// pg and pg1 are bound to the same progressBar1 view.
		pg1 = (ProgressBar) rootView.findViewById(R.id.progressBar1);
		setFlage = Fragment_Setting.flag;

		btn_recommandationlist.setOnClickListener(this);
		btn_favourites.setOnClickListener(this);
		gv.setOnItemClickListener(this);

		context = getActivity();

		// Copies the selected song id held statically by playerActivity at the moment the view is
		// built.
		selectsongID = playerActivity.selectSongID;

		 // Must come after pg is bound: AsyncTask.execute runs onPreExecute at once on this
		 // thread, and that step shows pg.
		 categoryGridView("");

		playingSong = (TextView) rootView.findViewById(R.id.textNowPlaying);
		btnPlayer = (Button) rootView.findViewById(R.id.btnMusicPlayer);

		mediaLayout = (LinearLayout) rootView
				.findViewById(R.id.linearLayoutMusicList);

		btnPause = (Button) rootView.findViewById(R.id.btnPause);
		btnPlay = (Button) rootView.findViewById(R.id.btnPlay);
		linearLayoutPlayingSong = (LinearLayout) rootView
				.findViewById(R.id.linearLayoutPlayingSong);

		progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

		btnStop = (Button) rootView.findViewById(R.id.btnStop);

		textBufferDuration = (TextView) rootView
				.findViewById(R.id.textBufferDuration);
		textDuration = (TextView) rootView.findViewById(R.id.textDuration);

		imageViewAlbumArt = (ImageView) rootView
				.findViewById(R.id.imageViewAlbumArt);

		btnNext = (Button) rootView.findViewById(R.id.btnNext);
		btnPrevious = (Button) rootView.findViewById(R.id.btnPrevious);

		localads = (ImageView) rootView.findViewById(R.id.localads);

		// Called only after all the player buttons and the album art view are bound, because it
		// attaches listeners to each of them.
		setListeners();

		progressBar.getProgressDrawable().setColorFilter(
				getResources().getColor(R.color.white),
				PorterDuff.Mode.SRC_IN);

		SharedPreferences prefs1 = context.getSharedPreferences(MY_PREFS_NAME,
				Context.MODE_PRIVATE);
		String restoredText = prefs1.getString("status", "free");
		// A usable AdURLbanner shows the image banner and hides AdMob. If AdURLbanner is null, the
		// first equals call throws, so the catch block below runs the same AdMob branch as the
		// else case.
		try {
			if (!PlayerConstants.AdURLbanner.equals("")
					&& !PlayerConstants.AdURLbanner.equals("null")
					&& PlayerConstants.AdURLbanner != null
					&& PlayerConstants.AdURLbanner.length() != 0) {
				mAdView = (AdView) rootView.findViewById(R.id.adView);
				localads.setVisibility(View.VISIBLE);
				mAdView.setVisibility(View.GONE);
				Ion.with(localads).load(PlayerConstants.AdImagebanner);

			} else {

				mAdView = (AdView) rootView.findViewById(R.id.adView);
				mAdView.setVisibility(View.VISIBLE);
				localads.setVisibility(View.GONE);
				// Only the "free" status loads an AdMob request. For any other status the AdMob
				// view is removed from adsContainer, and that removal also stores adscontainer and
				// admobAds for later use in LoadGoogleAd.
				if (PlayerConstants.StAtUs.equals("free")) {

					mAdView = (AdView) rootView.findViewById(R.id.adView);
					AdRequest adRequest = new AdRequest.Builder().build();
					mAdView.loadAd(adRequest);
				} else {
					adscontainer = (LinearLayout) rootView
							.findViewById(R.id.adsContainer);
					admobAds = rootView.findViewById(R.id.adView);
					adscontainer.removeView(admobAds);
				}
			}
		} catch (Exception e) {

			// Same handling as the else branch above, reached when the banner check throws.
			mAdView = (AdView) rootView.findViewById(R.id.adView);
			mAdView.setVisibility(View.VISIBLE);
			localads.setVisibility(View.GONE);
			if (PlayerConstants.StAtUs.equals("free")) {

				mAdView = (AdView) rootView.findViewById(R.id.adView);
				AdRequest adRequest = new AdRequest.Builder().build();
				mAdView.loadAd(adRequest);
			} else {
				adscontainer = (LinearLayout) rootView
						.findViewById(R.id.adsContainer);
				admobAds = rootView.findViewById(R.id.adView);
				adscontainer.removeView(admobAds);
			}
		}

		SharedPreferences prefs = context.getSharedPreferences(MY_PREFS_NAME,
				Context.MODE_PRIVATE);
		UserId = prefs.getString("UserId",
				null);

		// The flag is cleared before the ad loads, so only the first view creation after something
		// sets it shows the interstitial, and only for the "free" status.
		if (Constant.interstialAdFlag) {
			Constant.interstialAdFlag = false;
			if (PlayerConstants.StAtUs.equals("free")) {
				LoadGoogleAd();
			}
		}

		// Tapping the image banner opens PlayerConstants.AdURLbanner with ACTION_VIEW, so the
		// value read at click time is used.
		localads.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse(PlayerConstants.AdURLbanner));
				startActivity(intent);

			}
		});
		return rootView;
	}

	/**
	 * Initialise Google Interstitial Ad
	 */
	void LoadGoogleAd() {
		// Starts loading the interstitial and shows the non-cancelable customalert dialog as a
		// waiting screen. The listener closes that dialog in each outcome, and any exception
		// during setup is ignored.
		try {
			interstitial = new InterstitialAd(context);
			interstitial.setAdUnitId(getResources().getString(R.string.inter_id));
			AdRequest adRequest = new AdRequest.Builder().build();
			// Load ads into Interstitial Ads
			interstitial.loadAd(adRequest);

			LayoutInflater inflaterOne = LayoutInflater.from(context);
			View dialogLayout = inflaterOne.inflate(R.layout.customalert, null);
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					context);
			alertDialogBuilder.setCancelable(false);
			alertDialogBuilder.setView(dialogLayout);
			final AlertDialog alertDialog = alertDialogBuilder.create();
			// The dialog stays up until onAdLoaded, onAdClosed or onAdFailedToLoad dismisses it,
			// because setCancelable(false) stops the user from closing it.
			alertDialog.show();
			interstitial.setAdListener(new AdListener() {
				public void onAdLoaded() {
					if (interstitial.isLoaded()) {
						alertDialog.dismiss();
						interstitial.show();
					}
				}

				// Copies the banner values from the last category fetch into PlayerConstants, then
				// redraws the banner area with the same rule as onCreateView. The remove branch
				// relies on adscontainer and admobAds, which are only set when onCreateView took
				// its non-free path.
				public void onAdClosed() {
					alertDialog.dismiss();
					PlayerConstants.AdImagebanner = bannerAdImage;
					PlayerConstants.AdURLbanner = bannerAdURL;
					if (bannerAdURL != null
							&& !bannerAdURL.equals("")
							&& !bannerAdURL.equals("null")
							&& bannerAdURL.length() != 0) {
						localads.setVisibility(View.VISIBLE);
						mAdView.setVisibility(View.GONE);
						Ion.with(localads).load(bannerAdImage);

					} else {
						mAdView.setVisibility(View.VISIBLE);
						localads.setVisibility(View.GONE);
						if (PlayerConstants.StAtUs.equals("free")) {
							AdRequest adRequest = new AdRequest.Builder()
									.build();
							mAdView.loadAd(adRequest);

						} else {
							adscontainer.removeView(admobAds);
						}
					}

				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					alertDialog.dismiss();
				}

			});
		} catch (Exception e) {

		}

	}

	/**
	 * Fetches categories off the main thread and fills the grid adapter when done. The task keeps
	 * its own categoryList, separate from the fragment's field of the same name.
	 */
	private void categoryGridView(final String name) {
		new AsyncTask<String, Void, Bitmap>() {
			ArrayList<HashMap<String, String>> categoryList = new ArrayList<HashMap<String, String>>();
			private HashMap<String, String> map;

			@Override
			protected void onPreExecute() {
				pg.setVisibility(View.VISIBLE);

			}

			@Override
			protected Bitmap doInBackground(String... url) {
				Bitmap bitmap = null;
				try {
					// Builds the request body by string concatenation. With AppId "7" and UserId
					// "42" it yields {appDevId:7,userId:42}; a null UserId appears as the text
					// null.
					String jsonformatorder = "{" + "appDevId:"
							+ PlayerConstants.AppId + "," + "userId:" + UserId
							+ "}";
					serachresult = webservice.invokeHelloWorldWS(
							jsonformatorder, "wsAppCategory", "json");
				} catch (Exception ex) {
				}

				// If the call failed, serachresult may be null and toString throws. Any parse
				// error lands in the empty catch, keeping the categories added so far, so the grid
				// may show some categories or none.
				try {
					JSONObject jsonRootObject = new JSONObject(
							serachresult.toString());

					JSONArray dataArray = jsonRootObject.getJSONArray("Result");
					for (int i = 0; i < dataArray.length(); i++) {
						map = new HashMap<String, String>();
						JSONObject c = dataArray.getJSONObject(i);
						map.put("TAG_cat_name", c.getString("categoryName"));
						map.put("TAG_preference", c.getString("preference"));
						map.put("TAG_pictureId", c.getString("pictureId"));
						map.put("TAG_picturePath", c.getString("picturePath"));
						map.put("TAG_cat_id", c.getString("categoryId"));

						// Overwritten on every element, so after the loop these static fields hold
						// the last category's banner values; LoadGoogleAd reads them later.
						bannerAdImage = c.getString("bannerAdImage");
						bannerAdURL = c.getString("bannerAdURL");

						categoryList.add(map);

					}
				} catch (Exception ex) {

				}

				return bitmap;
			}

			@Override
			protected void onPostExecute(Bitmap msg1) {
				// Runs on the main thread, so it is the only place the adapter is built and
				// attached. The Bitmap argument is always null and is not used.
				pg.setVisibility(View.INVISIBLE);
				adapter = new categoryGridViewAdapter(context,
						categoryList);
				gv.setAdapter(adapter);
			}

		}.execute(null, null, null);

	}

	/**
	 * Both buttons reload a shared song list for the signed-in UserId and then replace
	 * container_body with the same Fragment_User_Favourite_Songs class.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_recommandationlist:
			SplashActivity.getInstance().trackEvent("Recommendation Button",
					"Click", "Track event example");
			PlayerConstants.SONGS_LIST2.clear();
			PlayerConstants.SONGS_LIST2 = UtilFunctions.categorywiseSongs2(
					"Recomm", UserId);
			// PlayerConstants.fav is the only flag these two branches set differently: 0 here and
			// 1 for favourites.
			PlayerConstants.fav = 0;

			Fragment_User_Favourite_Songs main = new Fragment_User_Favourite_Songs();
			FragmentManager fragmentManager = getFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			fragmentTransaction.replace(R.id.container_body, main);
			fragmentTransaction.commit();
			break;

		case R.id.btn_favourites:
			SplashActivity.getInstance().trackEvent("Favourite Button",
					"Click", "Track event example");
			PlayerConstants.SONGS_LISTfav.clear();

			PlayerConstants.SONGS_LISTfav = UtilFunctions.fav("fav", UserId);

			PlayerConstants.fav = 1;

			Fragment_User_Favourite_Songs main1 = new Fragment_User_Favourite_Songs();
			FragmentManager fragmentManager1 = getFragmentManager();
			FragmentTransaction fragmentTransaction1 = fragmentManager1
					.beginTransaction();
			fragmentTransaction1.replace(R.id.container_body, main1);
			fragmentTransaction1.commit();

			break;

		default:

			break;
		}

	}

	/**
	 * Grid adapter over the category maps built by categoryGridView. Each row reads the
	 * TAG_picturePath, TAG_cat_name and TAG_cat_id keys.
	 */
	class categoryGridViewAdapter extends BaseAdapter {

		private ArrayList<HashMap<String, String>> data;
		String categoryId;
		private Context context;

		public categoryGridViewAdapter(Context context,
				ArrayList<HashMap<String, String>> data) {
			this.context = context;
			this.data = data;
		}

		/**
		 * Reuses a recycled row through its ViewHolder tag, loads the category picture with
		 * Picasso and attaches a fresh click handler on every bind, so a reused view always opens
		 * the category at its current position.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.row_grid_item_layout, null);
				holder.mainImage = (ImageView) convertView
						.findViewById(R.id.image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			Picasso.with(Home_screen.context)
					.load(data.get(position).get("TAG_picturePath").toString()
							.trim()).into(holder.mainImage);
			holder.position = position;

			holder.mainImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					// Converts the zero-based grid position into the one-based count that
					// ShowNewIntent checks; the first tile gives 1.
					int _adPosition = position + 1;

					Intent intent = new Intent(context,
							FragmentRecommandationActivity.class);
					intent.putExtra("categoryName", data.get(position)
							.get("TAG_cat_name").toString());
					intent.putExtra("categoryId",
							data.get(position).get("TAG_cat_id").toString());
					intent.putExtra("Position", position);
					ShowNewIntent(intent, _adPosition);
				}
			});
			return convertView;
		}

		class ViewHolder {
			ImageView mainImage = null;
			public int position;

		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getCount() {
			return data.size();
		}

	}

	/**
	 * Replaced on each completed fetch.
	 */
	private categoryGridViewAdapter adapter;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	public void showToast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Lets mHelper consume billing results first; only results it does not handle reach the
	 * Fragment superclass.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + ","
				+ data);
		// Pass on the activity result to the helper for handling
		if (!mHelper.handleActivityResult(requestCode, resultCode,
				data)) {
			// not handled by the billing helper
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
	}

	/**
	 * The InAppStateListener callbacks below only tell the user the outcome and change no state.
	 */
	@Override
	public void onInAppInitialiseError() {
		showToast("In App initialise Error.");
	}

	@Override
	public void onInAppInitialiseSuccess() {
		System.out.println("onInAppInitialiseSuccess");
	}

	@Override
	public void onQueryInventryCompleted() {
		System.out.println("onQueryInventryCompleted");
	}

	@Override
	public void onQueryInventryError(String message) {
		showToast("Querying Items Error.");
	}

	@Override
	public void onAlreadyPurchased(String inappItemID) {
		showToast("Item already Purchased.");
	}

	@Override
	public void onItemNotPurchased(String inappItemID) {
		System.out.println("onItemNotPurchased : " + inappItemID);
	}

	@Override
	public void onPurchaseSuccessfull(String inappItemID) {
		showToast("Purchase Successful");
	}

	@Override
	public void onPurchaseError(String inappItemID, String message) {
		showToast("Purchase Error");
	}

	/**
	 * Opens the system share sheet with plain text: shareSentance, a newline and a space, then the
	 * app link.
	 */
	public void tempDownload() {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, PlayerConstants.shareSentance
				+ "\n " + URL_APP_LINK);
		sendIntent.setType("text/plain");
		startActivity(sendIntent);
	}

	/**
	 * Refreshes the mini-player whenever the fragment returns. Any exception here is ignored,
	 * which can leave the old progress handler in place.
	 */
	@Override
	public void onResume() {
		super.onResume();
		SplashActivity.getInstance().trackScreenView("Home Activity");
		try {
			boolean serviceRunning = UtilFunctions.isServiceRunning(
					SongService.class.getName(), context);

			if (serviceRunning) {
				updateUI();
			} else {
				linearLayoutPlayingSong.setVisibility(View.GONE);

			}
			changeButton();

			// Replaced on each resume so progress messages reach this fragment's current views.
			// msg.obj must be an Integer[] of at least three: i[0] and i[1] go through getDuration
			// into the two time labels, and i[2] goes to the progress bar.
			PlayerConstants.PROGRESSBAR_HANDLER = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					Integer[] i = (Integer[]) msg.obj;
					textBufferDuration.setText(UtilFunctions.getDuration(i[0]));
					textDuration.setText(UtilFunctions.getDuration(i[1]));
					progressBar.setProgress(i[2]);
				}
			};
		} catch (Exception e) {

		}

	}

	/**
	 * Wires the mini-player controls to the shared Controls helpers, the player activity and
	 * SongService.
	 */
	@SuppressWarnings("deprecation")
	private void setListeners() {
		btnPlayer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ((PlayerConstants.offline != "offline")
						&& (PlayerConstants.ringtoneclass != "ringtoneclass")) {

					Intent i = new Intent(getActivity(), playerActivity.class);
					startActivity(i);
				}

			}
		});

		btnPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Sets className to "Home" before the call, marking this screen as the one that
				// issued the command; the next and previous buttons do not set it.
				PlayerConstants.className = "Home";
				Controls.playControl(getActivity());

			}
		});

		btnPause.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PlayerConstants.className = "Home";
				Controls.pauseControl(getActivity());

			}
		});

		btnNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Controls.nextControl(getActivity());

			}
		});

		btnPrevious.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Controls.previousControl(getActivity());

			}
		});

		// Stops the song service directly and hides the bar at once, without waiting for a UI
		// callback.
		btnStop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), SongService.class);
				context.stopService(i);
				linearLayoutPlayingSong.setVisibility(View.GONE);

			}
		});

		imageViewAlbumArt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ((PlayerConstants.offline != "offline")
						&& (PlayerConstants.ringtoneclass != "ringtoneclass")) {

					Intent i = new Intent(getActivity(), playerActivity.class);
					startActivity(i);
				}

			}
		});

	}

	/**
	 * Fills the mini-player from the list named by PlayerConstants.whichLIST, taking the item at
	 * SONG_NUMBER for its title and the image from its getImagpath.
	 */
	public static void updateUI() {

		// "ListTwo" reads SONGS_LIST2, "ListFav" reads SONGS_LISTfav, "ListRecent" reads
		// SONGS_LISTRecent, and any other value falls back to SONGS_LIST.
		if (PlayerConstants.whichLIST.equals("ListTwo")) {// recommendation list
			try {
				// An index outside the list throws and is caught, so the bar is left unchanged and
				// not made visible.
				MediaItem2 data = PlayerConstants.SONGS_LIST2
						.get(PlayerConstants.SONG_NUMBER);
				playingSong.setText(data.getTitle());

				Bitmap albumArt = UtilFunctions.getAlbumart(context,
						data.getAlbumId());
				if (albumArt != null) {
					Picasso.with(context)
							.load(PlayerConstants.SONGS_LIST2
									.get(PlayerConstants.SONG_NUMBER)
									.getImagpath()).into(imageViewAlbumArt);
				} else {
					Picasso.with(context)
							.load(PlayerConstants.SONGS_LIST2
									.get(PlayerConstants.SONG_NUMBER)
									.getImagpath()).into(imageViewAlbumArt);
				}

				linearLayoutPlayingSong.setVisibility(View.VISIBLE);

			} catch (Exception e) {

			}
		} else if (PlayerConstants.whichLIST.equals("ListFav")) {// favourites
			try {
				MediaItemfav data = PlayerConstants.SONGS_LISTfav
						.get(PlayerConstants.SONG_NUMBER);
				playingSong.setText(data.getTitle());

				Bitmap albumArt = UtilFunctions.getAlbumart(context,
						data.getAlbumId());
				if (albumArt != null) {
					Picasso.with(context)
							.load(PlayerConstants.SONGS_LISTfav
									.get(PlayerConstants.SONG_NUMBER)
									.getImagpath()).into(imageViewAlbumArt);
				} else {
					Picasso.with(context)
							.load(PlayerConstants.SONGS_LISTfav
									.get(PlayerConstants.SONG_NUMBER)
									.getImagpath()).into(imageViewAlbumArt);
				}

				linearLayoutPlayingSong.setVisibility(View.VISIBLE);

			} catch (Exception e) {

			}
		}else if (PlayerConstants.whichLIST.equals("ListRecent")) {
try {
MediaItemRecent data = PlayerConstants.SONGS_LISTRecent
.get(PlayerConstants.SONG_NUMBER);
playingSong.setText(data.getTitle());

Bitmap albumArt = UtilFunctions.getAlbumart(context,
data.getAlbumId());
if (albumArt != null) {
Picasso.with(context)
.load(PlayerConstants.SONGS_LISTRecent
.get(PlayerConstants.SONG_NUMBER)
.getImagpath()).into(imageViewAlbumArt);
} else {
Picasso.with(context)
.load(PlayerConstants.SONGS_LISTRecent
.get(PlayerConstants.SONG_NUMBER)
.getImagpath()).into(imageViewAlbumArt);
}

linearLayoutPlayingSong.setVisibility(View.VISIBLE);

} catch (Exception e) {

}
}
		else {

			try {
				MediaItem data = PlayerConstants.SONGS_LIST
						.get(PlayerConstants.SONG_NUMBER);
				playingSong.setText(data.getTitle());

				Bitmap albumArt = UtilFunctions.getAlbumart(context,
						data.getAlbumId());
				if (albumArt != null) {
					Picasso.with(context)
							.load(PlayerConstants.SONGS_LIST
									.get(PlayerConstants.SONG_NUMBER)
									.getImagpath()).into(imageViewAlbumArt);
				} else {
					Picasso.with(context)
							.load(PlayerConstants.SONGS_LIST
									.get(PlayerConstants.SONG_NUMBER)
									.getImagpath()).into(imageViewAlbumArt);
				}

				linearLayoutPlayingSong.setVisibility(View.VISIBLE);

			} catch (Exception e) {

			}
		}

	}

	/**
	 * Only one of Play and Pause is visible at a time; a paused song shows Play.
	 */
	public static void changeButton() {
		if (PlayerConstants.SONG_PAUSED) {
			btnPause.setVisibility(View.GONE);
			btnPlay.setVisibility(View.VISIBLE);

		} else {
			btnPause.setVisibility(View.VISIBLE);
			btnPlay.setVisibility(View.GONE);
		}

	}

	/**
	 * Refreshes the song details and then the play or pause button.
	 */
	public static void changeUI() {
		updateUI();
		changeButton();

	}

	/**
	 * Opens the given category intent, first showing an interstitial for some taps when the status
	 * is "free". Every path ends in startActivity, except the ad path when the ad loads but is
	 * never closed.
	 */
	void ShowNewIntent(final Intent _intent, int Adspos) {
		if (PlayerConstants.StAtUs.equals("free")) {
			// The ad runs only for one-based positions 1, 3, 4, 6, 7, 9, 11 and 14. Tapping the
			// third tile (position 2, so 3 here) shows the ad, while the second tile (2 here)
			// opens the category directly.
			if (Adspos == 1 || Adspos == 3 || Adspos == 4 || Adspos == 6
					|| Adspos == 7 || Adspos == 9 || Adspos == 11
					|| Adspos == 14) {
				InterstitialAd interstitial = new InterstitialAd(context);
				interstitial.setAdUnitId(context.getResources().getString(
						R.string.inter_id));
				AdRequest adRequest = new AdRequest.Builder().build();
				// Load ads into Interstitial Ads
				interstitial.loadAd(adRequest);
				LayoutInflater inflaterOne = LayoutInflater.from(context);
				View dialogLayout = inflaterOne.inflate(R.layout.customalert,
						null);
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						context);
				alertDialogBuilder.setView(dialogLayout);
				alertDialogBuilder.setCancelable(false);
				final AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
				interstitial.setAdListener(new AdListener() {
					public void onAdLoaded() {
						if (interstitial.isLoaded()) {
							alertDialog.dismiss();
							interstitial.show();
						}
					}

					// The category opens only after the ad is closed, so the user returns from the
					// ad straight into the chosen category.
					public void onAdClosed() {
						alertDialog.dismiss();

						context.startActivity(_intent);
					}

					// If the ad fails to load, the category still opens, so a failed request never
					// blocks navigation.
					@Override
					public void onAdFailedToLoad(int errorCode) {
						alertDialog.dismiss();
						context.startActivity(_intent);
					}

				});

			} else {
				// Positions not in the list open immediately, with no dialog.
				context.startActivity(_intent);
			}
		}

		else {
			context.startActivity(_intent);
		}
	}

}
