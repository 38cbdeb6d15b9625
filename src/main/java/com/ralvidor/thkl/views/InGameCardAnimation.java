/*
 * Slides the community cards of a hand onto the table one at a time, using one moving image view
 * and five slot image views on the current screen. A singleton holds the screen, the hand session
 * and a speed. animateCommunityCards starts with the first slot that is still invisible, and
 * onAnimationEnd fills that slot, makes it visible and starts the next slide, so slot visibility
 * is the state that drives the chain. setView must be called first. The window background is
 * transparent while a slide runs and black once the chain moves on or stops.
 */
package com.ralvidor.thkl.views;

import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.ralvidor.R;
import com.ralvidor.thkl.model.InGameCard;
import com.ralvidor.thkl.model.InGameHandSession;
import com.ralvidor.view.MyView;

/**
 * Listens to its own animations: every slide it builds registers this instance, so each finished
 * slide lands in onAnimationEnd, which continues the chain.
 */
public class InGameCardAnimation implements Animation.AnimationListener {
    //Singleton instance
	private static InGameCardAnimation m_Instance = null;
	
	/**
	 * Screen whose views are looked up by id at every step; it is null until setView runs, so any
	 * animation call before that throws NullPointerException.
	 */
	private MyView m_View = null;
	/**
	 * Session of the hand being shown, stored by animateCommunityCards and read again in
	 * onAnimationEnd to pick each next card.
	 */
	private InGameHandSession m_HandSession = null;
	/**
	 * Display width in pixels, read once in setView; turn and river slides start at this x offset.
	 */
	private int m_Width = 0;
	/**
	 * Every slide duration is divided by this with integer division: speed 2 turns 500 ms into 250
	 * and 300 ms into 150, and speed 3 turns 500 into 166; a speed of 0 throws ArithmeticException
	 * when a slide is built.
	 */
	private int m_Speed = 1;
	
	/**
	 * Creates the shared instance on the first call and returns that same object afterwards, so
	 * view, session and speed persist until they are replaced.
	 */
	public static InGameCardAnimation getInstance() {
		if(m_Instance == null) {
			m_Instance = new InGameCardAnimation(); 
		}
		
		return m_Instance;
	}
	
	//Singleton private constructor
	private InGameCardAnimation() {
		
	}
	
	/**
	 * Stores the screen and reads the display width once; the width is not refreshed later, so it
	 * reflects the display at the time of this call.
	 */
	public void setView(MyView view) {
		m_View = view;
		DisplayMetrics displaymetrics = new DisplayMetrics();
		m_View.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		m_Width = displaymetrics.widthPixels;
	}
	
