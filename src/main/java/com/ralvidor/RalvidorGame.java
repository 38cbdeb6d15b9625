/*
 * Maps the integer screen ids to view classes and their MVC controllers, watches phone-data and
 * connectivity changes, and queues achievement notifications for display. initGame must run first:
 * it builds the dialog factory, registers both network listeners and then opens the LOADING
 * screen. Navigation runs through goTo, which the base class turns into an intent carrying the id
 * under MVCSetup, and finishMVCSetup in the base class forwards to generateMVC here. Connection
 * loss only forces a NetworkManager disconnect once m_AppActive is set, which happens when the
 * LOGIN controller is built. Achievements wait in a queue and are shown one at a time as fragments
 * on the current activity, gated by allowNotifications and m_ShowingNotification.
 */
package com.ralvidor;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralvidor.mvc.MVCFactory;
import com.ralvidor.thkl.model.PlayerData;
import com.ralvidor.thkl.model.achievements.Achievement;
import com.ralvidor.thkl.mvc.AboutMVC;
import com.ralvidor.thkl.mvc.BuyChipsMVC;
import com.ralvidor.thkl.mvc.BuyInMVC;
import com.ralvidor.thkl.mvc.CreateAccountMVC;
import com.ralvidor.thkl.mvc.HelpMVC;
import com.ralvidor.thkl.mvc.InGameMVC;
import com.ralvidor.thkl.mvc.LoadingMVC;
import com.ralvidor.thkl.mvc.LoginMVC;
import com.ralvidor.thkl.mvc.MainMenuMVC;
import com.ralvidor.thkl.mvc.ProfileMVC;
import com.ralvidor.thkl.mvc.THKLiveMessageMVC;
import com.ralvidor.thkl.net.NetworkManager;
import com.ralvidor.thkl.views.AboutView;
import com.ralvidor.thkl.views.AchievementNotificationView;
import com.ralvidor.thkl.views.BuyChipsView;
import com.ralvidor.thkl.views.BuyInView;
import com.ralvidor.thkl.views.CreateAccountView;
import com.ralvidor.thkl.views.HelpView;
import com.ralvidor.thkl.views.InGameView;
import com.ralvidor.thkl.views.LoadingView;
import com.ralvidor.thkl.views.LoginView;
import com.ralvidor.thkl.views.MainMenuView;
import com.ralvidor.thkl.views.ProfileView;
import com.ralvidor.thkl.views.THKLiveDialogFactory;
import com.ralvidor.thkl.views.THKLiveMessageView;
import com.ralvidor.utils.DeviceUtility;
import com.ralvidor.view.DialogFactory;
import com.ralvidor.view.MyViewable;

import java.util.List;
import java.util.Vector;

/**
 * Ralvidor's entry point for the custom game logic. This should not be used to define base android
 * functionality but should be used for default Ralvidor android logic.
 * 
 */
public class RalvidorGame extends AndroidCore
{
    /**
     * Screen ids, 0 through 11, shared by goTo, prepareNextView and generateMVC; SUPPORT has
     * neither a view class nor a controller and is handled only by the goTo override below.
     */
    public static final int LOADING = 0;
    public static final int LOGIN = 1;
    public static final int CREATE_ACCOUNT = 2;
    public static final int MAIN_MENU = 3;
    public static final int INGAME = 4;
    public static final int BUY_IN = 5;
    public static final int BUY_CHIPS = 6;
    public static final int MESSAGE = 7;
    public static final int ABOUT = 8;
    public static final int HELP = 9;
    public static final int SUPPORT = 10;
    public static final int PROFILE = 11;

    private static final String TAG = "RalvidorGame.java";

    protected int m_StepCount = 0;

    /**
     * Created in initGame, so getDialogFactory returns null until initGame has run.
     */
    private THKLiveDialogFactory m_THKLDialogs;

    private BroadcastReceiver mConnReceiver;

