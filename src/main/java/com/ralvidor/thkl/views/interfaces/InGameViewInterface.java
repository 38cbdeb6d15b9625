/*
 * Contract for the table screen, covering players, cards, pot, roles, timers, waiting for players,
 * leaving and showing winners. Per-seat updates take the seat as a byte. THKLiveDialogFactory
 * casts its host activity to this type.
 */
package com.ralvidor.thkl.views.interfaces;

import com.ralvidor.listener.ModelListener;

public interface InGameViewInterface extends ModelListener
{

    public abstract boolean isTopActivity();

    public abstract void newHandSetup();

    public abstract void updateIdleState();

    public abstract void updatePlayers();

    public abstract void updatePocketCards();

    /**
     * Shows the community cards dealt so far; the speed divides the card animation times.
     */
    public abstract void updateCommunityCards(int speed);

    public abstract void updateBankroll(byte seat);

    public abstract void updateRoles();

    public abstract void updatePot();

    public abstract void setBetSystemVisibility(boolean enable);

    public abstract void updateActionBox(byte seat);

    public abstract void resetPlayersSeat(byte seat);

    public abstract void startCountDownTimer(long milliSeconds);

    public abstract void resetTurnTimer();

    public abstract void waitForPlayers(long delay);

    /**
     * Called by THKLiveDialogFactory when the waiting-for-players dialog is cancelled, right after
     * it requests the leave-table confirmation.
     */
    public abstract void stopWaitingForPlayers();

    public abstract void updateLeaveTableDelay();

    /**
     * Called by THKLiveDialogFactory when the leave-table confirmation is cancelled or its Cancel
     * button is pressed.
     */
    public abstract void onStayTableAction();

    public abstract void setLeaveTableDoubleCheck(boolean doubleCheck);

    public abstract boolean hasEnoughTimePassed();

    public abstract void showAllHands();

    public abstract void showWinners(byte[] winningPlayerIDs);

    public abstract void leaveTable();
}