	/**
	 * Starts the chain at the first slot still invisible, checked in flop, turn, river order. If
	 * all five are visible or the turn or river cards are missing, the moving image is hidden and
	 * nothing animates; a missing flop returns without changing it.
	 */
	public void animateCommunityCards(InGameHandSession session, int speed) {
		m_HandSession = session;
		m_Speed = speed;
		
		if(m_View.findViewById(R.id.ingameFlopCard1Image).getVisibility() == View.INVISIBLE) {
			InGameCard[] cards = m_HandSession.getFlopCards();	
			if(cards == null) {
				return;
			}
			
			ImageView imageView = (ImageView)m_View.findViewById(R.id.ingameAnimationCardImage);
			// Each flop branch puts the third flop card on the moving image; each slot receives
			// its own card later in onAnimationEnd.
			imageView.setImageDrawable(cards[2].getCardImage());
			slideFlopOne();
		} else if(m_View.findViewById(R.id.ingameFlopCard2Image).getVisibility() == View.INVISIBLE) {
			InGameCard[] cards = m_HandSession.getFlopCards();
			
			ImageView imageView = (ImageView)m_View.findViewById(R.id.ingameAnimationCardImage);
			imageView.setImageDrawable(cards[2].getCardImage());
			slideFlopTwo();
		} else if(m_View.findViewById(R.id.ingameFlopCard3Image).getVisibility() == View.INVISIBLE) {
			InGameCard[] cards = m_HandSession.getFlopCards();
			
			ImageView imageView = (ImageView)m_View.findViewById(R.id.ingameAnimationCardImage);
			imageView.setImageDrawable(cards[2].getCardImage());
			slideFlopThree();
		} else if(m_View.findViewById(R.id.ingameTurnCardImage).getVisibility() == View.INVISIBLE) {
			InGameCard[] cards = m_HandSession.getTurnCards();
			
			if(cards == null) {
				// No turn card yet: hide the moving image and stop, leaving the flop as it is.
				m_View.findViewById(R.id.ingameAnimationCardImage).setVisibility(View.INVISIBLE);
				return;
			}
			
			ImageView imageView = (ImageView)m_View.findViewById(R.id.ingameAnimationCardImage);
			imageView.setImageDrawable(cards[0].getCardImage());
			slideTurn();
		} else if(m_View.findViewById(R.id.ingameRiverCardImage).getVisibility() == View.INVISIBLE) {
			InGameCard[] cards = m_HandSession.getRiverCards();
			
			if(cards == null) {
				m_View.findViewById(R.id.ingameAnimationCardImage).setVisibility(View.INVISIBLE);
				return;
			}
			
			ImageView imageView = (ImageView)m_View.findViewById(R.id.ingameAnimationCardImage);
			imageView.setImageDrawable(cards[0].getCardImage());
			slideRiver();
		} else {
			m_View.findViewById(R.id.ingameAnimationCardImage).setVisibility(View.INVISIBLE);
			return;
		}
		
		// Reached only after a slide has been started, so the moving image is made visible for
		// that slide.
		m_View.findViewById(R.id.ingameAnimationCardImage).setVisibility(View.VISIBLE);
	}
	
	/**
	 * Slides the moving image from one card width left of x 0 to the first flop slot's window x,
	 * keeping y at the slot's window y; the slot's window coordinates serve as the translation
	 * offsets.
	 */
	private void slideFlopOne() {
		int[] slotLocation = new int[2];
		m_View.findViewById(R.id.ingameFlopCard1Image).getLocationInWindow(slotLocation);
		TranslateAnimation anim = new TranslateAnimation(
				0 - m_View.findViewById(R.id.ingameFlopCard1Image).getWidth(),
				slotLocation[0], slotLocation[1], slotLocation[1]);
		// 500 ms at speed 1. Fill-after is off, so the moving image snaps back to its layout
		// position when the slide ends, and the slot filled in onAnimationEnd stands in for it.
		anim.setDuration(500/m_Speed);
		anim.setFillEnabled(true);
        anim.setFillAfter(false);
        anim.setAnimationListener(this);
		m_View.findViewById(R.id.ingameAnimationCardImage).startAnimation(anim);
	}
	
	/**
	 * Moves from the first flop slot's x to the second's at the first slot's height, over 300 ms
	 * at speed 1, against 500 ms for slides that enter from a screen edge.
	 */
	private void slideFlopTwo() {
		int[] fromLocation = new int[2];
		m_View.findViewById(R.id.ingameFlopCard1Image).getLocationInWindow(fromLocation);
		int[] toLocation = new int[2];
		m_View.findViewById(R.id.ingameFlopCard2Image).getLocationInWindow(toLocation);
		TranslateAnimation anim = new TranslateAnimation(
				fromLocation[0], toLocation[0], fromLocation[1], fromLocation[1]);
		anim.setDuration(300/m_Speed);
		anim.setFillEnabled(true);
        anim.setFillAfter(false);
        anim.setAnimationListener(this);
		m_View.findViewById(R.id.ingameAnimationCardImage).startAnimation(anim);
	}
	