    /**
     * First-in first-out queue: entries are added at the end by addAchievementNotification and
     * taken from index 0 by showAchievementFragment, both on the UI thread.
     */
    private Vector<Achievement> m_NotificationQueue = new Vector<Achievement>();
    /**
     * True from the moment a notification fragment is added until removeAchievementFragment clears
     * it, which keeps at most one notification on screen.
     */
    private boolean m_ShowingNotification = false;
    /**
     * Starts false, so achievements queued before allowNotifications(true) stay waiting.
     */
    private boolean m_AllowNotifications = false;

    /**
     * Set only when the LOGIN controller is generated and never reset in this class; until then
     * connection losses are only logged.
     */
    private boolean m_AppActive = false;

    /**
     * Whether the player is currently leaving a table.
     */
    private boolean m_LeavingTable = false;

    /**
     * Only the base setup runs here; initGame is a separate call and is not started from onCreate.
     */
    @Override
    public void onCreate()
    {
        super.onCreate();
    }

    @Override
    public void initGame()
    {
        // The factory is built before navigation so dialogs are available on the first screen, and
        // goTo(LOADING) comes last so both listeners are already in place when loading starts.
        m_THKLDialogs = new THKLiveDialogFactory();
        TelephonyManager phoneStateManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        phoneStateManager.listen(new PhoneStateListener()
        {
            @Override
            public void onDataConnectionStateChanged(int state)
            {
                if (state == TelephonyManager.DATA_CONNECTED)
                    Log.d(TAG, "Connection has been established");
                else if (state == TelephonyManager.DATA_DISCONNECTED)
                {
                    // Losing mobile data before login only reaches the DATA_DISCONNECTED branch
                    // and does nothing else; after login it drops the NetworkManager connection.
                    if (m_AppActive)
                    {
                        Log.d(TAG, "Lost connection, trying to reconnect...");
                        NetworkManager.getInstance().disconnect();
                    }
                }
                else
                    Log.i(TAG,"Unhandled Phone state is "+state);
            }
        }, PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);

        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        mConnReceiver = new BroadcastReceiver()
        {
            // These fields keep the values of the latest broadcast, but only noConnectivity
            // decides anything below.
            boolean noConnectivity = true;
            String reason = "";
            boolean isFailover = false;
            NetworkInfo currentNetworkInfo = null;
            NetworkInfo otherNetworkInfo = null;

            @Override
            public void onReceive(Context context, Intent intent)
            {
                // EXTRA_NO_CONNECTIVITY is only sent when connectivity is lost, so a missing one
                // reads as connected.
                noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
                reason = intent.getStringExtra(ConnectivityManager.EXTRA_REASON);
                isFailover = intent.getBooleanExtra(ConnectivityManager.EXTRA_IS_FAILOVER, false);
                currentNetworkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                otherNetworkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);

                if (noConnectivity)
                {
                    Log.d(TAG, "Lost WIFI connection, trying to reconnect...");
                    if (m_AppActive)
                    {
                        NetworkManager.getInstance().disconnect();
                    }
                }
                else
                    Log.d(TAG, "WIFI Connection has been established");
            }
        };
        // The receiver is registered on the application context stored by the base class, so it is
        // tied to the application rather than to any one activity.
        getContext().registerReceiver(mConnReceiver, filter);

