package com.ralvidor;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;

import com.ralvidor.mvc.MVCFactory;
import com.ralvidor.view.DialogFactory;
import com.ralvidor.view.MyView;
import com.ralvidor.view.MyViewable;

/**
 * Creates the base android application and contains references
 * to the current activity and context.
 */
public abstract class AndroidCore extends Application
{
    private static Context m_Context;
    private MyView m_CurrentActivity;

    public static final String MVCSetup = "MVC_STRUCTURE";

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Set once per process in onCreate, so getContext returns null if called before the
        // Application has been created.
        m_Context = getApplicationContext();
    }

    public abstract void initGame();

    public static Context getContext()
    {
        return m_Context;
    }

    public MyView getCurrentActivity()
    {
        return m_CurrentActivity;
    }

    public void setCurrentActivity(MyView activity)
    {
        m_CurrentActivity = activity;
    }

    /**
     * Requires setCurrentActivity to have been called first; with no current activity this throws
     * a NullPointerException.
     */
    public void postUIRunnable(Runnable runner)
    {
        m_CurrentActivity.postRunnable(runner);
    }

    public DialogFragment showDialogFragment(int id, String title, String message)
    {
        return m_CurrentActivity.showDialogFragment(id, title, message);
    }

    /**
     * Called to go to another activity.
     * 
     * @param p_Activity this is the next activity to move to.
     */
    public void goTo(int p_Activity)
    {
        // A null class from prepareNextView gives an intent with no target component, and
        // startActivity will fail to resolve it.
        Intent intent = new Intent(this, prepareNextView(p_Activity));
        // NEW_TASK is required because startActivity is called on the Application context rather
        // than on an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The view id travels in the intent under MVCSetup so the launched view knows which MVC to
        // build.
        intent.putExtra(MVCSetup, p_Activity);
        startActivity(intent);
    }

    /**
     * Called to go to another activity.
     *
     * @param p_Activity this is the next activity to move to.
     * @param p_Flags    is the array of flags to be added to the intent
     */
    public void goTo(int p_Activity, int[] p_Flags)
    {
        Intent intent = new Intent(this, prepareNextView(p_Activity));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(MVCSetup, p_Activity);
        if (p_Flags != null)
        {
            for (int flag : p_Flags)
            {
                intent.addFlags(flag);
            }
        }
        startActivity(intent);
    }

    /**
     * Will move to the next view specifying the extras (bundle) values to add to the intent.
     */
    public void goTo(int p_Activity, Intent extras)
    {
        Intent intent = new Intent(this, prepareNextView(p_Activity));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(MVCSetup, p_Activity);
        // Extras are copied after MVCSetup, so an extra with the same key replaces the view id.
        intent.putExtras(extras);
        startActivity(intent);
    }

    /**
     * Will move to the next view specifying the extras (bundle) values to add to the intent.
     *
     * @param p_Flags    is the array of flags to be added to the intent
     * @param extras     extra properties to be added to the intent
     */
    public void goTo(int p_Activity, int[] p_Flags, Intent extras)
    {
        Intent intent = new Intent(this, prepareNextView(p_Activity));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(MVCSetup, p_Activity);
        intent.putExtras(extras);
        // The caller's flags are added on top of NEW_TASK; a null array leaves only NEW_TASK.
        if (p_Flags != null)
        {
            for (int flag : p_Flags)
            {
                intent.addFlags(flag);
            }
        }
        startActivity(intent);
    }

    public abstract void manageMinimizedOrPushedActivity();

    protected abstract Class prepareNextView(int p_Activity);

    public abstract DialogFactory getDialogFactory();

    /**
     * The returned factory is discarded; this only triggers generateMVC for its side effects.
     */
    public void finishMVCSetup(int p_MVCType, MyViewable p_View)
    {
        generateMVC(p_MVCType, p_View);
    }

    protected abstract MVCFactory generateMVC(int p_MVCType, MyViewable p_View);
}
