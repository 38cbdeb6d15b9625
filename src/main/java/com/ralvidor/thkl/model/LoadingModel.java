/*
 * Runs a fixed list of startup steps on a background thread and reports progress to its listener,
 * which must be a LoadingViewInterface. Once the network layer reports a connection, it moves the
 * app to the login screen.
 */
package com.ralvidor.thkl.model;

import com.ralvidor.AndroidCore;
import com.ralvidor.RalvidorGame;
import com.ralvidor.model.Model;
import com.ralvidor.thkl.net.listeners.ConnectionListener;
import com.ralvidor.thkl.net.listeners.DefaultNetEventListener;
import com.ralvidor.thkl.views.interfaces.LoadingViewInterface;

public class LoadingModel extends Model implements ConnectionListener {

	private static final int	LOAD_REQUIRED		= 0;
	private static final int	LOAD_SAVE_DATA		= 1;
	private static final int	LOAD_ACHIEVEMENTS	= 2;
	private static final int	LOAD_NET			= 3;
	private static final int	LOAD_CONNECT		= 4;
	private static final int	LOAD_COMPLETE		= 5;

	/**
	 * Ends at LOAD_COMPLETE when loading finishes, matching m_StepTotal.
	 */
	private int					m_StepCount			= 1;
	private int					m_StepTotal			= 1;

	@Override
	public void onDestroy() {
	}

	/**
	 * This will run on its own thread! Do not perform UI code here
	 */
	public void startLoading() {

		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs on the worker thread, so the listener's updateStepTotal is called off the
				// UI thread too.
				setStepTotal(LOAD_COMPLETE);

				// Initialize the current step
				m_StepCount = 0;

				// Steps with empty cases still count. updateStepCount fires for steps 0 through 4,
				// five times in all, because the LOAD_COMPLETE case returns before notifying.
				while (m_StepCount <= LOAD_COMPLETE) {

					switch (m_StepCount)
					{
						case LOAD_REQUIRED:
							PlayerData.getInstance();
							break;

						case LOAD_SAVE_DATA:

							break;

						case LOAD_ACHIEVEMENTS:

							AchievementManager.getInstance().init();
							break;

						case LOAD_NET:

							new DefaultNetEventListener();
							break;

						case LOAD_CONNECT:

							break;

						case LOAD_COMPLETE:
							// this will stop the thread
							return;

					}
					((LoadingViewInterface) m_Listener).updateStepCount();

					m_StepCount++;
				}
			}
		}).start();
	}

	@Override
	public void connectionEstablished() {
		((AndroidCore) AndroidCore.getContext()).goTo(RalvidorGame.LOGIN);
	}

	/**
	 * Notifies the listener on whichever thread calls this.
	 */
	public void setStepCount(int stepCount) {
		m_StepCount = stepCount;
		((LoadingViewInterface) m_Listener).updateStepCount();
	}

	public int getStepCount() {
		return m_StepCount;
	}

	public void setStepTotal(int stepTotal) {
		m_StepTotal = stepTotal;
		((LoadingViewInterface) m_Listener).updateStepTotal();
	}

	public int getStepTotal()
	{
		return m_StepTotal;
	}

}