        goTo(LOADING);
    }

    /**
     * Returns null for SUPPORT and any id outside the switch. For example, LOGIN (1) sets
     * m_AppActive and returns a LoginMVC bound to the given view.
     */
    @Override
    protected MVCFactory generateMVC(int p_MVCType, MyViewable p_View)
    {
        MVCFactory toReturn = null;
        switch (p_MVCType)
        {
            case LOGIN:
                m_AppActive = true;
                toReturn = new LoginMVC(p_View);
                break;
            case CREATE_ACCOUNT:
                toReturn = new CreateAccountMVC(p_View);
                break;
            case MAIN_MENU:
                toReturn = new MainMenuMVC(p_View);
                break;
            case INGAME:
                toReturn = new InGameMVC(p_View);
                break;
            case BUY_IN:
                toReturn = new BuyInMVC(p_View);
                break;
            case BUY_CHIPS:
                toReturn = new BuyChipsMVC(p_View);
                break;
            case MESSAGE:
                toReturn = new THKLiveMessageMVC(p_View);
                break;
            case LOADING:
                toReturn = new LoadingMVC(p_View);
                break;
            case ABOUT:
                toReturn = new AboutMVC(p_View);
                break;
            case HELP:
                toReturn = new HelpMVC(p_View);
                break;
            // PROFILE is the last case, so falling out of the switch without a break still returns
            // its controller.
            case PROFILE:
                toReturn = new ProfileMVC(p_View);
        }
        return toReturn;
    }

    /**
     * Overrides the default goTo functionality so that we may perform some additional functionality on launch of
     * support email intent
     */
    @Override
    public void goTo(int p_Activity)
    {
        // SUPPORT (10) opens an email chooser instead of a screen, because prepareNextView has no
        // class for it; every other id takes the base path, which adds FLAG_ACTIVITY_NEW_TASK and
        // the MVCSetup extra. Only this one-argument overload routes SUPPORT this way.
        switch (p_Activity)
        {
            case SUPPORT:
                setupSupportIntent();
                break;
            default:
                super.goTo(p_Activity);
                break;
        }
    }

    /**
     * responsible for prepping the support intent. The current activity is used to launch the activity and thus, its important
     * that the current activity is correctly set before attempting to call this
     */
    private void setupSupportIntent()
    {
        String info = getRequiredSupportInfo();
        // The message/rfc822 type makes the chooser offer email clients, with recipient, subject
        // and the troubleshooting text from getRequiredSupportInfo as extras.
        final Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("message/rfc822");
        String[] support = new String[1];
        support[0] = "support@studio.example";
        i.putExtra(android.content.Intent.EXTRA_EMAIL, support);
        i.putExtra(android.content.Intent.EXTRA_SUBJECT, "THKLive for Android Support");
        i.putExtra(android.content.Intent.EXTRA_TEXT, info);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try
        {
            // Launched from the current activity, so that reference must be set before this runs;
            // the chooser lets the user pick among matching apps.
            getCurrentActivity().startActivity(Intent.createChooser(i, "Send mail..."));
        }
        catch (ActivityNotFoundException ex)
        {
            // When no app can handle the send intent, the user gets a short toast instead of the
            // exception.
            Toast.makeText(this, "There are no email clients installed or setup.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns null for SUPPORT and any id outside the switch; goTo(int) keeps SUPPORT away from
     * this lookup.
     */
    @Override
    protected Class prepareNextView(int p_Activity)
    {
        Class toReturn = null;
        switch (p_Activity)
        {
            case LOGIN:
                toReturn = LoginView.class;
                break;
            case CREATE_ACCOUNT:
                toReturn = CreateAccountView.class;
                break;
            case MAIN_MENU:
                toReturn = MainMenuView.class;
                break;
            case INGAME:
                toReturn = InGameView.class;
                break;
            case LOADING:
                toReturn = LoadingView.class;
                break;
            case BUY_IN:
                toReturn = BuyInView.class;
                break;
            case BUY_CHIPS:
                toReturn = BuyChipsView.class;
                break;
            case MESSAGE:
                toReturn = THKLiveMessageView.class;
                break;
            case ABOUT:
                toReturn = AboutView.class;
                break;
            case HELP:
                toReturn = HelpView.class;
                break;
            case PROFILE:
                toReturn = ProfileView.class;
                break;
        }
        return toReturn;
    }

    /**
     * @return String representing the support data that should be included when requesting support
     */
    public String getRequiredSupportInfo()
    {
        // Builds a block of lines: header, app title, version name, player name, the device string
        // and a closing rule. Each labelled line ends with a newline; the device part brings its
        // own formatting.
        StringBuffer supportInfo = new StringBuffer();
        supportInfo.append("---------Troubleshooting Data----------");
        supportInfo.append("\n");
        supportInfo.append("Title: ");
        supportInfo.append(getText(R.string.app_name));
        supportInfo.append("\n");
        supportInfo.append("Version: ");
        try
        {
            // The version name is read from this app's own package info, so the lookup is of the
            // running package.
            supportInfo.append(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // shouldn't happen in this case
            supportInfo.append("Unknown");
        }
        supportInfo.append("\n");
        supportInfo.append("Username: ");
        supportInfo.append(PlayerData.getInstance().getName());
        supportInfo.append("\n");

        supportInfo.append(DeviceUtility.getSupportString());

        supportInfo.append("-------------------");
        supportInfo.append("\n");
        return supportInfo.toString();
    }

    /**
     * Removes the achievement fragment from the view.
     */
    public void removeAchievementFragment(Fragment p_Fragment)
    {
        // By now its activity may have saved its state, as when it was added, or be gone, taking
        // the fragment with it.
        if (p_Fragment.getActivity() != null)
        {
            // Committing while allowing state loss lets the removal go through even after the
            // activity has saved its state; if the fragment has no activity left, there is nothing
            // to remove.
            p_Fragment.getActivity().getSupportFragmentManager().beginTransaction().remove(p_Fragment).commitAllowingStateLoss();
        }
        // Cleared in every case, so the next queued achievement can be shown, though that only
        // happens on the next add or on allowNotifications(true).
        m_ShowingNotification = false;
    }

    /**
     * pulls an achievement from the notification queue and adds it to the current activity
     */
    public void showAchievementFragment()
    {
        // All three conditions must hold: something queued, notifications allowed, and none on
        // screen.
        if (!m_NotificationQueue.isEmpty() && m_AllowNotifications && !m_ShowingNotification)
        {
            m_ShowingNotification = true;
            Achievement content = m_NotificationQueue.remove(0);
            // A bottom-aligned container is added to the current activity so the fragment can be
            // placed over existing content.
            RelativeLayout tempContainer = new RelativeLayout(getCurrentActivity());
            // The fixed id lets the transaction find the container, so an activity that already
            // has one keeps it and gets no other.
            tempContainer.setId(R.id.tempFragmentContainer);
            tempContainer.setGravity(Gravity.BOTTOM);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // The container is added only when the activity does not already have one with this
            // id, so repeated notifications reuse the same container.
            if (getCurrentActivity().findViewById(R.id.tempFragmentContainer) == null)
                getCurrentActivity().addContentView(tempContainer, lp);
            // The static context is this application, so this is the same current activity used
            // above.
            FragmentTransaction ft = ((AndroidCore) AndroidCore.getContext()).getCurrentActivity()
                    .getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(android.R.anim.fade_in,
                    android.R.anim.fade_out);
            ft.add(R.id.tempFragmentContainer, new AchievementNotificationView(content));
            // Allowing state loss keeps the add from throwing if the activity has already saved
            // its state.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * setup to show the notification view based on the current views state
     */
    public void allowNotifications(boolean allowed)
    {
        // Turning notifications on shows at most one waiting achievement right away; turning them
        // off only holds later ones in the queue.
        m_AllowNotifications = allowed;
        if (allowed)
        {
            showAchievementFragment();
        }
    }

    public void addAchievementNotification(final Achievement content)
    {
        // Queue changes and fragment work are posted to the UI thread through the current
        // activity, so this can be called from any thread.
        postUIRunnable(new Runnable()
        {

            @Override
            public void run()
            {
                m_NotificationQueue.add(content);
                showAchievementFragment();
            }
        });
    }

    @Override
    public void manageMinimizedOrPushedActivity()
    {
        // Reads the top of the first running task; when its short class name is ".Launcher"
        // (case-insensitive), the app is treated as having gone to the background and the
        // NetworkManager connection is dropped.
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<RunningTaskInfo> taskList = am.getRunningTasks(1);
        RunningTaskInfo taskInfo = taskList.get(0);
        if (taskInfo.topActivity.getShortClassName().equalsIgnoreCase(".Launcher"))
        {
            NetworkManager.getInstance().disconnect();
        }
    }

    @Override
    public DialogFactory getDialogFactory()
    {
        return m_THKLDialogs;
    }

    /**
     * A plain flag: this class only stores and returns it and takes no other action on it.
     */
    public void setLeavingTable(boolean leaving)
    {
        m_LeavingTable = leaving;
    }

    public boolean isLeavingTable()
    {
        return m_LeavingTable;
    }
}