	/**
	 * Same as slideFlopTwo, one slot further along: from the second flop slot to the third.
	 */
	private void slideFlopThree() {
		int[] fromLocation = new int[2];
		m_View.findViewById(R.id.ingameFlopCard2Image).getLocationInWindow(fromLocation);
		int[] toLocation = new int[2];
		m_View.findViewById(R.id.ingameFlopCard3Image).getLocationInWindow(toLocation);
		TranslateAnimation anim = new TranslateAnimation(
				fromLocation[0], toLocation[0], fromLocation[1], fromLocation[1]);
		anim.setDuration(300/m_Speed);
		anim.setFillEnabled(true);
        anim.setFillAfter(false);
        anim.setAnimationListener(this);
		m_View.findViewById(R.id.ingameAnimationCardImage).startAnimation(anim);
	}
	
	/**
	 * Enters from x = m_Width to the turn slot at the slot's own height, over 500 ms at speed 1.
	 */
	private void slideTurn() {
		int[] slotLocation = new int[2];
		m_View.findViewById(R.id.ingameTurnCardImage).getLocationInWindow(slotLocation);
		TranslateAnimation anim = new TranslateAnimation(
				m_Width, slotLocation[0], slotLocation[1], slotLocation[1]);
		anim.setDuration(500/m_Speed);
		anim.setFillEnabled(true);
        anim.setFillAfter(false);
        anim.setAnimationListener(this);
		m_View.findViewById(R.id.ingameAnimationCardImage).startAnimation(anim);
	}
	
	/**
	 * Same path as slideTurn, ending at the river slot instead.
	 */
	private void slideRiver() {
		int[] slotLocation = new int[2];
		m_View.findViewById(R.id.ingameRiverCardImage).getLocationInWindow(slotLocation);
		TranslateAnimation anim = new TranslateAnimation(
				m_Width, slotLocation[0], slotLocation[1], slotLocation[1]);
		anim.setDuration(500/m_Speed);
		anim.setFillEnabled(true);
        anim.setFillAfter(false);
        anim.setAnimationListener(this);
		m_View.findViewById(R.id.ingameAnimationCardImage).startAnimation(anim);
	}
	
	//Animation
	
