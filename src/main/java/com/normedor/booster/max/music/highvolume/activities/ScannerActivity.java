/*
 * Runs a timed fake scan over the active friends. onCreate starts two looping bar sweeps, a
 * blinking status line and a looping scanner sound, then gives each active friend random labels
 * and its own timer of 1 to 10 seconds. When a friend's timer ends, a blinking point is added at a
 * random spot, and tapping it opens ResultFragment for that friend. A last timer set to the sum of
 * all delays stops the sweeps and sound and shows the new-search button. Every timer goes into
 * allCountDownTimer so back and destroy can cancel them.
 */
package com.normedor.booster.max.music.highvolume.activities;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normedor.booster.max.music.highvolume.R;
import com.normedor.booster.max.music.highvolume.models.DataManager;
import com.normedor.booster.max.music.highvolume.models.Myfriend;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class ScannerActivity extends FragmentActivity {
	private Context context;
	private Button btnNewSearch;
	private RelativeLayout rlGlobal;
    private RelativeLayout scannerBarHor;
    private RelativeLayout scannerBarVer;
    private Animation animationLineHor;
    private Animation animationLineVer;
    private TextView tvScanningStatus;
	private MediaPlayer mediaPlayer;
	private DataManager dataManager;
	private int height;
	private int width;
	/**
	 * Sum of the per-friend delays; since those timers run at once, it always reaches the longest
	 * one, so the final timer fires after every point has appeared.
	 */
	private long fullTime = 0;
	private List<CountDownTimer> allCountDownTimer;
	/**
	 * displayFriend shows an interstitial when adsCounter % adsNumber is 0: with 3, on the 1st,
	 * 4th, 7th tap and so on.
	 */
	private int adsCounter = 0;
	private int adsNumber = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scanner_activity);
		context = this;
		dataManager = new DataManager();
		allCountDownTimer = new ArrayList<CountDownTimer>();
		Display display = getWindowManager().getDefaultDisplay(); 
		
        // Pixel size of the display, used both for the sweep ranges and for placing the points.
        height = display.getHeight();  // deprecated
        width = display.getWidth();  // deprecated
		rlGlobal = (RelativeLayout) findViewById(R.id.rlScanner);
		tvScanningStatus = (TextView) findViewById(R.id.tvScanningStatus);
		btnNewSearch = (Button) findViewById(R.id.btnNewSearch);
		btnNewSearch.setVisibility(View.INVISIBLE);
      Animation anim = new AlphaAnimation(0.0f, 1.0f);
          anim.setDuration(2000); //You can manage the time of the blink with this parameter
          anim.setRepeatCount(Animation.INFINITE);
          tvScanningStatus.setAnimation(anim);
		  mediaPlayer = MediaPlayer.create(context, R.raw.scanner);
		  mediaPlayer.setLooping(true);
		  // Moves the bar vertically from +height/2 to -height/2 over 2 s; REVERSE repeat makes it
		  // sweep back and forth without a jump.
		  animationLineHor = new TranslateAnimation(
				  TranslateAnimation.ABSOLUTE, 0,
				  TranslateAnimation.ABSOLUTE, 0,
				  TranslateAnimation.ABSOLUTE, height/2,
				  TranslateAnimation.ABSOLUTE, -height/2);
		  animationLineHor.setDuration(2000);
		  animationLineHor.setRepeatCount(Animation.INFINITE);
		  animationLineHor.setRepeatMode(Animation.REVERSE);
		  
		  // Same sweep on the horizontal axis, from +width/2 to -width/2.
		  animationLineVer = new TranslateAnimation(
				  TranslateAnimation.ABSOLUTE, width/2,
				  TranslateAnimation.ABSOLUTE, -width/2,
				  TranslateAnimation.ABSOLUTE, 0,
				  TranslateAnimation.ABSOLUTE, 0);
		  animationLineVer.setDuration(2000);
		  animationLineVer.setRepeatCount(Animation.INFINITE);
		  animationLineVer.setRepeatMode(Animation.REVERSE);
		  
		    scannerBarHor = (RelativeLayout)findViewById(R.id.llScannerBarHor);
		  	scannerBarHor.setAnimation(animationLineHor);

		    scannerBarVer = (RelativeLayout)findViewById(R.id.llScannerBarVer);
		  	scannerBarVer.setAnimation(animationLineVer);
			List<Myfriend> friends = dataManager.findAllActiveFriends();
		// With no active friends no timer, sound or final message starts, and the new-search
		// button stays hidden.
		if(friends != null && !friends.isEmpty()){
			fullTime = 0;
			for (Myfriend myfriend : friends) {
				// Example: delays of 3000, 7000 and 2000 ms show points at 2, 3 and 7 s, while
				// fullTime becomes 12000, so the scan ends at 12 s.
				long current = random1to10()*1000;
				fullTime += current;
				addAfterTime(current, completeInfo(myfriend));
			}
			mediaPlayer.start();
			tvScanningStatus.setText(getResources().getString(R.string.looking_for_terrorist));
			showScanningMessage();
		}
		
	      btnNewSearch.setOnClickListener(new View.OnClickListener() {
	    		public void onClick(View v) { 
	    		// Restarts with the same intent; the finished instance's onDestroy releases its
	    		// player and cancels its timers.
	    		Intent intent = getIntent();
	    		finish();
	    		startActivity(intent);
	    		}
	    		});
	}
	private Myfriend completeInfo(Myfriend friend){
		String yes = getResources().getString(R.string.terrorist_popup_yes);
		String no = getResources().getString(R.string.terrorist_popup_no);
		// random1to10 returns 1–10, and integer division by 2 gives 0–5, so the value runs from
		// "0/5" to "5/5". Each yes/no check is even for five of the ten values.
		friend.setViolence((random1to10()/2)+"/5");
		friend.setBomb(random1to10()%2==0?yes:no);
		friend.setKill(random1to10()%2==0?yes:no);
		return friend;
	}
	private void showScanningMessage(){
		// The 250 ms tick does nothing; only onFinish matters.
		CountDownTimer timerScaning = new CountDownTimer(fullTime, 250) {
		     public void onTick(long millisUntilFinished) {
		     }
		     public void onFinish() {
				  animationLineHor.cancel();
				  animationLineVer.cancel();
				 mediaPlayer.stop();
				 tvScanningStatus.setText(getResources().getString(R.string.all_terrorist_found));
				 tvScanningStatus.setAnimation(null);
				 btnNewSearch.setVisibility(View.VISIBLE);
				 // Uses a separate player because the looping scanner player has just been
				 // stopped.
				 playSound(R.raw.result);
		     }

		  };
		 timerScaning.start();
		 allCountDownTimer.add(timerScaning);
	}
	private void addAfterTime(long sec, final Myfriend myfriend){
		CountDownTimer timerScaning = new CountDownTimer(sec, 250) {
		     public void onTick(long millisUntilFinished) {
		     }
		     public void onFinish() {
		    	playSound(R.raw.found); 
		        // Each point gets its own random margins, so points can overlap.
		        rlGlobal.addView(generatePoint(context, myfriend), 	
		        		randomPosition(width, height));
		        tvScanningStatus.setText(getResources().getString(R.string.a_terrorist_found));
				}
		  };
		 timerScaning.start();
		 allCountDownTimer.add(timerScaning);
		 // Runs at registration time, so during onCreate the status is set again once per friend.
		 tvScanningStatus.setText(getResources().getString(R.string.looking_for_terrorist)); 
	}
	public RelativeLayout.LayoutParams randomPosition(int width, int height){
		RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		  lParams.leftMargin = findAWidth(width);
	       lParams.topMargin = findAHeight(height); 
	       return lParams;
	}
	
	   /**
	    * Divides by 2 to 11: for width 1080 the margin is 540 when value is 0 and 98 when it is 9,
	    * so points stay in the left half.
	    */
	   public int findAWidth(int width) {
	        Random rand = new Random();
	        int value = rand.nextInt(10);
	       
	        return width/(value+2);
	    }
	   /**
	    * Same rule as findAWidth, which keeps points in the top half.
	    */
	   public int findAHeight(int height) {
	        Random rand = new Random();
	        int value = rand.nextInt(10);
	       
	        return height/(value+2);
	    } 
	   public void onBackPressed() {
	       mediaPlayer.stop();
		   mediaPlayer.release();
		   // Set to null so onDestroy does not release the player a second time.
		   mediaPlayer=null;
		   // STOPING OF COUNTS
		   Iterator<CountDownTimer> it = allCountDownTimer.iterator();
		   while(it.hasNext()){
			   CountDownTimer countDownTimer = it.next();
			   countDownTimer.cancel();
		   }
	       super.onBackPressed();  
	   }
	   @Override
	   protected void onDestroy() {
		   // Leaving without back, as by new search, also frees the scanner sound and stops
		   // every timer.
		   if (mediaPlayer != null)
			   mediaPlayer.release();
		   for (CountDownTimer countDownTimer : allCountDownTimer)
			   countDownTimer.cancel();
		   super.onDestroy();
	   }
	   /**
	    * Each point blinks with a random period of 1 to 10 s, so points fade in and out out of
	    * step.
	    */
	   private RelativeLayout generatePoint(Context context, final Myfriend myfriend){
		   RelativeLayout pointLayout = new RelativeLayout(context);
		   ImageView pointImage = new ImageView(context);
		   pointImage.setImageResource(R.drawable.green_point);
		   RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
				   RelativeLayout.LayoutParams.WRAP_CONTENT,
		           RelativeLayout.LayoutParams.WRAP_CONTENT);
		   pointLayout.setLayoutParams(lParams);
	       pointLayout.addView(pointImage);
	         Animation anim = new AlphaAnimation(0.0f, 1.0f);
	         anim.setDuration(random1to10()*1000); //You can manage the time of the blink with this parameter
	         anim.setRepeatCount(Animation.INFINITE);
	         pointLayout.setAnimation(anim);
	         pointImage.setOnClickListener(new View.OnClickListener() {
	 			public void onClick(View v) {
	 				displayFriend(myfriend);
	 			}
	 		});
	       return pointLayout;
	   }
	   /**
	    * A new Random per call; returns 1 to 10 inclusive.
	    */
	   private int random1to10(){
	       Random rand = new Random();
	       int value = rand.nextInt(10);
	       return value+1;
	   }
		public void displayFriend(Myfriend myfriend){
			Bundle args = new Bundle();
			args.putSerializable("myfriend", myfriend);
			DialogFragment newFragment = new ResultFragment();
			newFragment.setArguments(args);
			// The dialog is shown before the ad check, so an interstitial may appear over it.
			newFragment.show(getSupportFragmentManager(), "RESULT");
			if (adsCounter % adsNumber == 0) {
				MainActivity.adsNetwork.showFullInterstitial();
			}
			adsCounter++;
		}

	   /**
	    * Each sound gets its own player that releases itself on completion; it is not tracked, so
	    * leaving the activity does not stop it.
	    */
	   private void playSound(int resid){
		   MediaPlayer mediaPlayer = MediaPlayer.create(context,
				   resid);
		   mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			   public void onCompletion(MediaPlayer player) {
				   player.release();
			   }
		   });
		   mediaPlayer.start();
	   }
}
