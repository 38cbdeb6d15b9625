/*
 * Builds the game's modal dialogs as a dialog fragment whose behaviour depends on a single style
 * code. newInstance stores the style, title and description in the fragment arguments.
 * onCreateDialog later reads them to choose a layout, fill its texts, apply one custom font and
 * pixel size, and wire the buttons back to this object. Clicks, cancellation and keys return to
 * the same instance, where onClick and onCancel read the style again. They then leave the table,
 * retry the connection, disconnect, or send the app to the background, and every click ends by
 * dismissing the dialog.
 */
package com.ralvidor.thkl.views;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvidor.AndroidCore;
import com.ralvidor.R;
import com.ralvidor.thkl.net.NetworkManager;
import com.ralvidor.thkl.net.events.LeaveTableEvent;
import com.ralvidor.thkl.views.interfaces.InGameViewInterface;
import com.ralvidor.view.DialogFactory;

public class THKLiveDialogFactory extends DialogFactory implements View.OnClickListener, DialogInterface.OnKeyListener
{
    private static final String TAG = "THKLiveDialogFactory.java";

    /**
     * Style codes stored under the "style" argument. They must stay distinct because they are case
     * labels in the same switches, and a code with no case in onCreateDialog gets no dialog. The
     * ERR_ codes are the error dialogs.
     */
    public static final int LEAVE_TABLE_CONFIRMATION = 2;
    public static final int CONNECTING_TO_SERVER = 3;
    public static final int WAITING_FOR_PLAYERS = 5;
    public static final int LEAVING_TABLE_DELAY = 6;
    public static final int ERR_NO_CONNECTION = 1;
    public static final int ERR_SERVER_NOT_FOUND = 4;
    public static final int ERR_COMMUNICATION_FAILURE = 7;
    public static final int ERR_SERVER_DEFINED = 8;

    /**
     * Android needs a public no-argument constructor to recreate a fragment. The arguments come
     * from newInstance, not from here.
     */
    public THKLiveDialogFactory ()
    { }

    /**
     * Ignores this instance's own state and returns a fresh fragment whose arguments carry the
     * three values under "style", "title" and "description". Fragments must be made here, since
     * the other methods call getArguments() without a null check. Title and description may be
     * null for styles that never show them, such as LEAVE_TABLE_CONFIRMATION.
     */
    @Override
    public THKLiveDialogFactory newInstance (int style, String title, String description)
    {
        THKLiveDialogFactory dialogInstance = new THKLiveDialogFactory();

        Bundle bundle = new Bundle();
        bundle.putInt("style", style);
        bundle.putString("title", title);
        bundle.putString("description", description);
        dialogInstance.setArguments(bundle);

        return dialogInstance;
    }