	@Override
    public void onAnimationEnd(Animation animation) {
		// Runs after each slide and re-checks the slots in the same order as
		// animateCommunityCards, so the slot it fills is the one the finished slide was headed
		// for. Example: with a flop and a turn but no river, the first two flop ends start the
		// next flop slide, the third starts the turn, and the turn's end hides the moving image.
		if(m_View.findViewById(R.id.ingameFlopCard1Image).getVisibility() == View.INVISIBLE) {
			InGameCard[] cards = m_HandSession.getFlopCards();
			if(cards != null) {
				ImageView imageView = (ImageView)m_View.findViewById(R.id.ingameFlopCard1Image);
				// The first slot gets flop card 0; the next two branches use cards 1 and 2.
				imageView.setImageDrawable(cards[0].getCardImage());
				m_View.findViewById(R.id.ingameFlopCard1Image).setVisibility(View.VISIBLE);
				slideFlopTwo();
			}
		} else if(m_View.findViewById(R.id.ingameFlopCard2Image).getVisibility() == View.INVISIBLE) {
			InGameCard[] cards = m_HandSession.getFlopCards();
			ImageView imageView = (ImageView)m_View.findViewById(R.id.ingameFlopCard2Image);
			imageView.setImageDrawable(cards[1].getCardImage());
			m_View.findViewById(R.id.ingameFlopCard2Image).setVisibility(View.VISIBLE);
			slideFlopThree();
		} else if(m_View.findViewById(R.id.ingameFlopCard3Image).getVisibility() == View.INVISIBLE) {
			InGameCard[] cards = m_HandSession.getFlopCards();
			ImageView imageView = (ImageView)m_View.findViewById(R.id.ingameFlopCard3Image);
			imageView.setImageDrawable(cards[2].getCardImage());
			m_View.findViewById(R.id.ingameFlopCard3Image).setVisibility(View.VISIBLE);
			// The flop is complete; the moving image is reused for the turn card if the session
			// has one.
			cards = m_HandSession.getTurnCards();
			
			if(cards != null) {
				imageView = (ImageView)m_View.findViewById(R.id.ingameAnimationCardImage);
				imageView.setImageDrawable(cards[0].getCardImage());
				slideTurn();
			} else {
				ImageView newImageView = (ImageView)m_View.findViewById(R.id.ingameAnimationCardImage);
				// clearAnimation comes before GONE because a view with an attached animation can
				// keep drawing after being hidden.
				newImageView.clearAnimation();
				m_View.findViewById(R.id.ingameAnimationCardImage).setVisibility(View.GONE);
			}
			      
			// Set to black even when the turn slide has just started; that slide's
			// onAnimationStart then makes it transparent again.
			m_View.getWindow().getDecorView().setBackgroundColor(Color.BLACK);
		} else if(m_View.findViewById(R.id.ingameTurnCardImage).getVisibility() == View.INVISIBLE) {
			InGameCard[] cards = m_HandSession.getTurnCards();
			
			// No turn card: hide the moving image and return before the background is reset to
			// black.
			if(cards == null) {
				ImageView imageView = (ImageView)m_View.findViewById(R.id.ingameAnimationCardImage); 
				imageView.clearAnimation();
				m_View.findViewById(R.id.ingameAnimationCardImage).setVisibility(View.GONE);
				return;
			}
			
			ImageView imageView = (ImageView)m_View.findViewById(R.id.ingameTurnCardImage);
			imageView.setImageDrawable(cards[0].getCardImage());
			m_View.findViewById(R.id.ingameTurnCardImage).setVisibility(View.VISIBLE);
			cards = m_HandSession.getRiverCards();
			
			if(cards != null) {
				imageView = (ImageView)m_View.findViewById(R.id.ingameAnimationCardImage);
				imageView.setImageDrawable(cards[0].getCardImage());
				slideRiver();
			} else {
				ImageView newImageView = (ImageView)m_View.findViewById(R.id.ingameAnimationCardImage);
				newImageView.clearAnimation();
				m_View.findViewById(R.id.ingameAnimationCardImage).setVisibility(View.GONE);
			}
			
			m_View.getWindow().getDecorView().setBackgroundColor(Color.BLACK);
		} else if(m_View.findViewById(R.id.ingameRiverCardImage).getVisibility() == View.INVISIBLE) {
			// Last slot: the moving image is hidden whether or not river cards exist, and the
			// background turns black only when the river card is shown.
			InGameCard[] cards = m_HandSession.getRiverCards();
			ImageView imageView;
			imageView = (ImageView)m_View.findViewById(R.id.ingameAnimationCardImage);
			imageView.clearAnimation();
			m_View.findViewById(R.id.ingameAnimationCardImage).setVisibility(View.GONE);
			if(cards != null) {
				imageView = (ImageView)m_View.findViewById(R.id.ingameRiverCardImage);
				imageView.setImageDrawable(cards[0].getCardImage());
				m_View.findViewById(R.id.ingameRiverCardImage).setVisibility(View.VISIBLE);
				m_View.getWindow().getDecorView().setBackgroundColor(Color.BLACK);
			}
		} else {
			// All slots are already visible: end the chain and restore the black background.
			m_View.getWindow().getDecorView().setBackgroundColor(Color.BLACK);
			ImageView imageView;
			imageView = (ImageView)m_View.findViewById(R.id.ingameAnimationCardImage);
			imageView.clearAnimation();
			m_View.findViewById(R.id.ingameAnimationCardImage).setVisibility(View.GONE);
		}
    }
	
	@Override
	public void onAnimationRepeat(Animation animation) {}
	
	/**
	 * Clears the window background for the length of each slide; the branches of onAnimationEnd
	 * set it back to black.
	 */
	@Override
	public void onAnimationStart(Animation animation) {
		m_View.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
	}
}