    /**
     * Builds the dialog from the stored arguments each time the fragment needs one, with the
     * NewDialog theme for every style. Each case sets its content view before looking up views,
     * because the dialog's findViewById searches only content already set. An unknown style
     * returns null and skips the key listener.
     */
    @Override
    public Dialog onCreateDialog (Bundle savedInstanceState)
    {
        int style = getArguments().getInt("style");
        String title = getArguments().getString("title");
        String description = getArguments().getString("description");
        Dialog dialog = new Dialog (getActivity(), R.style.NewDialog);

        Log.d(TAG, "OnCreateDialog - style = " + style + " -- Title = " + title);

        // Loaded from the app's assets on every call, and shared by all text views of the chosen
        // layout.
        Typeface customFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/232MKM.TTF");
        // getDimension already returns pixels, which is why every setTextSize below uses
        // COMPLEX_UNIT_PX. Passing the value as sp would scale it a second time.
        float fontSize = getResources().getDimension(R.dimen.default_font_size);

        switch (style)
        {
            // Both styles show the spinner layout and stay cancelable, so a back press reaches
            // onCancel. There, CONNECTING_TO_SERVER disconnects and backgrounds the app, while
            // WAITING_FOR_PLAYERS asks for leave-table confirmation.
            case CONNECTING_TO_SERVER:
            case WAITING_FOR_PLAYERS:
            {
                dialog.setContentView(R.layout.connecting);

                ImageView progressImage = (ImageView) dialog.findViewById(R.id.connectingProgressView);
                // The rotate animation starts on the image right after inflation. The description
                // is the only text shown; the title is not used.
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
                progressImage.startAnimation(animation);

                ((TextView) dialog.findViewById(R.id.connectingText)).setText(description);
                ((TextView) dialog.findViewById(R.id.connectingText)).setTypeface(customFont);
                ((TextView) dialog.findViewById(R.id.connectingText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);

                break;
            }
            // Shows the two-button layout with the layout's own title and description text, since
            // neither argument is applied here. Both buttons report to onClick, and the dialog
            // stays cancelable, so a back press counts as staying at the table.
            case LEAVE_TABLE_CONFIRMATION:
            {
                dialog.setContentView(R.layout.thkl_dialog);

                ((Button) dialog.findViewById(R.id.dialogOKButton)).setOnClickListener(this);
                ((Button) dialog.findViewById(R.id.dialogCancelButton)).setOnClickListener(this);

                ((TextView) dialog.findViewById(R.id.dialogTitleTextView)).setTypeface(customFont);
                ((TextView) dialog.findViewById(R.id.dialogDescriptionTextView)).setTypeface(customFont);
                ((Button) dialog.findViewById(R.id.dialogOKButton)).setTypeface(customFont);
                ((Button) dialog.findViewById(R.id.dialogCancelButton)).setTypeface(customFont);

                ((TextView) dialog.findViewById(R.id.dialogTitleTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                ((TextView) dialog.findViewById(R.id.dialogDescriptionTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                ((Button) dialog.findViewById(R.id.dialogOKButton)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                ((Button) dialog.findViewById(R.id.dialogCancelButton)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);

                break;
            }
            // One-button error. Cancel is hidden with GONE so it takes no space, OK is relabelled
            // from the app's strings, and only OK gets the click listener.
            case ERR_NO_CONNECTION:
            case ERR_COMMUNICATION_FAILURE:
            {
                dialog.setContentView(R.layout.thkl_dialog);
                // Only the dialog's own flag is cleared here; the fragment's flag is left as is,
                // unlike ERR_SERVER_NOT_FOUND and LEAVING_TABLE_DELAY.
                dialog.setCancelable(false);

                ((TextView) dialog.findViewById(R.id.dialogTitleTextView)).setText(title);
                ((TextView) dialog.findViewById(R.id.dialogDescriptionTextView)).setText(description);
                ((Button) dialog.findViewById(R.id.dialogOKButton)).setText(AndroidCore.getContext().getString(R.string.ok));
                ((Button) dialog.findViewById(R.id.dialogCancelButton)).setVisibility(View.GONE);
                ((Button) dialog.findViewById(R.id.dialogOKButton)).setOnClickListener(this);

                ((TextView) dialog.findViewById(R.id.dialogTitleTextView)).setTypeface(customFont);
                ((TextView) dialog.findViewById(R.id.dialogDescriptionTextView)).setTypeface(customFont);
                ((Button) dialog.findViewById(R.id.dialogOKButton)).setTypeface(customFont);
                ((Button) dialog.findViewById(R.id.dialogCancelButton)).setTypeface(customFont);

                ((TextView) dialog.findViewById(R.id.dialogTitleTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                ((TextView) dialog.findViewById(R.id.dialogDescriptionTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                ((Button) dialog.findViewById(R.id.dialogOKButton)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                ((Button) dialog.findViewById(R.id.dialogCancelButton)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);

                break;
            }
            // Here OK means retry and Cancel sends the app to the back, both through onClick. The
            // fragment is made non-cancelable too, as it sets its own flag on the dialog.
            case ERR_SERVER_NOT_FOUND:
            {
                dialog.setContentView(R.layout.thkl_dialog);
                dialog.setCancelable(false);
                setCancelable(false);

                ((TextView) dialog.findViewById(R.id.dialogTitleTextView)).setText(title);
                ((TextView) dialog.findViewById(R.id.dialogDescriptionTextView)).setText(description);
                ((Button) dialog.findViewById(R.id.dialogOKButton)).setText(AndroidCore.getContext().getString(R.string.retry));
                ((Button) dialog.findViewById(R.id.dialogCancelButton)).setText(AndroidCore.getContext().getString(R.string.cancel));
                ((Button) dialog.findViewById(R.id.dialogCancelButton)).setOnClickListener(this);
                ((Button) dialog.findViewById(R.id.dialogOKButton)).setOnClickListener(this);

                ((TextView) dialog.findViewById(R.id.dialogTitleTextView)).setTypeface(customFont);
                ((TextView) dialog.findViewById(R.id.dialogDescriptionTextView)).setTypeface(customFont);
                ((Button) dialog.findViewById(R.id.dialogOKButton)).setTypeface(customFont);
                ((Button) dialog.findViewById(R.id.dialogCancelButton)).setTypeface(customFont);

                ((TextView) dialog.findViewById(R.id.dialogTitleTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                ((TextView) dialog.findViewById(R.id.dialogDescriptionTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                ((Button) dialog.findViewById(R.id.dialogOKButton)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                ((Button) dialog.findViewById(R.id.dialogCancelButton)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);

                break;
            }
            // A spinner like CONNECTING_TO_SERVER, but with both cancel flags cleared and no
            // buttons, so the user cannot close it from this dialog. onCancel has no branch for
            // this style.
            case LEAVING_TABLE_DELAY:
            {
                dialog.setCancelable(false);
                setCancelable(false);

                dialog.setContentView(R.layout.connecting);

                ImageView progressImage = (ImageView) dialog.findViewById(R.id.connectingProgressView);
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
                progressImage.startAnimation(animation);

                ((TextView) dialog.findViewById(R.id.connectingText)).setText(description);
                ((TextView) dialog.findViewById(R.id.connectingText)).setTypeface(customFont);
                ((TextView) dialog.findViewById(R.id.connectingText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);

                break;
            }
            // Uses a separate error layout that shows only the description and an OK button, so
            // the title argument is unused.
            case ERR_SERVER_DEFINED:
            {
                dialog.setContentView(R.layout.thkl_dialog_error);
                dialog.setCancelable(false);

                ((TextView) dialog.findViewById(R.id.dialogDescriptionTextView)).setText(description);
                ((Button) dialog.findViewById(R.id.dialogOKButton)).setText(AndroidCore.getContext().getString(R.string.ok));
                ((Button) dialog.findViewById(R.id.dialogOKButton)).setOnClickListener(this);

                ((TextView) dialog.findViewById(R.id.dialogDescriptionTextView)).setTypeface(customFont);
                ((Button) dialog.findViewById(R.id.dialogOKButton)).setTypeface(customFont);

                ((TextView) dialog.findViewById(R.id.dialogDescriptionTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                ((Button) dialog.findViewById(R.id.dialogOKButton)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                break;
            }
            default:
            {
                return null;
            }
        }

        // Attached to each dialog built above so that onKey can swallow the search key.
        dialog.setOnKeyListener(this);
        return dialog;
    }

    /**
     * Runs when a cancelable dialog is cancelled, for example by the back key. Branches that cast
     * getActivity() to InGameViewInterface need the host activity to implement it, or the cast
     * throws ClassCastException. Styles with no branch here do nothing on cancel.
     */
    @Override
    public void onCancel (DialogInterface dialog)
    {
        int style = getArguments().getInt("style");

        switch (style)
        {
            case ERR_NO_CONNECTION:
            case ERR_COMMUNICATION_FAILURE:
            {
                getActivity().moveTaskToBack(true);
                break;
            }
            case LEAVE_TABLE_CONFIRMATION:
            {
                ((InGameViewInterface) getActivity()).onStayTableAction();
                break;
            }
            // Drops the network connection first, then moves the whole task to the background with
            // moveTaskToBack(true) instead of finishing the activity.
            case CONNECTING_TO_SERVER:
            {
                NetworkManager.getInstance().disconnect();
                getActivity().moveTaskToBack(true);
                break;
            }
            // Asks the app object to show the leave-table confirmation with a null title and
            // description, which that style never displays, and then tells the game view to stop
            // waiting. The cast requires AndroidCore.getContext() to return an AndroidCore.
            case WAITING_FOR_PLAYERS:
            {
                ((AndroidCore) AndroidCore.getContext()).showDialogFragment(LEAVE_TABLE_CONFIRMATION, null, null);
                ((InGameViewInterface) getActivity()).stopWaitingForPlayers();
                break;
            }
            default:
            {
                break;
            }
        }
    }

    /**
     * Reacts to the press according to both the style and the button id, then dismisses in every
     * case.
     */
    @Override
    public void onClick (View view)
    {
        int style = getArguments().getInt("style");

        switch (style)
        {
            case ERR_NO_CONNECTION:
            case ERR_COMMUNICATION_FAILURE:
            {
                switch (view.getId())
                {
                    case R.id.dialogOKButton:
                    {
                        getActivity().moveTaskToBack(true);
                        break;
                    }
                    default:
                    {
                        break;
                    }
                }
                break;
            }
            case LEAVE_TABLE_CONFIRMATION:
            {
                switch(view.getId())
                {
                    case R.id.dialogOKButton:
                    {
                        // Only sends a LeaveTableEvent through the network manager. This method
                        // makes no local view change for leaving.
                        NetworkManager.getInstance().send(LeaveTableEvent.createLeaveTableEvent());
                        break;
                    }
                    case R.id.dialogCancelButton:
                    {
                        ((InGameViewInterface)getActivity()).onStayTableAction();
                        break;
                    }
                    default:
                    {
                        break;
                    }
                }
                break;
            }
            case ERR_SERVER_NOT_FOUND:
            {
                switch(view.getId())
                {
                    case R.id.dialogOKButton:
                    {
                        // Retry opens a new connection only when none is open, so pressing it
                        // while already connected just closes the dialog.
                        if(!NetworkManager.getInstance().isConnected())
                        {
                            NetworkManager.getInstance().connect(null);
                        }
                        break;
                    }
                    case R.id.dialogCancelButton:
                    {
                        getActivity().moveTaskToBack(true);
                        break;
                    }
                    default:
                    {
                        break;
                    }
                }
                break;
            }
            // OK has no action of its own here. The case falls into default, and the dialog closes
            // through the dismiss below.
            case ERR_SERVER_DEFINED:
            {
                switch(view.getId())
                {
                    case R.id.dialogOKButton:
                    {
                        break;
                    }
                    default:
                    {
                        break;
                    }
                }
            }
            default:
            {
                break;
            }

        }
        // Reached after every click, even for button ids that no case handles. dismiss does not
        // call onCancel, so a button press never triggers the cancel reactions.
        dismiss();
    }

    /**
     * No style does anything of its own on dismiss at present; the parent removes the fragment.
     */
    @Override
    public void onDismiss (DialogInterface dialog)
    {
        super.onDismiss(dialog);
        int style = getArguments().getInt("style");

        switch (style)
        {
            case ERR_NO_CONNECTION:
            {
                break;
            }
            default:
            {
                break;
            }
        }
    }

    /**
     * Consumes only search-key events whose repeat count is 0. Every other key, including back,
     * returns false and gets the dialog's normal handling, so back still cancels the cancelable
     * styles.
     */
    @Override
    public boolean onKey (DialogInterface dialog, int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_SEARCH && event.getRepeatCount() == 0)
            return true;
        return false;
    }
}
